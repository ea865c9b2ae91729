package com.calvovio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.smart.data.model.SMCCSMaster;
import com.calvovio.smart.data.model.SMCategoryMaster;
import com.calvovio.smart.data.model.SMQuestion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlexiceDBHelper {

    private SQLiteDatabaseHelper dbHelper = SQLiteDatabaseHelper.getInstance();
    private String currentDateTime;
    private Calendar calender;

    public String getInfoListFromQuestionMaster(String storecode, String taskId, String category) {
        String info = "";
        String sql = "Select Distinct info From K_QuestionMaster Where Storecode = '"+storecode+"' And Category='"+taskId+"' and task='"+category+"' Order By Title_Order Limit 1";
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                info = c.getString(c.getColumnIndexOrThrow("info"));
            }
        }
        c.close();

        return info;
    }

    public ArrayList<String> getInfoListDescFromQuestionMaster(String storecode, String taskid, String title, String projectId) {

        ArrayList<String> infoList = new ArrayList<>();
        String sql = "Select Distinct description From QUESTION_" + projectId + " Where task_id='" + taskid + "' And UPPER(qtype) = 'INFO' and title='" + title + "' And storecode = '" + storecode + "' Order By cast(qid as INTEGER), title_order";

        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                String tab = new String();
                tab = c.getString(c.getColumnIndexOrThrow("description"));
                infoList.add(tab);
            }
        }
        c.close();
        return infoList;

    }

    public ArrayList<String> getSalesListDescFromQuestionMaster(String storecode, String taskid, String title, String projectId) {

        ArrayList<String> infoList = new ArrayList<>();
        String sql = "Select Distinct description From QUESTION_" + projectId + " Where task_id='" + taskid + "' and title='" + title + "' And storecode = '" + storecode + "' Order By cast(qid as INTEGER), title_order";

        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                String tab = new String();
                tab = c.getString(c.getColumnIndexOrThrow("description"));
                infoList.add(tab);
            }
        }
        c.close();
        return infoList;

    }

    public ArrayList<SMCategoryMaster> getCategoryForQuestionMaster(String projectId, String storecode, String displayName, String selection, String selectedTask, String displayTask) {

        ArrayList<SMCategoryMaster> CategoryList = new ArrayList<>();
        String sql;
        if (selectedTask == null && selection == null) {
            sql = "select Distinct " + displayTask + " ,task_dependency from QUESTION_" + projectId + "  where storecode='" + storecode + "'  AND type <> 'Message' And UPPER(type) <> UPPER('SalesTab01') And UPPER(type) <> UPPER('SalesTab02') order by (CAST(task_order as INTEGER))";
        } else {
            sql = "select Distinct " + displayTask + " ,task_dependency from QUESTION_" + projectId + "  where storecode='" + storecode + "'  AND type <> 'Message' AND " + selection + " =  '" + selectedTask + "' And UPPER(type) <> UPPER('SalesTab01') And UPPER(type) <> UPPER('SalesTab02') order by (CAST(category_order as INTEGER))";
        }


        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                SMCategoryMaster k_categoryMaster = new SMCategoryMaster();
                boolean isTD = false;
                if (c.getInt(c.getColumnIndexOrThrow("task_dependency")) == 1) {
                    isTD = true;
                }
                String task = c.getString(c.getColumnIndexOrThrow(displayTask));
                int i = 0;
                String locktime = null;
                k_categoryMaster.itemName = task;
                if (isTD) {
                    boolean toHide = validateTaskDependency(storecode, getTaskDependencyCondition(task, projectId), "", null, task, projectId);
                    if (!toHide) {
                        CategoryList.add(k_categoryMaster);
                    }
                }
                else  if (i != 0 && !locktime.isEmpty()) {
                    if (locktime.contains("|")) {
                        String[] timeval = locktime.split("\\|");
                        double diff1 = getMinuteDifferenceForOnlyTime(getCurrentTime(), timeval[0]);
                        double diff2 = getMinuteDifferenceForOnlyTime(getCurrentTime(), timeval[1]);
                        if (diff1 < 0 && diff2 > 0) {
                            CategoryList.add(k_categoryMaster);
                        }
                    }
                    else {
                        double diff = getMinuteDifferenceForOnlyTime(locktime, getCurrentTime());
                        if (diff > 0) {
                            CategoryList.add(k_categoryMaster);
                        }
                    }
                }
                else {
                    CategoryList.add(k_categoryMaster);
                }
            }
        }
        c.close();
        return CategoryList;
    }

    /**
     * Category tabs of a task from the question master; tabs whose category
     * dependency condition holds are left out.
     */
    public ArrayList<SMQuestion> getCategoryListFromQuestionMaster(String projectId, String storecode, String task, String ticket) {
        String ticket1 = getTicket(ticket);
        ArrayList<SMQuestion> tabList = new ArrayList<>();
        String sql = "Select distinct task2, task_id, category_dependency,case when type like 'DD_MixTab%' then 'DD_MixTab' When type Like 'MixTab%' Then 'MixTab'  Else type End as type From QUESTION_" + projectId + " Where storecode='" + storecode + "' And task1='" + task + "' And UPPER(qtype) <> 'INFO' And description <> 'SL' And UPPER(type) <> UPPER('SalesTab01') And UPPER(type) <> UPPER('SalesTab02') And Upper(qtype) <> Upper('Ticket') And Upper(qtype) <> Upper('Tab01') And Upper(qtype) <> Upper('Tab02') And Upper(qtype) <> Upper('Tab03') Order By Cast(category_order as integer)";
        Log.d("ContentValues", "gettasklistfromquestionmaster: " + sql);
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {

            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                SMQuestion tab = new SMQuestion();

                boolean isCD = false;
                if (c.getInt(c.getColumnIndexOrThrow("category_dependency")) == 1) {
                    isCD = true;
                }
                tab.categoryDependency = isCD ? "1" : "0";
                tab.taskId = c.getString(c.getColumnIndexOrThrow("task_id"));
                tab.displayCategory = c.getString(c.getColumnIndexOrThrow("task2"));
                tab.task1 = c.getString(c.getColumnIndexOrThrow("task2"));
                tab.task2 = c.getString(c.getColumnIndexOrThrow("task2"));
                tab.type = c.getString(c.getColumnIndexOrThrow("type"));
                if (isCD) {
                    boolean toHide = false;
                    ArrayList<String> tAlist = getCategoryDependencyCondition(task, tab.task2, "Category", projectId);

                    for (String dCondition : tAlist) {
                        toHide = validateTaskDependency(storecode, dCondition, ticket1, null, task, projectId);
                        if (toHide) {
                            break;

                        }
                    }
                    if (!toHide)
                        tabList.add(tab);
                }
                else {
                    tabList.add(tab);
                }
            }
        }
        c.close();
        return tabList;
    }

    public boolean validateTaskDependency(String storecode, String condition, String ticket, String defaultResponse,String Task, String projectId) {
        String ticket1 = getTicket(ticket);
        Pattern p = Pattern.compile("\\[(.*?)\\]");
        Matcher m = p.matcher(condition.toString());
        String tempstr = condition;
        Log.d("ContentValues", condition.toString());
        Log.d("ContentValues", "FOUND: " + m.matches());
        while (m.find()) {
            String val = m.group(1);
            String needle = m.group();
            Log.d("ContentValues", "needle: " + needle);
            Log.d("ContentValues", "val: " + val);
            tempstr = tempstr.replace(needle, getDependencyFromResponse(storecode, val, ticket1, defaultResponse,Task,projectId)).replaceAll("[\\{\\}]", "'");
        }
        Log.d("ContentValues", "ALL REPLACED: " + tempstr);

        boolean toReturn = false;
        if (condition.trim().toString().length() > 0) {
            if (executeDependencyCondition(tempstr)) {
                Log.d("ContentValues", "VALIDATED");
                toReturn = true;
            }
        }

        return toReturn;

    }

    public String getDependencyFromResponse(String storecode, String activitycode, String ticket, String defaultResponse,String Task,String projectId) {
        String res = "";
        String sql;
        String ticket1 = getTicket(ticket);
        if (ticket1 != null && !ticket1.equalsIgnoreCase("") && !ticket1.equalsIgnoreCase("null")) {
            sql = "select * from SMResponse where  date(responsedate) = date('now', 'localtime')  AND storecode='" + storecode + "'  AND activitycode='" + activitycode + "'  AND projectid='" + projectId + "'  AND ticketno = '" + ticket1 + "'  Order By responsedate Desc Limit 1";
        }
        else {
            sql = "select * from SMResponse where  date(responsedate) = date('now', 'localtime')    AND storecode='" + storecode + "'  AND activitycode='" + activitycode + "'  AND projectid='" + projectId + "'  Order By responsedate Desc Limit 1";
        }

        Log.d("ContentValues", "getDependencyFromResponse SQL2: " + sql);

        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();

            res = c.getString(c.getColumnIndex("response"));
            Log.d("ContentValues", "res getDependencyFromResponse: " + res);
        }
        c.close();
        if (defaultResponse != null && (res == null || res.equalsIgnoreCase("") || res.trim().length() <= 0 || res.equalsIgnoreCase("null"))) {
            res = getDefaultResponseForQuestion(storecode, ticket1, activitycode, Task, null, -1, defaultResponse);
        }

        return res;
    }

    public String getDefaultResponseForQuestion(String storecode, String ticket, String activitycode, String task, String taskid, int qid, String defaultResponse) {
        String response = "";
        if (defaultResponse != null && !defaultResponse.equalsIgnoreCase("null") && !defaultResponse.equalsIgnoreCase("")) {

            if (defaultResponse.matches("Attr\\d+")) {
                String sql = "SELECT DISTINCT " + defaultResponse + " FROM DefaultResponse  WHERE storeCode = '" + storecode + "'  AND task = '" + task + "'  AND UID = '" + ticket + "'  LIMIT 1 ";
                Log.d("ContentValues", "getDefaultResponseForQuestion sql : " + sql);
                Cursor c = dbHelper.getCursor(sql);
                try {
                    c = dbHelper.getCursor(sql);
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        response = c.getString(c.getColumnIndexOrThrow(defaultResponse));
                    }
                } catch (Exception e) {

                }
                c.close();
            }
            else {
                response = defaultResponse;
            }
        }
        return response;
    }

    public double getMinuteDifferenceForOnlyTime(String startTime, String endTime) {
        double difference = -1;
        try {
            Date start = parseTimekkmmss(startTime);
            Date end = parseTimekkmmss(endTime);
            difference =  (end.getTime() - start.getTime()) / (60 * 1000);
        } catch (Exception e) {

        }
        return difference;
    }

    public Date parseTimekkmmss(String time) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        try {
            d = sdf.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
        currentDateTime = sdf.format(new Date());
        return currentDateTime;
    }

    public boolean validateTaskDependency(String response, String storecode, String projectId, String condition, String ticket, String defaultResponse,String Task) {
        String ticket1 = getTicket(ticket);
        Pattern p = Pattern.compile("\\[(.*?)\\]");
        Matcher m = p.matcher(condition.toString());
        String tempstr = condition;
        while (m.find()) {
            String val = m.group(1);
            String needle = m.group();
            tempstr = tempstr.replace(needle, getDependencyFromResponse(response, storecode, projectId, val, ticket1, defaultResponse,Task)).replaceAll("[\\{\\}]", "'");
        }
        boolean toReturn = false;
        if (condition.trim().toString().length() > 0) {
            if (executeDependencyCondition(tempstr)) {
                toReturn = true;
            }
        }
        return toReturn;
    }
    public boolean validateTitleDependency(String storecode, String condition, String ticket, String defaultResponse,String Task) {
        boolean responseAvailable = false;
        String ticket1 = getTicket(ticket);
        Pattern p = Pattern.compile("\\[(.*?)\\]");
        Matcher m = p.matcher(condition.toString());
        String tempstr = condition;

        while (m.find()) {
            String val = m.group(1);
            m.group();
            responseAvailable = getTitleDependencyFromResponse(storecode, val, ticket1, defaultResponse,Task);
            tempstr = tempstr.replaceAll("[\\{\\}]", "'");
        }

        boolean toReturn = false;
        if (condition.trim().toString().length() > 0) {
            if (executeDependencyCondition(tempstr) && !responseAvailable) {
                toReturn = true;
            }
        }

        return toReturn;

    }
    public String getTicket(String ticket) {
        String ticket1 = ticket;
        if (ticket != null && ticket.equalsIgnoreCase("")) {
            ticket1 = "null";
        }
        return ticket1;
    }

    public String getTicket(String userid, String storecode, String task, String prefix) {
        String ticket = "";

        String sql = "Select Distinct Ticket From TicketMaster Where  Storecode = '" + storecode + "' AND Task = '" + task + "' AND Prefix = '" + prefix + "'  AND Status=0 AND Date(ResponseDate) = Date('now', 'localtime')";

        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            ticket = c.getString(c.getColumnIndexOrThrow("Ticket"));
        } else {
            ticket = prepareTicket(userid, storecode, task, prefix);
        }
        c.close();

        return ticket;
    }

    public String getTicketPrefix(String storecode, String category, String description, String qtype, String defaultPrefix) {

        String prefix = defaultPrefix;

        String sql = "Select ResponseType From K_QuestionMaster Where  Storecode = '" + storecode + "'  AND category = '" + category + "'  And qtype = '" + qtype + "'  And description = '" + description + "' Order By category_order, cast(QID as INTEGER) Limit 1";
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                String s = c.getString(c.getColumnIndexOrThrow("ResponseType"));
                if (s == null || s.equalsIgnoreCase("null")) {

                } else {
                    prefix = s;
                }
            }
        }

        return prefix;

    }

    public String prepareTicket(String userid, String storecode, String task, String prefix) {
        calender = Calendar.getInstance();
        String ticket = "";

        Date d = new Date();
        ticket = prefix + "/" + String.valueOf(calender.get(Calendar.YEAR)) + "-" + new SimpleDateFormat("MMM",Locale.ENGLISH).format(d).toUpperCase(Locale.ENGLISH) + "/" + String.valueOf(calender.get(Calendar.DAY_OF_MONTH)) + "/" + new SimpleDateFormat("HHmm",Locale.ENGLISH).format(d);

        if (checkTicket(ticket, storecode)) {
            ticket = ticket + new SimpleDateFormat("ss",Locale.ENGLISH).format(d);
        }

        ContentValues cv = new ContentValues();
        cv.put("UserID", userid);
        cv.put("Storecode", storecode);
        cv.put("Task", task);
        cv.put("Prefix", prefix);
        cv.put("Ticket", ticket);
        cv.put("Date", getCurrentDate());
        cv.put("ResponseDate", getCurrentDateTime());
        cv.put("Status", 0);

        dbHelper.insert("TicketMaster", cv);

        return ticket;
    }

    public boolean checkTicket(String ticket, String storecode) {
        boolean isTicketAvailable = false;

        String sql = "Select Count(Ticket) From TicketMaster Where  Ticket = '" + ticket + "'  AND Storecode = '" + storecode + "'  AND Status = 1 ";
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            if (c.getInt(0) > 0) {
                isTicketAvailable = true;
            } else {
                isTicketAvailable = false;
            }
        }

        return isTicketAvailable;

    }

    public ArrayList<SMCCSMaster> getCCSMasterForHistory(String userid, String storecode, String type, String name) {
        ArrayList<SMCCSMaster> lstCCSMaster = new ArrayList<>();

        String sql = "SELECT * FROM CCSMaster WHERE Storecode = '" + storecode + "' And Type = '" + type + "'  And Name = '" + name + "' ";
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                SMCCSMaster ccs = new SMCCSMaster();
                ccs.setUserID(c.getString(c.getColumnIndexOrThrow("UserId")));
                ccs.setStorecode(c.getString(c.getColumnIndexOrThrow("Storecode")));
                ccs.setDate(c.getString(c.getColumnIndexOrThrow("Date")));
                ccs.setDisplay(c.getString(c.getColumnIndexOrThrow("Display")));

                lstCCSMaster.add(ccs);
            }
        }
        c.close();

        return lstCCSMaster;
    }

    public String getDependencyFromResponse(String response, String storecode, String projectId, String activitycode, String ticket, String defaultResponse,String Task) {
        String res = "";
        String ticket1 = getTicket(ticket);
        String sql;
        if (ticket1 != null && !ticket1.equalsIgnoreCase("") && !ticket1.equalsIgnoreCase("null")) {
            sql = "select * from SMResponse where  date(responsedate) = date('now', 'localtime')  AND storecode='" + storecode + "'  AND activitycode='" + activitycode + "'  AND ticketno = '" + ticket1 + "'  AND projectid='" + projectId + "'  Order By responsedate Desc Limit 1";
        }
        else {
            sql = "select * from SMResponse where  date(responsedate) = date('now', 'localtime')    AND storecode='" + storecode + "'  AND activitycode='" + activitycode + "'  AND projectid='" + projectId + "'  Order By responsedate Desc Limit 1";
        }

        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            res = c.getString(c.getColumnIndex("response"));
        }
        c.close();
        if (defaultResponse != null && (res == null || res.equalsIgnoreCase("") || res.trim().length() <= 0 || res.equalsIgnoreCase("null"))) {
            res = getDefaultResponseForQuestion(storecode, projectId, ticket1, activitycode, Task, null, -1, defaultResponse);
        }

        if (res == null || res.trim().length() == 0) {
            res = response;
        }

        return res;
    }
    public String getDependencyFromResponse(String storecode, String projectId, String activitycode, String ticket) {
        String res = "";
        String sql;
        String ticket1 = getTicket(ticket);
        if (ticket1 != null && ticket1 != "" && !ticket1.equalsIgnoreCase("") && !ticket1.equalsIgnoreCase("null")) {
            sql = "select * from SMResponse where date(responsedate) = date('now', 'localtime') AND storecode='" + storecode + "' AND activitycode='" + activitycode + "' AND ticketno = '" + ticket1 + "' AND projectid='" + projectId + "'  Order By responsedate Desc Limit 1";
        }
        else {
            sql = "select * from SMResponse where date(responsedate) = date('now', 'localtime') AND storecode='" + storecode + "' AND activitycode='" + activitycode + "' AND projectid='" + projectId + "'  Order By responsedate Desc Limit 1";
        }


        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            res = c.getString(c.getColumnIndex("response"));
        }
        c.close();
        return res;
    }
    public boolean executeDependencyCondition(String condition) {
        String sql = "select * from smollan where " + condition + " limit 1";
        try {
            Cursor c = dbHelper.getCursor(sql);
            if (c.getCount() > 0) {
                return true;
            }
            c.close();
        }
        catch (Exception ee)
        {
            ee.printStackTrace();
        }
        return false;
    }


    public boolean getTitleDependencyFromResponse(String storecode, String activitycode, String ticket, String defaultResponse,String Task) {
        boolean res = false;
        String ticket1 = getTicket(ticket);
        String sql;
        if (ticket1 != null && !ticket1.equalsIgnoreCase("") && !ticket1.equalsIgnoreCase("null")) {
            sql = "select * from K_ResponseMaster where  date(responsedate) = date('now', 'localtime')  AND storecode='" + storecode + "'  AND activitycode='" + activitycode + "'  AND ticketno = '" + ticket1 + "'  Order By responsedate Desc Limit 1";
        }
        else {
            sql = "select * from K_ResponseMaster where  date(responsedate) = date('now', 'localtime')    AND storecode='" + storecode + "'  AND activitycode='" + activitycode + "'  Order By responsedate Desc Limit 1";
        }

        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            res = true;
        }
        c.close();
        if (defaultResponse != null) {
            res = true;
        }


        return res;
    }


}
