/*
 * Holds one store and task reference entry with status flags and assigned, completed and synced
 * counts. Its values are exposed both as public fields and through getters and setters that touch
 * the same fields. Several text fields start as the four-letter string "null" rather than Java
 * null, and the status fields start at "2" or "0", so a fresh object already carries these values.
 * userId, storeCode and projectid have no initializer and start as real null.
 */
package com.calvovio.smart.data.model;

public class SMReferenceTable {
    /**
     * responseDate, task and taskId default to the text "null", which a Java null check does not
     * catch; status starts at "2" and the four other status fields at "0".
     */
    public String userId, storeCode, responseDate = "null", task = "null", taskId = "null", projectid,
            status = "2", thStatus = "0",
            chStatus = "0", depDownldStatus = "0",
            stockDownldStatus = "0";
    /**
     * Plain counters with no range check; they start at 0 and the setters accept any int,
     * including negatives.
     */
    public int assigned, completed, synced;
    public String ticket = "null";
    public String title = "null";


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getResponseDate() {
        return responseDate;
    }

    /**
     * Passing Java null replaces the "null" text default with a real null, so code comparing
     * against that text no longer matches; the same holds for the task, taskId, title and ticket
     * setters.
     */
    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThStatus() {
        return thStatus;
    }

    public void setThStatus(String thStatus) {
        this.thStatus = thStatus;
    }

    public String getChStatus() {
        return chStatus;
    }

    public void setChStatus(String chStatus) {
        this.chStatus = chStatus;
    }

    public String getDepDownldStatus() {
        return depDownldStatus;
    }

    public void setDepDownldStatus(String depDownldStatus) {
        this.depDownldStatus = depDownldStatus;
    }

    public String getStockDownldStatus() {
        return stockDownldStatus;
    }

    public void setStockDownldStatus(String stockDownldStatus) {
        this.stockDownldStatus = stockDownldStatus;
    }

    public void setAssigned(int assigned) {
        this.assigned = assigned;
    }

    public int getAssigned() {
        return assigned;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getCompleted() {
        return completed;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public int getSynced() {
        return synced;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }


    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

}
