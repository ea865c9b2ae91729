/*
 * Holds the string keys for a project element and its id, time-based flag, time limit and name.
 */
package com.calvovio.project.lookup;

public class ProjectInfoFields {
    public static final String PROJECT = "project";
    public static final String PROJECT_ID = "ProjectID";
    public static final String PROJECT_IS_TIME_BASED = "IsTimeBased";
    public static final String PROJECT_TIME_LIMIT = "TimeLimit";
    public static final String PROJECT_NAME = "ProjectName";
}
