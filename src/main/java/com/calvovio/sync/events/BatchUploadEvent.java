/*
 * Stores a batch name and a numeric project id, and returns each as set; nothing is checked or
 * derived.
 */
package com.calvovio.sync.events;

public class BatchUploadEvent {
    private String BatchName;
    private int ProjectId;

    public String getBatchName() {
        return BatchName;
    }

    public void setBatchName(String batchName) {
        this.BatchName = batchName;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        this.ProjectId = projectId;
    }
}
