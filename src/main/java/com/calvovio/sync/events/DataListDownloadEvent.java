/*
 * Mutable holder for one data list's details: its id, name, backing table name and unique field, a
 * content hash and a row count, plus the store code and project it belongs to. Values are set one
 * at a time through setters with no constructor or validation, so unset strings read as null and
 * unset ints as 0.
 */
package com.calvovio.sync.events;

public class DataListDownloadEvent {
    private int DataListId;
    private String UniqueField;
    private String DataListTableName;
    private String DataListName;
    /**
     * Kept as an opaque string; nothing in this class computes it or compares it with the table's
     * contents.
     */
    private String ContentHash;
    private int RowCount;
    private String StoreCode;
    private int ProjectId;


    public int getDataListId() {
        return DataListId;
    }

    public void setDataListId(int dataListId) {
        this.DataListId = dataListId;
    }

    public String getUniqueField() {
        return UniqueField;
    }

    public void setUniqueField(String uniqueField) {
        this.UniqueField = uniqueField;
    }

    public String getDataListTableName() {
        return DataListTableName;
    }

    public void setDataListTableName(String dataListTableName) {
        this.DataListTableName = dataListTableName;
    }

    public String getContentHash() {
        return ContentHash;
    }

    public void setContentHash(String contentHash) {
        this.ContentHash = contentHash;
    }

    public int getRowCount() {
        return RowCount;
    }

    public void setRowCount(int rowCount) {
        this.RowCount = rowCount;
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        this.StoreCode = storeCode;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        this.ProjectId = projectId;
    }

    public String getDataListName() {
        return DataListName;
    }

    public void setDataListName(String dataListName) {
        DataListName = dataListName;
    }
}
