/*
 * Accessor pairs for a stored network state: an int Id, an int Status and its StatusMessage text.
 */
package io.realm;

public interface NetworkStateRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public String realmGet$StatusMessage();
    public void realmSet$StatusMessage(String value);
    public int realmGet$Status();
    public void realmSet$Status(int value);
}
