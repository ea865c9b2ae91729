/*
 * Persists a server reply to a sync-info request in Realm: an integer status code, a status
 * description and a list of ProjectMetaDetailModel entries, each reached through plain getters and
 * setters.
 */
package com.calvovio.sync.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SyncInfoResponse extends RealmObject {

    @PrimaryKey
    private int Id;

    private RealmList<ProjectMetaDetailModel> Payload;
    private int StatusCode;
    private String StatusDescription;

    /**
     * Id starts at 1, so every instance made here shares primary key 1 unless setId gives it
     * another value.
     */
    public SyncInfoResponse() {
        this.Id = 1;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public RealmList<ProjectMetaDetailModel> getPayload() {
        return Payload;
    }

    public void setPayload(RealmList<ProjectMetaDetailModel> payload) {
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
