/*
 * Plain holder for sync connection and account details: account id, server, web service URL,
 * transaction ids, sync interval and an auto-login flag. Every field starts null or false until
 * its setter is called.
 */
package com.calvovio.entity;

public class SyncDetail {
    private String accID;
    private boolean autologin;
    private String server;
    private String transId;
    private String userName;
    private String password;
    private String syncTimeInMinutes;
    private String masterTransId;
    private String dbName;
    private String newSyncDate;
    private String wsUrl;

    public SyncDetail(){

    }


    public String getMasterTransId() {
        return masterTransId;
    }

    public void setMasterTransId(String masterTransId) {
        this.masterTransId = masterTransId;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setNewSyncDate(String newSyncDate) {
        this.newSyncDate = newSyncDate;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Returns false until setAutologin has been called.
     */
    public boolean getAutologin() {
        return autologin;
    }

    public void setAutologin(boolean autologin) {
        this.autologin = autologin;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getAccID() {
        return accID;
    }

    public void setAccID(String accID) {
        this.accID = accID;
    }

    /**
     * Kept as the raw string; no parsing or numeric check happens here, so callers must convert it
     * themselves.
     */
    public void setSyncTimeInMinutes(String syncTimeInMinutes) {
        this.syncTimeInMinutes = syncTimeInMinutes;
    }

    public String getSyncTimeInMinutes() {
        return syncTimeInMinutes;
    }

    /**
     * Stored in wsUrl, which is separate from server; nothing here builds one from the other.
     */
    public void setWebServiceUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    public String getWebServiceUrl() {
        return wsUrl;
    }
}
