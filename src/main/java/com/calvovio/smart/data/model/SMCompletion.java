/*
 * Holds assignment and sync counts for a task and turns them into a status code. Both status
 * methods return 0 when there is nothing to do, 1 when done and 2 when in progress.
 */
package com.calvovio.smart.data.model;

import android.util.Log;

public class SMCompletion {
    public String task;
    public String task_ID;
    public int assigned = 0;
    public int completed = 0;

    public int s_synced = 0;
    public int s_total = 0;
    public int s_completed = 0;

    public String ticket;

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getTask_ID() {
        return task_ID;
    }

    public void setTask_ID(String task_ID) {
        this.task_ID = task_ID;
    }

    public int getCategoryCmpStatus(){
        Log.d("Completion" , "Completed :"+completed+" | Assigned :"+assigned);
        // For example, 5 assigned with 3 completed gives 2, and 5 completed gives 1. The counts
        // are logged on every call.
        if(assigned<=0)return 0;
        if(completed >= assigned) return 1;
        else return 2;
    }

    public int getTaskCmpStatus(){
        // Only s_total and s_completed decide this status; s_synced plays no part in it.
        if(s_total<=0)return 0;
        if(s_completed >= s_total) return 1;
        else return 2;
    }

    public int getAssigned() {
        return assigned;
    }

    public void setAssigned(int assigned) {
        this.assigned = assigned;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getS_synced() {
        return s_synced;
    }

    public void setS_synced(int s_synced) {
        this.s_synced = s_synced;
    }

    public int getS_total() {
        return s_total;
    }

    public void setS_total(int s_total) {
        this.s_total = s_total;
    }

    public int getS_completed() {
        return s_completed;
    }

    public void setS_completed(int s_completed) {
        this.s_completed = s_completed;
    }
}
