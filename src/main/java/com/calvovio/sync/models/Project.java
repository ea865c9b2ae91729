/*
 * Persists one project in Realm, keyed by an integer Id, with its descriptive fields, data lists,
 * flags, row counters and two status fields. DownloadStatus is held as text but read and written
 * as SyncStatusType, while UploadStatus stays plain text with no conversion.
 */
package com.calvovio.sync.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Project extends RealmObject {

    @PrimaryKey
    private int Id;

    private String Name;
    private String Description;
    private String Icon;
    private String DownloadStatus;
    /**
     * TimeStamp is a Date, whereas ModifiedDate is kept as a String, so the two can't be compared
     * without parsing.
     */
    private Date TimeStamp;
    private RealmList<DataListMetaDetail> Datalists;
    private String ModifiedDate;
    private boolean IsLiveVersion;
    private boolean IsTimeBased;
    private String  UploadStatus;

    /**
     * Both counters default to 0 and neither setter checks the other, so nothing here keeps
     * DLRowsProcessed at or below TotalDLRowCount.
     */
    private int TotalDLRowCount;
    private int DLRowsProcessed;
    private boolean HasRules;

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }

    /**
     * valueOf throws on a null or unrecognised DownloadStatus, so a project saved before any
     * status was set can't be read through this getter.
     */
    public SyncStatusType getDownloadStatus() {
        return SyncStatusType.valueOf(DownloadStatus);
    }
    /**
     * Passing null throws here before any field changes.
     */
    public void setDownloadStatus(SyncStatusType downloadStatus) {
        this.DownloadStatus = downloadStatus.toString();
    }

    public Date getTimeStamp() {
        return TimeStamp;
    }
    public void setTimeStamp(Date timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public RealmList<DataListMetaDetail> getDatalists() {
        return Datalists;
    }

    public void setDatalists(RealmList<DataListMetaDetail> datalists) {
        Datalists = datalists;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public boolean isLiveVersion() {
        return IsLiveVersion;
    }

    public void setLiveVersion(boolean liveVersion) {
        IsLiveVersion = liveVersion;
    }

    public boolean isTimeBased() {
        return IsTimeBased;
    }

    public void setTimeBased(boolean timeBased) {
        IsTimeBased = timeBased;
    }

    public int getTotalDLRowCount() {
        return TotalDLRowCount;
    }

    public void setTotalDLRowCount(int totalDLRowCount) {
        TotalDLRowCount = totalDLRowCount;
    }

    public int getDLRowsProcessed() {
        return DLRowsProcessed;
    }

    public void setDLRowsProcessed(int DLRowsProcessed) {
        this.DLRowsProcessed = DLRowsProcessed;
    }

    public String getUploadStatus() {
        return UploadStatus;
    }

    /**
     * UploadStatus accepts any string, including null, and it isn't checked against
     * SyncStatusType.
     */
    public void setUploadStatus(String uploadStatus) {
        UploadStatus = uploadStatus;
    }

    public boolean isHasRules() {
        return HasRules;
    }

    public void setHasRules(boolean hasRules) {
        HasRules = hasRules;
    }
}
