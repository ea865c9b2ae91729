/*
 * Accessor pairs for a server entry: an int Id, a server name and its URL string.
 */
package io.realm;

public interface ServerRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public String realmGet$ServerName();
    public void realmSet$ServerName(String value);
    public String realmGet$URL();
    public void realmSet$URL(String value);
}
