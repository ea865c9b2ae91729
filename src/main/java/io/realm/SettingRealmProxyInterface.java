/*
 * Accessor pairs for one setting: an int SettingId, with its name, value, update time and type all
 * held as strings. The value stays text whatever SettingType says.
 */
package io.realm;

public interface SettingRealmProxyInterface {
    public int realmGet$SettingId();
    public void realmSet$SettingId(int value);
    public String realmGet$SettingName();
    public void realmSet$SettingName(String value);
    public String realmGet$SettingValue();
    public void realmSet$SettingValue(String value);
    public String realmGet$UpdatedDateTime();
    public void realmSet$UpdatedDateTime(String value);
    public String realmGet$SettingType();
    public void realmSet$SettingType(String value);
}
