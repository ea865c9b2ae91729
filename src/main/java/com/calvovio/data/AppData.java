package com.calvovio.data;

import com.calvovio.PlexiceActivity;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.LanguageObject;
import com.calvovio.location.LocationHelper;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;

/**
 * State shared across the app: the database helper, the main activity, the logged-in user.
 */
public class AppData {

    private static AppData instance;

    public static ArrayList<String> contNameToKeep = new ArrayList<String>();
    public static ArrayList<String> contNameToDrop = new ArrayList<String>();

    public PlexiceDBHelper dbHelper;
    public PlexiceActivity mainActivity;
    public UserInfo userInfo = new UserInfo();
    public boolean userNotFound;
    public int retryCount;
    public int heightOfScreen;
    /** Analytics tracker; null while none is registered. */
    public MixpanelAPI mixpanel;

    private final ArrayList<String> imagesToPotentiallyDelete = new ArrayList<String>();

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public ArrayList<String> getImagesToPotentiallyDelete() {
        return imagesToPotentiallyDelete;
    }

    /** A helper reading the device's current location through the main activity. */
    public LocationHelper getLocationHelper() {
        return new LocationHelper(mainActivity);
    }

    public static class UserInfo {
        public String userName;
        public String password;
        public LanguageObject languageObj;
        public String location;
    }
}
