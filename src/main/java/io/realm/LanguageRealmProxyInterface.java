/*
 * Accessor pairs for a language record holding a name string and an int Id.
 */
package io.realm;

public interface LanguageRealmProxyInterface {
    public String realmGet$Language();
    public void realmSet$Language(String value);
    public int realmGet$Id();
    public void realmSet$Id(int value);
}
