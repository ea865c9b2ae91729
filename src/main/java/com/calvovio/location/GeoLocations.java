/*
 * Plain value holder for one position reading; the getters return and the setters replace each
 * field, with no range or format checks.
 */
package com.calvovio.location;

/**
 * A position reading: latitude, longitude and the provider label (for example "GPS|12.0").
 */
public class GeoLocations {

    private double latitude;
    private double longitude;
    /**
     * Starts as empty text, so a reading from the no-argument constructor has coordinates 0.0 and
     * a non-null provider.
     */
    private String provider = "";

    public GeoLocations() {
    }

    public GeoLocations(double latitude, double longitude, String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
