/*
 * A Realm-stored pair of user ids that a SaveBatch reaches through its UserDetails link: the
 * acting UserId and a separate ImpersonatedUserId, both free strings with no checks.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class SaveBatchUserDetails extends RealmObject {


    public SaveBatchUserDetails() {
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    private String UserId;

    public String getImpersonatedUserId() {
        return ImpersonatedUserId;
    }

    public void setImpersonatedUserId(String ImpersonatedUserId) {
        this.ImpersonatedUserId = ImpersonatedUserId;
    }


    private String ImpersonatedUserId;
}
