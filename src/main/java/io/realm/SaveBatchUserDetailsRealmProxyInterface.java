/*
 * Accessor pairs for the user ids attached to a save batch: a UserId and an ImpersonatedUserId,
 * both strings.
 */
package io.realm;

public interface SaveBatchUserDetailsRealmProxyInterface {
    public String realmGet$UserId();
    public void realmSet$UserId(String value);
    public String realmGet$ImpersonatedUserId();
    public void realmSet$ImpersonatedUserId(String value);
}
