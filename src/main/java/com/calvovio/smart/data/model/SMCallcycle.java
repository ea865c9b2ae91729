/*
 * Mostly plain storage: the row columns are public fields that callers may read or write directly,
 * with accessors for some of them. Only setInTime and setOutTime compute anything, prefixing the
 * stored time with the label fixed at construction; toString gives the store name for list
 * widgets.
 */
package com.calvovio.smart.data.model;

/**
 * A call-cycle row (a store on a route) from CALLCYCLE_<projectId>, also used for the route tabs
 * and the store pickers. inTime and outTime hold the display text, the label given to the
 * constructor followed by the time, or "" when there is no time.
 */
public class SMCallcycle {

    public String storecode;
    public String storename;
    public String route;
    public String beat;
    public String latitude;
    public String longitude;
    public String callType;
    public String callDate;
    public String callTypeOrder;
    public String date;
    public String isEnable;
    public String isViewTask;
    /**
     * Start as empty text so a row without times displays nothing rather than null.
     */
    public String inTime = "";
    public String outTime = "";
    public String reason;
    public boolean isChecked;
    public boolean showCBInTodayCallCycle;
    private boolean disableInPending;
    private int colorNum;
    /**
     * Empty by default, so rows from the no-argument constructor show bare times.
     */
    private String inLabel = "";
    private String outLabel = "";

    public SMCallcycle() {
    }

    public SMCallcycle(String inLabel, String outLabel) {
        this.inLabel = inLabel;
        this.outLabel = outLabel;
    }

    public String getStorecode() {
        return storecode;
    }

    public void setStorecode(String storecode) {
        this.storecode = storecode;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getBeat() {
        return beat;
    }

    public void setBeat(String beat) {
        this.beat = beat;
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

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getCallTypeOrder() {
        return callTypeOrder;
    }

    public void setCallTypeOrder(String callTypeOrder) {
        this.callTypeOrder = callTypeOrder;
    }

    /**
     * date, isEnable and isViewTask have setters only here and are read through their public
     * fields.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsViewTask(String isViewTask) {
        this.isViewTask = isViewTask;
    }

    public void setInTime(String time) {
        // E.g. label "In " with time "09:15" gives "In 09:15"; a null or empty time gives "" with
        // no label, and the label is never added twice since it is prepended only to the argument.
        inTime = time != null && time.length() > 0 ? inLabel + time : "";
    }

    public void setOutTime(String time) {
        outTime = time != null && time.length() > 0 ? outLabel + time : "";
    }

    /**
     * Same value as the public isChecked field; writing either one changes what the other shows.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isDisableInPending() {
        return disableInPending;
    }

    public void setDisableInPending(boolean disableInPending) {
        this.disableInPending = disableInPending;
    }

    public int getColorNum() {
        return colorNum;
    }

    /** Text shown by the store spinner's ArrayAdapter. */
    @Override
    public String toString() {
        // Null when no store name was set.
        return storename;
    }
}
