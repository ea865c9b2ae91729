package com.calvovio.util;

import com.calvovio.entity.FileData;

import java.util.ArrayList;

/**
 * User Activity Tracking
 *
 */
public class ActivityTracking {
    /**
     * Created on the first getInstance call and kept from then on. The check is not synchronized.
     */
    private static ActivityTracking instance = null;
    public String coord;
    public ArrayList<FileData> userActivities = new ArrayList<FileData>();

    protected ActivityTracking() {
    }


    /*
     * getInstance method. Creates or returns a singleton instance
     */
    public static ActivityTracking getInstance() {
        if (instance == null) {
            instance = new ActivityTracking();
        }
        return instance;
    }

    /**
     * Add User Activity To Global List
     *
     * @param f File data object
     */
    public void addActivity(FileData f) {
        // userActivities is public and may have been set to null elsewhere, so it is recreated
        // before the add.
        if (userActivities == null) {
            userActivities = new ArrayList<FileData>();
            userActivities.add(f);
        } else {
            userActivities.add(f);
        }
    }


}
