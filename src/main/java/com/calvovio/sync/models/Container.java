/*
 * Persists a single name and value pair of strings. It has no primary key, so nothing here
 * prevents two rows with the same ContainerName.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class Container extends RealmObject {

    private String ContainerName;
    private String ContainerValue;

    public Container(){

    }

    public String getContainerName() {
        return ContainerName;
    }

    public void setContainerName(String containerName) {
        ContainerName = containerName;
    }

    public String getContainerValue() {
        return ContainerValue;
    }

    public void setContainerValue(String containerValue) {
        ContainerValue = containerValue;
    }
}
