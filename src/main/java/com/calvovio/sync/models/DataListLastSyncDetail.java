/*
 * Persists the last sync timestamp for one data list, keyed by the data list id given to the
 * constructor.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataListLastSyncDetail extends RealmObject {

    @PrimaryKey
    private int Id;
    private String LastSyncDateTime;


    public DataListLastSyncDetail(){

    }

    public DataListLastSyncDetail(int datalistId){
        this.Id = datalistId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setLastSyncDateTime(String lastSyncDateTime){
        this.LastSyncDateTime = lastSyncDateTime;
    }

    /**
     * With AllRecordsProcessed false nothing changes, so a partial run keeps the earlier timestamp
     * as the sync point.
     */
    public void setLastSyncDateTime(boolean AllRecordsProcessed, String dateToStr) {
        if(AllRecordsProcessed)
            setLastSyncDateTime(dateToStr);
    }

    public String getLastSyncDateTime(){
        return LastSyncDateTime;
    }
}
