/*
 * Declares Realm getter and setter pairs for an AuthDetailModel record. Its values are typed
 * String except for the int, long and boolean fields noted below.
 */
package io.realm;

public interface AuthDetailModelRealmProxyInterface {
    /**
     * Id is an int, while UserId and CompanyId below are long.
     */
    public int realmGet$Id();
    public void realmSet$Id(int value);
    public String realmGet$ApiUrl();
    public void realmSet$ApiUrl(String value);
    public String realmGet$Token();
    public void realmSet$Token(String value);
    public long realmGet$UserId();
    public void realmSet$UserId(long value);
    public long realmGet$CompanyId();
    public void realmSet$CompanyId(long value);
    /**
     * LastSyncDate, like the other date fields here, is a String, so these accessors do no date
     * parsing.
     */
    public String realmGet$LastSyncDate();
    public void realmSet$LastSyncDate(String value);
    public int realmGet$SyncTimeInMinutes();
    public void realmSet$SyncTimeInMinutes(int value);
    /**
     * Authenticated is the only boolean field. TokenValid and AuthenticationStatus are Strings, so
     * these accessors do not interpret them.
     */
    public boolean realmGet$Authenticated();
    public void realmSet$Authenticated(boolean value);
    public String realmGet$TokenValid();
    public void realmSet$TokenValid(String value);
    public String realmGet$SyncDateAsMoney();
    public void realmSet$SyncDateAsMoney(String value);
    public String realmGet$AuthenticationStatus();
    public void realmSet$AuthenticationStatus(String value);
    public String realmGet$Message();
    public void realmSet$Message(String value);
    public String realmGet$Password();
    public void realmSet$Password(String value);
    public String realmGet$BlobStorageAccount();
    public void realmSet$BlobStorageAccount(String value);
    public String realmGet$BlobStorageToken();
    public void realmSet$BlobStorageToken(String value);
    public String realmGet$BlobStorageUrl();
    public void realmSet$BlobStorageUrl(String value);
    public String realmGet$DatabaseName();
    public void realmSet$DatabaseName(String value);
    public String realmGet$SoapUrl();
    public void realmSet$SoapUrl(String value);
    /**
     * LastSettingModifiedDate and LastServerSettingModifiedDate are separate String fields, each
     * with its own pair.
     */
    public String realmGet$LastSettingModifiedDate();
    public void realmSet$LastSettingModifiedDate(String value);
    public String realmGet$LastServerSettingModifiedDate();
    public void realmSet$LastServerSettingModifiedDate(String value);
    public String realmGet$TransactionGuid();
    public void realmSet$TransactionGuid(String value);
}
