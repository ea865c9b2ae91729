/*
 * Holds a setting's name and value, the names of known setting keys, and a static lookup that
 * reads a stored setting value by key from the default Realm database.
 */
package com.calvovio.entity;

import com.eltatro.util.StringUtil;
import com.calvovio.sync.models.Setting;

import io.realm.Realm;

public class SettingsDetail {
    public static final String AUTOTIMEZONE = "AutoTimeZone";
    public static final String DATEANDTIME = "DateAndTime";
    public static final String SWIPELOCKINMINUTES = "SwipeLockInMinutes";
    public static final String GPSREQURIED_SYNC = "GpsTrackingOnSync";
    public static final String GPSREQUIRED_SAVE = "GpsTrackingOnSaveBatch";
    public static final String TOKENLIFETIMEHRS = "TokenLifeTimeHrs";
    public static final String API_URL = "ApiUrl";
    public static final String BEACONTRACKING = "BeaconTracking";
    private String settingName;
    private String settingValue;

    public SettingsDetail() {

    }

    public String getSettingName() {
        return settingName;
    }

    public String getSettingValue() {
        return settingValue;
    }

    /**
     * Opens the default Realm, takes the first Setting whose SettingName equals key, and returns
     * its value unless no match exists or the value is empty, in which case defaultValue comes
     * back; a stored empty value for ApiUrl yields defaultValue. The value is read before
     * realm.close(), since a managed Realm object cannot be read once its Realm is closed.
     */
    public static String getSettingFlagValue(final String key,String defaultValue){

        Realm realm=Realm.getDefaultInstance();
        Setting setting=realm.where(Setting.class).equalTo("SettingName", key).findFirst();
        String value=defaultValue;
        if(setting!=null&&!StringUtil.isNullorEmptyString(setting.getSettingValue()))
        {
            value=setting.getSettingValue();
        }
        realm.close();
        return value;
    }
}
