/*
 * Persists a server reply to an upload in Realm: an integer status code, a status description and
 * a list of SyncResponseModel entries, each reached through plain getters and setters.
 */
package com.calvovio.sync.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SyncUploadResponse extends RealmObject {
    @PrimaryKey
    private int Id;

    private RealmList<SyncResponseModel> Payload;
    private int StatusCode;
    private String StatusDescription;

    /**
     * Id starts at 1, so every instance made here shares primary key 1 unless setId gives it
     * another value.
     */
    public SyncUploadResponse() {
        this.Id=1;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public RealmList<SyncResponseModel> getPayload() {
        return Payload;
    }

    public void setPayload(RealmList<SyncResponseModel> payload) {
        Payload = payload;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusDescription() {
        return StatusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        StatusDescription = statusDescription;
    }
}
