/*
 * Declares getter and setter pairs, in Realm's realmGet$/realmSet$ form, for the four String
 * fields of an Alias record.
 */
package io.realm;

public interface AliasRealmProxyInterface {
    public String realmGet$UserAccountId();
    public void realmSet$UserAccountId(String value);
    public String realmGet$AliasId();
    public void realmSet$AliasId(String value);
    public String realmGet$AliasDescription();
    public void realmSet$AliasDescription(String value);
    public String realmGet$AliasValue();
    public void realmSet$AliasValue(String value);
}
