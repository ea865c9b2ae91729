/*
 * Holds one visitor entry: who was seen (employee id, name, organization), at which store, when
 * and where (time stamp, latitude, longitude, GPS type), a photo as raw bytes with its image id
 * and name, a remark and a sync flag. inTime, outTime and the two list photos are public fields,
 * while the rest sit behind accessors, several of which are write-only (userid, projectid,
 * latitude, longitude, gpsType, imageId).
 */
package com.calvovio.smart.data.model;

/**
 * A visitor entry of the SMVisitor table. organization holds the designation column; insnap and
 * outsnap hold the in and out photos of the visitor list.
 */
public class SMVisitMaster {

    public String inTime;
    public String outTime;
    public byte[] insnap;
    public byte[] outsnap;
    private String userid;
    private String projectid;
    private String storecode;
    private String employee_id;
    private String employee_name;
    private String organization;
    private byte[] snap;
    private String time_stamp;
    private String latitude;
    private String longitude;
    private String gpsType;
    /**
     * sync is text here, not an int like the sync of a sales line, so compare it as a string.
     */
    private String sync;
    private String remark;
    private String imageId;
    private String imagename;

    public String getStorecode() {
        return storecode;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public String getOrganization() {
        return organization;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned bytes changes this
     * entry's photo too.
     */
    public byte[] getSnap() {
        return snap;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getSync() {
        return sync;
    }

    public String getRemark() {
        return remark;
    }

    public String getImagename() {
        return imagename;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setStorecode(String storecode) {
        this.storecode = storecode;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    /**
     * Keeps the caller's array as given; later changes the caller makes to it show up here.
     */
    public void setSnap(byte[] snap) {
        this.snap = snap;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }
}
