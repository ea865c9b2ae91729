/*
 * Returns one route's rows from a caller-named call-cycle table, excluding rows whose call_type is
 * PENDING or NEXT in any letter case because of COLLATE NOCASE. The route is quote-escaped before
 * being spliced into the SQL, while the table name is used exactly as given.
 */
package com.calvovio.smart.data.helpers;

import android.content.ContentValues;

import com.calvovio.database.PlexiceDBHelper;

import java.util.ArrayList;
import java.util.List;

public class CallcycleHelper {

    public static ArrayList<ContentValues> getTodaysCallcycle(PlexiceDBHelper pdbh, String tableCallCycle, String route) {
        String sql = "";
        List<ContentValues> lstCallcycle;

        sql = "SELECT * from " + tableCallCycle + " where call_type<>'PENDING' COLLATE NOCASE and  call_type<>'NEXT' COLLATE NOCASE and route='" + escapeSql(route) + "'";
        lstCallcycle = pdbh.selectDataListTable(sql);
        return (ArrayList<ContentValues>) lstCallcycle;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
