/*
 * Declares Realm getter and setter pairs for an AppVersion record, which mixes String, int and
 * boolean fields.
 */
package io.realm;

public interface AppVersionRealmProxyInterface {
    public String realmGet$AppVersionId();
    public void realmSet$AppVersionId(String value);
    public String realmGet$DateTime();
    public void realmSet$DateTime(String value);
    public String realmGet$Platform();
    public void realmSet$Platform(String value);
    public String realmGet$Version();
    public void realmSet$Version(String value);
    /**
     * UpgradeDaysRemaining is the only int field. UpgradeRequired, UpgradeAvailable and Active are
     * the boolean fields, and the rest are Strings.
     */
    public int realmGet$UpgradeDaysRemaining();
    public void realmSet$UpgradeDaysRemaining(int value);
    public String realmGet$DownloadUrl();
    public void realmSet$DownloadUrl(String value);
    public boolean realmGet$UpgradeRequired();
    public void realmSet$UpgradeRequired(boolean value);
    public boolean realmGet$UpgradeAvailable();
    public void realmSet$UpgradeAvailable(boolean value);
    public boolean realmGet$Active();
    public void realmSet$Active(boolean value);
}
