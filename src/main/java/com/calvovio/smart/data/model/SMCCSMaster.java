/*
 * Plain holder of four text columns; each setter stores its value unchecked and each field stays
 * null until set.
 */
package com.calvovio.smart.data.model;

/**
 * A row of the CCSMaster history table.
 */
public class SMCCSMaster {

    private String userID;
    private String storecode;
    /**
     * Kept as text; no date format is checked or imposed.
     */
    private String date;
    private String display;

    public String getUserID() {
        return userID;
    }

    public String getStorecode() {
        return storecode;
    }

    public String getDate() {
        return date;
    }

    public String getDisplay() {
        return display;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setStorecode(String storecode) {
        this.storecode = storecode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
