/*
 * Records one downloaded data list, keyed by DataListId: its project id and name, local table
 * name, unique field, sync status, content hash, row and CSV row counts, active records, zip flag,
 * store code and last sync date. All accessors pass values through unchanged except the status,
 * which is converted between SyncStatusType and a stored string.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataListsDownloadedModel extends RealmObject {

    @PrimaryKey
    private int DataListId;
    private int ProjectId;
    private String UniqueField;
    private String DataListTableName;
    private String Status;
    private String ContentHash;
    /**
     * RowCount and CSVRowCount are set independently; nothing here derives one from the other.
     */
    private int RowCount;
    private int CSVRowCount;
    private String LastSyncDate;
    private String ProjectName;
    private boolean isCSVZip;
    private int ActiveRecords;
    private String storeCode;


    public DataListsDownloadedModel(){

    }

    public int getDataListId() {
        return DataListId;
    }

    public void setDataListId(int dataListId) {
        DataListId = dataListId;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    public String getUniqueField() {
        return UniqueField;
    }

    public void setUniqueField(String uniqueField) {
        UniqueField = uniqueField;
    }

    public String getDataListTableName() {
        return DataListTableName;
    }

    public void setDataListTableName(String dataListTableName) {
        DataListTableName = dataListTableName;
    }

    /**
     * Enum.valueOf resolves by constant name, so this throws IllegalArgumentException for an
     * unknown name and NullPointerException when no status was ever stored, as on a record made by
     * the empty constructor.
     */
    public SyncStatusType getStatus() {
        return SyncStatusType.valueOf(Status);
    }

    /**
     * Stores status.toString(); reading it back works only while that string equals the constant's
     * name, and a null status throws NullPointerException here.
     */
    public void setStatus(SyncStatusType status) {
        Status = status.toString();
    }

    public String getContentHash() {
        return ContentHash;
    }

    public void setContentHash(String contentHash) {
        ContentHash = contentHash;
    }

    public int getRowCount() {
        return RowCount;
    }

    public void setRowCount(int rowCount) {
        RowCount = rowCount;
    }

    public void setLastSyncDate(String lastSyncDate){
        this.LastSyncDate = lastSyncDate;
    }

    public String getLastSyncDate(){
        return LastSyncDate;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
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

    public int getActiveRecords() {
        return ActiveRecords;
    }

    public void setActiveRecords(int activeRecords) {
        ActiveRecords = activeRecords;
    }
}
