/*
 * Event describing a download for a project, store and master, with a sync status. The status is
 * kept as the enum's string and converted back with Enum.valueOf, so a string that matches no
 * constant makes getStatus throw. The constructor fills every field through the setters, and the
 * fields stay mutable afterwards.
 */
package com.calvovio.smart.data.model;

import com.calvovio.sync.models.SyncStatusType;

public class GenericDownloadEvent {
    private String Status;
    private int ProjectId;

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    private String storeCode;
    private String ProjectName;

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    private String masterName;

    public GenericDownloadEvent(String projectName, SyncStatusType syncStatusType, int projectId,String storeCode, String masterName) {
        setProjectName(projectName);
        setStatus(syncStatusType);
        setProjectId(projectId);
        setStoreCode(storeCode);
        setMasterName(masterName);
    }

    public SyncStatusType getStatus() {
        return Enum.valueOf(SyncStatusType.class, Status);
    }

    public void setStatus(SyncStatusType status) {
        Status = status.toString();
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
