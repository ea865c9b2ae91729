/*
 * Holds one route entry: a distance, a sequence number, start and end coordinates with their
 * codes, and a time between stops, each reached through a getter and setter.
 */
package com.calvovio.entity;

public class OptomizedRoute {
    /**
     * The fields have no access modifier, so any class in com.calvovio.entity can read or change
     * them without the accessors. Until set, the numbers are 0 and the codes null.
     */
    double Distance;
    int Sequence;
    /**
     * The accessor names repeat the field spellings exactly, including Longetude and
     * MapStopLatitude, so calling code must use these spellings.
     */
    double MapStartLongetude;
    double MapStopLatitude;
    String MapStartCode;
    double MapEndLongetude;
    double MapEndLatitude;
    String MapEndCode;
    int TimeBetweenStops;

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public int getSequence() {
        return Sequence;
    }

    /**
     * This is the only setter that writes through this. The others assign the capitalised field
     * directly, which works because their lowercase parameter names do not shadow it.
     */
    public void setSequence(int sequence) {
        this.Sequence = sequence;
    }

    public double getMapStartLongetude() {
        return MapStartLongetude;
    }

    public void setMapStartLongetude(double mapStartLongetude) {
        MapStartLongetude = mapStartLongetude;
    }

    public double getMapStopLatitude() {
        return MapStopLatitude;
    }

    public void setMapStopLatitude(double mapStopLatitude) {
        MapStopLatitude = mapStopLatitude;
    }

    public String getMapStartCode() {
        return MapStartCode;
    }

    public void setMapStartCode(String mapStartCode) {
        MapStartCode = mapStartCode;
    }

    public double getMapEndLongetude() {
        return MapEndLongetude;
    }

    public void setMapEndLongetude(double mapEndLongetude) {
        MapEndLongetude = mapEndLongetude;
    }

    public double getMapEndLatitude() {
        return MapEndLatitude;
    }

    public void setMapEndLatitude(double mapEndLatitude) {
        MapEndLatitude = mapEndLatitude;
    }

    public String getMapEndCode() {
        return MapEndCode;
    }

    public void setMapEndCode(String mapEndCode) {
        MapEndCode = mapEndCode;
    }

    public int getTimeBetweenStops() {
        return TimeBetweenStops;
    }

    public void setTimeBetweenStops(int timeBetweenStops) {
        TimeBetweenStops = timeBetweenStops;
    }

}
