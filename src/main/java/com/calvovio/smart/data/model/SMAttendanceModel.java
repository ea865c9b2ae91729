/*
 * Plain bean for one attendance record: fourteen text fields and one byte array, each read and
 * replaced through its own getter and setter. No method parses, converts or checks a value, so
 * dates, coordinates and flags keep whatever text the caller set, and every field except type
 * starts null.
 */
package com.calvovio.smart.data.model;

/**
 * One row of the SMAttendance table. The snap is held as JPEG bytes; the table stores it as
 * Base64 text.
 */
public class SMAttendanceModel {

    private String date;
    private String userid;
    private String name;
    private String loginid;
    private String attendance;
    /**
     * Coordinates are kept as text, not numbers.
     */
    private String latitude;
    private String longitude;
    private String projectID;
    private String sync;
    /**
     * Starts as empty text, unlike the other fields, so getType returns non-null before any
     * setType.
     */
    private String type = "";
    private String responsedate;
    private String gpsType;
    /**
     * Held by reference: setSnap keeps the caller's array and getSnap hands out that same array,
     * so a change made through either side changes this record's snap too.
     */
    private byte[] snap;
    private String snapName;
    private String snapSync;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResponsedate() {
        return responsedate;
    }

    public void setResponsedate(String responsedate) {
        this.responsedate = responsedate;
    }

    public String getGpsType() {
        return gpsType;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public byte[] getSnap() {
        return snap;
    }

    public void setSnap(byte[] snap) {
        this.snap = snap;
    }

    public String getSnapName() {
        return snapName;
    }

    public void setSnapName(String snapName) {
        this.snapName = snapName;
    }

    public String getSnapSync() {
        return snapSync;
    }

    /**
     * Stored as given; null is accepted here as in every setter.
     */
    public void setSnapSync(String snapSync) {
        this.snapSync = snapSync;
    }
}
