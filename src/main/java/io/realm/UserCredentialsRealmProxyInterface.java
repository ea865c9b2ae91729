/*
 * Declares paired realmGet$/realmSet$ accessors for a credentials record's int id and its username
 * and password strings.
 */
package io.realm;

public interface UserCredentialsRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public String realmGet$Username();
    public void realmSet$Username(String value);
    public String realmGet$Password();
    public void realmSet$Password(String value);
}
