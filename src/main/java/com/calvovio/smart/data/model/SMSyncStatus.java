package com.calvovio.smart.data.model;

/**
 * Assigned, completed and synced counts (as text) for one task, store or visitor; tn names the
 * task the row was listed under.
 */
public class SMSyncStatus {

    private String task;
    private String assigned;
    private String completed;
    private String synced;
    private String tn;

    public String getTask() {
        return task;
    }

    public String getAssigned() {
        return assigned;
    }

    public String getCompleted() {
        return completed;
    }

    public String getSynced() {
        return synced;
    }

    public String getTn() {
        return tn;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setAssigned(String assigned) {
        this.assigned = assigned;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public void setSynced(String synced) {
        this.synced = synced;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
