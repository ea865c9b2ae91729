/*
 * Realm-stored record of when a data list was last synced, keyed by PSD, with the data list id
 * kept separately.
 */
package com.calvovio.smart.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SMDataListLastSyncDetail extends RealmObject {
    @PrimaryKey
    private String PSD;
    private String LastSyncDateTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private int Id;

    /**
     * Realm builds objects through a no-argument constructor, so this one must stay.
     */
    public SMDataListLastSyncDetail(){}
    public SMDataListLastSyncDetail(int datalistId) {
        this.Id = datalistId;
    }


    public void setLastSyncDateTime(String lastSyncDateTime) {
        LastSyncDateTime = lastSyncDateTime;
    }

    /**
     * Updates the time only when the flag is true, and otherwise leaves the stored value as it
     * was.
     */
    public void setLastSyncDateTime(boolean boo, String lastSyncDateTime) {
        if (boo) {
            setLastSyncDateTime(lastSyncDateTime);
        }

    }

    public String getLastSyncDateTime() {
        return LastSyncDateTime;
    }

    public String getPSD() {
        return PSD;
    }

    public void setPSD(String PSD) {
        this.PSD = PSD;
    }
}
