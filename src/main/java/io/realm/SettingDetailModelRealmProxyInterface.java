/*
 * Accessor pairs for a stored settings and session record. It holds an int Id, a long CompanyId
 * and a long UserId with company and user names. Authentication state, database name and URLs for
 * the API, SOAP service and blob storage are kept alongside token fields. Sync timing, device
 * identity and a lock flag follow, with linked lists of settings, aliases and impersonable users
 * and a single linked AppVersion.
 */
package io.realm;

import com.calvovio.sync.models.Alias;
import com.calvovio.sync.models.AppVersion;
import com.calvovio.sync.models.ImpersonableUsers;
import com.calvovio.sync.models.Setting;

public interface SettingDetailModelRealmProxyInterface {
    public int realmGet$Id();
    public void realmSet$Id(int value);
    /**
     * CompanyId and UserId are long while Id is int, so values copied between them must respect
     * the narrower int range.
     */
    public long realmGet$CompanyId();
    public void realmSet$CompanyId(long value);
    public String realmGet$CompanyName();
    public void realmSet$CompanyName(String value);
    /**
     * Authenticated is a boolean kept beside a separate AuthenticationStatus string, and nothing
     * here keeps the two consistent.
     */
    public boolean realmGet$Authenticated();
    public void realmSet$Authenticated(boolean value);
    public String realmGet$AuthenticationStatus();
    public void realmSet$AuthenticationStatus(String value);
    public String realmGet$DatabaseName();
    public void realmSet$DatabaseName(String value);
    public String realmGet$ApiUrl();
    public void realmSet$ApiUrl(String value);
    public String realmGet$SoapUrl();
    public void realmSet$SoapUrl(String value);
    public String realmGet$BlobStorageUrl();
    public void realmSet$BlobStorageUrl(String value);
    public String realmGet$BlobStorageAccount();
    public void realmSet$BlobStorageAccount(String value);
    public String realmGet$BlobStorageToken();
    public void realmSet$BlobStorageToken(String value);
    public String realmGet$TransactionGuid();
    public void realmSet$TransactionGuid(String value);
    public String realmGet$Message();
    public void realmSet$Message(String value);
    public String realmGet$Token();
    public void realmSet$Token(String value);
    /**
     * TokenValid is held as a String, not a boolean.
     */
    public String realmGet$TokenValid();
    public void realmSet$TokenValid(String value);
    /**
     * SyncTimeInMinutes is an int count of minutes; for example, 90 stands for an hour and a half.
     */
    public int realmGet$SyncTimeInMinutes();
    public void realmSet$SyncTimeInMinutes(int value);
    /**
     * SyncDateAsMoney is a String; this interface does not parse or format it.
     */
    public String realmGet$SyncDateAsMoney();
    public void realmSet$SyncDateAsMoney(String value);
    public RealmList<Setting> realmGet$Settings();
    public void realmSet$Settings(RealmList<Setting> value);
    public RealmList<Alias> realmGet$Aliases();
    public void realmSet$Aliases(RealmList<Alias> value);
    /**
     * LastSyncDate is kept as a String, like the other date fields in this record.
     */
    public String realmGet$LastSyncDate();
    public void realmSet$LastSyncDate(String value);
    public String realmGet$DeviceIdentifier();
    public void realmSet$DeviceIdentifier(String value);
    public boolean realmGet$LockDevice();
    public void realmSet$LockDevice(boolean value);
    public String realmGet$Username();
    public void realmSet$Username(String value);
    public String realmGet$Password();
    public void realmSet$Password(String value);
    public long realmGet$UserId();
    public void realmSet$UserId(long value);
    public RealmList<ImpersonableUsers> realmGet$ImpersonableUsers();
    public void realmSet$ImpersonableUsers(RealmList<ImpersonableUsers> value);
    /**
     * AppVersion is a single linked object rather than a list, so the getter can return null when
     * none is linked.
     */
    public AppVersion realmGet$AppVersion();
    public void realmSet$AppVersion(AppVersion value);
}
