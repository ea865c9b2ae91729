/*
 * Holds one user that can be impersonated, stored in Realm as account id, display name and
 * username; with no primary key, equal rows can be stored more than once.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class ImpersonableUsers extends RealmObject {

    String UserAccountId;
    String DisplayName;

    public String getUserAccountId() {
        return UserAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        UserAccountId = userAccountId;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }


    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        this.Username = username;
    }

    String Username;

}
