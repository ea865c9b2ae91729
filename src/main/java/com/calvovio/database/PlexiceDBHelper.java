package com.calvovio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.eltatro.util.StringUtil;
import com.calvovio.entity.SyncDetail;
import com.calvovio.impersonate.helper.ImpersonationListServiceHelper;
import com.calvovio.scorecard.helpers.ScoreCardService;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.SyncThread;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Owns the schema and runs queries through the shared SQLiteDatabaseHelper instance, opened on the
 * database named "Database".
 */
public class PlexiceDBHelper {
    public static final String DATABASE_NAME = "Database";
    private String regexStr = "!@#";
    SyncThread syncThread;
    private SQLiteDatabaseHelper dbHelper;
    private Utilities utilities;
    private String currentDateTime;
    private Calendar calender;

    /**
     * The whole schema setup runs on every construction, so each step must accept a database where
     * the tables already exist.
     */
    public PlexiceDBHelper(Context context) {
        this.dbHelper = SQLiteDatabaseHelper.getInstance();
        this.dbHelper.open(context, DATABASE_NAME);
        this.utilities = new Utilities(context);

        ArrayList<String> lstLang = new ArrayList<String>();
        lstLang.add("userNameL");
        lstLang.add("languageButton");
        lstLang.add("passwordL");
        lstLang.add("autoLogChkb");
        lstLang.add("loginBtn");
        lstLang.add("changeUserBtn");
        lstLang.add("titleLabel");
        lstLang.add("setBtn");
        lstLang.add("logoutBtn");
        lstLang.add("backBtn");
        lstLang.add("languageL");
        lstLang.add("changeLanguageBtn");
        lstLang.add("fetchBtn");
        lstLang.add("LanguageDB");
        this.dbHelper.createTable("Language", lstLang);

        ArrayList<String> lstProjectDataList = new ArrayList<String>();
        lstProjectDataList.add("projectname");
        lstProjectDataList.add("datalist");
        lstProjectDataList.add("lastsyncdate");
        this.dbHelper.createTable("ProjectDataList", lstProjectDataList);

        ArrayList<String> lstTSettings = new ArrayList<String>();
        lstTSettings.add("settingName");
        lstTSettings.add("settingValue");
        this.dbHelper.createTable("TSettings", lstTSettings);

        ArrayList<String> lstSyncDetails = new ArrayList<String>();
        lstSyncDetails.add("username");
        lstSyncDetails.add("password");
        lstSyncDetails.add("accId");
        lstSyncDetails.add("server");
        lstSyncDetails.add("dbName");
        lstSyncDetails.add("newSyncDate");
        lstSyncDetails.add("transId");
        lstSyncDetails.add("autologin");
        lstSyncDetails.add("wsUrl");
        lstSyncDetails.add("syncTimeInMinutes");
        lstSyncDetails.add("masterTransId");

        this.dbHelper.createTable("SyncDetails", lstSyncDetails);

        ArrayList<String> lstTaskList = new ArrayList<String>();
        lstTaskList.add("FDateTime");

        // Task list columns are FDateTime plus FCol1 to FCol20, keyed by FID.
        for (int i = 1; i <= 20; i++) {
            lstTaskList.add("FCol" + i);
        }

        this.dbHelper.createTable("Tasklist", lstTaskList, "FID");

        ArrayList<String> lstTUser = new ArrayList<String>();
        lstTUser.add("username");
        lstTUser.add("password");
        this.dbHelper.createTable("TUser", lstTUser);

        ArrayList<String> lstUniqueIdentifier = new ArrayList<String>();
        lstUniqueIdentifier.add("tablename");
        lstUniqueIdentifier.add("key");
        this.dbHelper.createTable("UniqueIdentifier", lstUniqueIdentifier);

        ArrayList<String> lstTProjects = new ArrayList<String>();
        lstTProjects.add("projectname");
        lstTProjects.add("projectid");
        this.dbHelper.createTable("TProjects", lstTProjects);

        ArrayList<String> lstTHomeDestination = new ArrayList<String>();
        lstTHomeDestination.add("Longitude");
        lstTHomeDestination.add("Latitude");
        lstTHomeDestination.add("Address");
        this.dbHelper.createTable("THomeDestination", lstTHomeDestination);

        ArrayList<String> lstDLSync = new ArrayList<String>();
        lstDLSync.add("dlname");
        lstDLSync.add("lastsyncdate");
        lstDLSync.add("projectname");
        this.dbHelper.createTable("dlsync", lstDLSync);

        ArrayList<String> lstStylesDB = new ArrayList<String>();
        lstStylesDB.add("styleName");
        lstStylesDB.add("styleValue");
        this.dbHelper.createTable("styles", lstStylesDB);

        ArrayList<String> lstBatchImages = new ArrayList<String>();
        lstBatchImages.add("filename");
        lstBatchImages.add("path");

        this.dbHelper.createTable("BatchImages", lstBatchImages);

        ArrayList<String> lstQuestionAndStorecode = new ArrayList<>();
        lstQuestionAndStorecode.add("StoreCode");
        lstQuestionAndStorecode.add("bid");
        lstQuestionAndStorecode.add("b_uniquefield");

        // An existing table is passed to addNewColumns with the same column list. Only a missing
        // table is created here.
        boolean isCreated = tableExists("QuestionsStoreCodes");

        if (isCreated) {
            addNewColumns("QuestionsStoreCodes", lstQuestionAndStorecode);
        } else if (!isCreated) {
            this.dbHelper.createTable("QuestionsStoreCodes", lstQuestionAndStorecode);
        }

        this.dbHelper.createTable("QuestionsStoreCodes", lstQuestionAndStorecode);

        ImpersonationListServiceHelper.createImpersonationListTable(dbHelper);
        ScoreCardService.createScoreCardTable(dbHelper);

        addSyncTimeInMinutesIfNotExists();
        addSnapColIfNotExists();
        // Closed and opened again after the schema steps. The masterTransId check below runs on
        // the reopened connection, and the object keeps that connection open.
        this.dbHelper.close();
        this.dbHelper.open(context, DATABASE_NAME);

        // A SyncDetails table that lacks masterTransId gets the column here. A false from
        // fieldExist caused by a query error also leads to this ALTER.
        if (this.tableExists("SyncDetails")) {
            if (!this.fieldExist("SyncDetails","masterTransId")) {
                List<String> fields = new ArrayList<>();
                fields.add("masterTransId");
                this.alterTable("SyncDetails", fields);
            }
        }
    }

    public void setSyncThread(SyncThread syncThread) {
        this.syncThread = syncThread;
    }

    public void createSMAttendance() {

        ArrayList<String> lstAttendance = new ArrayList<String>();
        lstAttendance.add("date");
        lstAttendance.add("userid");
        lstAttendance.add("name");
        lstAttendance.add("loginid");
        lstAttendance.add("attendance");
        lstAttendance.add("latitude");
        lstAttendance.add("longitude");
        lstAttendance.add("projectid");
        lstAttendance.add("sync");
        lstAttendance.add("type");
        lstAttendance.add("responsedate");
        lstAttendance.add("gps_type");
        lstAttendance.add("snap_name");
        lstAttendance.add("snap_sync");

        this.dbHelper.createTable("SMAttendance", lstAttendance);
        // snap gets its own ALTER with an explicit BLOB type, apart from the column list above.
        // This statement runs on every call.
        execSQL("ALTER TABLE SMAttendance ADD snap BLOB");

    }

    public void createSMOutputMaster() {

        ArrayList<String> lstSMResponse = new ArrayList<String>();
        lstSMResponse.add("userid");
        lstSMResponse.add("projectid");
        lstSMResponse.add("storecode");
        lstSMResponse.add("responsedate");
        lstSMResponse.add("task1");
        lstSMResponse.add("task2");
        lstSMResponse.add("title");
        lstSMResponse.add("ticketno");
        lstSMResponse.add("activitycode");
        lstSMResponse.add("qid");
        lstSMResponse.add("response");
        lstSMResponse.add("sync");
        lstSMResponse.add("status");
        lstSMResponse.add("topsync");
        this.dbHelper.createTable("SMResponse", lstSMResponse);

        ArrayList<String> lstSMSnapResponse = new ArrayList<String>();
        lstSMSnapResponse.add("userid");
        lstSMSnapResponse.add("projectid");
        lstSMSnapResponse.add("storecode");
        lstSMSnapResponse.add("responsedate");
        lstSMSnapResponse.add("task1");
        lstSMSnapResponse.add("task2");
        lstSMSnapResponse.add("title");
        lstSMSnapResponse.add("ticketno");
        lstSMSnapResponse.add("activitycode");
        lstSMSnapResponse.add("qid");
        lstSMSnapResponse.add("latitude");
        lstSMSnapResponse.add("longitude");
        lstSMSnapResponse.add("gpstype");
        lstSMSnapResponse.add("sync");
        lstSMSnapResponse.add("topsync");
        lstSMSnapResponse.add("topblobsync");
        lstSMSnapResponse.add("blobsync");
        lstSMSnapResponse.add("status");
        lstSMSnapResponse.add("imagename");

        this.dbHelper.createTable("SMSnap", lstSMSnapResponse);
        // A SQLiteException from adding the snap column is ignored, so the tables after SMSnap are
        // still created.
        try {
            addSnapColIfNotExistsInSMSnap();
        } catch (SQLiteException ignore) {

        }

        ArrayList<String> lstSMRejection = new ArrayList<String>();
        lstSMRejection.add("projectId");
        lstSMRejection.add("userId");
        lstSMRejection.add("storeCode");
        lstSMRejection.add("responseDate");
        lstSMRejection.add("reason");
        lstSMRejection.add("latitude");
        lstSMRejection.add("longitude");
        lstSMRejection.add("sync");
        lstSMRejection.add("gpsType");

        this.dbHelper.createTable("SMRejection", lstSMRejection);


        ArrayList<String> lstSMSales = new ArrayList<String>();
        lstSMSales.add("projectId");
        lstSMSales.add("userId");
        lstSMSales.add("storeCode");
        lstSMSales.add("responseDate");
        lstSMSales.add("ticketNo");
        lstSMSales.add("salesType");
        lstSMSales.add("sr");
        lstSMSales.add("maxSr");
        lstSMSales.add("basepackCode");
        lstSMSales.add("pkd");
        lstSMSales.add("family");
        lstSMSales.add("type");
        lstSMSales.add("description");
        lstSMSales.add("mrp");
        lstSMSales.add("qty");
        lstSMSales.add("status");
        lstSMSales.add("billDate");
        lstSMSales.add("attr1");
        lstSMSales.add("attr2");
        lstSMSales.add("attr3");
        lstSMSales.add("attr4");
        lstSMSales.add("attr5");
        lstSMSales.add("attr6");
        lstSMSales.add("attr7");
        lstSMSales.add("attr8");
        lstSMSales.add("attr9");
        lstSMSales.add("attr10");
        lstSMSales.add("attr11");
        lstSMSales.add("attr12");
        lstSMSales.add("attr13");
        lstSMSales.add("attr14");
        lstSMSales.add("attr15");
        lstSMSales.add("attr16");
        lstSMSales.add("attr17");
        lstSMSales.add("attr18");
        lstSMSales.add("attr19");
        lstSMSales.add("attr20");
        lstSMSales.add("sync");
        lstSMSales.add("topSync");

        this.dbHelper.createTable("SMSales", lstSMSales);

        ArrayList<String> lstSMReference = new ArrayList<String>();
        lstSMReference.add("projectid");
        lstSMReference.add("userId");
        lstSMReference.add("storeCode");
        lstSMReference.add("responseDate");
        lstSMReference.add("task");
        lstSMReference.add("taskId");
        lstSMReference.add("title");
        lstSMReference.add("thStatus");
        lstSMReference.add("chStatus");
        lstSMReference.add("status");
        lstSMReference.add("ticket");
        lstSMReference.add("assigned");
        lstSMReference.add("completed");
        lstSMReference.add("synced");

        this.dbHelper.createTable("SMReference", lstSMReference);

        ArrayList<String> lstSMPhoto = new ArrayList<String>();
        lstSMPhoto.add("projectid");
        lstSMPhoto.add("storecode");
        lstSMPhoto.add("pid");

        this.dbHelper.createTable("SMPhoto", lstSMPhoto);

        ArrayList<String> lstSMVisitor = new ArrayList<String>();
        lstSMVisitor.add("projectid");
        lstSMVisitor.add("userid");
        lstSMVisitor.add("image_id");
        lstSMVisitor.add("imagename");
        lstSMVisitor.add("storecode");
        lstSMVisitor.add("employee_id");
        lstSMVisitor.add("employee_name");
        lstSMVisitor.add("designation");
        lstSMVisitor.add("time_stamp");
        lstSMVisitor.add("latitude");
        lstSMVisitor.add("longitude");
        lstSMVisitor.add("sync");
        lstSMVisitor.add("blobsync");
        lstSMVisitor.add("status");
        lstSMVisitor.add("syncBulk");
        lstSMVisitor.add("gps_type");
        lstSMVisitor.add("visitType");
        lstSMVisitor.add("remark");
        lstSMVisitor.add("channel");

        this.dbHelper.createTable("SMVisitor", lstSMVisitor);

        // A SQLiteException here is ignored, so the smollan table below is still created and
        // seeded.
        try {
            addSnapColIfNotExistsInSMVisitor();
        } catch (SQLiteException ignore) {

        }

        ArrayList<String> lstSmollan = new ArrayList<String>();
        lstSmollan.add("storecode");
        lstSmollan.add("company");

        this.dbHelper.createTable("smollan", lstSmollan);
        checkSmollan();
    }

    /**
     * Seeds one default row only when the table holds no company. The keys "Storecode" and
     * "Company" match the columns because SQLite column names ignore case.
     */
    public void checkSmollan() {
        String sql = "Select Distinct company From smollan";
        Cursor cur = this.dbHelper.getCursor(sql);
        int size = cur.getCount();
        cur.close();
        if (size <= 0) {
            ContentValues cv = new ContentValues();
            cv.put("Storecode", "0");
            cv.put("Company", "Smollan");
            this.dbHelper.insert("smollan", cv);
        }
    }

    public void alterTable(String addQuery, List<String> lstCol) {
        this.dbHelper.alterTable(addQuery, lstCol);
    }

    public List<String> getColumnsFromTable(String table) {
        Cursor res = null;
        List<String> list = new ArrayList<String>();

        try {
            // The table name is concatenated unquoted, so it must be a plain identifier. SQLite
            // returns no rows for an unknown table, which gives an empty list.
            res = this.dbHelper.getCursor("pragma table_info("+table+")");

            if (res.moveToFirst()) {
                do {
                    String temp = res.getString(res.getColumnIndex("name"));
                    list.add(temp);
                } while (res.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return list;
    }

    /**
     * Returns SMResponse answers for the project whose activity code belongs to a Validator
     * question with check in its options. Gives an empty list on no match or on error.
     */
    public List<String> getResponseForOTPValidation(String projectId, String check) {
        Cursor res = null;
        List<String> list = new ArrayList<String>();
        // Escape quotes so the value stays inside the LIKE literal
        String safeCheck = check == null ? null : check.replace("'", "''");
        String projectIdLiteral = projectId == null ? null : projectId.replace("'", "''");
        // The question table is QUESTION_ plus the project id, wrapped in double quotes with inner
        // double quotes doubled. Project "12" reads from "QUESTION_12".
        String questionTable = "\"" + ("QUESTION_" + projectId).replace("\"", "\"\"") + "\"";

        try {
            res = this.dbHelper.getCursor("select response from SMResponse where projectid='" + projectIdLiteral + "' and activitycode in (select activitycode from " + questionTable + " where responsetype='Validator'  and responseoption like '%" + safeCheck + "%')");

            if (res.moveToFirst()) {
                do {
                    String temp = res.getString(res.getColumnIndex("response"));
                    list.add(temp);
                } while (res.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return list;
    }

    public void clearTaskList() {
        this.dbHelper.emptyTable("Tasklist");
    }

    public void createTable(String table, List<String> list, String keyColumn) {
        this.dbHelper.createTable(table, list, keyColumn);
    }

    public void createTableWithTextPK(String table, List<String> list, String keyColumn) {
        this.dbHelper.createTableWithTextPK(table, list, keyColumn);
    }

    public void deleteData(String table) {
        this.dbHelper.emptyTable(table);
    }

    public void createTable(String table, List<String> list) {
        this.dbHelper.createTable(table, list);
    }

    /**
     * The value goes into the WHERE clause exactly as passed, so a text value must arrive with its
     * own quotes. deleteData("T", "id", "5") deletes where [id] =5. Returns the number of rows
     * deleted.
     */
    public int deleteData(String dataTable, String key, String value) {
        int deleted = this.dbHelper.delete(dataTable, "[" + key + "] =" + value, null);
        return deleted;
    }

    public void deleteDataWhere(String dataTable, String where) {
        this.dbHelper.delete(dataTable, where, null);
    }

    public int deleteDataWhereIn(String dataTable, String key, List<String> values) {
        // Values are joined as passed, so ["1","2"] becomes [key] IN (1,2). Text values must
        // already carry their quotes.
        int deleted = this.dbHelper.delete(dataTable, "[" + key + "] IN (" + TextUtils.join(",", values) + ")", null);
        return deleted;
    }

    public void dropTable(String table) {
        this.dbHelper.deleteTable(table);
    }

    public void setError(String error) {
    }

    /**
     * Reads the first column of each row, and NULL cells are added as null. An error gives an
     * empty or partial list.
     */
    public List<String> getColumnValues(String strTable, String strColumn, boolean isDistinct) {
        List<String> list = new ArrayList<String>();
        Cursor res = null;

        try {
            res = this.dbHelper.getCursor(isDistinct, strTable, new String[] { strColumn });

            if (res.moveToFirst()) {
                do {
                    String temp = res.getString(0);
                    list.add(temp);
                } while (res.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return list;
    }

    public List<String> getColumnValues(String selectQuery) {
        List<String> list = new ArrayList<String>();
        Cursor res = null;

        try {
            res = selectQuery(selectQuery);

            if (res.moveToFirst()) {
                do {
                    String temp = res.getString(0);
                    list.add(temp);
                } while (res.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return list;
    }

    /**
     * Only the first row is read. Both entries stay null when SyncDetails is empty.
     */
    public String[] getDetailsFromSync() {
        String[] values = new String[2];
        Cursor res = dbHelper.getCursor("SyncDetails", new String[] { "server", "dbName" });

        if (res.moveToFirst()) {
            values[0] = res.getString(0);
            values[1] = res.getString(1);
        }
        res.close();
        return values;
    }

    /**
     * The language lives in the Language row whose userNameL is '1'. No row gives "English", but a
     * query error returns the empty string.
     */
    public String getLanguage() {
        Cursor res = null;
        String language = "";

        String strQuery = "SELECT languageL FROM Language WHERE userNameL = '1'";
        try {
            res = selectQuery(strQuery);

            if (res != null && res.moveToFirst()) {
                language = res.getString(res.getColumnIndex("languageL"));
            } else {
                language = "English";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }

        return language;
    }

    /**
     * Returns "0" when there is no row or the stored date is null or empty.
     */
    public String getLastSyncDate() {
        String lastDate = "";
        Cursor res = this.dbHelper.getCursor("SyncDetails",
                new String[] { "newSyncDate" });

        if (res.moveToFirst()) {
            lastDate = res.getString(0);
        }
        res.close();
        if (StringUtil.isNullorEmpty(lastDate)) {
            lastDate = "0";
        }
        return lastDate;
    }


    /**
     * Returns null when the setting is absent or the query fails.
     */
    public String getSettingValue(String name) {
        // Escape quotes so the name stays inside the string literal
        String safeName = name == null ? null : name.replace("'", "''");
        String sql = "SELECT settingValue FROM TSettings WHERE settingName = '"
                + safeName + "'";
        String value = null;
        Cursor res = null;

        try {
            res = selectQuery(sql);

            if (res != null && res.moveToFirst()) {
                value = res.getString(res.getColumnIndex("settingValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return value;
    }

    /**
     * Adds syncTimeInMinutes to a SyncDetails table that lacks it. Does nothing when the table
     * itself is missing.
     */
    private void addSyncTimeInMinutesIfNotExists() {
        boolean exists = tableExists("SyncDetails");

        if (exists) {
            String newColumn = "syncTimeInMinutes";
            exists = fieldExist("SyncDetails", newColumn);

            if (!exists) {
                List<String> fields = new ArrayList<String>();
                fields.add(newColumn);
                this.dbHelper.alterTable("SyncDetails", fields);
            }
        }
    }

    /**
     * A SELECT reports its column names even with no rows, so this also works on an empty table. A
     * missing table or any other error returns false.
     */
    public boolean fieldExist(String table, String column) {
        boolean isExists = false;
        Cursor cursor = null;

        try {
            cursor = this.dbHelper.getCursor(String.format("SELECT * FROM [%s] LIMIT 1", table));

            if (cursor.getColumnIndex(column) != -1) {
                isExists = true;
            } else {
                isExists = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    /**
     * Fills a SyncDetail from the first SyncDetails row. With no row, or on any error, the detail
     * comes back as constructed, except that setters already run before an error stay in effect.
     */
    public SyncDetail getLastSyncDetail() {
        SyncDetail detail = new SyncDetail();
        Cursor res = null;

        try {
            // Values are read by position, so the indexes below follow this projection order, not
            // the table order: syncTimeInMinutes is 8, wsUrl 9, masterTransId 10. Username and
            // password, at 0 and 1, are selected but never read.
            res = this.dbHelper.getCursor("SyncDetails", new String[] { "username", "password", "accId", "server", "dbName", "newSyncDate", "transid", "autologin", "syncTimeInMinutes", "wsUrl", "masterTransId" });

            if (res != null && res.moveToFirst()) {
                detail.setAccID(res.getString(2));
                detail.setServer(res.getString(3));
                detail.setDbName(res.getString(4));
                detail.setNewSyncDate(res.getString(5));
                detail.setTransId(res.getString(6));
                String autologin = res.getString(7);
                String syncTimeInMinutes = "-1";

                // A null or empty stored value is reported as "-1".
                if (StringUtil.isNullorEmpty(res.getString(8))) {
                    syncTimeInMinutes = "-1";
                } else {
                    syncTimeInMinutes = res.getString(8);
                }
                detail.setSyncTimeInMinutes(syncTimeInMinutes);
                detail.setWebServiceUrl(res.getString(9));
                detail.setMasterTransId(res.getString(10));

                Integer auto = null;

                // Autologin accepts "TRUE" or "FALSE" in any case and treats null as false. Any
                // other value is parsed as an integer where 0 means false and any other number
                // true, so "1" and "2" both give true.
                if (autologin != null) {
                    if (autologin.toUpperCase().equals("TRUE")) {
                        auto = new Integer(1);
                    }

                    if (autologin.toUpperCase().equals("FALSE")) {
                        auto = new Integer(0);
                    }
                } else {
                    auto = new Integer(0);
                }

                if (auto == null) {
                    // A non-numeric value such as "yes" throws NumberFormatException here, and the
                    // catch below leaves autologin at the SyncDetail default.
                    auto = new Integer(autologin);
                }

                if (auto == 0) {
                    detail.setAutologin(false);
                } else {
                    detail.setAutologin(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return detail;
    }

    /**
     * Project rows are stored under the file name, so "Retail" matches projectname 'Retail.xml'. A
     * missing, null or empty date gives "0", and a null projectname throws NullPointerException at
     * the replace.
     */
    public String getLastSyncDate(String projectname) {
        String lastDate = "";
        projectname = projectname.replace("'", "''");
        Cursor res = this.dbHelper.getCursor("ProjectDataList",  new String[] { "lastsyncdate" }, "projectname = '"+ projectname +".xml'");

        if (res.moveToFirst()) {
            lastDate = res.getString(0);
        }
        res.close();
        if("".equals(lastDate)){
            lastDate = "0";
        }
        if(lastDate == null) {
            lastDate = "0";
        }
        return lastDate;
    }
}
