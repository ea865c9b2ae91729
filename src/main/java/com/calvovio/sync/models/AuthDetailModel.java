/*
 * Persists one login session together with the sync settings that go with it: the API token and
 * its validity, the login outcome and message, user and company ids, service and blob storage
 * endpoints, database name, sync interval, and the last sync and setting-change dates. Every field
 * is a plain value read and written through a matching getter and setter with no checks or
 * conversions, except LastSyncDate. Instances built with the constructor all take Id 1, and the
 * class has no Id setter, so they share one primary key.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AuthDetailModel extends RealmObject {

    @PrimaryKey
    private int Id;
    private String Token;
    private String TokenValid;
    private boolean Authenticated;
    /**
     * Kept as free text, separate from the Authenticated flag; nothing in this class ties it to
     * the AuthenticationStatus enum or keeps the two consistent.
     */
    private String AuthenticationStatus;
    private String Message;
    private String Password;
    private long UserId;
    private long CompanyId;
    private String ApiUrl;
    private String SoapUrl;
    private String DatabaseName;
    private String SyncDateAsMoney;
    /**
     * An int, so an unset interval reads as 0 rather than null.
     */
    private int SyncTimeInMinutes;
    private String TransactionGuid;
    private String LastSyncDate;
    private String LastSettingModifiedDate;
    private String LastServerSettingModifiedDate;
    private String BlobStorageToken;
    private String BlobStorageUrl;
    private String BlobStorageAccount;

    public AuthDetailModel() {
        // Fixing the key at 1 gives every constructed instance the same primary key, so the store
        // cannot hold two of them side by side.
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
        TokenValid = tokenValid;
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
        AuthenticationStatus = authenticationStatus;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public long getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(long companyId) {
        CompanyId = companyId;
    }

    public String getApiUrl() {
        return ApiUrl;
    }

    public void setApiUrl(String apiUrl) {
        ApiUrl = apiUrl;
    }

    public String getSoapUrl() {
        return SoapUrl;
    }

    public void setSoapUrl(String soapUrl) {
        SoapUrl = soapUrl;
    }

    public String getDatabaseName() {
        return DatabaseName;
    }

    public void setDatabaseName(String databaseName) {
        DatabaseName = databaseName;
    }

    public String getSyncDateAsMoney() {
        return SyncDateAsMoney;
    }

    public void setSyncDateAsMoney(String syncDateAsMoney) {
        SyncDateAsMoney = syncDateAsMoney;
    }

    public int getSyncTimeInMinutes() {
        return SyncTimeInMinutes;
    }

    public void setSyncTimeInMinutes(int syncTimeInMinutes) {
        SyncTimeInMinutes = syncTimeInMinutes;
    }

    public String getTransactionGuid() {
        return TransactionGuid;
    }

    public void setTransactionGuid(String transactionGuid) {
        TransactionGuid = transactionGuid;
    }

    public String getLastSyncDate() {
        // Null is mapped to an empty string while no date has been stored; every other String
        // getter here returns null as stored.
        return LastSyncDate == null ? "" : LastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        LastSyncDate = lastSyncDate;
    }

    public String getLastSettingModifiedDate() {
        return LastSettingModifiedDate;
    }

    public void setLastSettingModifiedDate(String lastSettingModifiedDate) {
        LastSettingModifiedDate = lastSettingModifiedDate;
    }

    public String getLastServerSettingModifiedDate() {
        return LastServerSettingModifiedDate;
    }

    public void setLastServerSettingModifiedDate(String lastServerSettingModifiedDate) {
        LastServerSettingModifiedDate = lastServerSettingModifiedDate;
    }

    public String getBlobStorageToken() {
        return BlobStorageToken;
    }

    public void setBlobStorageToken(String blobStorageToken) {
        BlobStorageToken = blobStorageToken;
    }

    public String getBlobStorageUrl() {
        return BlobStorageUrl;
    }

    public void setBlobStorageUrl(String blobStorageUrl) {
        BlobStorageUrl = blobStorageUrl;
    }

    public String getBlobStorageAccount() {
        return BlobStorageAccount;
    }

    public void setBlobStorageAccount(String blobStorageAccount) {
        BlobStorageAccount = blobStorageAccount;
    }
}
