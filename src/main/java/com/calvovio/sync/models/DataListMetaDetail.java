/*
 * Tracks sync progress for one data list, keyed by its id: the unique field and column list,
 * modified date, CSV row count and zip flag, active record count, and three progress flags.
 * Removal and insertion are recorded as separate stages, and setInsertCompleted combines them into
 * Complete and the LastSyncDateTime stamp. Nothing here clears Complete except an explicit
 * setComplete(false).
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataListMetaDetail extends RealmObject {

    @PrimaryKey
    private int Id;
    private String UniqueField;
    private String LastSyncDateTime;
    private String DLColumns;
    private String ModifiedDate;
    private boolean RemoveCompleted;
    private boolean InsertCompleted;
    /**
     * Can also be set true directly through setComplete, bypassing both stage flags.
     */
    private boolean Complete;
    private int CSVRowCount;
    private boolean isCSVZip;
    private int ActiveRecords;


    public DataListMetaDetail(){

    }

    /**
     * All other fields keep Java defaults: null strings, zero counts and false flags, so a new
     * record starts with no stage done.
     */
    public DataListMetaDetail(int datalistId, String uniqueField){
        this.Id = datalistId;
        this.UniqueField = uniqueField;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getUniqueField() {
        return UniqueField;
    }

    public void setUniqueField(String uniqueField) {
        UniqueField = uniqueField;
    }

    public String getLastSyncDateTime(){
        return LastSyncDateTime;
    }

    public void setLastSyncDateTime(String lastSyncDateTime){
        this.LastSyncDateTime = lastSyncDateTime;
    }

    /**
     * Only stores the flag; it neither stamps the date nor changes Complete, even when insertion
     * is already flagged.
     */
    public void setRemoveCompleted(boolean removeCompleted){
        this.RemoveCompleted = removeCompleted;
    }

    /**
     * The insert flag is always stored. The date is stamped and Complete is set only when
     * RemoveCompleted is already true and AllRecordsProcessed is true. So
     * setRemoveCompleted(true) must come first; called the other way round, Complete stays false
     * and the date is not updated.
     */
    public void setInsertCompleted(boolean AllRecordsProcessed, String dateToStr) {
        this.InsertCompleted = AllRecordsProcessed;
        // Example: remove true and processed true set the date and Complete; remove true and
        // processed false store InsertCompleted false but leave Complete and the date as they
        // were, so a Complete set by an earlier run remains true.
        if(isRemoveCompleted() && AllRecordsProcessed){
            setLastSyncDateTime(dateToStr);
            setComplete(true);
        }
    }

    public boolean isInsertCompleted(){
        return InsertCompleted;
    }

    public boolean isRemoveCompleted(){
        return RemoveCompleted;
    }

    public boolean isComplete() {
        return Complete;
    }

    public void setComplete(boolean complete) {
        Complete = complete;
    }

    public boolean isCSVZip() {
        return isCSVZip;
    }

    public void setCSVZip(boolean CSVZip) {
        isCSVZip = CSVZip;
    }

    public int getCSVRowCount() {
        return CSVRowCount;
    }

    public void setCSVRowCount(int CSVRowCount) {
        this.CSVRowCount = CSVRowCount;
    }

    public String getDLColumns() {
        return DLColumns;
    }

    public void setDLColumns(String DLColumns) {
        this.DLColumns = DLColumns;
    }

    public int getActiveRecords() {
        return ActiveRecords;
    }

    public void setActiveRecords(int activeRecords) {
        ActiveRecords = activeRecords;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }
}
