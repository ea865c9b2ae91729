package com.calvovio.grid.model;

import com.calvovio.entity.PlexiceObject;

import java.util.ArrayList;

/**
 * A column of a grid control: its header text and the objects each data-list row gets in it.
 */
public class GridControlColumn {

    private int id;
    private String description;
    private final ArrayList<PlexiceObject> plexiceObjects = new ArrayList<PlexiceObject>();

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<PlexiceObject> getPlexiceObjects() {
        return plexiceObjects;
    }
}
