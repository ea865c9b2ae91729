/*
 * Accessor pairs for one leg of an optimized route. Each leg holds start and end map codes, start
 * and end coordinates as doubles, an int Sequence position and a double Distance.
 */
package io.realm;

public interface OptimizedRouteObjectRealmProxyInterface {
    public String realmGet$MapStartCode();
    public void realmSet$MapStartCode(String value);
    public String realmGet$MapEndCode();
    public void realmSet$MapEndCode(String value);
    public double realmGet$MapStartLatitude();
    public void realmSet$MapStartLatitude(double value);
    /**
     * The longitude accessors are spelled Longetude, and any implementor must use exactly these
     * names.
     */
    public double realmGet$MapStartLongetude();
    public void realmSet$MapStartLongetude(double value);
    public double realmGet$MapEndLatitude();
    public void realmSet$MapEndLatitude(double value);
    public double realmGet$MapEndLongetude();
    public void realmSet$MapEndLongetude(double value);
    public int realmGet$Sequence();
    public void realmSet$Sequence(int value);
    public double realmGet$Distance();
    public void realmSet$Distance(double value);
}
