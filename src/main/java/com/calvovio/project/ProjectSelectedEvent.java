/*
 * Carries the name, sync status and id of the project the user picked, posted on the event bus by
 * the project list.
 */
package com.calvovio.project;

import com.calvovio.sync.models.SyncStatusType;

public class ProjectSelectedEvent {
    private String ProjectName;
    /**
     * The status is kept as its enum name and turned back into a SyncStatusType with valueOf when
     * read.
     */
    private String Status;
    private int ProjectId;




    public ProjectSelectedEvent(String projectName, SyncStatusType status, int projectId) {
        setProjectName(projectName);
        setStatus(status);
        setProjectId(projectId);
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        this.ProjectName = projectName;
    }

    public SyncStatusType getStatus()
    {
        return SyncStatusType.valueOf(Status);
    }

    public void setStatus(SyncStatusType status) {
        // A null status throws NullPointerException here, so the constructor needs a non-null
        // status.
        this.Status = status.toString();
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        this.ProjectId = projectId;
    }
}
