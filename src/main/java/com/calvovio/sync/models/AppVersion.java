/*
 * Realm-persisted description of an app version: id, version string, date, download URL and
 * platform, plus flags for active, upgrade available and upgrade required, and a count of days
 * remaining. It is a separate type from the web-service AppVersion that the parser produces, so
 * values must be copied across explicitly.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class AppVersion extends RealmObject {


    /**
     * These fields have package access, so other classes in this package can reach them directly
     * and skip the accessors.
     */
    String AppVersionId;
    String Version;
    String DateTime;
    String DownloadUrl;
    String Platform;
    boolean Active;
    boolean UpgradeAvailable;
    boolean UpgradeRequired;
    /**
     * Stays 0 until set; nothing here links it to UpgradeRequired or UpgradeAvailable.
     */
    int UpgradeDaysRemaining;

    public String getAppVersionId() {
        return AppVersionId;
    }

    public void setAppVersionId(String appVersionId) {
        AppVersionId = appVersionId;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    /**
     * The boolean accessors use the get prefix rather than is.
     */
    public boolean getActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public boolean getUpgradeAvailable() {
        return UpgradeAvailable;
    }

    public void setUpgradeAvailable(boolean upgradeAvailable) {
        UpgradeAvailable = upgradeAvailable;
    }

    public boolean getUpgradeRequired() {
        return UpgradeRequired;
    }

    public void setUpgradeRequired(boolean upgradeRequired) {
        UpgradeRequired = upgradeRequired;
    }

    public int getUpgradeDaysRemaining() {
        return UpgradeDaysRemaining;
    }

    public void setUpgradeDaysRemaining(int upgradeDaysRemaining) {
        UpgradeDaysRemaining = upgradeDaysRemaining;
    }
}
