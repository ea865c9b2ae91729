/*
 * Holds one latitude and longitude pair as a Realm object, with the values kept as strings.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class SyncLocation extends RealmObject {

    /**
     * Stored as text with no parsing or range check, so any string, including null, is accepted.
     */
    private String Latitude;

    private String Longitude;

    public SyncLocation() {

    }

    public SyncLocation(String latitude, String longitude) {
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
