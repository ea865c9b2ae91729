package com.calvovio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMReferenceTable;
import com.calvovio.sync.models.UserCredentials;

import io.realm.Realm;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlexiceDBHelper {
    private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance();

    public ArrayList<SMReferenceTable> getInitialCompletion(String storeCode, String projectId) {

        ArrayList<SMReferenceTable> lstComp = new ArrayList<SMReferenceTable>();
        storeCode = sqlText(storeCode);

        // Assigned, completed (today) and synced (today) counts per task/title of the store
        String sql = " Select storecode, task1, task_dependency, category_dependency, task_id, title,'null' as ticket, Count(DISTINCT task_id||qid) As Assigned, 0 As Completed, 0 As Synced From QUESTION_" + projectId
                + " WHERE (UPPER(qtype) = 'TASK' OR UPPER(type)='ORDERDIRECT' OR UPPER(type)='PRICETRACK001'"
                + " OR UPPER(type)='PRICETRACK002' OR UPPER(type)='SL002' OR UPPER(type)='ORDERDIRECT001') "
                + " AND storecode = '" + storeCode + "'  "
                + " AND UPPER(type) <> UPPER('DD_Ticket_Multitab')  "
                + " AND UPPER(type) <> UPPER('DD_Ticket_Multitab002') "
                + " And UPPER(type) <> UPPER('SalesTab01') "
                + " And UPPER(type) <> UPPER('SalesTab02') "
                + " And (mandatory <> Case When hdependency = 1 Then '0' Else '3' End ) "
                + " And mandatory='1' "
                + " Group By storecode, task1, task_id, title " +

                " Union " + "  Select storecode, task1, task_dependency, category_dependency, task_id, title,'null' as ticket, 0 As Assigned, 0 As Completed, 0 As Synced " +
                " From QUESTION_" + projectId + " a " +
                " WHERE (UPPER(qtype) = 'TASK' OR  UPPER(type)='ORDERDIRECT'" +
                " OR  UPPER(type)='PRICETRACK001'" +
                " OR UPPER(type)='PRICETRACK002'" +
                " OR UPPER(type)='SL002'" +
                " OR  UPPER(type)='ORDERDIRECT001') " +
                " AND storecode = '" + storeCode + "'  " +
                " AND UPPER(type) <> UPPER('DD_Ticket_Multitab') " +
                " AND UPPER(type) <> UPPER('DD_Ticket_Multitab002') " +
                " And UPPER(type) <> UPPER('SalesTab01') " +
                " And UPPER(type) <> UPPER('SalesTab02')" +
                " And (mandatory <> Case When hdependency = 1 Then '0' Else '3' End )" +
                " And Not Exists(" +
                " Select Distinct task1, task_id, title  From QUESTION_" + projectId + " b " +
                " WHERE (UPPER(qtype) = 'TASK' OR  UPPER(type)='ORDERDIRECT'" +
                " OR  UPPER(type)='PRICETRACK001' OR  UPPER(type)='PRICETRACK002'" +
                " OR  UPPER(type)='SL002' OR  UPPER(type)='ORDERDIRECT001')" +
                " AND storecode = '" + storeCode + "'  " +
                " AND UPPER(type) <> UPPER('DD_Ticket_Multitab')" +
                " AND UPPER(type) <> UPPER('DD_Ticket_Multitab002')" +
                " And UPPER(type) <> UPPER('SalesTab01')" +
                " And UPPER(type) <> UPPER('SalesTab02')" +
                " And (mandatory <> Case When hdependency = 1 Then '0' Else '3' End )" +
                " And mandatory='1' " +
                " And a.task1=b.task1" +
                " And a.task_id=b.task_id" +
                " And a.title=b.title" +
                " )" +
                " Group By storecode, task1, task_id, title" +

                " UNION " + " SELECT a.storecode, b.task1, b.task_dependency, b.category_dependency, b.task_id, b.title, a.ticketno as ticket," +
                " 0 AS Assigned, Count(DISTINCT b.task_id||b.qid||a.ticketno) AS Completed, 0 AS Synced " +
                "   FROM SMResponse a, QUESTION_" + projectId + " b " +
                " ON a.title = b.title " +
                "  AND a.qid = b.qid " +
                "  WHERE a.storecode = '" + storeCode + "' " +
                "   AND UPPER(b.type) <> UPPER('DD_Ticket_Multitab') " +
                "  And UPPER(type) <> UPPER('SalesTab01') " +
                " And UPPER(type) <> UPPER('SalesTab02') " +
                " And Date(a.responsedate) = date('now', 'localtime') " +
                "    And ( b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End ) " +
                "    Group By a.storecode, b.task1, b.task_id, b.title, a.ticketno " +

                "  Union " +

                "  SELECT a.storecode, b.task1, b.task_dependency, b.category_dependency, b.task_id, b.title, a.ticketno as ticket," +
                " 0 AS Assigned, 0 AS Completed, Count(DISTINCT b.task_id||b.qid||a.ticketno) AS Synced " +
                "  FROM SMResponse a, QUESTION_" + projectId + " b " +
                " ON a.title = b.title " +
                "  AND a.qid = b.qid " +
                " WHERE a.storecode = '" + storeCode + "'  " +
                "   AND a.sync = 1 " +
                "   AND UPPER(b.type) <> UPPER('DD_Ticket_Multitab')" +
                "  And UPPER(type) <> UPPER('SalesTab01')" +
                "  And UPPER(type) <> UPPER('SalesTab02')" +
                "  AND Date(a.responsedate) = date('now', 'localtime')" +
                "   And ( b.mandatory <> Case When b.hdependency = 1 Then '0' Else '3' End ) " +
                "   GROUP BY a.storecode, b.task1, b.task_id, b.title, a.ticketno ";
        Log.d("ContentValues", "getInitialCompletion sql : " + sql);

        Realm realm = Realm.getDefaultInstance();
        final UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        String userId = credentials.getUsername();
        realm.close();

        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                SMReferenceTable data = new SMReferenceTable();

                data.projectid = projectId;
                data.userId = userId;
                data.storeCode = c.getString(c.getColumnIndexOrThrow("storecode"));
                data.responseDate = getCurrentDateTime();
                data.task = c.getString(c.getColumnIndexOrThrow("task1"));
                data.thStatus = c.getString(c.getColumnIndexOrThrow("task_dependency"));
                data.chStatus = "0";
                data.taskId = c.getString(c.getColumnIndexOrThrow("task_id"));
                data.title = c.getString(c.getColumnIndexOrThrow("title"));
                data.ticket = c.getString(c.getColumnIndexOrThrow("ticket"));
                data.assigned = c.getInt(c.getColumnIndexOrThrow("Assigned"));
                data.completed = c.getInt(c.getColumnIndexOrThrow("Completed"));
                data.synced = c.getInt(c.getColumnIndexOrThrow("Synced"));

                lstComp.add(data);
                c.moveToNext();
            }

        }

        c.close();

        return lstComp;
    }

    public boolean isReferenceRecAvail(String storeCode, String ProjectId) {
        Realm realm = Realm.getDefaultInstance();
        final UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        String userid = credentials.getUsername();
        realm.close();

        String sql = "Select * from SMReference WHERE projectid='" + sqlText(ProjectId) + "' and userId='" + sqlText(userid) + "' and storeCode='" + sqlText(storeCode) + "' ";

        Cursor c = null;
        boolean isAvail = false;

        try {

            c = dbHelper.getCursor(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c.getCount() > 0) {
            c.close();
            isAvail = true;
        }

        return isAvail;
    }

    public boolean isStoreRecAvail(String storeCode, String ProjectId) {

        Realm realm = Realm.getDefaultInstance();
        final UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        credentials.getUsername();
        realm.close();

        String sql = "Select * from STORECV_" + ProjectId + " WHERE storecode='" + sqlText(storeCode) + "' and rpt_type='Json'";

        Cursor c = null;
        boolean isAvail = false;

        try {

            c = dbHelper.getCursor(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c.getCount() > 0) {
            c.close();
            isAvail = true;
        }

        return isAvail;
    }

    public boolean isPhotoRecAvail(String storeCode, String ProjectId) {
        Realm realm = Realm.getDefaultInstance();
        final UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        credentials.getUsername();
        realm.close();

        String sql = "Select * from SMPhoto WHERE projectid='" + sqlText(ProjectId) + "' and storecode = '" + sqlText(storeCode) + "' ";

        Cursor c = null;
        boolean isAvail = false;

        try {

            c = dbHelper.getCursor(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c.getCount() > 0) {
            c.close();
            isAvail = true;
        }

        return isAvail;
    }

    public String getTaskName(String storecode, String projectid, String taskid) {
        String task = "";
        String sql = "select task1 from QUESTION_" + projectid + " where storecode='" + sqlText(storecode) + "' AND task2='" + sqlText(taskid) + "' GROUP BY task1 ";
        Cursor c = null;

        try {

            c = dbHelper.getCursor(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c.getCount() > 0) {
            c.moveToFirst();
            task = c.getString(c.getColumnIndexOrThrow("task1"));

            c.close();

        }


        return task;
    }

    public ArrayList<String> getCategoryName(String storecode, String projectid, String taskName) {
        ArrayList<String> categoryList = new ArrayList<String>();

        String sql = "select distinct task2 from QUESTION_" + projectid + " where storecode='" + sqlText(storecode) + "' and UPPER(responsetype) <> UPPER('Stdlist') and UPPER(type) <> UPPER('OrderDirect001') AND task1='" + sqlText(taskName) + "' GROUP BY task1 ";
        Cursor c = null;

        try {

            c = dbHelper.getCursor(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                categoryList.add(c.getString(c.getColumnIndexOrThrow("task2")));
                c.moveToNext();
            }

        }
        c.close();
        return categoryList;
    }

    public int getResponseMasterCheckSync() {
        int result = 0;
        String sql = "select count(sync) as ct from SMResponse  where sync='0' AND status = '1' and Date(responsedate,'localtime') <> Date('now', 'localtime')";
        Cursor cr = dbHelper.getCursor(sql);
        if (cr.getCount() > 0) {
            cr.moveToFirst();
            result = cr.getInt(cr.getColumnIndexOrThrow("ct"));
        }
        cr.close();
        return result;
    }

    public void updateResponceMasterTopsync() {
        ContentValues cv = new ContentValues();
        cv.put("topsync", "0");
        dbHelper.update("SMResponse", cv, null, null);

    }

    public long updatePhotoMaster(String snap, String projectId, String strCode) {
        ContentValues cv = new ContentValues();
        cv.put("pid", snap);
        cv.put("projectid", projectId);
        cv.put("storecode", strCode);
        long updateStatus = 0;
        try {
            updateStatus = dbHelper.insert("SMPhoto", cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateStatus;
    }

    public String getDependencyCondition(String storeCode, String activitycode, String type, String ProjectID) {
        String con = "";

        String sql = "SELECT * FROM DEPENDENCY_" + ProjectID + " WHERE activitycode='" + sqlText(activitycode) + "'";

        if (storeCode != null && storeCode.length() > 0) {
            sql += " AND storecode = '" + sqlText(storeCode) + "'";
        }

        if (type != null && type.length() > 0) {
            sql += " AND Upper(type)=Upper('" + sqlText(type) + "')";
        }
        Cursor c = dbHelper.getCursor(sql);

        if (c.getCount() > 0) {
            c.moveToFirst();
            con = c.getString(c.getColumnIndex("condition"));

        }
        c.close();
        return con;
    }

    public ArrayList<String> getTargetCodeForCounteraction(String ProjectID, String activitycode, String storecode) {
        ArrayList<String> code = new ArrayList<String>();
        String sql = "SELECT * from DEPENDENCY_" + ProjectID + " where  activitycode='" + sqlText(activitycode) + "'  AND storecode='" + sqlText(storecode) + "'  AND type='Counteraction' Order By sr";
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                code.add(c.getString(c.getColumnIndex("targetcode")));
                c.moveToNext();
            }
        }
        c.close();
        return code;
    }

    public HashMap<String, String> getNewPropertyForCounteraction(String response, String ProjectID, String activitycode, String storecode, String targetcode, String ticket, String defaultResponse, String Task) {
        String ticket1 = getTicket(ticket);
        HashMap<String, String> hm = new HashMap<String, String>();
        String sql = "SELECT * from DEPENDENCY_" + ProjectID + " where  activitycode='" + sqlText(activitycode) + "' AND targetcode = '" + sqlText(targetcode) + "' AND type='Counteraction'";
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                if (ticket1 != null && !ticket1.equalsIgnoreCase("") && !ticket1.equalsIgnoreCase("null")) {
                    if (checkDependencyForCounteraction(response, activitycode, storecode, c.getString(c.getColumnIndex("condition")), ticket1, defaultResponse, Task, ProjectID)) {
                        hm.clear();
                        hm.put("Targetcode", c.getString(c.getColumnIndex("targetcode")));
                        hm.put("Condition", c.getString(c.getColumnIndex("condition")));
                        hm.put("Action", c.getString(c.getColumnIndex("action")));
                        hm.put("Description", c.getString(c.getColumnIndex("description")));
                        hm.put("ResponseType", c.getString(c.getColumnIndex("responsetype")));
                        hm.put("ResponseOption", c.getString(c.getColumnIndex("responseoption")));
                        hm.put("Length", c.getString(c.getColumnIndex("length")));
                        hm.put("Range", c.getString(c.getColumnIndex("range")));
                        hm.put("Mandatory", c.getString(c.getColumnIndex("mandatory")));
                        c.close();
                        return hm;
                    }
                } else {
                    if (checkDependencyForCounteraction(response, activitycode, storecode, c.getString(c.getColumnIndex("condition")), "", defaultResponse, Task, ProjectID)) {
                        hm.clear();
                        hm.put("Targetcode", c.getString(c.getColumnIndex("targetcode")));
                        hm.put("Condition", c.getString(c.getColumnIndex("condition")));
                        hm.put("Action", c.getString(c.getColumnIndex("action")));
                        hm.put("Description", c.getString(c.getColumnIndex("description")));
                        hm.put("ResponseType", c.getString(c.getColumnIndex("responsetype")));
                        hm.put("ResponseOption", c.getString(c.getColumnIndex("responseoption")));
                        hm.put("Length", c.getString(c.getColumnIndex("length")));
                        hm.put("Range", c.getString(c.getColumnIndex("range")));
                        hm.put("Mandatory", c.getString(c.getColumnIndex("mandatory")));
                        c.close();
                        return hm;
                    }
                }
                c.moveToNext();
            }
        }
        c.close();
        return hm;
    }

    public boolean checkDependencyForCounteraction(String response, String activitycode, String storecode, String condition, String ticket, String defaultResponse, String Task, String projectId) {
        String ticket1 = getTicket(ticket);
        Pattern pattern = Pattern.compile("\\[(.*?)\\]");
        Matcher matcher = pattern.matcher(condition.toString());
        String tempstr = condition;

        Log.d("ContentValues", condition.toString());
        Log.d("ContentValues", "FOUND: " + matcher.matches());

        // Replace every [code] placeholder with the stored response for that code
        while (matcher.find()) {
            String val = matcher.group(1);
            String needle = matcher.group();
            Log.d("ContentValues", "needle: " + needle);
            Log.d("ContentValues", "val: " + val);
            if (getDependencyFromResponse(response, storecode, projectId, val, ticket1, defaultResponse, Task).trim().length() > 0) {
                tempstr = tempstr.replace(needle, getDependencyFromResponse(response, storecode, projectId, val, ticket1, defaultResponse, Task));
                tempstr = tempstr.replaceAll("[\\{\\}]", "'");

            } else {
                if (isDependencyMasterAvailable(projectId, storecode, "Counteraction", activitycode).equalsIgnoreCase("Change")) {
                    return false;
                }

                if (isDependencyMasterAvailable(projectId, storecode, "Counteraction", activitycode).equalsIgnoreCase("Hide")) {
                    Pattern next_pattern = Pattern.compile("\\{([^}]+)\\}");
                    Matcher next_matcher = next_pattern.matcher(condition.toString());
                    while (next_matcher.find()) {
                        String next_val = next_matcher.group(1);
                        next_matcher.group();
                        tempstr = tempstr.replace(needle, next_val);
                        tempstr = tempstr.replaceAll("[\\{\\}]", "'");
                    }
                }
            }

        }
        Log.d("ContentValues", "ALL REPLACED: " + tempstr);
        if (condition.trim().toString().length() > 0 && executeDependencyCondition(tempstr)) {
            Log.d("ContentValues", "VALIDATED");
            return true;
        }

        return false;
    }

    public String isDependencyMasterAvailable(String ProjectID, String storecode, String type, String targetcode) {
        String action = "";
        Cursor c = dbHelper.getCursor("SELECT action FROM DEPENDENCY_" + ProjectID + " WHERE  storecode ='" + sqlText(storecode) + "' AND type = '" + sqlText(type) + "' AND activitycode = '" + sqlText(targetcode) + "' ");
        if (c.getCount() > 0) {
            c.moveToFirst();
            action = c.getString(c.getColumnIndex("action"));
        }
        c.close();
        return action;
    }


    public SMQuestion getQuestionWithTargetcode(String projectId, String targetcode, String storecode, String task_id, String task, String title, String categoryName) {
        SMQuestion qustion = new SMQuestion();
        String sql = "Select * From QUESTION_" + projectId + " Where  storecode='" + sqlText(storecode) + "' AND activitycode='" + sqlText(targetcode) + "' AND task1='" + sqlText(task) + "' AND task_id='" + sqlText(task_id) + "' AND title='" + sqlText(title) + "' AND task2='" + sqlText(categoryName.trim()) + "'";
        Cursor c = dbHelper.getCursor(sql);

        if (c.getCount() > 0) {
            c.moveToFirst();
            qustion.storecode = c.getString(c.getColumnIndexOrThrow("storecode"));

            qustion.taskId = c.getString(c.getColumnIndexOrThrow("task_id"));
            qustion.activitycode = c.getString(c.getColumnIndexOrThrow("activitycode"));
            qustion.task1 = c.getString(c.getColumnIndexOrThrow("task1"));
            qustion.qid = c.getInt(c.getColumnIndexOrThrow("qid"));
            qustion.pid = c.getString(c.getColumnIndexOrThrow("pid"));
            qustion.info = c.getString(c.getColumnIndexOrThrow("info"));
            qustion.title = c.getString(c.getColumnIndexOrThrow("title"));
            qustion.question = c.getString(c.getColumnIndexOrThrow("question"));
            qustion.responsetype = c.getString(c.getColumnIndexOrThrow("responsetype"));
            qustion.responseoption = c.getString(c.getColumnIndexOrThrow("responseoption"));
            qustion.length = c.getString(c.getColumnIndexOrThrow("length"));
            qustion.range = c.getString(c.getColumnIndexOrThrow("range"));
            qustion.audit = c.getString(c.getColumnIndexOrThrow("audit"));
            qustion.criteria = c.getString(c.getColumnIndexOrThrow("criteria"));
            qustion.expr = c.getString(c.getColumnIndexOrThrow("expr"));
            qustion.basepackcode = c.getString(c.getColumnIndexOrThrow("basepackcode"));
            qustion.description = c.getString(c.getColumnIndexOrThrow("description"));
            qustion.mandatory = c.getString(c.getColumnIndexOrThrow("mandatory"));
            qustion.dependency = c.getInt(c.getColumnIndexOrThrow("dependency"));
            qustion.counteraction = c.getInt(c.getColumnIndexOrThrow("counteraction"));
            qustion.taskDependency = c.getInt(c.getColumnIndexOrThrow("task_dependency"));

            qustion.titleDependency = c.getString(c.getColumnIndexOrThrow("title_dependency"));

            qustion.categoryDependency = c.getString(c.getColumnIndexOrThrow("category_dependency"));
            qustion.defaultResponse = c.getString(c.getColumnIndexOrThrow("defaultresponse"));

        }
        c.close();
        return qustion;
    }

    public ArrayList<String> getDataFromQuery(String response, String ProjectID, String activitycode, String storecode, String sQuery, String ticket, String defaultResponse, String Task) {
        String ticket1 = getTicket(ticket);
        Pattern pattern = Pattern.compile("\\[(.*?)\\]");
        Matcher matcher = pattern.matcher(sQuery.toString());
        String tempstr = sQuery;

        Log.d("ContentValues", "conditional Query  :" + sQuery.toString());
        Log.d("ContentValues", "Patern FOUND in conditional Query : " + matcher.matches());

        boolean quotesApplied = false;
        while (matcher.find()) {
            String val = matcher.group(1);
            String needle = matcher.group();
            Log.d("ContentValues", "needle of conditional Query : " + needle);
            Log.d("ContentValues", "val of conditional Query : " + val);

            String res = "";
            res = getDependencyFromResponse(response, storecode, ProjectID, val, ticket1, defaultResponse, Task);

            if (res.trim().length() > 0) {
                if (!quotesApplied) {
                    tempstr = tempstr.replaceAll("[\\{\\}]", "'");
                    tempstr = tempstr.replaceAll("\\{\\}", "'");
                    quotesApplied = true;
                }
                tempstr = tempstr.replace(needle, sqlText(res));
            } else {
                if (response == null) {
                    return null;
                } else {
                    if (!quotesApplied) {
                        tempstr = tempstr.replaceAll("[\\{\\}]", "'");
                        tempstr = tempstr.replaceAll("\\{\\}", "'");
                        quotesApplied = true;
                    }
                    tempstr = tempstr.replace(needle, sqlText(res));
                }
            }
        }

        Log.d("ContentValues", "ALL REPLACED: " + tempstr);

        if (sQuery.trim().toString().length() > 0 && tempstr.trim().toString().length() > 0) {
            return getDataFromQuery(ProjectID, tempstr, storecode);
        }
        return null;
    }

    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
