/*
 * Declares Realm getter and setter pairs for Latitude, Longitude and UpdateDateTime, all of them
 * held as Strings.
 */
package io.realm;

public interface AnswerLocationRealmProxyInterface {
    public String realmGet$Latitude();
    public void realmSet$Latitude(String value);
    public String realmGet$Longitude();
    public void realmSet$Longitude(String value);
    public String realmGet$UpdateDateTime();
    public void realmSet$UpdateDateTime(String value);
}
