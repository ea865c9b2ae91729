/*
 * Realm-stored progress record for syncing one data list, keyed by PSD. It tracks the remove and
 * insert phases separately and marks the list complete, with its sync time, only once both are
 * done. setRemoveCompleted must therefore be called before setInsertCompleted, because only the
 * insert setter checks both flags. The remaining fields describe the list, the store and the
 * project.
 */
package com.calvovio.smart.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SMDataListMetaDetail extends RealmObject {
    @PrimaryKey
    private String PSD;
    private int Id;
    private String UniqueField;
    private String LastSyncDateTime;
    private boolean RemoveCompleted;
    private boolean InsertCompleted;
    private boolean Complete;
    private String DatalistName;
    private String Storecode;
    private String ProjectId;
    private String LastInsertDate;


    /**
     * Realm needs the no-argument constructor to create managed instances.
     */
    public SMDataListMetaDetail(){}
    public SMDataListMetaDetail(int datalistId, String uniqueField) {
        Id = datalistId;
        UniqueField = uniqueField;
    }


    public String getPSD() {
        return PSD;
    }

    public void setPSD(String PSD) {
        this.PSD = PSD;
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

    public String getLastSyncDateTime() {
        return LastSyncDateTime;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        LastSyncDateTime = lastSyncDateTime;
    }

    public void setRemoveCompleted(boolean removeCompleted) {
        RemoveCompleted = removeCompleted;
    }

    /**
     * The sync time and Complete are set only when this call passes true and removal is already
     * marked done. Passing false clears InsertCompleted but leaves Complete and the sync time as
     * they were.
     */
    public void setInsertCompleted(boolean insertCompleted, String lastSyncDateTime) {
        InsertCompleted = insertCompleted;
        if (insertCompleted && isRemoveCompleted()) {
            setLastSyncDateTime(lastSyncDateTime);
            setComplete(true);
        }
    }

    public boolean isInsertCompleted() {
        return InsertCompleted;
    }

    public boolean isRemoveCompleted() {
        return RemoveCompleted;
    }

    public boolean isComplete() {
        return Complete;
    }

    public void setComplete(boolean complete) {
        Complete = complete;
    }


    public String getDatalistName() {
        return DatalistName;
    }

    public void setDatalistName(String datalistName) {
        DatalistName = datalistName;
    }

    public String getStorecode() {
        return Storecode;
    }

    public void setStorecode(String storecode) {
        Storecode = storecode;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getLastInsertDate() {
        return LastInsertDate;
    }

    public void setLastInsertDate(String lastInsertDate) {
        LastInsertDate = lastInsertDate;
    }
}
