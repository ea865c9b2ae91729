package com.calvovio.error;

import io.realm.RealmObject;

/**
 * The is the model class, to be used for handling error logs. This class extends RealmObject class.
 */

public class ErrorLog extends RealmObject {

    /**
     * This is a plain int holding a Project's Id, not a Realm relation. ErrorActivity queries by
     * the field name "ProjectId", so renaming the field breaks that query.
     */
    private int ProjectId;
    private String ErrorMessage;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public ErrorLog() {

    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
