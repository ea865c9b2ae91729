/*
 * Holds the message, password rules and app-version update details returned by a sync, and copies
 * them to and from SharedPreferences under fixed keys. StoreInPreferences and ClearFromPreferences
 * only stage changes on the Editor passed in, so nothing is saved until the caller commits or
 * applies it. RetrieveFromPreferences reads the values back with defaults.
 */
package com.calvovio.sync;

import android.content.SharedPreferences;

public class SyncResult {

    /**
     * All three methods read these key names, so renaming one leaves any previously stored value
     * under the old key unread.
     */
    private static final String PASSWORD_VALIDATION_EXPRESSION_NAME = "PasswordValidationExpression";
    private static final String REQUIRED_PASSWORD_COMPLEXITY_NAME = "RequiredPasswordComplexity";
    private static final String MESSAGE_NAME = "Message";
    private static final String VERSION_FORCE_UPDATE_NAME = "VersionForceUpdate";
    private static final String VERSION_DAYS_REMAINING_NAME = "VersionDaysRemaining";
    private static final String VERSION_DOWNLOAD_URL_NAME = "VersionDownloadUrl";

    public String Message;

    public String RequiredPasswordComplexity;
    public String PasswordValidationExpression;

    public boolean VersionForceUpdate;
    public int VersionDaysRemaining;
    public String VersionDownloadUrl;

    public void StoreInPreferences(SharedPreferences.Editor gSettings) {
        // With Android SharedPreferences, putString with a null value works like remove, so a null
        // field reads back as "".
        gSettings.putString(SyncResult.MESSAGE_NAME, this.Message);

        gSettings.putString(SyncResult.REQUIRED_PASSWORD_COMPLEXITY_NAME, this.RequiredPasswordComplexity);
        gSettings.putString(SyncResult.PASSWORD_VALIDATION_EXPRESSION_NAME, this.PasswordValidationExpression);

        gSettings.putBoolean(SyncResult.VERSION_FORCE_UPDATE_NAME, this.VersionForceUpdate);
        gSettings.putInt(SyncResult.VERSION_DAYS_REMAINING_NAME, this.VersionDaysRemaining);
        gSettings.putString(SyncResult.VERSION_DOWNLOAD_URL_NAME, this.VersionDownloadUrl);

    }

    /**
     * Removes exactly the six keys written by StoreInPreferences.
     */
    public void ClearFromPreferences(SharedPreferences.Editor gSettings) {
        gSettings.remove(SyncResult.MESSAGE_NAME);

        gSettings.remove(SyncResult.REQUIRED_PASSWORD_COMPLEXITY_NAME);
        gSettings.remove(SyncResult.PASSWORD_VALIDATION_EXPRESSION_NAME);

        gSettings.remove(SyncResult.VERSION_FORCE_UPDATE_NAME);
        gSettings.remove(SyncResult.VERSION_DAYS_REMAINING_NAME);
        gSettings.remove(SyncResult.VERSION_DOWNLOAD_URL_NAME);


    }

    public void RetrieveFromPreferences(SharedPreferences gSettings) {
        // A missing key gives "" for strings, false for the force flag and 0 for days remaining.
        this.Message = gSettings.getString(SyncResult.MESSAGE_NAME, "");

        this.RequiredPasswordComplexity = gSettings.getString(SyncResult.REQUIRED_PASSWORD_COMPLEXITY_NAME, "");
        this.PasswordValidationExpression = gSettings.getString(SyncResult.PASSWORD_VALIDATION_EXPRESSION_NAME, "");

        this.VersionForceUpdate = gSettings.getBoolean(SyncResult.VERSION_FORCE_UPDATE_NAME, false);
        this.VersionDaysRemaining = gSettings.getInt(SyncResult.VERSION_DAYS_REMAINING_NAME, 0);
        this.VersionDownloadUrl = gSettings.getString(SyncResult.VERSION_DOWNLOAD_URL_NAME, "");

    }

}
