/*
 * A name/value pair of strings, set at construction and changeable afterwards through setters.
 */
package com.calvovio.entity;

public class ContainerData {
    private String containerName;
    private String containerValue;

    public ContainerData(String containerName, String containerValue) {
        this.containerName = containerName;
        this.containerValue = containerValue;
    }

    public String getContainerName() {
        return containerName;
    }


    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }


    public String getContainerValue() {
        return containerValue;
    }


    public void setContainerValue(String containerValue) {
        this.containerValue = containerValue;
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Makes a fresh instance that shares the same two strings. FlowSequence's clone never
        // calls this, so its copied list holds the same ContainerData objects.
        return new ContainerData(containerName, containerValue);
    }

}
