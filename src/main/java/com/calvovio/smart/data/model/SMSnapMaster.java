/*
 * Holds the metadata of one captured image row, such as store, task, question id, image name,
 * location and sync flags, with every value kept as a String. The Cursor constructor copies each
 * column the query selected from the cursor's current row and skips the rest. A column the query
 * did not select leaves its field null. Unlike SMQuestion, it reads no image bytes, and qid stays
 * text.
 */
package com.calvovio.smart.data.model;

import android.database.Cursor;

public class SMSnapMaster {
    public String storecode;
    public String title;
    public String task1;
    public String task2;
    public String activitycode;
    public String qid;
    public String userid;
    public String responsedate;
    public String ticketno;
    public String imagename;
    public String latitude;
    public String longitude;
    public String gpstype;
    public String projectid;
    public String status;
    /**
     * sync, topsync and blobsync are separate text flags copied as stored; this class attaches no
     * meaning or order to them.
     */
    public String sync;
    public String topsync;
    public String blobsync;

    /**
     * Leaves all eighteen fields null for callers that set them by hand.
     */
    public SMSnapMaster() {
    }

    /**
     * Every column name matches its field name exactly, so each field has one source and the
     * reading order does not matter. The cursor must already be on a row; it is neither moved nor
     * closed here.
     */
    public SMSnapMaster(Cursor cur) {
        if (cur != null) {
            if (cur.getColumnIndex("projectid") != -1) {
                projectid = cur.getString(cur.getColumnIndex("projectid"));
            }
            if (cur.getColumnIndex("storecode") != -1) {
                storecode = cur.getString(cur.getColumnIndex("storecode"));
            }
            if (cur.getColumnIndex("userid") != -1) {
                userid = cur.getString(cur.getColumnIndex("userid"));
            }
            if (cur.getColumnIndex("title") != -1) {
                title = cur.getString(cur.getColumnIndex("title"));
            }
            if (cur.getColumnIndex("task1") != -1) {
                task1 = cur.getString(cur.getColumnIndex("task1"));
            }
            if (cur.getColumnIndex("task2") != -1) {
                task2 = cur.getString(cur.getColumnIndex("task2"));
            }
            if (cur.getColumnIndex("activitycode") != -1) {
                activitycode = cur.getString(cur.getColumnIndex("activitycode"));
            }
            if (cur.getColumnIndex("qid") != -1) {
                qid = cur.getString(cur.getColumnIndex("qid"));
            }
            if (cur.getColumnIndex("responsedate") != -1) {
                responsedate = cur.getString(cur.getColumnIndex("responsedate"));
            }
            if (cur.getColumnIndex("ticketno") != -1) {
                ticketno = cur.getString(cur.getColumnIndex("ticketno"));
            }
            if (cur.getColumnIndex("imagename") != -1) {
                imagename = cur.getString(cur.getColumnIndex("imagename"));
            }
            if (cur.getColumnIndex("latitude") != -1) {
                latitude = cur.getString(cur.getColumnIndex("latitude"));
            }
            if (cur.getColumnIndex("longitude") != -1) {
                longitude = cur.getString(cur.getColumnIndex("longitude"));
            }
            // Latitude and longitude stay as the stored text, so callers must parse them before
            // doing any arithmetic.
            if (cur.getColumnIndex("gpstype") != -1) {
                gpstype = cur.getString(cur.getColumnIndex("gpstype"));
            }
            if (cur.getColumnIndex("sync") != -1) {
                sync = cur.getString(cur.getColumnIndex("sync"));
            }
            if (cur.getColumnIndex("topsync") != -1) {
                topsync = cur.getString(cur.getColumnIndex("topsync"));
            }
            if (cur.getColumnIndex("blobsync") != -1) {
                blobsync = cur.getString(cur.getColumnIndex("blobsync"));
            }
            if (cur.getColumnIndex("status") != -1) {
                status = cur.getString(cur.getColumnIndex("status"));
            }
        }
    }
}
