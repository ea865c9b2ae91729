/*
 * Stores one leg of an optimized route in Realm: a start and an end point, each given by a code,
 * latitude and longitude, plus the leg's distance and its Sequence position. OptimizedRoutes keeps
 * these legs in a list.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class OptimizedRouteObject extends RealmObject {

    private double Distance;
    /**
     * Unset numeric fields read as 0, so a leg whose Sequence or coordinates were never set can't
     * be told apart from one set to 0.
     */
    private int Sequence;

    /**
     * Realm maps field names to columns, so correcting the spelling here changes the schema and
     * needs a migration.
     */
    private double MapStartLongetude;
    private double MapEndLongetude;
    private double MapStartLatitude;
    private double MapEndLatitude;
    private String MapStartCode;
    private String MapEndCode;

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public double getMapStartLongetude() {
        return MapStartLongetude;
    }

    public void setMapStartLongetude(double mapStartLongetude) {
        MapStartLongetude = mapStartLongetude;
    }

    public double getMapEndLongetude() {
        return MapEndLongetude;
    }

    public void setMapEndLongetude(double mapEndLongetude) {
        MapEndLongetude = mapEndLongetude;
    }

    public double getMapStartLatitude() {
        return MapStartLatitude;
    }

    public void setMapStartLatitude(double mapStartLatitude) {
        MapStartLatitude = mapStartLatitude;
    }

    public double getMapEndLatitude() {
        return MapEndLatitude;
    }

    public void setMapEndLatitude(double mapEndLatitude) {
        MapEndLatitude = mapEndLatitude;
    }

    public String getMapStartCode() {
        return MapStartCode;
    }

    public void setMapStartCode(String mapStartCode) {
        MapStartCode = mapStartCode;
    }

    public String getMapEndCode() {
        return MapEndCode;
    }

    public void setMapEndCode(String mapEndCode) {
        MapEndCode = mapEndCode;
    }
}
