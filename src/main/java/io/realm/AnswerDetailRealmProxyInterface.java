/*
 * Declares Realm getter and setter pairs for the String fields DataListID, VarName and VarValue.
 */
package io.realm;

public interface AnswerDetailRealmProxyInterface {
    public String realmGet$DataListID();
    public void realmSet$DataListID(String value);
    public String realmGet$VarName();
    public void realmSet$VarName(String value);
    public String realmGet$VarValue();
    public void realmSet$VarValue(String value);
}
