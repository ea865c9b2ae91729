/*
 * Plain mutable holder for one impersonated account: username, display name, account id and
 * impersonation token, each a String with its own getter and setter and no checks, so every value
 * stays null until it is set.
 */
package com.calvovio.impersonate.model;

public class ImpersonateUserDetail {

    private String mUsername;
    private String mDisplayUsername;
    private String mUserAccountId;
    private String impersonationToken;

    public String getImpersonationToken() {
        return impersonationToken;
    }

    public void setImpersonationToken(String impersonationToken) {
        this.impersonationToken = impersonationToken;
    }


    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    /**
     * Returns the value stored by setDisplayUsername; this getter and that setter have different
     * names.
     */
    public String getDisplayName() {
        return mDisplayUsername;
    }

    public void setDisplayUsername(String displayUsername) {
        mDisplayUsername = displayUsername;
    }

    public String getUserAccountId() {
        return mUserAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        mUserAccountId = userAccountId;
    }



}
