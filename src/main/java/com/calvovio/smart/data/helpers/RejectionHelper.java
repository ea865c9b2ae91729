/*
 * Gathers a user's unsynced rejection rows for a project into one delimited string for upload, and
 * then marks them as synced. getRejectionForSync returns {text, ""}, or {storeCode, "Incomplete"}
 * when the store code is null or empty. updateRejectionSyncCompleted sets sync to 1 on every row
 * matching the user, exact store and project.
 */
package com.calvovio.smart.data.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.calvovio.database.PlexiceDBHelper;

import java.util.ArrayList;

public class RejectionHelper {
    private static final String TAG = "RejectionHelper";

    public static String[] getRejectionForSync(PlexiceDBHelper pdbh, int projectId, String userID, String userAccountID, String storeCode) {


        new ArrayList<>();
        String response[] = null;
        String sql;

        // "All", in any case, becomes the LIKE wildcard %, which matches every store.
        if ("All".equalsIgnoreCase(storeCode)) {
            storeCode = "%";
        }
        if (storeCode != null && storeCode.length() > 0) {

            StringBuilder concatenatedRM = new StringBuilder();

            // A sync value of '0' or NULL both count as not yet sent.
            sql = "select * from SMRejection where storeCode like '" + escapeSql(storeCode) + "' " +
                    " AND projectId = '" + projectId + "' " +
                    " AND userId = '" + escapeSql(userAccountID) + "' " +
                    " AND (sync='0' OR sync is null)";


            Log.d(TAG, "getRejectionForSync SQL: " + sql);

            Cursor c = pdbh.selectQuery(sql);

            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    // Each row becomes seven fields joined by ^ and ending in ~, for example
                    // u1^S1^reason^time^lat^lon^gps~. A NULL column becomes the text "null".
                    concatenatedRM.append(userAccountID + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("storeCode")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("reason")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("responseDate")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("latitude")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("longitude")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("gpsType")) + "~");
                    c.moveToNext();
                }

            }
            c.close();

            // The extra ~ makes the text end in ~~, and the split keeps everything before the
            // first ~~, which removes the trailing delimiter. For example, a~b~ becomes a~b~~ and
            // then a~b. With no rows the result is "~".
            concatenatedRM.append("~");
            String rm = concatenatedRM.toString().split("~~")[0];


            Log.d("SyncString", "RejectionMaster:" + rm);
            response = new String[]{rm, ""};
        } else
            response = new String[]{storeCode, "Incomplete"};

        return response;

    }


    public static boolean updateRejectionSyncCompleted(PlexiceDBHelper pdbh, String userID, int projectID, String store) {


        ContentValues dataLine;
        boolean isUpdated = false;
        String where;
        dataLine = new ContentValues();


        // Writing "1" here takes the rows out of the unsynced filter used by getRejectionForSync.
        dataLine.put("sync", "1");

        where = "userId='" + escapeSql(userID) + "' "
                + " AND storeCode='" + escapeSql(store) + "' "
                + " AND projectId='" + projectID + "'";


        // The store is matched exactly, with no mapping from "All" to %, so "All" matches only
        // rows whose storeCode is literally All.
        isUpdated = pdbh.updateVals("SMRejection", dataLine, where);

        Log.d(TAG, "updateRejectionSyncCompleted : " + where + " : updated " + isUpdated);
        return isUpdated;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

}
