package com.calvovio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.smart.data.model.SMCompletion;
import com.calvovio.smart.data.model.SMDefaultResponse;
import com.calvovio.smart.data.model.SMReferenceTable;
import com.calvovio.smart.data.model.SMSalesMaster;
import com.calvovio.smart.data.model.SMStockMaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PlexiceDBHelper {

    private String currentDateTime;

    private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance();

    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    public String getDefaultResponseForQuestion(String storecode, String projectid, String ticket, String activitycode, String task, String taskid, int qid, String defaultResponse) {

        String response = "";
        if (defaultResponse != null && !defaultResponse.equalsIgnoreCase("null") && !defaultResponse.equalsIgnoreCase("")) {
            // "AttrN" names a column of DefaultResponse holding the value; anything else is the value itself
            if (defaultResponse.matches("Attr\\d+")) {
                Cursor c;
                String sql = "SELECT DISTINCT " + defaultResponse + " FROM DefaultResponse " + " WHERE storeCode = " + quote(storecode) + " " + " AND task = " + quote(task) + " " + " AND UID = " + quote(ticket) + " " + " AND projectid = " + quote(projectid) + " " + " LIMIT 1 ";
                c = dbHelper.getCursor(sql);
                try {
                    c = dbHelper.getCursor(sql);
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        response = c.getString(c.getColumnIndexOrThrow(defaultResponse));
                    }
                } catch (Exception e) {
                }
                c.close();
            } else {
                response = defaultResponse;
            }
        }
        return response;
    }


    public String getTaskDependencyCondition(String task, String projectId) {
        String con = "";
        Cursor c;
        String sql = "SELECT * from DEPENDENCY_" + projectId + " where  task=" + quote(task) + " AND type = 'Task'";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            con = c.getString(c.getColumnIndex("condition"));
        }
        c.close();
        return con;

    }

    public HashMap<String, SMCompletion> getCompStatusForTasks(String storeCode, String projectId) {
        HashMap<String, SMCompletion> hmCmp = new HashMap<String, SMCompletion>();
        Cursor c;

        String sSql = "select userId,storeCode,task,thStatus,chStatus,status," + "ticket,sum(assigned) as Assigned,sum(completed) as Completed " + " from SMReference WHERE storeCode=" + quote(storeCode) + " " + " AND projectid = " + quote(projectId) + " " + " AND chStatus = '0' " + " AND date(responseDate)= DATE('NOW', 'LOCALTIME') group by storeCode,task";
        c = dbHelper.getCursor(sSql);
        if (c.getCount() > 0) {
            c.moveToFirst();

            while (!c.isAfterLast()) {
                SMCompletion cmp = new SMCompletion();
                cmp.setTask(c.getString(c.getColumnIndexOrThrow("task")));
                cmp.setS_completed(Integer.parseInt(c.getString(c.getColumnIndexOrThrow("Completed"))));
                cmp.setS_total(Integer.parseInt(c.getString(c.getColumnIndexOrThrow("Assigned"))));

                hmCmp.put(cmp.getTask(), cmp);
                c.moveToNext();
            }

        }
        c.close();
        return hmCmp;
    }


    public void updateTaskHiddenStatus(String projectId, String userId, String storeCode, String taskIn, boolean toHide) {
        ContentValues cv = new ContentValues();
        String whereArgs = "userId=" + quote(userId) + " And projectid=" + quote(projectId) + " And storeCode=" + quote(storeCode) + " " + "And ";

        if (toHide) {
            cv.put("thStatus", "1");
            whereArgs += " task not in(" + taskIn + ")";
        } else {
            cv.put("thStatus", "0");
            whereArgs += " task in(" + taskIn + ")";
        }

        long l = dbHelper.update("SMReference", cv, whereArgs);

    }

    public String getTaskType(String projectId, String userid, String storecode, String task, String display) {
        String chktask = "";
        String selassigned = "SELECT type FROM QUESTION_" + projectId + " WHERE " + display + "=" + quote(task) + " AND storecode=" + quote(storecode) + " ";
        Cursor c = dbHelper.getCursor(selassigned);
        if (c.getCount() > 0) {
            c.moveToFirst();
            chktask = c.getString(c.getColumnIndexOrThrow("type"));
        }
        c.close();
        return chktask;
    }

    public String getTypeOf(String storecode, String taskField, String task, String projectId) {
        String value = "";
        Cursor c;
        String sql = "select type from QUESTION_" + projectId + "  where " + taskField + "=" + quote(task) + " and storecode=" + quote(storecode) + " order by category_order limit 1";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            value = c.getString(c.getColumnIndex("type"));
        }
        c.close();
        return value;

    }

    public ArrayList<String> getCategoryDependencyCondition(String task, String category, String type, String projectId) {
        ArrayList<String> con = new ArrayList<String>();
        Cursor c;
        String sql = "SELECT * from DEPENDENCY_" + projectId + " where  Upper(task2)=Upper(" + quote(category) + ") AND Upper(task1)=Upper(" + quote(task) + ") AND Upper(type)=Upper(" + quote(type) + ")";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String tstr = c.getString(c.getColumnIndex("condition"));
                con.add(tstr);
                c.moveToNext();
            }
        }
        c.close();
        return con;

    }

    public ArrayList<SMDefaultResponse> getDefaultResponseTicket(String userId, String storeCode, String task, String sortValue) {
        ArrayList<SMDefaultResponse> dataList = new ArrayList<>();
        Cursor c;
        String sql;
        if (!sortValue.equalsIgnoreCase("null")) {
            sql = " SELECT DISTINCT UID," + " display " + " FROM DefaultResponse " + " WHERE userId = " + quote(userId) + " " + " AND storeCode = " + quote(storeCode) + " " + " AND task = " + quote(task) + " Order by " + sortValue + " ";


        } else {
            sql = " SELECT DISTINCT UID," + " display " + " FROM DefaultResponse " + " WHERE userId = " + quote(userId) + " " + " AND storeCode = " + quote(storeCode) + " " + " AND task = " + quote(task);


        }
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String uId = c.getString(c.getColumnIndexOrThrow("UID"));
                String display = c.getString(c.getColumnIndexOrThrow("display"));
                SMDefaultResponse data = new SMDefaultResponse(uId, display);
                dataList.add(data);


                c.moveToNext();
            }
        }


        c.close();
        return dataList;
    }

    public HashMap<String, SMCompletion> getCompStatusForCategories(String storecode, String projectId, String task) {
        HashMap<String, SMCompletion> hmCmp = new HashMap<String, SMCompletion>();
        Cursor c;
        String sql = "select userId,storeCode,task,taskId,thStatus,chStatus,status," + "ticket,sum(assigned) as Assigned,sum(completed) as Completed" + " from SMReference where storeCode=" + quote(storecode) + " AND task=" + quote(task) + " AND projectid=" + quote(projectId) + " AND date(responseDate)= DATE('NOW', 'LOCALTIME') group by storeCode,task,taskId";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();

            while (!c.isAfterLast()) {
                SMCompletion cmp = new SMCompletion();
                cmp.setTask(c.getString(c.getColumnIndexOrThrow("task")));
                cmp.setTask_ID(c.getString(c.getColumnIndexOrThrow("taskId")));
                cmp.setAssigned(c.getInt(c.getColumnIndexOrThrow("Assigned")));
                cmp.setCompleted(c.getInt(c.getColumnIndexOrThrow("Completed")));
                cmp.setS_completed(c.getInt(c.getColumnIndexOrThrow("chStatus")));
                hmCmp.put(cmp.getTask_ID(), cmp);
                c.moveToNext();
            }

        }
        c.close();
        return hmCmp;

    }

    public void updateCompletionStatus(SMReferenceTable rt) {

        ContentValues cv = new ContentValues();
        cv.put("status", rt.getStatus());
        cv.put("chStatus", rt.getChStatus());
        cv.put("thStatus", rt.getThStatus());
        String whereArgs = " userId=" + quote(getUserId()) + " And projectid=" + quote(rt.getProjectid()) + " And " + "storeCode=" + quote(rt.getStoreCode()) + " And " + "task=" + quote(rt.getTask()) + " And " + "taskId=" + quote(rt.getTaskId());

        long l = dbHelper.update("SMReference", cv, whereArgs);
    }

    public void updateCategoryHiddenStatus(String projectId, String storeCode, String task, String categoryIn, boolean toHide) {
        ContentValues cv = new ContentValues();

        String whereArgs = " userId=" + quote(getUserId()) + " And projectid=" + quote(projectId) + " And " + "storeCode=" + quote(storeCode) + " And " + "task=" + quote(task) + " And ";

        if (toHide) {
            cv.put("chStatus", "1");
            whereArgs += " taskId not in(" + categoryIn + ")";
        } else {
            cv.put("chStatus", "0");
            whereArgs += " taskId in(" + categoryIn + ")";
        }

        long l = dbHelper.update("SMReference", cv, whereArgs);
    }

    public HashMap<String, SMCompletion> getTab001CompStatusForCategories(String userid, String storecode, String task_id, String task) {
        HashMap<String, SMCompletion> hmCmp = new HashMap<String, SMCompletion>();
        Cursor c;
        String sql = "select userId,storeCode,task,taskId,thStatus,chStatus,status," + "ticket,sum(assigned) as Assigned,sum(completed) as Completed" + " from ReferenceTable where storeCode=" + quote(storecode) + " AND task=" + quote(task) + " AND date(responseDate)= DATE('NOW', 'LOCALTIME') group by storeCode,task,taskId,ticket";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            int comp = 0;
            String taskId = "";

            while (!c.isAfterLast()) {
                SMCompletion cmp = new SMCompletion();
                cmp.setTask(c.getString(c.getColumnIndexOrThrow("task")));
                taskId = c.getString(c.getColumnIndexOrThrow("taskId"));
                cmp.setTask_ID(taskId);
                cmp.setAssigned(c.getInt(c.getColumnIndexOrThrow("Assigned")));
                cmp.setCompleted(c.getInt(c.getColumnIndexOrThrow("Completed")));
                cmp.setS_completed(c.getInt(c.getColumnIndexOrThrow("chStatus")));
                String ticket = c.getString(c.getColumnIndexOrThrow("ticket"));
                // rows without a ticket hold the category itself; rows with one are its completed tickets
                if (TextUtils.isEmpty(ticket)) {
                    int count = c.getCount() - 1;
                    if (count <= 0) {
                        count = 1;
                    }
                    cmp.setAssigned(count);
                    hmCmp.put(cmp.getTask_ID(), cmp);
                } else {
                    hmCmp.put(ticket, cmp);
                    comp = comp + 1;
                }
                c.moveToNext();
            }
            SMCompletion cmp = hmCmp.get(taskId);
            cmp.setCompleted(comp);
            hmCmp.put(taskId, cmp);
        }
        c.close();
        return hmCmp;

    }

    public String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        currentDateTime = sdf.format(new Date());

        return currentDateTime;
    }

    public String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        currentDateTime = sdf.format(new Date());

        return currentDateTime;
    }

    public boolean isTicketSubmited(String storeCode, String salseType, String projectId) {
        boolean z = false;
        Cursor c;
        String sql = "select * from SMSales where storeCode=" + quote(storeCode) + " AND userId = " + quote(getUserId()) + " " + "AND salesType = " + quote(salseType) + " AND projectId = " + quote(projectId) + " AND status=0";


        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            z = true;
        }
        c.close();
        return z;
    }

    public String[] getOrderTypes(String taskid, String storecode, String projectId) {
        String[] arr = null;
        Cursor c;
        String sql = "Select description from QUESTION_" + projectId + " where task_id=" + quote(taskid) + " AND storecode=" + quote(storecode);
        Log.d("DBHELPER", "sales getDropdown" + sql);
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            String desc = c.getString(c.getColumnIndex("description"));
            if (desc.contains("|"))
                arr = desc.split("\\|");
            else arr = new String[]{desc};
        }
        c.close();
        return arr;
    }

    public ArrayList<String> getFamily(String storecode, String projectId) {
        ArrayList<String> values = new ArrayList<String>();
        String sql;
        Cursor c;
        sql = "Select distinct type from STOCK_" + projectId + " where storecode=" + quote(storecode);
        Log.d("DBHELPER", "sales getDropdown" + sql);
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String desc = c.getString(c.getColumnIndex("type"));
                values.add(desc);
                c.moveToNext();
            }
        }
        c.close();
        return values;
    }

    public String getOpenedTicketNo(String storeCode, String salseType, String projectId) {
        String con = "";
        Cursor c;
        String sql = "SELECT Distinct ticketNo from SMSales where storeCode=" + quote(storeCode) + " AND userId = " + quote(getUserId()) + " " + "AND salesType = " + quote(salseType) + " AND status=0";


        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            con = c.getString(c.getColumnIndex("ticketNo"));
        }
        c.close();
        return con;

    }

    public String getOpenedTicketDate(String storeCode, String salseType, String projectId) {
        String con = "";
        Cursor c;
        String sql = "SELECT Distinct responseDate from SMSales where storeCode=" + quote(storeCode) + " AND userId = " + quote(getUserId()) + " " + "AND salesType = " + quote(salseType) + " AND status=0";


        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            con = c.getString(c.getColumnIndex("responseDate"));
        }
        c.close();
        return con;

    }

    public String getTicketFromSalesMaster(String userid, String storecode, String orderType, String projectId) {
        String ticket = null;
        Cursor c;
        String sql = "SELECT ticketNo FROM SMSales WHERE userId=" + quote(userid) + "  AND storeCode=" + quote(storecode) + "  AND salesType=" + quote(orderType) + "  AND projectId=" + quote(projectId) + "  AND status='0'";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ticket = c.getString(c.getColumnIndex("ticketNo"));
                c.moveToNext();
            }

        }
        c.close();
        return ticket;
    }

    public boolean checkSalesTicket(String ticket, String projectId) {
        Cursor c;
        boolean z = true;
        String sql = "Select ticketNo from SMSales where ticketNo=" + quote(ticket) + " AND projectId=" + quote(projectId) + " limit 1";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            if (c.getInt(0) != 1) {
                z = false;
            }
        } else {
            z = false;
        }
        c.close();
        return z;
    }

    public ArrayList<SMSalesMaster> getSalesdata(String customQuery) {
        String sql = "select * from SMSales";
        ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
        SMSalesMaster value;
        if (!customQuery.equalsIgnoreCase("all")) {
            sql = customQuery;
        }
        Log.d("DBHELPER", "sales getRESummary" + sql);
        Cursor c;
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                value = new SMSalesMaster();
                if (c.getColumnIndex("userId") != -1)
                    value.setUserId(c.getString(c.getColumnIndex("userId")));
                if (c.getColumnIndex("storeCode") != -1)
                    value.setStorecode(c.getString(c.getColumnIndex("storeCode")));
                if (c.getColumnIndex("responseDate") != -1)
                    value.setDate(c.getString(c.getColumnIndex("responseDate")));
                if (c.getColumnIndex("ticketNo") != -1)
                    value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));
                if (c.getColumnIndex("salesType") != -1)
                    value.setSalesType(c.getString(c.getColumnIndex("salesType")));
                if (c.getColumnIndex("sr") != -1)
                    value.setSr(c.getString(c.getColumnIndex("sr")));
                if (c.getColumnIndex("maxSr") != -1)
                    value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));
                if (c.getColumnIndex("basepackCode") != -1)
                    value.setBasepackcode(c.getString(c.getColumnIndex("basepackCode")));
                if (c.getColumnIndex("pkd") != -1)
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                if (c.getColumnIndex("mrp") != -1)
                    value.setMrp(c.getInt(c.getColumnIndex("mrp")));
                if (c.getColumnIndex("qty") != -1)
                    value.setQty(c.getInt(c.getColumnIndex("qty")));
                if (c.getColumnIndex("status") != -1)
                    value.setStatus(c.getInt(c.getColumnIndex("status")));
                if (c.getColumnIndex("sync") != -1)
                    value.setSync(c.getInt(c.getColumnIndex("sync")));
                if (c.getColumnIndex("family") != -1)
                    value.setFamily(c.getString(c.getColumnIndex("family")));
                if (c.getColumnIndex("type") != -1)
                    value.setType(c.getString(c.getColumnIndex("type")));
                if (c.getColumnIndex("description") != -1)
                    value.setDescription(c.getString(c.getColumnIndex("description")));
                if (c.getColumnIndex("H") != -1) {
                    try {
                        value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
                    } catch (Exception e) {
                        value.setH(-1);
                    }
                }
                if (c.getColumnIndex("SD") != -1) {
                    try {
                        value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
                    } catch (Exception e) {
                        value.setSd(-1);
                    }
                }
                if (c.getColumnIndex("ES") != -1) {
                    try {
                        value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
                    } catch (Exception e) {
                        value.setEs(-1);
                    }
                }
                values.add(value);
                c.moveToNext();
            }
        }
        if (c != null)
            c.close();
        return values;
    }

    public ArrayList<SMStockMaster> getStockdata(String sql) {
        ArrayList<SMStockMaster> values = new ArrayList<SMStockMaster>();
        SMStockMaster value;
        Cursor c;
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                value = new SMStockMaster();
                if (c.getColumnIndex("storecode") != -1)
                    value.setStorecode(c.getString(c.getColumnIndex("storecode")));
                if (c.getColumnIndex("type") != -1)
                    value.setType(c.getString(c.getColumnIndex("type")));
                if (c.getColumnIndex("family") != -1)
                    value.setFamily(c.getString(c.getColumnIndex("family")));
                if (c.getColumnIndex("description") != -1)
                    value.setDescription(c.getString(c.getColumnIndex("description")));
                if (c.getColumnIndex("basepackcode") != -1)
                    value.setBasepackCode(c.getString(c.getColumnIndex("basepackcode")));
                if (c.getColumnIndex("pkd") != -1)
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                if (c.getColumnIndex("mrp") != -1)
                    value.setMrp(c.getString(c.getColumnIndex("mrp")));
                if (c.getColumnIndex("islisted") != -1)
                    value.setIslisted(c.getString(c.getColumnIndex("islisted")));
                if (c.getColumnIndex("mandatory") != -1)
                    value.setMandatory(c.getString(c.getColumnIndex("mandatory")));
                if (c.getColumnIndex("openingstock") != -1)
                    value.setOpeningstock(c.getString(c.getColumnIndex("openingstock")));
                if (c.getColumnIndex("receipts") != -1)
                    value.setReceipts(c.getString(c.getColumnIndex("receipts")));
                if (c.getColumnIndex("sales") != -1)
                    value.setSales(c.getString(c.getColumnIndex("sales")));
                if (c.getColumnIndex("salesreturn") != -1)
                    value.setSalesreturn(c.getString(c.getColumnIndex("salesreturn")));
                if (c.getColumnIndex("stockreturn") != -1)
                    value.setStockreturn(c.getString(c.getColumnIndex("stockreturn")));
                if (c.getColumnIndex("sac") != -1)
                    value.setSac(c.getString(c.getColumnIndex("sac")));
                if (c.getColumnIndex("packet") != -1)
                    value.setPacket(c.getString(c.getColumnIndex("packet")));
                if (c.getColumnIndex("maxpacket") != -1)
                    value.setMaxpacket(c.getString(c.getColumnIndex("maxpacket")));
                if (c.getColumnIndex("sr") != -1)
                    value.setSr(c.getString(c.getColumnIndex("sr")));
                if (c.getColumnIndex("maxsr") != -1)
                    value.setMaxsr(c.getString(c.getColumnIndex("maxsr")));
                values.add(value);
                c.moveToNext();
            }
        }
        if (c != null)
            c.close();
        return values;
    }

    public ArrayList<String> getStockdataDescription(String sql) {
        ArrayList<String> values = new ArrayList<String>();
        String value;
        Cursor c;
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                value = "";
                if (c.getColumnIndex("description") != -1)
                    value = c.getString(c.getColumnIndex("description"));
                values.add(value);
                c.moveToNext();
            }
        }
        if (c != null)
            c.close();
        return values;
    }

}
