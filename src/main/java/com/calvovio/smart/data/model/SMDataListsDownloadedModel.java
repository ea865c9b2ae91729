/*
 * Realm record of one downloaded data list for a project, keyed by the PSD string, holding the
 * list's table name, sync status, content hash, unique field, row count, last sync text and naming
 * details. Most accessors pass a field straight through; the status is stored as text and
 * converted to and from SyncStatusType at the accessors.
 */
package com.calvovio.smart.data.model;

import com.calvovio.sync.models.SyncStatusType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SMDataListsDownloadedModel extends RealmObject {
    private int ProjectId;
    private int DataListId;
    private String DataListTableName;
    /**
     * PSD is the Realm primary key, so each stored record needs its own distinct PSD value.
     */
    @PrimaryKey
    private String PSD;
    /**
     * Holds the SyncStatusType constant as text; setStatus writes it and getStatus reads it back.
     */
    private String Status;
    private String ContentHash;
    private String UniqueField;
    private int RowCount;
    /**
     * Kept as plain text; this class neither parses nor checks its format.
     */
    private String LastSyncDate;
    private String ProjectName;
    private String Storecode;
    private String DataListName;


    public int getDataListId() {
        return DataListId;
    }

    public void setDataListId(int dataListId) {
        this.DataListId = dataListId;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        this.ProjectId = projectId;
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

    /**
     * valueOf throws IllegalArgumentException when Status holds text that is no constant name, and
     * NullPointerException when Status was never set.
     */
    public SyncStatusType getStatus() {
        return SyncStatusType.valueOf(Status);
    }

    /**
     * getStatus reads this back with valueOf, so the round trip relies on toString giving the
     * constant's name, which is the enum default.
     */
    public void setStatus(SyncStatusType status) {
        this.Status = status.toString();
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

    public void setLastSyncDate(String lastSyncDate) {
        this.LastSyncDate = lastSyncDate;
    }

    public String getLastSyncDate() {
        return LastSyncDate;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getPSD() {
        return PSD;
    }

    public void setPSD(String PSD) {
        this.PSD = PSD;
    }

    public String getStorecode() {
        return Storecode;
    }

    public void setStorecode(String storecode) {
        this.Storecode = storecode;
    }

    public String getDataListName() {
        return DataListName;
    }

    public void setDataListName(String dataListName) {
        this.DataListName = dataListName;
    }
}
