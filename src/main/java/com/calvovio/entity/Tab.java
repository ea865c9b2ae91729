package com.calvovio.entity;

import com.calvovio.ui.components.PlexiceContainer;

import java.util.ArrayList;

/**
 * A tab of a tabbed screen: its objects from the project XML and, once built, the panel that shows
 * them.
 */
public class Tab {

    private final int id;
    private final int position;
    private final String description;
    private final ArrayList<PlexiceObject> plexObjects = new ArrayList<PlexiceObject>();
    private PlexiceContainer panel;

    public Tab(int id, int position, String description) {
        this.id = id;
        this.position = position;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<PlexiceObject> getPlexObjects() {
        return plexObjects;
    }

    public PlexiceContainer getPanel() {
        return panel;
    }

    public void setPanel(PlexiceContainer panel) {
        this.panel = panel;
    }
}
