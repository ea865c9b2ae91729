/*
 * Copies the columns of a Cursor's current row into public fields, one per column name; the
 * no-argument constructor leaves every field null or zero for the caller to fill.
 */
package com.calvovio.smart.data.model;

import android.database.Cursor;

public class SMDependency {

    public String action;
    public String activitycode;
    public String category;
    public String condition;
    public String counterAction;
    public String dependency;
    public String description;
    /**
     * length and range are kept as raw text; nothing here parses them.
     */
    public String length;
    public String mandatory;
    public String range;
    public String responseOption;
    public String responseType;
    public int serial;
    public String storecode;
    public String targetcode;
    public String task;
    public String title;
    public String type;

    public SMDependency() {

    }

    /**
     * Reads only those named columns the cursor actually has and skips the rest, so a query
     * selecting a subset of columns still works; skipped fields stay null and serial stays 0. A
     * null cursor gives an empty object. The cursor must already sit on a row, since this
     * constructor never moves it.
     */
    public SMDependency(Cursor cur) {
        if (cur != null) {
            if (cur.getColumnIndex("storecode") != -1) {
                storecode = cur.getString(cur.getColumnIndex("storecode"));
            }
            if (cur.getColumnIndex("action") != -1) {
                action = cur.getString(cur.getColumnIndex("action"));
            }
            if (cur.getColumnIndex("activitycode") != -1) {
                activitycode = cur.getString(cur.getColumnIndex("activitycode"));
            }
            if (cur.getColumnIndex("category") != -1) {
                category = cur.getString(cur.getColumnIndex("category"));
            }
            if (cur.getColumnIndex("condition") != -1) {
                condition = cur.getString(cur.getColumnIndex("condition"));
            }
            // Column names are matched in lower case, so counterAction comes from "counteraction",
            // responseOption from "responseoption" and responseType from "responsetype".
            if (cur.getColumnIndex("counteraction") != -1) {
                counterAction = cur.getString(cur.getColumnIndex("counteraction"));
            }
            if (cur.getColumnIndex("dependency") != -1) {
                dependency = cur.getString(cur.getColumnIndex("dependency"));
            }
            if (cur.getColumnIndex("description") != -1) {
                description = cur.getString(cur.getColumnIndex("description"));
            }
            if (cur.getColumnIndex("length") != -1) {
                length = cur.getString(cur.getColumnIndex("length"));
            }
            if (cur.getColumnIndex("mandatory") != -1) {
                mandatory = cur.getString(cur.getColumnIndex("mandatory"));
            }
            if (cur.getColumnIndex("range") != -1) {
                range = cur.getString(cur.getColumnIndex("range"));
            }
            if (cur.getColumnIndex("responseoption") != -1) {
                responseOption = cur.getString(cur.getColumnIndex("responseoption"));
            }
            if (cur.getColumnIndex("responsetype") != -1) {
                responseType = cur.getString(cur.getColumnIndex("responsetype"));
            }
            if (cur.getColumnIndex("targetcode") != -1) {
                targetcode = cur.getString(cur.getColumnIndex("targetcode"));
            }
            if (cur.getColumnIndex("task") != -1) {
                task = cur.getString(cur.getColumnIndex("task"));
            }
            if (cur.getColumnIndex("title") != -1) {
                title = cur.getString(cur.getColumnIndex("title"));
            }
            if (cur.getColumnIndex("type") != -1) {
                type = cur.getString(cur.getColumnIndex("type"));
            }
            // serial is the one field read with getInt, and it comes from a column named "sr"
            // rather than one matching the field name.
            if (cur.getColumnIndex("sr") != -1) {
                serial = cur.getInt(cur.getColumnIndex("sr"));
            }
        }
    }
}
