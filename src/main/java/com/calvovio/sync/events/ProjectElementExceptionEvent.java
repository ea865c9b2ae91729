/*
 * Mutable holder that ties a caught Exception to the project, component and component type it
 * arose in, together with an Android Context for receivers to use. Nothing is validated, so every
 * field is null or 0 until its setter runs.
 */
package com.calvovio.sync.events;

import android.content.Context;

public class ProjectElementExceptionEvent {
    private int ProjectID;
    private String ComponentUUID;
    private String ComponentType;
    private Exception Exception;
    private Context Context;

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int projectID) {
        ProjectID = projectID;
    }

    public String getComponentUUID() {
        return ComponentUUID;
    }

    public void setComponentUUID(String componentUUID) {
        ComponentUUID = componentUUID;
    }

    public String getComponentType() {
        return ComponentType;
    }

    public void setComponentType(String componentType) {
        ComponentType = componentType;
    }

    public Exception getException() {
        return Exception;
    }

    public void setException(Exception exception) {
        Exception = exception;
    }

    public Context getContext() {
        return Context;
    }

    public void setContext(Context context) {
        // Stores the reference as passed, so the Context stays reachable for as long as this event
        // is held.
        Context = context;
    }
}
