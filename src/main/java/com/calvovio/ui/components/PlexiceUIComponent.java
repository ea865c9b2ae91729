/*
 * Pairs a PlexiceObject with the views built for it and hands both back. The list is stored as
 * given rather than copied, so changes made by callers are shared.
 */
package com.calvovio.ui.components;

import android.view.View;

import com.calvovio.entity.PlexiceObject;

import java.util.ArrayList;

public class PlexiceUIComponent {
    private PlexiceObject mPlexiceObject;
    private ArrayList<View> mComponentViews;

    public PlexiceUIComponent(PlexiceObject plexiceObject, ArrayList<View> componentViews) {
        mPlexiceObject = plexiceObject;
        mComponentViews = componentViews;
    }

    public ArrayList<View> getComponentViews() {
        return mComponentViews;
    }

    public PlexiceObject getPlexiceObject() {
        return mPlexiceObject;
    }
}
