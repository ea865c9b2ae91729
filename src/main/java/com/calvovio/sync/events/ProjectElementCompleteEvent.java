/*
 * Mutable holder naming one component by id and type within a numeric project. Values are stored
 * exactly as set; unset strings stay null and the project id stays 0.
 */
package com.calvovio.sync.events;

public class ProjectElementCompleteEvent {
    private int ProjectId;

    private String ComponentId;
    private String ComponentType;

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        this.ProjectId = projectId;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        this.ComponentId = componentId;
    }

    public String getComponentType() {
        return ComponentType;
    }

    public void setComponentType(String componentType) {
        this.ComponentType = componentType;
    }
}
