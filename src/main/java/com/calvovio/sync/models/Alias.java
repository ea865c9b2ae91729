/*
 * Realm-persisted record of one alias for a user account, made up of an id, a description and a
 * value, all stored as strings. Realm manages these fields, so code outside this class should read
 * and write them through the getters and setters.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class Alias extends RealmObject {
    private String UserAccountId;
    private String AliasId;
    private String AliasDescription;
    private String AliasValue;

    public String getUserAccountId() {
        return UserAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.UserAccountId = userAccountId;
    }

    public String getAliasId() {
        return AliasId;
    }

    public void setAliasId(String aliasId) {
        this.AliasId = aliasId;
    }

    public String getAliasDescription() {
        return AliasDescription;
    }

    public void setAliasDescription(String aliasDescription) {
        this.AliasDescription = aliasDescription;
    }

    public String getAliasValue() {
        return AliasValue;
    }

    public void setAliasValue(String aliasValue) {
        this.AliasValue = aliasValue;
    }
}
