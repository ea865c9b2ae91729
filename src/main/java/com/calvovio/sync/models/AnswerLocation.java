/*
 * Realm-persisted location reading with latitude, longitude and an update time, each stored as a
 * String, so converting to numbers or dates is up to the code that uses it.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class AnswerLocation extends RealmObject {
    private String Latitude;
    private String Longitude;
    private String UpdateDateTime;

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

    public String getUpdateDateTime() {
        return UpdateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        UpdateDateTime = updateDateTime;
    }
}
