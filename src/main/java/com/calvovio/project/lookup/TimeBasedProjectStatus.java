/*
 * Lists the states of a time-based project, each with an int equal to its declaration position,
 * which is how it is saved.
 */
package com.calvovio.project.lookup;

public enum TimeBasedProjectStatus {
    project_started(0),
    project_completed_successfully(1),
    project_was_stopped_early(2),
    project_timed_out(3);

    private final int value;
    TimeBasedProjectStatus(int value){
        this.value =value;
    }
    public int getValue(){return value;}
}
