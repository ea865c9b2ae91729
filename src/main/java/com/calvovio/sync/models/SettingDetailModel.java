/*
 * A Realm-stored snapshot of the signed-in session and its server setup. It holds the
 * authentication result and token, credentials, user and company ids, a device lock flag, API,
 * SOAP and blob storage endpoints and sync timing. It also links to lists of aliases, impersonable
 * users and settings and to an app version record. Its constructor fixes the primary key at 1, so
 * instances built that way all address the same stored row. Every accessor is a plain get or set
 * except getLastSyncDate, which never returns null.
 */
package com.calvovio.sync.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SettingDetailModel extends RealmObject {

    /**
     * SyncDateAsMoney and LastSyncDate are strings; SyncTimeInMinutes is an int that reads 0 until
     * set.
     */
    private String SyncDateAsMoney, LastSyncDate;
    private int SyncTimeInMinutes;
    private String TransactionGuid;

    public RealmList<Alias> getAliases() {
        return Aliases;
    }

    public void setAliases(RealmList<Alias> aliases) {
        Aliases = aliases;
    }

    public AppVersion getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(AppVersion appVersion) {
        AppVersion = appVersion;
    }

    public RealmList<ImpersonableUsers> getImpersonableUsers() {
        return ImpersonableUsers;
    }

    public void setImpersonableUsers(RealmList<ImpersonableUsers> impersonableUsers) {
        ImpersonableUsers = impersonableUsers;
    }

    public RealmList<Setting> getSettings() {
        return Settings;
    }

    public void setSettings(RealmList<Setting> settings) {
        Settings = settings;
    }

    /**
     * Links to other Realm objects; on an unmanaged instance, a list or AppVersion that was never
     * set reads back as null.
     */
    private RealmList<Alias> Aliases;
    private AppVersion AppVersion;
    private RealmList<ImpersonableUsers> ImpersonableUsers;
    private RealmList<Setting> Settings;

    /**
     * Primary key with no setter. Because the constructor sets it to 1, writing a new instance
     * where a row with key 1 already exists conflicts with or replaces that row, depending on the
     * Realm call used, instead of adding a second one.
     */
    @PrimaryKey
    private int Id;

    /**
     * Token and TokenValid are both strings; nothing here checks expiry or compares the two.
     */
    private String Token;
    private String TokenValid;
    private boolean Authenticated;
    private String AuthenticationStatus;
    private String Message;
    private String Username;
    /**
     * Held as a plain string field like the others; no encoding is applied in this class.
     */
    private String Password;
    /**
     * UserId and CompanyId are longs that read 0 until set, unlike the String UserId in
     * SaveBatchUserDetails.
     */
    private long UserId, CompanyId;
    private String DeviceIdentifier;
    private boolean LockDevice;
    private String ApiUrl;
    private String SoapUrl;
    private String DatabaseName;
    private String CompanyName;

    /**
     * The three blob storage fields are independent strings; nothing here requires them to be set
     * together.
     */
    private String BlobStorageToken;
    private String BlobStorageUrl;
    private String BlobStorageAccount;

    /**
     * Every instance built through this constructor starts with Id 1, which makes the model a
     * single-row record.
     */
    public SettingDetailModel() {
        this.Id = 1;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public String getTokenValid() {
        return TokenValid;
    }

    public void setTokenValid(String tokenValid) {
        this.TokenValid = tokenValid;
    }

    public boolean isAuthenticated() {
        return Authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.Authenticated = authenticated;
    }

    public String getAuthenticationStatus() {
        return AuthenticationStatus;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.AuthenticationStatus = authenticationStatus;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        this.Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        this.UserId = userId;
    }

    public long getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(long companyId) {
        this.CompanyId = companyId;
    }

    public String getDeviceIdentifier() {
        return DeviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.DeviceIdentifier = deviceIdentifier;
    }

    public boolean isLockDevice() {
        return LockDevice;
    }

    public void setLockDevice(boolean lockDevice) {
        this.LockDevice = lockDevice;
    }

    public String getApiUrl() {
        return ApiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.ApiUrl = apiUrl;
    }

    public String getSoapUrl() {
        return SoapUrl;
    }

    public void setSoapUrl(String soapUrl) {
        this.SoapUrl = soapUrl;
    }

    public String getDatabaseName() {
        return DatabaseName;
    }

    public void setDatabaseName(String DatabaseName) {
        this.DatabaseName = DatabaseName;
    }

    public String getSyncDateAsMoney() {
        return SyncDateAsMoney;
    }

    public void setSyncDateAsMoney(String syncDateAsMoney) {
        this.SyncDateAsMoney = syncDateAsMoney;
    }

    public int getSyncTimeInMinutes() {
        return SyncTimeInMinutes;
    }

    public void setSyncTimeInMinutes(int syncTimeInMinutes) {
        this.SyncTimeInMinutes = syncTimeInMinutes;
    }

    public String getTransactionGuid() {
        return TransactionGuid;
    }

    public void setTransactionGuid(String transactionGuid) {
        this.TransactionGuid = transactionGuid;
    }

    public String getLastSyncDate() {
        // Maps a null LastSyncDate to an empty string, so callers get a non-null value even before
        // any sync date is stored; a stored value is returned unchanged.
        return LastSyncDate == null ? "" : LastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        LastSyncDate = lastSyncDate;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }


    public String getBlobStorageToken() {
        return BlobStorageToken;
    }

    public void setBlobStorageToken(String BlobStorageToken) {
        this.BlobStorageToken = BlobStorageToken;
    }

    public String getBlobStorageUrl() {
        return BlobStorageUrl;
    }

    public void setBlobStorageUrl(String BlobStorageUrl) {
        this.BlobStorageUrl = BlobStorageUrl;
    }

    public String getBlobStorageAccount() {
        return BlobStorageAccount;
    }

    public void setBlobStorageAccount(String BlobStorageAccount) {
        this.BlobStorageAccount = BlobStorageAccount;
    }
}
