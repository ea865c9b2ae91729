package com.calvovio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.data.Score;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMStoreCV;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.util.Utils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlexiceDBHelper {
    // Separator between column name and value in the strings passed to generateContentValues
    private String regexStr = "!@#";
    private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance();
    private Utilities utilities;

    public ArrayList<String> selectWhereFieldValue(String tableName, List<String> whereFields, List<String> whereValues) {
        // The last field is the one selected; the preceding fields/values form the filter
        String whereField = whereFields.get(whereFields.size() - 1);
        String selectSt = "select distinct " + whereField + " from " + tableName
                + getWhereFields(whereFields, whereValues);
        ArrayList<String> result = new ArrayList<>();
        Cursor cur = null;
        try {
            if (!selectSt.equalsIgnoreCase("")) {
                cur = dbHelper.getCursor(selectSt);
                if (cur != null && cur.moveToFirst()) {
                    do {
                        String project = cur.getString(0);
                        result.add(project);
                    } while (cur.moveToNext());
                }
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return result;
    }

    // Builds a " where ..." clause comparing each field (with quotes stripped) to its value
    private String getWhereFields(List<String> whereFields, List<String> whereValues) {
        String whereStr = "";
        for (int i = 0; i < whereValues.size(); i++) {
            if (i < whereValues.size() - 1) {
                String field = whereFields.get(i) != null ? whereFields.get(i) : "";
                String value = whereValues.get(i) != null ? whereValues.get(i) : "";
                if (field != "" && value != "") {
                    whereStr = whereStr + "replace(" + field + ",'''','') = '" + value.replace("'", "") + "'";
                }
                if (i + 1 < whereValues.size() && whereFields.get(i + 1) != null && whereValues.get(i + 1) != null) {
                    whereStr = whereStr + " and ";
                }
            } else {
                String field = whereFields.get(i) != null ? whereFields.get(i) : "";
                String value = whereValues.get(i) != null ? whereValues.get(i) : "";
                if (field != "" && value != "") {
                    whereStr = whereStr + "replace(" + field + ",'''','') = '" + value.replace("'", "") + "'";
                }
            }
        }
        return whereStr != "" ? " where " + whereStr : "";
    }

    // Renders a value as an escaped SQL string literal
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public String getDlSyncDate(String dlID) {
        String result = "";
        Cursor cur = dbHelper.getCursor("select lastsyndate from dlsync where dlname =" + sqlValue(dlID));
        if (cur.getCount() > 0 && cur.moveToFirst()) {
            result = cur.getString(0);
        }
        if ("".equals(result)) {
            result = "0";
        }
        return result;
    }

    public long insertOrUpdate(String tableName, ContentValues values, ArrayList<String> whereClauseColumns) {
        String filter = buildwhereClauseFromContentValues(values, whereClauseColumns);
        long success = (long) dbHelper.update(tableName, values, filter);

        if (success!=1){
            success = dbHelper.insert(tableName, values);
        }

        return success;
    }

    public long deleteData(String tableName, ContentValues values, ArrayList<String> whereClauseColumns) {
        String filter = buildwhereClauseFromContentValues(values, whereClauseColumns);
        return dbHelper.delete(tableName, filter, null);
    }

    public long insertOrUpdateBatch(Context context, List<ContentValues> values, ArrayList<String> whereClauseColumns, String tableName){
        if(!dbHelper.db.isOpen()) {
            dbHelper.open(context, "Database");
        }
        long success = dbHelper.insertOrUpdateBatch(values, whereClauseColumns, tableName);

        return success;
    }

    public int deleteRecordBatch(String table, String strKey,
                                 List<String> valuesForKey) {

        dbHelper.beginTransaction();

        int iAffectedRows = deleteDataWhereIn(table, strKey, valuesForKey);

        dbHelper.setTransactionSuccessful();
        dbHelper.endTransaction();

        return iAffectedRows;
    }

    public boolean colummExists(String tableName, String columnName) {
        return dbHelper.checkColumnExits(tableName, columnName);
    }

    private String buildwhereClauseFromContentValues(ContentValues values, ArrayList<String> whereClauseColumns) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (String key : whereClauseColumns) {
            String format = "%s[%s] = %s";
            String and = first ? "" : " and ";
            stringBuilder.append(String.format(format, and, key, DatabaseUtils.sqlEscapeString(values.get(key).toString())));
            if (first)
                first = false;
        }
        return stringBuilder.toString();
    }

    public void checkPrimaryKey(String tableName, ArrayList<String> collumns, String PrimaryKEY) {
        String unqIdentifier = getUniqueIdentifier(tableName);
        if (!unqIdentifier.equals(PrimaryKEY)) {
            dbHelper.changePrimaryKey(tableName, collumns, PrimaryKEY);
        }
    }

    public void addNewColumns(String tableName, List<String> tableCols) {
        List<String> dbColList = getColumnsFromTable(tableName);

        List<String> newCols = Utils.except(tableCols, dbColList);

        if ((newCols != null) && (newCols.size() > 0))
            dbHelper.alterTable(tableName, newCols);
    }

    private void addSnapColIfNotExists() {
        if (tableExists("BatchImages")) {
            String clmnnamecreate = "snap";
            boolean isactiveexists = fieldExist("BatchImages", clmnnamecreate);
            if (!isactiveexists) {

                ArrayList<String> columns = new ArrayList<>();
                ArrayList<String> datatype = new ArrayList<>();
                columns.add(clmnnamecreate);
                datatype.add("BLOB");
                dbHelper.alterTable("BatchImages", columns, datatype);
            }
        }
    }

    private void addSnapColIfNotExistsInSMSnap() {
        if (tableExists("SMSnap")) {
            String clmnnamecreate = "snap";
            boolean isactiveexists = fieldExist("SMSnap", clmnnamecreate);
            if (!isactiveexists) {

                ArrayList<String> columns = new ArrayList<>();
                ArrayList<String> datatype = new ArrayList<>();
                columns.add(clmnnamecreate);
                datatype.add("BLOB");
                dbHelper.alterTable("SMSnap", columns, datatype);
            }
        }
    }

    private void addSnapColIfNotExistsInSMVisitor() {
        if (tableExists("SMVisitor")) {
            String clmnnamecreate = "snap";
            boolean isactiveexists = fieldExist("SMVisitor", clmnnamecreate);
            if (!isactiveexists) {

                ArrayList<String> columns = new ArrayList<>();
                ArrayList<String> datatype = new ArrayList<>();
                columns.add(clmnnamecreate);
                datatype.add("BLOB");
                dbHelper.alterTable("SMVisitor", columns, datatype);
            }
        }
    }

    public byte[] getImageSnap(String path) {
        Cursor rs = null;
        byte bytearr[] = new byte[1024];
        final String sql = "SELECT snap FROM BatchImages WHERE path = " + sqlValue(path);
        try {
            rs = selectQuery(sql);
            while (rs != null && rs.moveToNext()) {
                bytearr = rs.getBlob(rs.getColumnIndex("snap"));
            }
        } catch (Exception pe) {
            pe.printStackTrace();
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
        return bytearr;
    }

    public ArrayList<String> getDistinctTileForStoreCv(String Storecode, String projectId) {
        Cursor c = null;
        String sql = "";
        ArrayList<String> title = new ArrayList<String>();
        sql = "Select Distinct title from STORECV_" + projectId + " "
                + " where storecode=" + sqlValue(Storecode) + " And Lower(rpt_type) <> 'dashboard' Order By title_order";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                title.add(c.getString(c.getColumnIndexOrThrow("title")));
                c.moveToNext();
            }

        }
        c.close();
        return title;
    }

    public boolean isRejectionExists(String user, String storecode, String reason, String projectId) {
        Cursor c = null;
        String sql = "";
        Boolean isExists = false;
        sql = "Select storecode From SMRejection Where storecode=" + sqlValue(storecode) + " AND userId=" + sqlValue(user)
                + " AND reason=" + sqlValue(reason) + " AND projectId=" + sqlValue(projectId);
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            isExists = true;
        }
        c.close();
        return isExists;
    }

    public String getdistinctRpt_Type(String projectId, String Title) {
        Cursor c = null;
        String sql = "";
        String Rpt_Type = new String();
        sql = "Select Distinct rpt_type from STORECV_" + projectId + " "
                + " where title=" + sqlValue(Title) + " Order By title_order";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Rpt_Type = c.getString(c.getColumnIndexOrThrow("rpt_type"));
                c.moveToNext();
            }

        }
        c.close();
        return Rpt_Type;
    }

    public ArrayList<SMStoreCV> getSummaryDataForVariable(String storecode, String reportType, String projectId) {
        String sql = "SELECT DISTINCT * FROM STORECV_" + projectId + " " + " WHERE "
                + " lower(storecode)=" + sqlValue(storecode.toLowerCase(Locale.ENGLISH)) + " "
                + " And Lower(rpt_type) = " + sqlValue(reportType) + " "
                + " order by sort_order";
        ArrayList<SMStoreCV> listStoreCv = new ArrayList<SMStoreCV>();
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                SMStoreCV data = new SMStoreCV();
                data.countercode = c.getString(c.getColumnIndexOrThrow("storecode"));
                data.type = c.getString(c.getColumnIndexOrThrow("rpt_type"));
                data.serial = c.getString(c.getColumnIndexOrThrow("title_order"));
                data.attribute = c.getString(c.getColumnIndexOrThrow("attr"));
                data.val = c.getString(c.getColumnIndexOrThrow("val"));
                data.status = "0";
                data.color_code = "0";
                listStoreCv.add(data);
                c.moveToNext();
            }
        }
        c.close();
        return listStoreCv;
    }

    public ArrayList<String> getDistinctAtttributeeForStoreCv(String storecode, String Title, String projectId) {
        Cursor c = null;
        String sql = "";
        ArrayList<String> attribute = new ArrayList<String>();
        sql = "Select DISTINCT attr from STORECV_" + projectId + " "
                + " where storecode=" + sqlValue(storecode)
                + " AND title=" + sqlValue(Title) + " Order By sort_order";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                attribute.add(c.getString(c.getColumnIndexOrThrow("attr")));
                c.moveToNext();
            }

        }
        c.close();
        return attribute;
    }

    public ArrayList<String> getDistinctValForStoreCv(String storecode, String Title, String projectId) {
        Cursor c = null;
        String sql = "";
        ArrayList<String> val1 = new ArrayList<String>();
        sql = "Select val from STORECV_" + projectId + " "
                + " where storecode=" + sqlValue(storecode)
                + " AND title=" + sqlValue(Title) + " Order By sort_order";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                val1.add(c.getString(c.getColumnIndexOrThrow("val")));
                c.moveToNext();
            }

        }
        c.close();
        return val1;
    }

    public String gettypemasterstring(String projectId, String type, String typevalue) {
        Cursor c = null;
        String sql = "";
        sql = "select val from TYPE_" + projectId + " "
                + " where typ=" + sqlValue(type) + " and val<>'' order by sort_order limit 1";
        Log.d("TypeMaster", "SQL :" + sql);
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                typevalue = c.getString(c.getColumnIndexOrThrow("val"));
                c.moveToNext();
            }
        }
        c.close();
        return typevalue;
    }

    public ArrayList<String> getTypeReasons(String projectId, String type) {
        Cursor c = null;
        String sql = new String();
        ArrayList<String> reasonsList = new ArrayList<>();
        if (type.equalsIgnoreCase("COC")) {
            sql = "select Distinct val from TYPE_" + projectId + " "
                    + " where typ=" + sqlValue(type) + " order by sort_order";
        } else if (!type.equalsIgnoreCase("COC")) {
            sql = "select val from TYPE_" + projectId + " "
                    + " where typ=" + sqlValue(type) + " order by sort_order";
        }
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                reasonsList.add(c.getString(c.getColumnIndexOrThrow("val")));
                c.moveToNext();
            }
        }
        c.close();
        return reasonsList;
    }



    public String getMessage(String Screen, String msg, String defaultmsg) {
        Cursor c = null;
        String res = defaultmsg;
        String sql;
        sql = "Select Control_Name from LangMaster where Screen=" + sqlValue(Screen) + " and Control_ID=" + sqlValue(msg);
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                res = c.getString(c.getColumnIndexOrThrow("Control_Name"));
                c.moveToNext();
            }
        }
        if (res == null || res == "" || res.length() <= 0) {
            res = defaultmsg;
        }
        c.close();
        return res.trim();
    }

    public Boolean getResponseMasterCheckforStoreSync(String userid, String storecode) {
        Cursor c = null;
        Boolean result = false;
        String synced = "";
        String total = "";
        String sql = "Select sum(synced) as synced, sum(total) as total From ( "
                + "select sum(sync) AS synced, 0 AS total,storecode from K_ResponseMaster"
                + " where sync<>'0'  and  userid = " + sqlValue(userid) + " "
                + " and  storecode = " + sqlValue(storecode) + " "
                + "UNION "
                + " Select 0 AS synced,sum(assigned) AS total, storeCode from ReferenceTable"
                + " where  userId = " + sqlValue(userid) + " and"
                + " storeCode = " + sqlValue(storecode) + " "
                + ")a ";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            synced = c.getString(c.getColumnIndexOrThrow("synced"));
            total = c.getString(c.getColumnIndexOrThrow("total"));

            if (synced != null && total != null && Integer.parseInt(synced) >= Integer.parseInt(total)) {
                result = true;
            } else {
                result = false;
            }
        }
        c.close();
        return result;
    }

    public Score getGapReportForStoreCV(String userId, String storeCode, String title) {
        Score data = new Score(0L, 0L, "");
        Cursor c = null;

        String sql = "SELECT " +
                "score, task " +
                ",SUM(Total) AS Total" +
                ", SUM(Actual) AS Actual " +
                " FROM " +
                " ( " +
                "SELECT '0' as score, b.task, COUNT(DISTINCT b.activitycode) AS Total " +
                ", 0 AS Actual " +
                " FROM K_QuestionMaster b, K_ResponseMaster c " +
                " WHERE b.Storecode = " + sqlValue(storeCode) + " " +
                " AND b.task = " + sqlValue(title) + " " +
                " AND UPPER(b.audit) = 'YES' " +
                "group by task " +
                " UNION " +
                " SELECT c.score, d.task , 0 AS Total" +
                ", SUM(CAST(c.score AS INTEGER)) AS Actual " +
                " FROM K_ResponseMaster c " +
                " inner join K_QuestionMaster d on c.storecode=d.Storecode and c.activitycode=d.activitycode " +
                " WHERE c.userid = " + sqlValue(getUserId()) + " " +
                " AND c.storecode = " + sqlValue(storeCode) + " " +
                " AND d.task = " + sqlValue(title) + " " +
                " AND UPPER(c.audit) = 'YES' " +
                " AND (c.score <> '' OR c.score <> 'null' OR c.score IS NOT NULL) " +
                " AND DATE(c.responsedate) = DATE('now', 'localtime') " +
                "group by task " +
                " )a group by task ";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            final long actual = c.getLong(c.getColumnIndexOrThrow("Actual"));
            final long criteria = c.getLong(c.getColumnIndexOrThrow("Total"));
            if (title.length() > 15)
                title.substring(0, 15);

            String score = String.valueOf(actual) + " / " + String.valueOf(criteria) + " = " + String.valueOf(Math.round(((double) actual / (double) criteria) * 100.0)) + "%";
            data = new Score(actual, criteria, score);
        }
        c.close();
        return data;
    }

    public String getUserId() {
        String userid = new String();
        return userid;
    }

    public long updateViewTaskCallCyle(int view, String projectId, String storecode) {
        ContentValues cv = new ContentValues();
        cv.put("isviewtask", view);

        return dbHelper.update("CALLCYCLE_" + projectId, cv, "storecode = " + sqlValue(storecode));
    }

    public int isTargetAchieved(String userid, String storecode, int target, String projectId) {
        Cursor c = null;
        String assignedSql = "Select Count(Distinct (qid)) As Assigned "
                + "From QUESTION_" + projectId + " "
                + "Where storecode = " + sqlValue(storecode) + " "
                + "And mandatory = '1' ";
        String completedSql = "Select Count(Distinct (a.qid)) As Completed "
                + "From SMResponse a, QUESTION_" + projectId + " b "
                + "Where a.userid = " + sqlValue(userid) + " "
                + "And a.storecode = " + sqlValue(storecode) + " "
                + "And a.storecode = b.storecode "
                + " And a.qid = b.qid And b.mandatory = '1' ";
        int assigned = 0;
        int completed = 0;
        int acheived = 0;
        c = dbHelper.getCursor(assignedSql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            assigned = c.getInt(c.getColumnIndexOrThrow("Assigned"));
        }
        c.close();
        if (assigned > 0) {
            c = dbHelper.getCursor(completedSql);
            if (c.getCount() > 0) {
                c.moveToFirst();
                completed = c.getInt(c.getColumnIndexOrThrow("Completed"));
            }
            c.close();
            acheived = Math.round(((float) completed * 100) / (float) assigned);
        }
        return acheived;
    }

    public boolean isStoreEnable(String storecode, String projectId) {
        String sql;
        Cursor c;
        boolean isStoreEnable = true;
        boolean isViewTask = false;
        sql = "Select Distinct isenable, isviewtask From CALLCYCLE_" + projectId + " Where storecode = " + sqlValue(storecode);
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            if (c.getInt(c.getColumnIndexOrThrow("isenable")) == 1) {
                isStoreEnable = true;
            } else {
                isStoreEnable = false;
            }

            if (c.getInt(c.getColumnIndexOrThrow("isviewtask")) == 1) {
                isViewTask = true;
            } else {
                isViewTask = false;
            }
        }
        c.close();
        boolean isEnable = false;
        if (!isViewTask) {
            isEnable = isStoreEnable;
        }
        return isEnable;
    }

    public boolean isStoreAvailable(String projectID, String where) {
        String sql;
        Cursor c;
        sql = "Select Distinct storecode From CALLCYCLE_" + projectID + where + " limit 1";
        c = dbHelper.getCursor(sql);

        if (c.getCount() > 0) {
            c.moveToFirst();
            return true;
        }
        c.close();
        return false;
    }

    public long insertRejectedCallCycle(String projectId, String userId, String storecode,
                                        String reason, String date, String lat, String lon, String sync, String gpsType) {
        ContentValues cv = utilities.generateContentValues(
                "projectId" + regexStr + projectId,
                "userId" + regexStr + userId,
                "storeCode" + regexStr + storecode,
                "reason" + regexStr + reason,
                "responseDate" + regexStr + date,
                "latitude" + regexStr + lat,
                "longitude" + regexStr + lon,
                "sync" + regexStr + sync,
                "gpsType" + regexStr + gpsType
        );

        return dbHelper.insert("SMRejection", cv);
    }

    public ArrayList<String> getResponsesByTaskName(String userid, String storecode, String task, String val, String projectId) {
        ArrayList<String> result = new ArrayList<>();
        String whereClause = "SELECT " +
                "r.question,response " +
                ",r.task_ID " +
                " FROM SMResponse " +
                " r " +
                " inner join QUESTION_" + projectId + " " +
                " b " +
                " on r.storecode = b.storecode and r.activitycode=b.activitycode " +
                " WHERE" +
                " r.userid = " + sqlValue(userid) + " " +
                " AND r.storecode = " + sqlValue(storecode) + " " +
                " AND r.projectid = " + sqlValue(projectId) + " " +
                " AND b.task1 = " + sqlValue(task) + "  " +
                " AND UPPER(r.audit) = 'YES'  " +
                " AND UPPER(r.response) = " + sqlValue(val) + " " +
                " AND (r.score <> '' OR r.score <> 'null' OR r.score IS NOT NULL) " +
                " AND DATE(r.responsedate) = DATE('now', 'localtime') ";
        Cursor c = dbHelper.getCursor(whereClause);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                result.add(c.getString(c.getColumnIndexOrThrow("question")));
                c.moveToNext();
            }
        }
        c.close();

        return result;
    }

    public ArrayList<SMQuestion> getTaskListFromQuestionMasterForOrderSnap(String storecode, String category) {
        Cursor c = null;
        String sql = "";
        ArrayList<SMQuestion> tabList = new ArrayList<SMQuestion>();
        sql = "Select distinct category, Task_ID ,QID ,activitycode "
                + "From K_QuestionMaster "
                + "Where storecode=" + sqlValue(storecode) + " "
                + "And task=" + sqlValue(category) + " "
                + "Order By category_order";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                SMQuestion tab = new SMQuestion();
                tab.taskId = c.getString(c.getColumnIndexOrThrow("Task_ID"));
                tab.task1 = c.getString(c.getColumnIndexOrThrow("category"));
                tab.activitycode = c.getString(c.getColumnIndexOrThrow("activitycode"));
                tab.qid = c.getInt(c.getColumnIndexOrThrow("QID"));
                tabList.add(tab);
                c.moveToNext();
            }
        }
        c.close();
        return tabList;
    }

    public String getCategory(String storecode, String task) {
        Cursor c;
        String value = "";
        String sql = "select category from K_QuestionMaster " +
                "where task=" + sqlValue(task) + " and Storecode=" + sqlValue(storecode) + " order by category_order limit 1";

        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            value = c.getString(c.getColumnIndex("category"));
        }
        c.close();
        return value;
    }

}
