/*
 * Plain record with public fields; the accessors read the same fields and add no logic, so direct
 * writes show through them.
 */
package com.calvovio.smart.data.model;

/**
 * A library document of DOCMASTER_<projectId>. viewed and refreshed hold the lastviewed and
 * lastdownload timestamps (yyyy-MM-dd HH:mm:ss).
 */
public class SMLibrary {

    public String pid;
    public String pidOrder;
    public String category;
    public String categoryOrder;
    public String description;
    public String type;
    public String ext;
    public String fromDate;
    public String toDate;
    public String path;
    /**
     * Timestamps are kept as text; nothing here parses or checks their format.
     */
    public String viewed;
    public String refreshed;
    /**
     * Has no accessor and is reached only through the public field.
     */
    public boolean isDownloaded;
    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changes the same value as writing isChecked directly.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPid() {
        return pid;
    }

    public String getCategory() {
        return category;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getRefreshed() {
        return refreshed;
    }

    public String getViewed() {
        return viewed;
    }
}
