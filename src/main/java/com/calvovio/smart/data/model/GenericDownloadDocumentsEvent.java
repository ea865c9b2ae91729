/*
 * Event carrying a document download's GUID, sync status and project id. The status is stored as
 * its string form and turned back into the enum with Enum.valueOf, so the string must match a
 * constant name.
 */
package com.calvovio.smart.data.model;

import com.calvovio.sync.models.SyncStatusType;

public class GenericDownloadDocumentsEvent {

    private String GUID;
    private String Status;
    private int ProjectId;

    public GenericDownloadDocumentsEvent(String GUID, SyncStatusType syncStatusType, int projectId) {
        setGUID(GUID);
        setStatus(syncStatusType);
        setProjectId(projectId);
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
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

}
