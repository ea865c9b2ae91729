/*
 * Realm record of sync progress: a status name, a message, an event time and downloaded versus
 * expected item counts. The status is stored as the text name of a SyncStatusType, and setStatus
 * and getStatus convert between that text and the enum.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class SyncStatus extends RealmObject {

    /**
     * Holds the enum constant's name, written by setStatus or directly through setEnumValue.
     */
    private String Status;
    private String StatusMessage;
    @PrimaryKey
    private int Id;
    private int NumItemsDownloaded;
    private int NumItemsToDownload;
    private Date EventTime;

    /**
     * Every instance starts with primary key 1, so all of them share the same key unless setId
     * changes it.
     */
    public SyncStatus() {
        this.Id = 1;
    }

    public Date getEventTime() {
        return EventTime;
    }

    public void setEventTime(Date eventTime) {
        EventTime = eventTime;
    }

    public void setEnumValue(String q) {
        this.Status = q;
    }

    public String getEnumValue() {
        return this.Status;
    }

    public void setStatus(SyncStatusType syncStatus) {
        setEnumValue(syncStatus.toString());
    }

    /**
     * valueOf throws on a null Status (a record whose status was never set) and on a name that
     * matches no constant; both are caught and Complete is returned.
     */
    public SyncStatusType getStatus() {
        try {
            return SyncStatusType.valueOf(getEnumValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SyncStatusType.Complete;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getNumItemsDownloaded() {
        return NumItemsDownloaded;
    }

    public void setNumItemsDownloaded(int numItemsDownloaded) {
        NumItemsDownloaded = numItemsDownloaded;
    }

    public int getNumItemsToDownload() {
        return NumItemsToDownload;
    }

    public void setNumItemsToDownload(int numItemsToDownload) {
        NumItemsToDownload = numItemsToDownload;
    }
}
