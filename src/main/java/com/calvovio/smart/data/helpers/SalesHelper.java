/*
 * Builds the upload text for pending sales rows in SMSales and keeps two flags on those rows:
 * topSync marks rows put into the last payload, and sync marks rows confirmed as sent.
 * getSalesForSync first clears topSync on unsent rows, then reads the unsent active rows, writes
 * each one into the payload and sets topSync to 1 on it. updateSalesSyncCompleted then sets sync
 * to 1 only where topSync is 1, so only rows that went into the last payload are confirmed. All
 * SQL is built as text, and sqlLiteral quotes the string values.
 */
package com.calvovio.smart.data.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.smart.data.model.SMSalesMaster;

import java.util.ArrayList;

public class SalesHelper {
    private static final String TAG = "SalesHelper";

    /**
     * String.valueOf turns a null into the text null before escaping, so a null value matches the
     * literal 'null' rather than SQL NULL; quotes are doubled and the result wrapped, e.g. O'Neil
     * becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    // GET SALES DATA AS A STRING
    public static String[] getSalesForSync(PlexiceDBHelper pdbh, int projectId, String userID, String userAccountID, String storecode) {

        // Element 0 holds the payload or the rejected store code, and element 1 holds an empty
        // string on success or "Incomplete".
        String[] response;
        // LIST OF SALES ROWS USED TO UPDATE THE TOP SYNC VALUE FOR THE ROWS WHICH ARE LOADED BELOW
        ArrayList<SMSalesMaster> lstQ = new ArrayList<>();

        // "All" becomes the LIKE wildcard so every store code matches; any % or _ in a real code
        // also acts as a wildcard.
        if ("All".equalsIgnoreCase(storecode)) storecode = "%";
        // A null or empty store code skips the database entirely.
        if (storecode != null && storecode.length() > 0) {
            // SET TOPSYNC = 0 FOR THE SALES ROWS WHICH ARE PENDING
            updateSalesSyncInitial(pdbh, userAccountID, projectId, storecode);

            StringBuilder concatenatedRM = new StringBuilder();
            String GET_SALES_BY_STORECODE_SQL;
            pdbh.gettypemasterstring(projectId + "", "SalesMasterIteration", "100");
            // Selects rows not yet sent (sync '0' or NULL) with status '1'. The order by store,
            // ticket and sr keeps each ticket's lines together in the payload.
            GET_SALES_BY_STORECODE_SQL = "select * from SMSales where storeCode like " + sqlLiteral(storecode) + "  AND projectId = '" + projectId + "'  AND userId = " + sqlLiteral(userAccountID) + "  AND (sync='0' OR sync is null) AND status='1' order by Storecode, ticketNo, sr ";
            Log.d(TAG, "getSalesForSync SQL: " + GET_SALES_BY_STORECODE_SQL);
            Cursor c = pdbh.selectQuery(GET_SALES_BY_STORECODE_SQL);
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    // Each row becomes 32 fields joined by '^' (the account id, eleven sales
                    // columns and attr1 to attr20) and ends with '~'; a NULL column is appended as
                    // the text null.
                    concatenatedRM.append(userAccountID + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("storeCode")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("responseDate")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("ticketNo")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("salesType")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("sr")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("maxSr")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("basepackCode")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("pkd")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("mrp")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("qty")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("billDate")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr1")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr2")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr3")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr4")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr5")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr6")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr7")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr8")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr9")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr10")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr11")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr12")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr13")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr14")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr15")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr16")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr17")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr18")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr19")) + "^");
                    concatenatedRM.append(c.getString(c.getColumnIndexOrThrow("attr20")) + "~");

                    // Only the key values needed to find this row again are kept for the topSync
                    // update.
                    SMSalesMaster q = new SMSalesMaster();
                    q.ticketNo = c.getString(c.getColumnIndexOrThrow("ticketNo"));
                    q.storecode = c.getString(c.getColumnIndexOrThrow("storeCode"));
                    q.basepackcode = c.getString(c.getColumnIndexOrThrow("basepackCode"));
                    q.pkd = c.getString(c.getColumnIndexOrThrow("pkd"));
                    lstQ.add(q);
                    c.moveToNext();
                }
                // The cursor is closed before the updates run, and it is closed in both branches.
                c.close();
                // SET TOPSYNC = 1 FOR THE SALES ROWS WHICH ARE LOADED IN THIS CALL
                updateInitTopSyncSales(pdbh, userAccountID, projectId, lstQ);
            } else {
                c.close();
            }
            // Adds a second '~' so the end reads "~~". With rows "a~b~", this gives "a~b~~", and
            // the split yields "a~b". With no rows, "~" has no "~~", so the payload is "~".
            concatenatedRM.append("~");
            String[] SalExplodeArray = concatenatedRM.toString().split("~~");
            String rm = SalExplodeArray[0];

            Log.d("SyncString", "SalesMaster:" + rm);
            response = new String[]{rm, ""};
        } else {
            response = new String[]{storecode, "Incomplete"};
        }

        return response;
    }

    /*SET TOPSYNC = 1 FOR THE SALES ROWS WHICH ARE LOADED IN THIS CALL*/
    private static void updateInitTopSyncSales(PlexiceDBHelper pdbh, String userID, int projectId, ArrayList<SMSalesMaster> lstQ) {
        ContentValues dataLine = new ContentValues();
        // SQLite column names ignore case, so "topsync" here is the same column as topSync used
        // elsewhere.
        dataLine.put("topsync", "1");
        for (SMSalesMaster q : lstQ) {
            // One UPDATE per payload row, matching user, store, ticket, project, basepackCode and
            // pkd. The match does not test sync or status, so every row sharing those six values
            // gets topsync 1.
            boolean isUpdated = pdbh.updateVals("SMSales", dataLine, "UserId=" + sqlLiteral(userID) + "  AND storeCode=" + sqlLiteral(q.storecode) + "  AND ticketNo=" + sqlLiteral(q.ticketNo) + "  AND projectId='" + projectId + "' AND basepackCode=" + sqlLiteral(q.basepackcode) + " AND pkd=" + sqlLiteral(q.pkd));
            Log.d(TAG, "updateInitTopSyncSales updated " + isUpdated);
        }

    }


    /*UPDATE SALES SYNC FLAG BASED ON THE TOPSYNC*/
    public static boolean updateSalesSyncCompleted(PlexiceDBHelper pdbh, String userID, int projectId, String storecode) {
        ContentValues dataLine = new ContentValues();
        dataLine.put("sync", "1");
        // Applies the same "All" to "%" mapping as the read, so confirmation covers the same
        // stores.
        String storeFilter = "All".equalsIgnoreCase(storecode) ? "%" : storecode;
        // Restricting to topSync '1' confirms only rows marked by the last read; rows not included
        // in that payload keep sync unchanged and are read again next time.
        String WHERE_SYNC_COMPLETED = "UserId=" + sqlLiteral(userID) + "  AND storeCode like " + sqlLiteral(storeFilter) + "  AND projectId='" + projectId + "' AND topSync='1'";
        boolean isUpdated = pdbh.updateVals("SMSales", dataLine, WHERE_SYNC_COMPLETED);
        Log.d(TAG, "updateSalesSyncCompleted : " + WHERE_SYNC_COMPLETED + " : updated " + isUpdated);
        return isUpdated;
    }

    /*SET TOPSYNC = 0 FOR THE SALES ROWS WHICH ARE PENDING*/
    public static boolean updateSalesSyncInitial(PlexiceDBHelper pdbh, String userID, int projectId, String storecode) {
        ContentValues dataLine = new ContentValues();
        dataLine.put("topSync", "0");
        // Clears marks only on rows whose sync is '0', so leftover topSync values from an earlier
        // unconfirmed read are not confirmed by the next updateSalesSyncCompleted.
        String WHERE_SYNC_UPDATE = "UserId=" + sqlLiteral(userID) + "  AND storeCode like " + sqlLiteral(storecode) + "  AND projectId='" + projectId + "' AND sync='0'";
        boolean isUpdated = pdbh.updateVals("SMSales", dataLine, WHERE_SYNC_UPDATE);
        Log.d(TAG, "updateSalesSyncInitial : " + WHERE_SYNC_UPDATE + " : updated " + isUpdated);
        return isUpdated;
    }
}
