/*
 * Keeps the app's local SQLite data behind the shared SQLiteDatabaseHelper. The constructor opens
 * the database and creates or patches the fixed tables, while createSMOutputMaster and
 * createSMAttendance add the field-work tables that many other methods need. The other methods
 * build SQL text against those tables and against per-project tables named by a prefix plus the
 * project id, then copy cursor rows into lists, maps or models. Dependency rules with
 * [activitycode] placeholders get today's answers swapped in and run as a WHERE clause on a
 * one-row seed table. Some queries take the current user from Realm.
 */
package com.calvovio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.database.DatabaseUtils;
import android.util.Log;
import android.database.sqlite.SQLiteStatement;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.eltatro.util.StringUtil;
import com.calvovio.entity.SyncDetail;
import com.calvovio.impersonate.helper.ImpersonationListServiceHelper;
import com.calvovio.scorecard.helpers.ScoreCardService;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.SyncThread;
import com.eltatro.storage.database.sqlite.Table;
import com.eltatro.util.DateUtil;
import com.calvovio.entity.ContainerData;
import com.calvovio.entity.FlowSequence;
import com.calvovio.flow.FlowEngineHelper;
import com.calvovio.data.Score;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMStoreCV;
import com.calvovio.util.Utils;
import com.calvovio.smart.data.model.SMCCSMaster;
import com.calvovio.smart.data.model.SMCategoryMaster;
import com.calvovio.smart.data.model.SMCompletion;
import com.calvovio.smart.data.model.SMDefaultResponse;
import com.calvovio.smart.data.model.SMReferenceTable;
import com.calvovio.smart.data.model.SMSalesMaster;
import com.calvovio.smart.data.model.SMStockMaster;
import com.calvovio.smart.data.model.SMAttendanceModel;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.smart.data.model.SMReport;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMVisitMaster;
import com.calvovio.smart.data.model.SMRejectionMaster;
import com.calvovio.smart.data.model.SMSyncStatus;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.Locale;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kobjects.base64.Base64;

import io.realm.Realm;

/**
 * Constructing this class does real database work on the calling thread, because the constructor
 * opens the connection and runs every table and column check before it returns; each new instance
 * repeats those checks.
 */
public class PlexiceDBHelper {
    /**
     * Name handed to dbHelper.open here and at the reopen in the constructor; insertOrUpdateBatch
     * reopens with the literal "Database", so the two must name the same file.
     */
    public static final String DATABASE_NAME = "Database";
    /**
     * Separator joined between each column name and its value in the strings that
     * insertRejectedCallCycle passes to utilities.generateContentValues, one string per column.
     */
    private String regexStr = "!@#";
    SyncThread syncThread;
    /**
     * The one SQLiteDatabaseHelper every method goes through, taken from
     * SQLiteDatabaseHelper.getInstance(); it is opened in the constructor, and after that only
     * insertOrUpdateBatch reopens it, when its db field reports the connection closed.
     */
    private SQLiteDatabaseHelper dbHelper;
    private Utilities utilities;
    /**
     * Shared scratch value that getCurrentTime, getCurrentDate and getCurrentDateTime each
     * overwrite with whatever they last formatted; read the return value of those methods, not
     * this field, since any of the three can change it between calls.
     */
    private String currentDateTime;
    /**
     * Replaced with a fresh Calendar on every prepareTicket call and read there for the current
     * year and day of month.
     */
    private Calendar calender;

    /**
     * Order matters in this constructor: dbHelper must be open before any createTable call, the
     * column patches run only after the tables they touch have been created, and the masterTransId
     * check runs after the connection has been closed and opened again.
     */
    public PlexiceDBHelper(Context context) {
        this.dbHelper = SQLiteDatabaseHelper.getInstance();
        this.dbHelper.open(context, DATABASE_NAME);
        this.utilities = new Utilities(context);

        // Columns of the Language table; getLanguage reads languageL from the row whose userNameL
        // holds '1' and otherwise answers English.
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

        // ProjectDataList links a project name to each of its data lists with a last sync date;
        // getLastSyncDate(String) looks the name up with ".xml" appended, while queryPDLTable and
        // updateProjectDataList use the name as given.
        ArrayList<String> lstProjectDataList = new ArrayList<String>();
        lstProjectDataList.add("projectname");
        lstProjectDataList.add("datalist");
        lstProjectDataList.add("lastsyncdate");
        this.dbHelper.createTable("ProjectDataList", lstProjectDataList);

        // Plain name/value pairs; getSettingValue reads one value by settingName and answers null
        // when the name is absent.
        ArrayList<String> lstTSettings = new ArrayList<String>();
        lstTSettings.add("settingName");
        lstTSettings.add("settingValue");
        this.dbHelper.createTable("TSettings", lstTSettings);

        // SyncDetails holds the login and server settings. getLastSyncDetail, getDetailsFromSync,
        // getLastSyncDate() and getAccountID read only the first row returned, and
        // updateServerSyncDetails writes to every row, so the code works as if the table holds a
        // single row.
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
        // masterTransId is in the list for tables created now; a SyncDetails table that already
        // exists without it gets the column from the check at the end of this constructor.
        lstSyncDetails.add("masterTransId");

        this.dbHelper.createTable("SyncDetails", lstSyncDetails);

        // Tasklist has FDateTime and twenty generic columns, FCol1 to FCol20; insertSequence
        // writes a flow's last container into FCol<sequence number> and may use one column after
        // the last flow, so the sequence numbers it handles must fit within these twenty.
        ArrayList<String> lstTaskList = new ArrayList<String>();
        lstTaskList.add("FDateTime");

        for (int i = 1; i <= 20; i++) {
            lstTaskList.add("FCol" + i);
        }

        // FID is named as the key column, so Tasklist rows get their own key apart from the listed
        // columns.
        this.dbHelper.createTable("Tasklist", lstTaskList, "FID");

        ArrayList<String> lstTUser = new ArrayList<String>();
        lstTUser.add("username");
        lstTUser.add("password");
        this.dbHelper.createTable("TUser", lstTUser);

        // UniqueIdentifier records which column is the key of a table:
        // populateUniqueIdentifierTable appends a pair, and getUniqueIdentifierTable reads the key
        // back by table name.
        ArrayList<String> lstUniqueIdentifier = new ArrayList<String>();
        lstUniqueIdentifier.add("tablename");
        lstUniqueIdentifier.add("key");
        this.dbHelper.createTable("UniqueIdentifier", lstUniqueIdentifier);

        ArrayList<String> lstTProjects = new ArrayList<String>();
        lstTProjects.add("projectname");
        lstTProjects.add("projectid");
        this.dbHelper.createTable("TProjects", lstTProjects);

        // Home location stored as longitude, latitude and address text columns.
        ArrayList<String> lstTHomeDestination = new ArrayList<String>();
        lstTHomeDestination.add("Longitude");
        lstTHomeDestination.add("Latitude");
        lstTHomeDestination.add("Address");
        this.dbHelper.createTable("THomeDestination", lstTHomeDestination);

        // dlsync keeps one last sync date per data list and project; getDlSyncDate reads
        // lastsyncdate by dlname alone and answers "0" when there is none.
        ArrayList<String> lstDLSync = new ArrayList<String>();
        lstDLSync.add("dlname");
        lstDLSync.add("lastsyncdate");
        lstDLSync.add("projectname");
        this.dbHelper.createTable("dlsync", lstDLSync);

        // Name/value pairs for styles, kept in their own table apart from TSettings.
        ArrayList<String> lstStylesDB = new ArrayList<String>();
        lstStylesDB.add("styleName");
        lstStylesDB.add("styleValue");
        this.dbHelper.createTable("styles", lstStylesDB);

        // BatchImages maps a file name to a path. The snap BLOB column is not in this list;
        // addSnapColIfNotExists adds it later in the constructor, and getImageSnap reads it back
        // by path.
        ArrayList<String> lstBatchImages = new ArrayList<String>();
        lstBatchImages.add("filename");
        lstBatchImages.add("path");

        this.dbHelper.createTable("BatchImages", lstBatchImages);

        // Columns that QuestionsStoreCodes must have; the branch below either adds the ones
        // missing from an existing table or creates the table fresh.
        ArrayList<String> lstQuestionAndStorecode = new ArrayList<>();
        lstQuestionAndStorecode.add("StoreCode");
        lstQuestionAndStorecode.add("bid");
        lstQuestionAndStorecode.add("b_uniquefield");

        boolean isCreated = tableExists("QuestionsStoreCodes");

        if (isCreated) {
            addNewColumns("QuestionsStoreCodes", lstQuestionAndStorecode);
        } else if (!isCreated) {
            this.dbHelper.createTable("QuestionsStoreCodes", lstQuestionAndStorecode);
        }

        this.dbHelper.createTable("QuestionsStoreCodes", lstQuestionAndStorecode);

        // The impersonation list and score card tables are created by their own helper classes
        // through this same dbHelper, so they exist as soon as the constructor returns.
        ImpersonationListServiceHelper.createImpersonationListTable(dbHelper);
        ScoreCardService.createScoreCardTable(dbHelper);

        // Both patches check fieldExist before altering, so running them on every construction
        // adds each column at most once. They must follow the createTable calls above, because
        // they do nothing for a table that does not exist yet.
        addSyncTimeInMinutesIfNotExists();
        addSnapColIfNotExists();
        // The connection is closed and reopened right after the schema changes, and the
        // SyncDetails check below runs on the reopened connection.
        this.dbHelper.close();
        this.dbHelper.open(context, DATABASE_NAME);

        // fieldExist works from the column list of a LIMIT 1 select, which is available even when
        // SyncDetails has no rows, so the column is added on a fresh database too.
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

    /**
     * The constructor does not create SMAttendance, so this must run before setAttendance,
     * checkTodayAttendance, getAttendanceMarked or getTodaysAttendance touch the table; on repeat
     * calls the snap ALTER below is skipped once the column exists.
     */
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

        // snap_name and snap_sync describe the attendance photo, which setAttendance stores only
        // when a snap is present.
        this.dbHelper.createTable("SMAttendance", lstAttendance);
        // snap gets its own ALTER with an explicit BLOB type, apart from the column list above.
        // This statement runs only when the column is missing.
        if (!fieldExist("SMAttendance", "snap")) {
            execSQL("ALTER TABLE SMAttendance ADD snap BLOB");
        }

    }

    /**
     * Creates the field-work tables the constructor leaves out: responses, photo snaps, rejections
     * and store start/end markers, sales lines, task completion references, store photos,
     * visitors, and the one-row seed table that dependency rules are run against. Call it before
     * any method that queries these tables.
     */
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
        // SMResponse holds one row per answered question. Readers filter it by storecode,
        // activitycode or qid and title, projectid and ticketno, and often by the date part of
        // responsedate so that only today's answers count; sync and status flags mark what has
        // been sent and saved.
        this.dbHelper.createTable("SMResponse", lstSMResponse);

        // SMSnap repeats the response key columns and adds location, image name and two pairs of
        // sync flags, sync/topsync and blobsync/topblobsync; getSyncCount joins it to SMResponse
        // by storecode, title and qid.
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
        // The snap BLOB column is added after the table is created; an SQLiteException from that
        // step is swallowed so the remaining tables below are still created.
        try {
            addSnapColIfNotExistsInSMSnap();
        } catch (SQLiteException ignore) {

        }

        // SMRejection serves as the store visit log as well as the rejection list: rows with
        // reason Start and End mark check-in and check-out and are read by checkStoreStarted,
        // getStoreIntime, getStoreOuttime and getCallCycleDatafor, while other reasons record why
        // a store was skipped.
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


        // SMSales keeps one row per product line of an order ticket, identified by user, store,
        // ticketNo, salesType, basepackCode, pkd and projectId as in insertOrUpdateOrder. Status 0
        // marks an open ticket and 1 a submitted one, and sr/maxSr number the lines once the
        // ticket is submitted.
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

        // SMReference stores assigned, completed and synced counts per task, category (taskId) and
        // ticket, with thStatus and chStatus marking hidden tasks and categories;
        // insertInReferenceTable fills it from getInitialCompletion, and the update methods change
        // the flags.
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

        // SMPhoto records which photo pid belongs to a store and project; isPhotoRecAvail checks
        // it and updatePhotoMaster appends to it.
        ArrayList<String> lstSMPhoto = new ArrayList<String>();
        lstSMPhoto.add("projectid");
        lstSMPhoto.add("storecode");
        lstSMPhoto.add("pid");

        this.dbHelper.createTable("SMPhoto", lstSMPhoto);

        // SMVisitor holds visitor photos taken at a store: image_id '1' is the in-photo and '2'
        // the out-photo, which getDistinctVistitorsNew pairs up, with visitType and channel
        // further separating rows.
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

        // Same pattern as for SMSnap: the snap BLOB column is added after creation, and a failure
        // there does not stop the seed table below from being created.
        try {
            addSnapColIfNotExistsInSMVisitor();
        } catch (SQLiteException ignore) {

        }

        // The seed table is created last and gets its single row from the call after it;
        // executeDependencyCondition selects from it with a rule as the WHERE clause, so a rule
        // can only match while this table holds a row.
        ArrayList<String> lstSmollan = new ArrayList<String>();
        lstSmollan.add("storecode");
        lstSmollan.add("company");

        this.dbHelper.createTable("smollan", lstSmollan);
        checkSmollan();
    }

    /**
     * Inserts the seed row with storecode 0 only when the table has no rows, so repeated calls
     * never add a second row.
     */
    public void checkSmollan() {
        String sql = "Select Distinct company From smollan";
        Cursor cur = this.dbHelper.getCursor(sql);
        int size = cur.getCount();
        cur.close();
        if (size <= 0) {
            // The keys differ in case from the created columns storecode and company; SQLite
            // column names are case-insensitive, so the values land in those columns.
            ContentValues cv = new ContentValues();
            cv.put("Storecode", "0");
            cv.put("Company", "Smollan");
            this.dbHelper.insert("smollan", cv);
        }
    }

    /**
     * Thin pass-through to dbHelper.alterTable. Despite its name, addQuery is the table name, as
     * the constructor's call with "SyncDetails" shows, and lstCol lists the columns to add.
     */
    public void alterTable(String addQuery, List<String> lstCol) {
        this.dbHelper.alterTable(addQuery, lstCol);
    }

    public List<String> getColumnsFromTable(String table) {
        Cursor res = null;
        List<String> list = new ArrayList<String>();

        try {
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
     * Collects SMResponse.response values for the project whose activitycode belongs to a question
     * in QUESTION_<projectId> with responsetype Validator and a responseoption containing check.
     * Both values have their quotes doubled; a null check ends up as the text null inside the
     * pattern, giving LIKE '%null%'.
     */
    public List<String> getResponseForOTPValidation(String projectId, String check) {
        Cursor res = null;
        List<String> list = new ArrayList<String>();
        // Escape quotes so the value stays inside the LIKE literal
        String safeCheck = check == null ? null : check.replace("'", "''");
        String projectIdLiteral = projectId == null ? null : projectId.replace("'", "''");
        // The table name is built as a double-quoted identifier with inner double quotes doubled,
        // so projectId 12 gives "QUESTION_12" and any unusual characters stay part of the name.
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

    /**
     * Empties Tasklist; after this, insertSequence finds no earlier row for today and inserts
     * again, even for sequences it already recorded.
     */
    public void clearTaskList() {
        this.dbHelper.emptyTable("Tasklist");
    }

    /**
     * Creates a table with the given columns and keyColumn as its key; getUniqueIdentifier later
     * reads a table's key from dbHelper's metadata.
     */
    public void createTable(String table, List<String> list, String keyColumn) {
        this.dbHelper.createTable(table, list, keyColumn);
    }

    /**
     * Variant whose key column is declared as text, for keys that are not numbers.
     */
    public void createTableWithTextPK(String table, List<String> list, String keyColumn) {
        this.dbHelper.createTableWithTextPK(table, list, keyColumn);
    }

    /**
     * Removes every row of the table while keeping the table itself, unlike dropTable.
     */
    public void deleteData(String table) {
        this.dbHelper.emptyTable(table);
    }

    public void createTable(String table, List<String> list) {
        this.dbHelper.createTable(table, list);
    }

    /**
     * Builds [key] =value with the value inserted as raw SQL text, so a text value must arrive
     * already quoted, while a number can be passed as is; populateDLTable passes the key value
     * straight from the data row. Returns whatever dbHelper.delete returns.
     */
    public int deleteData(String dataTable, String key, String value) {
        return this.dbHelper.delete(dataTable, "[" + key + "] =" + value, null);
    }

    /**
     * where is a complete SQL condition without the WHERE keyword; deleteReferences does the same
     * for SMReference.
     */
    public void deleteDataWhere(String dataTable, String where) {
        this.dbHelper.delete(dataTable, where, null);
    }

    /**
     * Joins the values with commas into an IN list without quoting, so each must already be a SQL
     * literal: key fid with ["1","2"] gives [fid] IN (1,2). An empty list gives IN (), which
     * SQLite accepts and which matches no row.
     */
    public int deleteDataWhereIn(String dataTable, String key, List<String> values) {
        return this.dbHelper.delete(dataTable, "[" + key + "] IN (" + TextUtils.join(",", values) + ")", null);
    }

    /**
     * Drops the whole table, unlike deleteData(String), which only empties it.
     */
    public void dropTable(String table) {
        this.dbHelper.deleteTable(table);
    }

    public void setError(String error) {
    }

    /**
     * Reads the first column of every row of a one-column projection, DISTINCT when asked; a
     * failure is printed and returns whatever rows were read before it.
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

    /**
     * Runs a full SELECT through selectQuery, which first repairs doubled "and" keywords, and
     * returns column 0 of each row as text.
     */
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
     * Returns {server, dbName} from the first SyncDetails row; with an empty table both entries
     * stay null.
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
     * The language lives in the Language row whose userNameL is '1'; with no such row the answer
     * is English, and an exception leaves the empty string.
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
     * Returns newSyncDate of the first SyncDetails row, or "0" when there is no row or the value
     * is null or empty, so "0" stands for never synced.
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
     * A missing setting and a failed query both return null, so callers cannot tell the two apart.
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
     * Adds syncTimeInMinutes only when SyncDetails exists and lacks it; getLastSyncDetail reads
     * that column by position, so it must exist before that method runs.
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
     * A missing table makes the select throw; that is caught and printed, and the answer is false.
     * The table name sits in square brackets, which SQLite reads as an identifier, and the column
     * is looked up among the result's column names.
     */
    public boolean fieldExist(String table, String column) {
        boolean isExists = false;
        Cursor cursor = null;

        try {
            // LIMIT 1 keeps the probe small; the column list is present even when the table has no
            // rows.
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
     * Builds a SyncDetail from the first SyncDetails row; username and password are selected but
     * not copied, and with no row the object keeps its defaults. Errors are printed, and the
     * fields filled so far are returned.
     */
    public SyncDetail getLastSyncDetail() {
        SyncDetail detail = new SyncDetail();
        Cursor res = null;

        try {
            // The position of each name here fixes the indexes read below: 2 accId, 3 server, 4
            // dbName, 5 newSyncDate, 6 transid, 7 autologin, 8 syncTimeInMinutes, 9 wsUrl, 10
            // masterTransId.
            res = this.dbHelper.getCursor("SyncDetails", new String[] { "username", "password", "accId", "server", "dbName", "newSyncDate", "transid", "autologin", "syncTimeInMinutes", "wsUrl", "masterTransId" });

            if (res != null && res.moveToFirst()) {
                detail.setAccID(res.getString(2));
                detail.setServer(res.getString(3));
                detail.setDbName(res.getString(4));
                detail.setNewSyncDate(res.getString(5));
                detail.setTransId(res.getString(6));
                String autologin = res.getString(7);
                String syncTimeInMinutes = "-1";

                // An empty or null interval is reported as "-1".
                if (StringUtil.isNullorEmpty(res.getString(8))) {
                    syncTimeInMinutes = "-1";
                } else {
                    syncTimeInMinutes = res.getString(8);
                }
                detail.setSyncTimeInMinutes(syncTimeInMinutes);
                detail.setWebServiceUrl(res.getString(9));
                detail.setMasterTransId(res.getString(10));

                // autologin may be stored as TRUE or FALSE text in any case, or as the number
                // saveAutoLogin writes: TRUE gives 1, FALSE and null give 0, and other text is
                // parsed as an integer, so "1" enables it and "0" disables it. Text that is not a
                // number throws, is caught below, and leaves autologin at SyncDetail's default.
                Integer auto = null;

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
     * Looks the project up with ".xml" appended, so "Sales" matches the stored name "Sales.xml";
     * an empty or null date comes back as "0". A null projectname throws on replace.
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

	/**
	 * Row count of the table as dbHelper reports it.
	 */
	public int getTableSize (String strTablename) {
		return dbHelper.getTableSize (strTablename);
	}

	/**
	 * Reads the key column from dbHelper's Table metadata, or "" when dbHelper does not know the
	 * table; populateDLTable uses this value as the key column name.
	 */
	public String getUniqueIdentifier (String table) {
		Table tbl = dbHelper.getTable (table);
		return tbl != null ? tbl.getPrimaryKey () : "";
	}

	/**
	 * Reads the key recorded for a table in UniqueIdentifier, a separate source from
	 * getUniqueIdentifier's metadata; "" when none is stored or the query fails.
	 */
	public String getUniqueIdentifierTable (String table) {
		Cursor strCursor = null;
		String result = "";
		String strQuery = "tablename = " + sqlLiteral (table);
		try {
			strCursor = dbHelper.getCursor ("UniqueIdentifier", new String[] { "key" }, strQuery);
			if (strCursor != null && strCursor.moveToFirst ()) {
				result = strCursor.getString (0);
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (strCursor != null) {
				strCursor.close ();
			}
		}

		return result;
	}

	/**
	 * Pairs columns and values by position and stops at the shorter list, so extra entries are
	 * dropped: three columns with two values insert two fields. Every value is stored as text.
	 */
	public void insert (String strTable, List<String> columns, List<String> values) {
		ContentValues newValue = new ContentValues ();
		int columnSize = Math.min (columns.size (), values.size ());
		for (int i = 0; i < columnSize; i++) {
			newValue.put (columns.get (i), values.get (i));
		}
		dbHelper.insert (strTable, newValue);
	}

	public long insert (String strTable, ContentValues newValue) {
		return dbHelper.insert (strTable, newValue);
	}

	/**
	 * Replace by key: every row whose strKey equals valueForKey is deleted before the new row is
	 * inserted, so duplicates of the key end up as one row. It has no transaction of its own;
	 * populateDLTable calls it inside one.
	 */
	public void insertCheck (String strTable, ContentValues newValue, String strKey, String valueForKey) {
		String query = "[" + strKey + "] =" + sqlLiteral (valueForKey);
		dbHelper.delete (strTable, query, null);
		dbHelper.insert (strTable, newValue);
	}

	/**
	 * Applies a batch of data-list changes to table DL<dataListID> inside one transaction: rows
	 * with fstatus 1 or true are replaced by key, rows with 0 or false are deleted. Returns the
	 * fid of the last row handled, or -1 when no row matched either case or any row threw, in
	 * which case setTransactionSuccessful is skipped.
	 */
	public int populateDLTable (List<ContentValues> dataTable, String dataListID) {
		int FIDResult = -1;

		// The key column comes from dbHelper's table metadata, e.g. for dataListID 7 that of table
		// DL7.
		String key = getUniqueIdentifier ("DL" + dataListID);

		try {
			dbHelper.beginTransaction ();

			for (ContentValues ht : dataTable) {
				// A row without fstatus gives null here and throws on equals, which ends the whole
				// batch with -1.
				String operation = ht.getAsString ("fstatus");
				String valueForKey = ht.getAsString (key);

				if (operation.equals ("1") || "true".equalsIgnoreCase (operation)) {
					// fid must parse as an int; a non-numeric fid aborts the batch the same way.
					FIDResult = Integer.parseInt (ht.getAsString ("fid"));
					insertCheck ("DL" + dataListID, ht, key, valueForKey);
				}

				if (operation.equals ("0") || "false".equalsIgnoreCase (operation)) {
					FIDResult = Integer.parseInt (ht.getAsString ("fid"));
					// The delete places the key value unquoted into [key] =value, which matches
					// numeric keys directly.
					deleteData ("DL" + dataListID, key, valueForKey);
				}
			}
			// Marking success only after the loop means that one bad row leaves the transaction
			// unmarked when endTransaction runs.
			dbHelper.setTransactionSuccessful ();
		} catch (Exception e) {
			FIDResult = -1;
			setError ("Error Populating table \n" + e.getMessage ());
		} finally {
			dbHelper.endTransaction ();
		}

		return FIDResult;
	}

	// walks up the flow chain, collecting the last container of each flow as a column value
	public void insertSequence (List<FlowSequence> flowseq, boolean blContainersOnSave, String strContainerName,
		String strVal) {
		// An empty flow list writes nothing.
		int count = flowseq.size ();
		if (count > 0) {
			ContentValues newValue = new ContentValues ();
			// iLastCount starts one past the number of flows, e.g. three flows give 4; it names
			// the column for the saved container value and, after the increment below, the column
			// that must be empty for a row to count as the same sequence.
			int iLastCount = count + 1;
			String sqlWhere = "";
			// Walks from the last flow toward the first; each flow whose column is not already
			// filled contributes its last container as FCol<sequence> = name=''value''. The loop
			// ends when getParentFlow returns null for the flow's parent sequence or when the list
			// runs out.
			while (true) {
				FlowSequence flow = flowseq.get (count - 1);
				FlowSequence flowParent = FlowEngineHelper.getParentFlow (flow.getParentSequence ());
				String key = "FCol" + flow.getSequence ();
				if (newValue.get (key) == null) {
					ArrayList<ContainerData> containers = flow.getContainers ();
					if (containers.size () > 0) {
						ContainerData lastContainer = containers.get (containers.size () - 1);
						// The value keeps its doubled quotes as text, e.g. container Store with
						// value A'1 becomes Store=''A''1'' in the column; sqlLiteral then escapes
						// that whole text again for the WHERE, so the comparison matches the
						// stored form.
						String value = lastContainer.getContainerName () + "=''" + lastContainer.getContainerValue ().replace ("'", "''") + "''";
						newValue.put (key, value);
						sqlWhere = sqlWhere + key + "=" + sqlLiteral (value) + " and ";
					}
				}
				count--;
				if (flowParent == null || count <= 0) {
					break;
				}
			}
			// Example for one flow of sequence 1 with containers saved: FCol1 holds the flow
			// value, FCol2 the saved value, and the duplicate test reads FCol1 = … and FCol2 = …
			// and FCol3 is null. strVal is placed into the value without its quotes being doubled.
			if (blContainersOnSave) {
				String lastValue = strContainerName + "=''" + strVal + "''";
				if (newValue.size () > 0) {
					// The saved value is only stored when at least one flow contributed, so a row
					// never holds the saved container alone.
					newValue.put ("FCol" + iLastCount, lastValue);
				}
				iLastCount++;
				// The length test skips the rewrite when no flow contributed; substring removes
				// the trailing five-character " and " before the extra conditions are added.
				if (sqlWhere.length () > 5) {
					sqlWhere = sqlWhere.substring (0, sqlWhere.length () - 5) + " and FCol" + (iLastCount - 1) + " = " + sqlLiteral (lastValue) + " and FCol"
						+ iLastCount + " is null";
				}
			} else {
				if (sqlWhere.length () > 5) {
					sqlWhere = sqlWhere.substring (0, sqlWhere.length () - 5) + " and FCol" + iLastCount + " is null";
				}
			}
			// Duplicates are looked for only among today's rows, comparing the date part of
			// FDateTime with today's short date string.
			Date today = new Date (System.currentTimeMillis ());
			String sortDateToQuery = DateUtil.getShortDateString (today);
			if ("".equals (sqlWhere)) {
				sqlWhere = "date(FDateTime)=\"" + sortDateToQuery + "\"";
			} else {
				sqlWhere += " and date(FDateTime)=\"" + sortDateToQuery + "\"";
			}
			Cursor cur = null;
			try {
				// A row is inserted only when no row for today already matches and at least one
				// column was collected; FDateTime is set just before the insert.
				cur = dbHelper.getCursor ("Tasklist", sqlWhere);
				if (cur != null && !cur.moveToFirst ()) {
					if (newValue.size () > 0) {
						String dateToInsert = DateUtil.getDateString (today);
						newValue.put ("FDateTime", dateToInsert);
						dbHelper.insert ("Tasklist", newValue);
					}
				}
			} catch (Exception e) {
				e.printStackTrace ();
			} finally {
				if (cur != null) {
					cur.close ();
				}
			}

		}
	}

	/**
	 * Checks the credentials against SyncDetails rows with quotes doubled; a null argument becomes
	 * the text null through String.valueOf. On a match the auto-login choice is saved as 1 or 0
	 * for that username. Errors are printed and count as no match.
	 */
	public boolean login (String strUsername, String strPassword, boolean boolAutoLogin) {
		Cursor strCursor = null;
		boolean result = false;
		String selColumn = "username = '" + String.valueOf (strUsername).replace ("'", "''") + "' and password = '"
			+ String.valueOf (strPassword).replace ("'", "''") + "'";
		try {
			strCursor = dbHelper.getCursor ("SyncDetails", selColumn);
			result = strCursor.moveToFirst ();
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (strCursor != null) {
				strCursor.close ();
			}
		}
		if (result) {
			if (boolAutoLogin) {
				saveAutoLogin (strUsername, 1);
			} else {
				saveAutoLogin (strUsername, 0);
			}
		}
		return result;
	}

	/**
	 * Appends a pair with no check for an earlier one, so calling it twice for one table leaves
	 * two rows, and getUniqueIdentifierTable returns whichever the query yields first.
	 */
	public void populateUniqueIdentifierTable (String strTable, String strKey) {
		ContentValues newValue = new ContentValues ();
		newValue.put ("tablename", strTable);
		newValue.put ("key", strKey);
		dbHelper.insert ("UniqueIdentifier", newValue);
	}

	/**
	 * Inserts a TUser row, then reads TUser's seq from sqlite_sequence, which holds the largest
	 * AUTOINCREMENT key handed out so far for that table; -1 when sqlite_sequence has no TUser
	 * entry.
	 */
	public int populateUser (String username, String password) {
		ContentValues newValue = new ContentValues ();
		newValue.put ("username", username);
		newValue.put ("password", password);
		dbHelper.insert ("TUser", newValue);

		Cursor cur = dbHelper.getCursor ("sqlite_sequence", "name='TUser'");
		boolean result = cur.moveToFirst ();

		int i = -1;
		if (result) {
			int columnIndex = cur.getColumnIndex ("seq");
			i = cur.getInt (columnIndex);
		}
		cur.close ();
		return i;
	}

	/**
	 * Lists the data lists of a project under the name exactly as passed; no ".xml" suffix is
	 * added here, unlike getLastSyncDate(String).
	 */
	public List<String> queryPDLTable (String strProjectName) {

		String strQuery = "projectname = " + sqlLiteral (strProjectName);

		Cursor cur = dbHelper.getCursor ("ProjectDataList", new String[] { "datalist" }, strQuery);

		List<String> result = new ArrayList<String> ();
		if (cur.moveToFirst ()) {
			do {
				String strDatalist = cur.getString (0);
				result.add (strDatalist);
			} while (cur.moveToNext ());
		}
		cur.close ();
		return result;
	}

	/**
	 * Reverse lookup: every project name whose row lists the given data list.
	 */
	public List<String> queryPDLToDelete (String datalist) {
		String strQuery = "datalist = " + sqlLiteral (datalist);

		Cursor cur = dbHelper.getCursor ("ProjectDataList", new String[] { "projectname" }, strQuery);

		List<String> result = new ArrayList<String> ();
		if (cur.moveToFirst ()) {
			do {
				String project = cur.getString (0);
				result.add (project);
			} while (cur.moveToNext ());
		}
		cur.close ();
		return result;
	}

	/**
	 * Stores 1 or 0 in autologin for the username with quotes doubled; getLastSyncDetail reads it
	 * back as a number.
	 */
	public void saveAutoLogin (String strUsername, int intLogin) {
		ContentValues newValue = new ContentValues ();

		newValue.put ("autologin", intLogin);
		String whereClause = "username = '" + String.valueOf (strUsername).replace ("'", "''") + "'";
		dbHelper.update ("SyncDetails", newValue, whereClause);
	}

	/**
	 * Returns an open cursor over the whole table ordered by the given column; the caller must
	 * close it.
	 */
	public Cursor select (String strTableName, String dataListInputField) {
		return dbHelper.getCursor (strTableName, null, null, null, null, null, dataListInputField, null);
	}

	/**
	 * Shared reader for selectDataLists and selectDataTable: only tables dbHelper knows are
	 * queried, the optional where and limit are applied, and every column of each row is copied as
	 * text into a ContentValues. An unknown table gives an empty list, and a failed query the rows
	 * read so far.
	 */
	private List<ContentValues> selectDL (String strTableName, String strColName, String limit) {
		Table tab = dbHelper.getTable (strTableName);
		List<ContentValues> result = new ArrayList<ContentValues> ();
		if (tab != null) {
			String strOrderBy = null;
			Cursor cur = null;
			try {
				cur = dbHelper.getCursor (strTableName, null, strColName, null, null, null, strOrderBy, limit);
				if (cur != null && cur.moveToFirst ()) {
					do {
						ContentValues contentValues = new ContentValues ();
						for (int i = 0; i < cur.getColumnCount (); i++) {
							contentValues.put (cur.getColumnName (i), cur.getString (i));
						}
						result.add (contentValues);
					} while (cur.moveToNext ());
				}
			} catch (Exception e) {
				e.printStackTrace ();
			} finally {
				if (cur != null) {
					cur.close ();
				}
			}
		}
		return result;
	}

	/**
	 * Open cursor over one column in the given order; closing it is the caller's job.
	 */
	public Cursor selectColumn (String strTableName, String columnName, String orderBy) {
		return dbHelper.getCursor (strTableName, new String[] { columnName }, null, null, null, null, orderBy, null);
	}

	/**
	 * Returns an open cursor with one row holding the count; the column and table names go into
	 * the SQL as given.
	 */
	public Cursor getCountOf (String columnName, String strTablename) {
		return dbHelper.getCursor ("select count(" + columnName + ") from " + strTablename);
	}

	/**
	 * Same as getCountOf but for max; the caller closes the cursor.
	 */
	public Cursor getMaxOf (String columnName, String strTablename) {
		return dbHelper.getCursor ("select max(" + columnName + ") from " + strTablename);
	}

	/**
	 * where must carry its own WHERE keyword or be empty. The sum is read as an int, so a sum over
	 * no rows, which SQL returns as NULL, reads as 0.
	 */
	public int getSumOf (String columnName, String strTablename, String where) {
		Cursor cursor = dbHelper.getCursor ("select sum(" + columnName + ")as SUM from " + strTablename + " " + where);
		int count = 0;
		if (cursor.moveToFirst ()) {
			count = cursor.getInt (cursor.getColumnIndex ("SUM"));
		}
		cursor.close ();
		return count;
	}

	// checks whether a visit to the store was started today
	public boolean checkStoreStarted (String storecode, String projectid) {
		// Only reason 'Start' rows dated today in local time count; store code and project are
		// quoted with sqlLiteral.
		Cursor strCursor = dbHelper.getCursor (
			"select * from SMRejection where storecode=" + sqlLiteral (storecode) + " and " + "projectid=" + sqlLiteral (projectid) + " and reason='Start' and "
				+ "Date(responseDate) = Date('now','localtime')");
		if (strCursor.getCount () > 0) {
			strCursor.close ();
			return true;
		} else {
			strCursor.close ();
			return false;
		}
	}

	// checks the project's store visits started and ended today
	public boolean checkStartedStoresEnded (String projectID, String storecode) {
		// Counts, for each store that has SMRejection rows in the project, today's Start and End
		// rows, and returns true when the outer filter leaves no row. In that filter AND binds
		// before OR, so it reads storesopen=0 OR (storesClosed=0 AND storecode not in (…)).
		String query = "select * from (select storecode,  (select   CAST(count( storecode) as INTEGER)  " + "   from       SMRejection     "
			+ "where       reason = 'Start'   and storecode = SMR.storecode " + "and Date(responseDate) = Date('now','localtime') ) " + "as storesopen,"
			+ "  (select        CAST(count( storecode) as INTEGER)    " + "from       SMRejection     "
			+ "where       reason = 'End'  and storecode = SMR.storecode  and Date(responseDate) = Date('now','localtime') ) as storesClosed "
			+ "From SMRejection SMR where projectid=" + sqlLiteral (projectID) + " group by storecode) sm where storesopen=0 or storesClosed=0  and storecode not in("
			+ sqlLiteral (storecode) + ")";
		Cursor strCursor = dbHelper.getCursor (query);
		if (strCursor.getCount () > 0) {
			return false;
		} else {
			strCursor.close ();
			return true;
		}
	}

	/**
	 * Adds up today's synced counts for one user and store from three sources: the sum of
	 * SMResponse.sync over answers other than 'snap', the sum of SMSnap.sync for snaps joined to
	 * synced responses by storecode, title and qid, and the number of distinct synced SMSales
	 * tickets. Returns 0 when no source has a row.
	 */
	public int getSyncCount (String userId, String storeCode) {
		String query = " SELECT storeCode, sum(synced) AS synced from  ( SELECT a.storecode AS storeCode, 0 AS completed, sum(a.sync) AS synced FROM "
			+ "SMResponse a  WHERE a.userId = " + sqlLiteral (userId) + "   AND a.storeCode = " + sqlLiteral (storeCode) + "  AND DATE(a.responsedate) = DATE('now', 'localtime') "
			+ "  AND a.response <> 'snap' GROUP BY a.storecode "
			+ "UNION SELECT a.storecode AS storeCode, 0 AS completed, sum(b.sync) AS synced FROM SMSnap b inner "
			+ "join SMResponse a on a.storecode=b.storecode  and a.title = b.title " + " and a.qid = b.qid " + "WHERE a.userId = " + sqlLiteral (userId)
			+ "   AND a.storeCode = " + sqlLiteral (storeCode) + "  AND a.sync='1' AND b.sync='1' "
			+ "AND DATE(a.responsedate) = DATE('now', 'localtime')  GROUP BY a.storecode UNION "
			+ "Select  c.storeCode AS storeCode, 0 AS completed, count(distinct c.ticketNo) AS synced FROM " + "SMSales c WHERE c.userId = " + sqlLiteral (userId)
			+ "   AND c.storeCode = " + sqlLiteral (storeCode) + "  AND c.sync = '1' " + " AND DATE(c.responseDate) = DATE('now', 'localtime')  GROUP BY c.storecode "
			+ ")" + "  GROUP BY storeCode";
		Cursor strCursor = dbHelper.getCursor (query);
		int value = 0;
		if (strCursor.moveToFirst ())
			value = strCursor.getInt (strCursor.getColumnIndex ("synced"));
		strCursor.close ();
		return value;
	}

	// secondsToAdd is applied to the latest date as minutes
	public Cursor getMaxDateOfPlusSeconds (String columnName, String strTablename, String secondsToAdd) {
		// Returns a cursor, which the caller closes, with one column named data: the latest value
		// of the column plus the given number of minutes, the space turned into T, e.g. a latest
		// value ending 10:00:00 with "5" gives one ending T10:05:00.
		return dbHelper.getCursor (
			"select Replace(DateTime(" + columnName + "," + sqlLiteral ("+" + secondsToAdd + " minutes") + "),' ','T') as data from " + strTablename + " Order" + " by "
				+ columnName + " DESC limit 1");
	}

	public List<ContentValues> selectDataLists (String strTableName, int intFID, int intTop) {
		// Up to intTop rows with fid at or above intFID; the bound is written as a quoted string,
		// so SQLite applies the column's affinity when comparing.
		String strColName = "fid >= '" + intFID + "'";
		return selectDL (strTableName, strColName, String.valueOf (intTop));
	}

	public List<ContentValues> selectDataLists (String strTableName, int intFID, int intTop, String columnToFilter, String columnValue) {
		// This variant takes rows with fid strictly above intFID whose filter column contains the
		// value with any * removed, e.g. "ab*" becomes LIKE '%ab%'.
		String strColName = "fid > " + intFID + " and " + columnToFilter + " like " + sqlLiteral ("%" + columnValue.replace ("*", "") + "%");
		return selectDL (strTableName, strColName, String.valueOf (intTop));
	}

	public List<ContentValues> selectDataTable (String strTableName) {
		// Every row of the table, unfiltered and unlimited.
		return selectDL (strTableName, null, null);
	}

	public List<ContentValues> selectDataTable (String strTableName, String strColumn, String strValue) {
		// Rows whose column equals the value; the column is bracketed and the value quoted with
		// sqlLiteral.
		String strColName = "[" + strColumn + "] = " + sqlLiteral (strValue);
		return selectDL (strTableName, strColName, null);
	}

	/**
	 * Runs any SELECT through selectQuery and copies every row into ContentValues as text; a
	 * failure returns the rows read before it.
	 */
	public List<ContentValues> selectDataListTable (String strQuery) {
		Cursor strCursor = null;
		List<ContentValues> result = new ArrayList<ContentValues> ();

		try {
			strCursor = selectQuery (strQuery);
			if (strCursor != null && strCursor.moveToFirst ()) {
				do {
					ContentValues contentValues = new ContentValues ();

					for (int i = 0; i < strCursor.getColumnCount (); i++) {
						contentValues.put (strCursor.getColumnName (i), strCursor.getString (i));
					}

					result.add (contentValues);
				} while (strCursor.moveToNext ());
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (strCursor != null) {
				strCursor.close ();
			}
		}

		return result;
	}

	public Cursor selectQuery (String strQuery) {
		// Where clauses built by joining parts can end up with "and and" when a part is empty;
		// these two replacements, for one and for two spaces, collapse that into one "and" before
		// the cursor opens. The caller closes the returned cursor.
		String str = strQuery.replace ("and and", "and");
		str = str.replace ("and  and", "and");
		return dbHelper.getCursor (str);
	}

	public void execSQL (String sqlString) {
		// Runs a statement that returns no rows, such as the ALTER in createSMAttendance.
		dbHelper.execSQL (sqlString);
	}

	public boolean tableExists (String strTable) {
		return dbHelper.checkTable (strTable);
	}

	/**
	 * True when an attendance row exists for the date, user and project, and with checkSync only a
	 * synced one; insertOrUpdateAttendance uses it to choose between update and insert.
	 */
	public boolean checkTodayAttendance (String date, String userID, boolean checkSync, String projectid) {
		String sql = "Select * from SMAttendance where date=" + sqlLiteral (date) + " and userid=" + sqlLiteral (userID) + " and projectid = "
			+ sqlLiteral (projectid);
		// checkSync narrows the match to rows whose sync holds '1'.
		if (checkSync) {
			sql += " and sync='1'";
		}
		Cursor c = dbHelper.getCursor (sql);
		if (c.getCount () > 0) {
			return true;
		} else {
			c.close ();
			return false;
		}
	}

	// returns the attendance marked for the given date
	public String getAttendanceMarked (String date, String userID, boolean checkSync, String projectid) {
		// Returns the attendance value of the last row read, or "" when no row matches.
		String attendance = "";
		String sql = "Select attendance from SMAttendance where date=" + sqlLiteral (date) + " and userid=" + sqlLiteral (userID) + " and projectid = "
			+ sqlLiteral (projectid);
		if (checkSync) {
			sql += " and sync='1'";
		}
		Cursor c = dbHelper.getCursor (sql);
		if (c.getCount () > 0) {
			for (c.moveToFirst (); !c.isAfterLast (); c.moveToNext ()) {

				attendance = c.getString (c.getColumnIndexOrThrow ("attendance"));

			}
		}
		c.close ();
		return attendance;
	}

	/**
	 * Sets one column on the rows of the named project as stored, with no ".xml" suffix added.
	 */
	public void updateProjectDataList (String strKey, String strValue, String projectName) {
		ContentValues newValue = new ContentValues ();

		newValue.put (strKey, strValue);
		String whereClause = "projectname = " + sqlLiteral (projectName);
		dbHelper.update ("ProjectDataList", newValue, whereClause);
	}

	/**
	 * True when at least one row changed.
	 */
	public boolean updateVals (String table, ContentValues newValue, String whereClause) {
		int i = dbHelper.update (table, newValue, whereClause);
		return i > 0;
	}

	/**
	 * Same, with ? placeholders in the where clause bound to whereArgs.
	 */
	public boolean updateVals (String table, ContentValues newValue, String whereClause, String[] whereArgs) {
		return dbHelper.update (table, newValue, whereClause, whereArgs) > 0;
	}

	/**
	 * The where clause is null, so the column is updated on every SyncDetails row.
	 */
	public void updateServerSyncDetails (String strKey, String strValue) {
		ContentValues newValue = new ContentValues ();

		newValue.put (strKey, strValue);
		dbHelper.update ("SyncDetails", newValue, null);
	}

	/**
	 * accId from the first SyncDetails row, read through selectDataTable; "" when the table is
	 * empty.
	 */
	public String getAccountID () {
		String result = "";
		List<ContentValues> values = selectDataTable ("SyncDetails");
		if (values.size () > 0)
			result = values.get (0).getAsString ("accId");
		return result;
	}

	// returns whether the query yields any row
	public boolean field_exists (String p_query) {
		// p_query must be a complete SELECT; only whether a first row exists is checked.
		Cursor mCursor = dbHelper.getCursor (p_query);

		if (mCursor != null && mCursor.moveToFirst ()) {
			mCursor.close ();
			return true;
		} else {
			mCursor.close ();
			return false;
		}
	}

	/**
	 * Lists every table in sqlite_master, which includes SQLite's own tables such as
	 * sqlite_sequence when present.
	 */
	public List<String> getTableNames () {
		Cursor c = null;
		List<String> result = new ArrayList<String> ();
		String selectquery = "SELECT name FROM sqlite_master WHERE type='table'";

		try {
			c = dbHelper.getCursor (selectquery);
			if (c != null && c.moveToFirst ()) {
				do {
					String project = c.getString (0);
					result.add (project);

				} while (c.moveToNext ());
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (c != null)
				c.close ();
		}
		return result;
	}

	/**
	 * The last entry of dataListInputField names the column returned; see selectWhereFieldValue
	 * for how the values filter it.
	 */
	public List<String> selectRuleValue (String dataListID, List<String> dataListInputField, List<String> dataListInputFieldValue) {
		return selectWhereFieldValue (dataListID, dataListInputField, dataListInputFieldValue);
	}

	/**
	 * SELECT DISTINCT * with the where clause from getWhereFields; a null table name returns an
	 * empty list, and errors from the query are not caught here.
	 */
	public List<ContentValues> filteredList (String tableName, List<String> whereFields, List<String> whereValues) {
		List<ContentValues> result = new ArrayList<ContentValues> ();
		if (tableName != null) {
			String selectSt = "select distinct * from " + tableName + getWhereFields (whereFields, whereValues);
			Cursor cur = dbHelper.getCursor (selectSt);
			if (cur.moveToFirst ()) {
				do {
					ContentValues contentValues = new ContentValues ();
					for (int i = 0; i < cur.getColumnCount (); i++) {
						contentValues.put (cur.getColumnName (i), cur.getString (i));
					}
					result.add (contentValues);
				} while (cur.moveToNext ());
			}
			if (cur != null)
				cur.close ();
		}
		return result;
	}

	/**
	 * Runs any SQL text and copies each row into ContentValues as text; failures are printed and
	 * return what was read.
	 */
	public List<ContentValues> getDataFromSqlStatement (String sqlStatement) {
		List<ContentValues> result = new ArrayList<ContentValues> ();
		Cursor cur = null;
		try {
			cur = dbHelper.getCursor (sqlStatement);
			if ((cur != null) && (cur.moveToFirst ())) {
				do {
					ContentValues contentValues = new ContentValues ();
					for (int i = 0; i < cur.getColumnCount (); i++) {
						contentValues.put (cur.getColumnName (i), cur.getString (i));
					}
					result.add (contentValues);
				} while (cur.moveToNext ());
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (cur != null)
				cur.close ();
		}
		return result;
	}

	/**
	 * The keys and values of one HashMap iterate in matching order, so the two lists built from
	 * keySet and values stay paired. Grouping by selectColumn returns one row per distinct value
	 * of it.
	 */
	public List<ContentValues> selectResultsWithWhere (String tableName, String selectColumn, HashMap<String, String> whereVariables) {
		Set<String> columns = whereVariables.keySet ();
		String selectSt = "select * from " + tableName + getWhereFields (new ArrayList<String> (columns), new ArrayList<String> (whereVariables.values ()))
			+ " group by " + selectColumn;

		ArrayList<ContentValues> result = new ArrayList<ContentValues> ();
		Cursor cur = null;
		try {
			if (!selectSt.equalsIgnoreCase ("")) {
				cur = dbHelper.getCursor (selectSt);
				if (cur != null && cur.moveToFirst ()) {
					do {
						ContentValues contentValues = new ContentValues ();
						for (int i = 0; i < cur.getColumnCount (); i++) {
							contentValues.put (cur.getColumnName (i), cur.getString (i));
						}
						result.add (contentValues);
					} while (cur.moveToNext ());
				}
			}
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			if (cur != null)
				cur.close ();
		}
		return result;
	}

    public ArrayList<String> selectWhereFieldValue(String tableName, List<String> whereFields, List<String> whereValues) {
        // The last field is the one selected; the preceding fields/values form the filter
        String whereField = whereFields.get(whereFields.size() - 1);
        // Example: fields [store, brand] with values [S1, null] give select distinct brand from T
        // where replace(store,'''','') = 'S1'; a non-null last value would add brand to the filter
        // as well.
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
            // Every pair but the last may be followed by " and ", which is written only when the
            // next field and value are both non-null.
            if (i < whereValues.size() - 1) {
                String field = whereFields.get(i) != null ? whereFields.get(i) : "";
                String value = whereValues.get(i) != null ? whereValues.get(i) : "";
                // Nulls were replaced above by the "" literal, which these identity tests catch,
                // so a pair with a null side adds no condition. Single quotes are removed from the
                // value and, through replace(), from the column, so the value it's and a stored
                // it's compare as its = its.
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
        // Returns "" when no condition was written, so callers can append the result right after
        // the table name.
        return whereStr != "" ? " where " + whereStr : "";
    }

    /**
     * Returns the stored lastsyncdate of the data list, or "0" when there is no row or it is
     * empty; a NULL stored value comes back as null.
     */
    public String getDlSyncDate(String dlID) {
        String result = "";
        Cursor cur = dbHelper.getCursor("select lastsyncdate from dlsync where dlname =" + sqlLiteral(dlID));
        if (cur.getCount() > 0 && cur.moveToFirst()) {
            result = cur.getString(0);
        }
        if ("".equals(result)) {
            result = "0";
        }
        return result;
    }

    /**
     * The filter is built from the listed key columns and their values in the same ContentValues.
     * When the UPDATE reports exactly one row changed, that count of 1 is returned; in every other
     * case the row is inserted and the insert's result returned.
     */
    public long insertOrUpdate(String tableName, ContentValues values, ArrayList<String> whereClauseColumns) {
        String filter = buildwhereClauseFromContentValues(values, whereClauseColumns);
        long success = (long) dbHelper.update(tableName, values, filter);

        if (success!=1){
            success = dbHelper.insert(tableName, values);
        }

        return success;
    }

    /**
     * Deletes the rows whose listed key columns equal their values in the ContentValues, using the
     * same where builder as insertOrUpdate.
     */
    public long deleteData(String tableName, ContentValues values, ArrayList<String> whereClauseColumns) {
        String filter = buildwhereClauseFromContentValues(values, whereClauseColumns);
        return dbHelper.delete(tableName, filter, null);
    }

    public long insertOrUpdateBatch(Context context, List<ContentValues> values, ArrayList<String> columnNames, String sql){
        // Reopens the shared connection under the same name when its db reports closed, so a batch
        // can run after something else has closed it; dbHelper.insertOrUpdateBatch does the work.
        if(!dbHelper.db.isOpen()) {
            dbHelper.open(context, "Database");
        }
        return dbHelper.insertOrUpdateBatch(values, columnNames, sql);
    }

    public int deleteRecordBatch(String table, String strKey,
                                 List<String> valuesForKey) {

        // The IN-list delete runs inside a transaction that is marked successful right after it;
        // values must already be SQL literals, as for deleteDataWhereIn.
        dbHelper.beginTransaction();

        int iAffectedRows = deleteDataWhereIn(table, strKey, valuesForKey);

        dbHelper.setTransactionSuccessful();
        dbHelper.endTransaction();

        return iAffectedRows;
    }

    public boolean colummExists(String tableName, String columnName) {
        // Asks dbHelper directly, without the LIMIT 1 probe that fieldExist uses.
        return dbHelper.checkColumnExits(tableName, columnName);
    }

    private String buildwhereClauseFromContentValues(ContentValues values, ArrayList<String> whereClauseColumns) {
        // Builds [col] = 'value' joined by " and ", escaping each value with
        // DatabaseUtils.sqlEscapeString; columns [id, code] with id 5 and code A'B give [id] = '5'
        // and [code] = 'A''B'. A listed column missing from values throws on toString.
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
        // The table is rebuilt with a new key only when the key in dbHelper's metadata differs
        // from PrimaryKEY; the comparison is case-sensitive.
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

    /**
     * BatchImages gets a BLOB snap column that its createTable list leaves out; getImageSnap reads
     * it by path.
     */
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

    /**
     * Same check for SMSnap, called from createSMOutputMaster right after that table is created.
     */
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

    /**
     * Same check for SMVisitor, whose snap column getVisitMasterForEmpId and
     * getDistinctVistitorsNew read back as bytes.
     */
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

    /**
     * Returns the snap of the last row read with that path. When no row matches or the query
     * throws, callers get the 1024 zero bytes set up here rather than null; a row with a NULL snap
     * gives null.
     */
    public byte[] getImageSnap(String path) {
        Cursor rs = null;
        byte bytearr[] = new byte[1024];
        final String sql = "SELECT snap FROM BatchImages WHERE path = " + sqlLiteral(path);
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

    /**
     * Titles of a store's report rows in STORECV_<projectId>, skipping rpt_type dashboard in any
     * case, ordered by title_order.
     */
    public ArrayList<String> getDistinctTileForStoreCv(String Storecode, String projectId) {
        Cursor c = null;
        String sql = "";
        ArrayList<String> title = new ArrayList<String>();
        sql = "Select Distinct title from STORECV_" + projectId + " "
                + " where storecode=" + sqlLiteral(Storecode) + " And Lower(rpt_type) <> 'dashboard' Order By title_order";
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

    /**
     * True when a rejection row with exactly this reason exists for the user, store and project,
     * on any date.
     */
    public boolean isRejectionExists(String user, String storecode, String reason, String projectId) {
        Cursor c = null;
        String sql = "";
        Boolean isExists = false;
        sql = "Select storecode From SMRejection Where storecode=" + sqlLiteral(storecode) + " AND userId=" + sqlLiteral(user)
                + " AND reason=" + sqlLiteral(reason) + " AND projectId=" + sqlLiteral(projectId);
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            isExists = true;
        }
        c.close();
        return isExists;
    }

    /**
     * Returns the rpt_type of the last row read in title_order for the title, or "" when none
     * matches.
     */
    public String getdistinctRpt_Type(String projectId, String Title) {
        Cursor c = null;
        String sql = "";
        String Rpt_Type = new String();
        sql = "Select Distinct rpt_type from STORECV_" + projectId + " "
                + " where title=" + sqlLiteral(Title) + " Order By title_order";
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

    /**
     * The store code is lowercased on both sides, but reportType is compared as given with
     * Lower(rpt_type), so it must be passed in lowercase to match; status and color_code always
     * start as "0".
     */
    public ArrayList<SMStoreCV> getSummaryDataForVariable(String storecode, String reportType, String projectId) {
        String sql = "SELECT DISTINCT * FROM STORECV_" + projectId + " " + " WHERE "
                + " lower(storecode)=" + sqlLiteral(storecode.toLowerCase(Locale.ENGLISH)) + " "
                + " And Lower(rpt_type) = " + sqlLiteral(reportType) + " "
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

    /**
     * Distinct attr values of a store and title, in sort_order.
     */
    public ArrayList<String> getDistinctAtttributeeForStoreCv(String storecode, String Title, String projectId) {
        Cursor c = null;
        String sql = "";
        ArrayList<String> attribute = new ArrayList<String>();
        sql = "Select DISTINCT attr from STORECV_" + projectId + " "
                + " where storecode=" + sqlLiteral(storecode)
                + " AND title=" + sqlLiteral(Title) + " Order By sort_order";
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

    /**
     * Every val of a store and title in sort_order, with duplicates kept.
     */
    public ArrayList<String> getDistinctValForStoreCv(String storecode, String Title, String projectId) {
        Cursor c = null;
        String sql = "";
        ArrayList<String> val1 = new ArrayList<String>();
        sql = "Select val from STORECV_" + projectId + " "
                + " where storecode=" + sqlLiteral(storecode)
                + " AND title=" + sqlLiteral(Title) + " Order By sort_order";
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

    /**
     * Returns the first non-empty val for the type in sort_order, or the typevalue passed in when
     * none exists; getCallCycleData calls it with "No" as that default.
     */
    public String gettypemasterstring(String projectId, String type, String typevalue) {
        Cursor c = null;
        String sql = "";
        sql = "select val from TYPE_" + projectId + " "
                + " where typ=" + sqlLiteral(type) + " and val<>'' order by sort_order limit 1";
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

    /**
     * For COC, in any case, duplicate values are removed; other types keep them. Both are ordered
     * by sort_order.
     */
    public ArrayList<String> getTypeReasons(String projectId, String type) {
        Cursor c = null;
        String sql = new String();
        ArrayList<String> reasonsList = new ArrayList<>();
        if (type.equalsIgnoreCase("COC")) {
            sql = "select Distinct val from TYPE_" + projectId + " "
                    + " where typ=" + sqlLiteral(type) + " order by sort_order";
        } else if (!type.equalsIgnoreCase("COC")) {
            sql = "select val from TYPE_" + projectId + " "
                    + " where typ=" + sqlLiteral(type) + " order by sort_order";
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



    /**
     * Returns the trimmed Control_Name for a screen and control id; the default text is used when
     * the table, the row or the text is missing, and in that case a null default throws on trim.
     */
    public String getMessage(String Screen, String msg, String defaultmsg) {
        // Nothing in the app creates LangMaster; without it the default text stands.
        if (!tableExists("LangMaster")) {
            return defaultmsg;
        }
        Cursor c = null;
        String res = defaultmsg;
        String sql;
        sql = "Select Control_Name from LangMaster where Screen=" + sqlLiteral(Screen) + " and Control_ID=" + sqlLiteral(msg);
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

    /**
     * True when the sum of sync flags in K_ResponseMaster reaches the sum of assigned counts in
     * ReferenceTable for the user and store; synced 5 against total 5 gives true, 4 against 5
     * false. A NULL sum on either side gives false.
     */
    public Boolean getResponseMasterCheckforStoreSync(String userid, String storecode) {
        Cursor c = null;
        Boolean result = false;
        String synced = "";
        String total = "";
        String sql = "Select sum(synced) as synced, sum(total) as total From ( "
                + "select sum(sync) AS synced, 0 AS total,storecode from K_ResponseMaster"
                + " where sync<>'0'  and  userid = " + sqlLiteral(userid) + " "
                + " and  storecode = " + sqlLiteral(storecode) + " "
                + "UNION "
                + " Select 0 AS synced,sum(assigned) AS total, storeCode from ReferenceTable"
                + " where  userId = " + sqlLiteral(userid) + " and"
                + " storeCode = " + sqlLiteral(storecode) + " "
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

    /**
     * Scores today's audited answers for a task: Actual is the sum of numeric scores and Total the
     * number of distinct audited activity codes, so Actual 6 and Total 8 give "6 / 8 = 75%". The
     * answer part filters on getUserId() rather than the userId argument. Only the first result
     * row is read; with none, the score stays 0 and 0 with empty text.
     */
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
                " WHERE b.Storecode = " + sqlLiteral(storeCode) + " " +
                " AND b.task = " + sqlLiteral(title) + " " +
                " AND UPPER(b.audit) = 'YES' " +
                "group by task " +
                " UNION " +
                " SELECT c.score, d.task , 0 AS Total" +
                ", SUM(CAST(c.score AS INTEGER)) AS Actual " +
                " FROM K_ResponseMaster c " +
                " inner join K_QuestionMaster d on c.storecode=d.Storecode and c.activitycode=d.activitycode " +
                " WHERE c.userid = " + sqlLiteral(getUserId()) + " " +
                " AND c.storecode = " + sqlLiteral(storeCode) + " " +
                " AND d.task = " + sqlLiteral(title) + " " +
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
        // The numeric account id of the logged-in user, as the smart screens write it into
        // SMSales and SMResponse rows (Long.toString(AuthDetailModel.getUserId())).
        Realm realm = Realm.getDefaultInstance();
        // findFirst returns null when no AuthDetailModel is stored, and getUserId on it then
        // throws.
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        String userid = Long.toString(auth.getUserId());
        realm.close();
        return userid;
    }

    /**
     * Sets isviewtask for one store in CALLCYCLE_<projectId> and returns the rows changed.
     */
    public long updateViewTaskCallCyle(int view, String projectId, String storecode) {
        ContentValues cv = new ContentValues();
        cv.put("isviewtask", view);

        return dbHelper.update("CALLCYCLE_" + projectId, cv, "storecode = " + sqlLiteral(storecode));
    }

    /**
     * Percent of the store's mandatory questions (distinct qid with mandatory '1') that the user
     * has answered, rounded: 3 of 8 gives round(37.5) = 38. When nothing is assigned the result is
     * 0 and no division happens.
     */
    public int getTargetAchievedPercent(String userid, String storecode, int target, String projectId) {
        Cursor c = null;
        String assignedSql = "Select Count(Distinct (qid)) As Assigned "
                + "From QUESTION_" + projectId + " "
                + "Where storecode = " + sqlLiteral(storecode) + " "
                + "And mandatory = '1' ";
        String completedSql = "Select Count(Distinct (a.qid)) As Completed "
                + "From SMResponse a, QUESTION_" + projectId + " b "
                + "Where a.userid = " + sqlLiteral(userid) + " "
                + "And a.storecode = " + sqlLiteral(storecode) + " "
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

    /**
     * Reads the first call-cycle row of the store: the store counts as enabled only when isenable
     * is 1 and isviewtask is not 1. A store with no row counts as enabled, since both flags keep
     * their starting values.
     */
    public boolean isStoreEnable(String storecode, String projectId) {
        String sql;
        Cursor c;
        boolean isStoreEnable = true;
        boolean isViewTask = false;
        sql = "Select Distinct isenable, isviewtask From CALLCYCLE_" + projectId + " Where storecode = " + sqlLiteral(storecode);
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

    /**
     * where is appended right after the table name, so it must start with a space and its own
     * WHERE, as getPendingCallCycle passes it.
     */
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

    /**
     * Writes one SMRejection row; the Start and End markers that the visit queries read are
     * recorded through here, as are rejection reasons.
     */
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

    /**
     * Lists the question text of today's audited answers equal to val for the user, store, project
     * and task1; val is compared with UPPER(response), so it must be uppercase to match.
     */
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
                " r.userid = " + sqlLiteral(userid) + " " +
                " AND r.storecode = " + sqlLiteral(storecode) + " " +
                " AND r.projectid = " + sqlLiteral(projectId) + " " +
                " AND b.task1 = " + sqlLiteral(task) + "  " +
                " AND UPPER(r.audit) = 'YES'  " +
                " AND UPPER(r.response) = " + sqlLiteral(val) + " " +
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

    /**
     * Category, task id, qid and activity code of the store's questions for a task, in
     * category_order.
     */
    public ArrayList<SMQuestion> getTaskListFromQuestionMasterForOrderSnap(String storecode, String category) {
        Cursor c = null;
        String sql = "";
        ArrayList<SMQuestion> tabList = new ArrayList<SMQuestion>();
        sql = "Select distinct category, Task_ID ,QID ,activitycode "
                + "From K_QuestionMaster "
                + "Where storecode=" + sqlLiteral(storecode) + " "
                + "And task=" + sqlLiteral(category) + " "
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

    /**
     * The first category of a task for the store in category_order, or "" when none.
     */
    public String getCategory(String storecode, String task) {
        Cursor c;
        String value = "";
        String sql = "select category from K_QuestionMaster " +
                "where task=" + sqlLiteral(task) + " and Storecode=" + sqlLiteral(storecode) + " order by category_order limit 1";

        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            value = c.getString(c.getColumnIndex("category"));
        }
        c.close();
        return value;
    }

    /**
     * The parameter order differs from the column names: taskId is matched against Category and
     * category against task.
     */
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

    /**
     * Descriptions of INFO questions for the task and title, ordered by numeric qid and then
     * title_order.
     */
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

    /**
     * Same as getInfoListDescFromQuestionMaster without the INFO filter, so the description of
     * every question type is listed.
     */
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

    /**
     * Lists distinct values of the displayTask column for the store, skipping Message and the two
     * sales-tab types. Without a selection the order follows task_order; with selection =
     * selectedTask it follows category_order. Rows whose task_dependency is 1 are kept only when
     * their Task rule does not hold.
     */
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
                // task_dependency is read as an int, so NULL or text that is not a number gives 0
                // and the row is treated as having no rule.
                if (c.getInt(c.getColumnIndexOrThrow("task_dependency")) == 1) {
                    isTD = true;
                }
                String task = c.getString(c.getColumnIndexOrThrow(displayTask));
                int i = 0;
                String locktime = null;
                k_categoryMaster.itemName = task;
                if (isTD) {
                    // validateTaskDependency returns true when the rule holds, and here that means
                    // the entry is hidden.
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
        // Mixed-tab types are collapsed: any type starting DD_MixTab becomes DD_MixTab and any
        // starting MixTab becomes MixTab, so MixTab002 and MixTab003 give one entry when the other
        // selected columns match. LIKE ignores ASCII case here, and _ in the pattern matches any
        // single character.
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
                // task1, task2 and displayCategory all take the task2 column; task_id goes to
                // taskId.
                tab.task1 = c.getString(c.getColumnIndexOrThrow("task2"));
                tab.task2 = c.getString(c.getColumnIndexOrThrow("task2"));
                tab.type = c.getString(c.getColumnIndexOrThrow("type"));
                if (isCD) {
                    boolean toHide = false;
                    ArrayList<String> tAlist = getCategoryDependencyCondition(task, tab.task2, "Category", projectId);

                    // A category is hidden as soon as any one of its Category rules holds; the
                    // remaining rules are not checked.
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

    /**
     * Replaces each [code] in the rule with today's latest answer for that activity code, quotes
     * doubled, turns { and } into single quotes, and runs the result on the seed table; true means
     * the rule holds. Example: {[A1]} = {Yes} with the stored answer Yes becomes 'Yes' = 'Yes',
     * which matches.
     */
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
            // Each replace swaps every copy of the same placeholder at once, so a code used twice
            // is looked up again but finds nothing left to replace.
            tempstr = tempstr.replace(needle, escapeSqlQuotes(getDependencyFromResponse(storecode, val, ticket1, defaultResponse,Task,projectId))).replaceAll("[\\{\\}]", "'");
        }
        Log.d("ContentValues", "ALL REPLACED: " + tempstr);

        boolean toReturn = false;
        // A blank rule returns false even after the replacements above.
        if (condition.trim().toString().length() > 0) {
            if (executeDependencyCondition(tempstr)) {
                Log.d("ContentValues", "VALIDATED");
                toReturn = true;
            }
        }

        return toReturn;

    }

    /**
     * Latest SMResponse answer today for the store, activity code and project, narrowed to the
     * ticket when it is a real one (not empty and not the text null). The default is consulted
     * only when defaultResponse is non-null and the stored answer is null, blank or the text null.
     */
    public String getDependencyFromResponse(String storecode, String activitycode, String ticket, String defaultResponse,String Task,String projectId) {
        String res = "";
        String sql;
        String ticket1 = getTicket(ticket);
        if (ticket1 != null && !ticket1.equalsIgnoreCase("") && !ticket1.equalsIgnoreCase("null")) {
            sql = "select * from SMResponse where  date(responsedate) = date('now', 'localtime')  AND storecode='" + escapeSqlQuotes(storecode) + "'  AND activitycode='" + escapeSqlQuotes(activitycode) + "'  AND projectid='" + escapeSqlQuotes(projectId) + "'  AND ticketno = '" + escapeSqlQuotes(ticket1) + "'  Order By responsedate Desc Limit 1";
        }
        else {
            sql = "select * from SMResponse where  date(responsedate) = date('now', 'localtime')    AND storecode='" + escapeSqlQuotes(storecode) + "'  AND activitycode='" + escapeSqlQuotes(activitycode) + "'  AND projectid='" + escapeSqlQuotes(projectId) + "'  Order By responsedate Desc Limit 1";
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

    /**
     * A defaultResponse of the form Attr followed by digits, such as Attr3, names a
     * DefaultResponse column read for the store, task and ticket (UID); any other non-empty value
     * is itself the answer. null, empty or the text null give "".
     */
    public String getDefaultResponseForQuestion(String storecode, String ticket, String activitycode, String task, String taskid, int qid, String defaultResponse) {
        String response = "";
        if (defaultResponse != null && !defaultResponse.equalsIgnoreCase("null") && !defaultResponse.equalsIgnoreCase("")) {

            if (defaultResponse.matches("Attr\\d+")) {
                // The column name comes from the Attr\d+ match, so only a plain name reaches the
                // SQL; a missing column throws, is caught, and leaves "".
                String sql = "SELECT DISTINCT " + defaultResponse + " FROM DefaultResponse  WHERE storeCode = '" + escapeSqlQuotes(storecode) + "'  AND task = '" + escapeSqlQuotes(task) + "'  AND UID = '" + escapeSqlQuotes(ticket) + "'  LIMIT 1 ";
                Log.d("ContentValues", "getDefaultResponseForQuestion sql : " + sql);
                Cursor c = null;
                try {
                    c = dbHelper.getCursor(sql);
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        response = c.getString(c.getColumnIndexOrThrow(defaultResponse));
                    }
                } catch (Exception e) {

                }
                if (c != null)
                    c.close();
            }
            else {
                response = defaultResponse;
            }
        }
        return response;
    }

    /**
     * Whole minutes from start to end of two HH:mm:ss times on the same day; the division is on
     * longs, so 10:00:00 to 10:01:59 gives 1 and the reverse gives -1. An unparsable time becomes
     * the current moment inside parseTimekkmmss rather than throwing here.
     */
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

    /**
     * Parses HH:mm:ss onto the epoch day; on a parse error it prints the trace and returns the
     * current date and time instead.
     */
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

    /**
     * Current local time as HH:mm:ss, the form parseTimekkmmss reads.
     */
    public String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
        currentDateTime = sdf.format(new Date());
        return currentDateTime;
    }

    /**
     * Same substitution as the other validateTaskDependency, but through the
     * getDependencyFromResponse that also takes a response, so a code with no stored or default
     * answer is replaced by the response argument.
     */
    public boolean validateTaskDependency(String response, String storecode, String projectId, String condition, String ticket, String defaultResponse,String Task) {
        String ticket1 = getTicket(ticket);
        Pattern p = Pattern.compile("\\[(.*?)\\]");
        Matcher m = p.matcher(condition.toString());
        String tempstr = condition;
        while (m.find()) {
            String val = m.group(1);
            String needle = m.group();
            tempstr = tempstr.replace(needle, escapeSqlQuotes(getDependencyFromResponse(response, storecode, projectId, val, ticket1, defaultResponse,Task))).replaceAll("[\\{\\}]", "'");
        }
        boolean toReturn = false;
        if (condition.trim().toString().length() > 0) {
            if (executeDependencyCondition(tempstr)) {
                toReturn = true;
            }
        }
        return toReturn;
    }
    /**
     * Each [code] is looked up in K_ResponseMaster for today but not substituted; only { and }
     * become quotes before the rule runs. True when the rule holds and the last code looked up has
     * no answer today, with defaultResponse null.
     */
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
    /**
     * Maps an empty ticket to the text "null", the value the lookups test for; null and any other
     * text pass through unchanged.
     */
    public String getTicket(String ticket) {
        String ticket1 = ticket;
        if (ticket != null && ticket.equalsIgnoreCase("")) {
            ticket1 = "null";
        }
        return ticket1;
    }

    /**
     * Returns today's open (Status 0) TicketMaster ticket for the store, task and prefix, or
     * creates and stores a new one through prepareTicket when none exists.
     */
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

    /**
     * The first matching question's ResponseType becomes the prefix; null or the text null keeps
     * defaultPrefix.
     */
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

    /**
     * Builds prefix/year-MON/day/HHmm with English month letters, e.g. prefix OR in March on day 7
     * at 14:05 gives OR/<year>-MAR/7/1405; the day is not zero-padded. When a submitted (Status 1)
     * ticket with that text already exists for the store, the seconds are appended, as in
     * …/140533, and the ticket is then saved with Status 0.
     */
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

    /**
     * True only when a Status 1 ticket with that exact text exists for the store.
     */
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

    /**
     * History rows of a store from CCSMaster for one type and name.
     */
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

    /**
     * Same lookup as the six-argument getDependencyFromResponse, with the project-aware default
     * lookup and one more fallback: when neither a stored nor a default answer is non-blank, the
     * response argument is returned, which may be null.
     */
    public String getDependencyFromResponse(String response, String storecode, String projectId, String activitycode, String ticket, String defaultResponse,String Task) {
        String res = "";
        String ticket1 = getTicket(ticket);
        String sql;
        if (ticket1 != null && !ticket1.equalsIgnoreCase("") && !ticket1.equalsIgnoreCase("null")) {
            sql = "select * from SMResponse where  date(responsedate) = date('now', 'localtime')  AND storecode='" + escapeSqlQuotes(storecode) + "'  AND activitycode='" + escapeSqlQuotes(activitycode) + "'  AND ticketno = '" + escapeSqlQuotes(ticket1) + "'  AND projectid='" + escapeSqlQuotes(projectId) + "'  Order By responsedate Desc Limit 1";
        }
        else {
            sql = "select * from SMResponse where  date(responsedate) = date('now', 'localtime')    AND storecode='" + escapeSqlQuotes(storecode) + "'  AND activitycode='" + escapeSqlQuotes(activitycode) + "'  AND projectid='" + escapeSqlQuotes(projectId) + "'  Order By responsedate Desc Limit 1";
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
    /**
     * Stored answer only, with no default or fallback; "" when nothing matches today.
     */
    public String getDependencyFromResponse(String storecode, String projectId, String activitycode, String ticket) {
        String res = "";
        String sql;
        String ticket1 = getTicket(ticket);
        if (ticket1 != null && ticket1 != "" && !ticket1.equalsIgnoreCase("") && !ticket1.equalsIgnoreCase("null")) {
            sql = "select * from SMResponse where date(responsedate) = date('now', 'localtime') AND storecode='" + escapeSqlQuotes(storecode) + "' AND activitycode='" + escapeSqlQuotes(activitycode) + "' AND ticketno = '" + escapeSqlQuotes(ticket1) + "' AND projectid='" + escapeSqlQuotes(projectId) + "'  Order By responsedate Desc Limit 1";
        }
        else {
            sql = "select * from SMResponse where date(responsedate) = date('now', 'localtime') AND storecode='" + escapeSqlQuotes(storecode) + "' AND activitycode='" + escapeSqlQuotes(activitycode) + "' AND projectid='" + escapeSqlQuotes(projectId) + "'  Order By responsedate Desc Limit 1";
        }


        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            res = c.getString(c.getColumnIndex("response"));
        }
        c.close();
        return res;
    }
    /**
     * Runs the rule as the WHERE clause of a LIMIT 1 select on the seed table; a row means it
     * holds. A rule that is not valid SQL throws, is printed, and counts as false.
     */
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


    /**
     * True when K_ResponseMaster has an answer today for the code, and for the ticket when it is a
     * real one; any non-null defaultResponse also makes it true.
     */
    public boolean getTitleDependencyFromResponse(String storecode, String activitycode, String ticket, String defaultResponse,String Task) {
        boolean res = false;
        String ticket1 = getTicket(ticket);
        String sql;
        if (ticket1 != null && !ticket1.equalsIgnoreCase("") && !ticket1.equalsIgnoreCase("null")) {
            sql = "select * from K_ResponseMaster where  date(responsedate) = date('now', 'localtime')  AND storecode='" + escapeSqlQuotes(storecode) + "'  AND activitycode='" + escapeSqlQuotes(activitycode) + "'  AND ticketno = '" + escapeSqlQuotes(ticket1) + "'  Order By responsedate Desc Limit 1";
        }
        else {
            sql = "select * from K_ResponseMaster where  date(responsedate) = date('now', 'localtime')    AND storecode='" + escapeSqlQuotes(storecode) + "'  AND activitycode='" + escapeSqlQuotes(activitycode) + "'  Order By responsedate Desc Limit 1";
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


    /**
     * Project-aware variant: the DefaultResponse lookup also filters on projectid and quotes every
     * value with sqlLiteral.
     */
    public String getDefaultResponseForQuestion(String storecode, String projectid, String ticket, String activitycode, String task, String taskid, int qid, String defaultResponse) {

        String response = "";
        if (defaultResponse != null && !defaultResponse.equalsIgnoreCase("null") && !defaultResponse.equalsIgnoreCase("")) {
            // "AttrN" names a column of DefaultResponse holding the value; anything else is the value itself
            if (defaultResponse.matches("Attr\\d+")) {
                Cursor c;
                String sql = "SELECT DISTINCT " + defaultResponse + " FROM DefaultResponse " + " WHERE storeCode = " + sqlLiteral(storecode) + " " + " AND task = " + sqlLiteral(task) + " " + " AND UID = " + sqlLiteral(ticket) + " " + " AND projectid = " + sqlLiteral(projectid) + " " + " LIMIT 1 ";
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


    /**
     * The rule of the first Task-type row for the task in DEPENDENCY_<projectId>, or "" when none,
     * for which validateTaskDependency returns false.
     */
    public String getTaskDependencyCondition(String task, String projectId) {
        String con = "";
        Cursor c;
        String sql = "SELECT * from DEPENDENCY_" + projectId + " where  task=" + sqlLiteral(task) + " AND type = 'Task'";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            con = c.getString(c.getColumnIndex("condition"));
        }
        c.close();
        return con;

    }

    /**
     * Sums today's SMReference rows of visible categories (chStatus '0') per task and keys them by
     * task name; Completed and Assigned are parsed from their text form.
     */
    public HashMap<String, SMCompletion> getCompStatusForTasks(String storeCode, String projectId) {
        HashMap<String, SMCompletion> hmCmp = new HashMap<String, SMCompletion>();
        Cursor c;

        String sSql = "select userId,storeCode,task,thStatus,chStatus,status," + "ticket,sum(assigned) as Assigned,sum(completed) as Completed " + " from SMReference WHERE storeCode=" + sqlLiteral(storeCode) + " " + " AND projectid = " + sqlLiteral(projectId) + " " + " AND chStatus = '0' " + " AND date(responseDate)= DATE('NOW', 'LOCALTIME') group by storeCode,task";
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


    /**
     * taskIn must be a ready SQL list such as 'A','B'. Hiding sets thStatus 1 on every other task
     * of the store; showing sets 0 on the listed ones.
     */
    public void updateTaskHiddenStatus(String projectId, String userId, String storeCode, String taskIn, boolean toHide) {
        ContentValues cv = new ContentValues();
        String whereArgs = "userId=" + sqlLiteral(userId) + " And projectid=" + sqlLiteral(projectId) + " And storeCode=" + sqlLiteral(storeCode) + " " + "And ";

        if (toHide) {
            cv.put("thStatus", "1");
            whereArgs += " task not in(" + taskIn + ")";
        } else {
            cv.put("thStatus", "0");
            whereArgs += " task in(" + taskIn + ")";
        }

        long l = dbHelper.update("SMReference", cv, whereArgs);

    }

    /**
     * type of the first question matched, where display names the column compared with task.
     */
    public String getTaskType(String projectId, String userid, String storecode, String task, String display) {
        String chktask = "";
        String selassigned = "SELECT type FROM QUESTION_" + projectId + " WHERE " + display + "=" + sqlLiteral(task) + " AND storecode=" + sqlLiteral(storecode) + " ";
        Cursor c = dbHelper.getCursor(selassigned);
        if (c.getCount() > 0) {
            c.moveToFirst();
            chktask = c.getString(c.getColumnIndexOrThrow("type"));
        }
        c.close();
        return chktask;
    }

    /**
     * Same lookup, ordered by category_order and limited to one row.
     */
    public String getTypeOf(String storecode, String taskField, String task, String projectId) {
        String value = "";
        Cursor c;
        String sql = "select type from QUESTION_" + projectId + "  where " + taskField + "=" + sqlLiteral(task) + " and storecode=" + sqlLiteral(storecode) + " order by category_order limit 1";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            value = c.getString(c.getColumnIndex("type"));
        }
        c.close();
        return value;

    }

    /**
     * Every rule of the given type for the task and category pair, compared case-insensitively on
     * task1, task2 and type.
     */
    public ArrayList<String> getCategoryDependencyCondition(String task, String category, String type, String projectId) {
        ArrayList<String> con = new ArrayList<String>();
        Cursor c;
        String sql = "SELECT * from DEPENDENCY_" + projectId + " where  Upper(task2)=Upper(" + sqlLiteral(category) + ") AND Upper(task1)=Upper(" + sqlLiteral(task) + ") AND Upper(type)=Upper(" + sqlLiteral(type) + ")";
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

    /**
     * sortValue is inserted as raw ORDER BY text; the text null in any case means no ordering.
     */
    public ArrayList<SMDefaultResponse> getDefaultResponseTicket(String userId, String storeCode, String task, String sortValue) {
        ArrayList<SMDefaultResponse> dataList = new ArrayList<>();
        Cursor c;
        String sql;
        if (!sortValue.equalsIgnoreCase("null")) {
            sql = " SELECT DISTINCT UID," + " display " + " FROM DefaultResponse " + " WHERE userId = " + sqlLiteral(userId) + " " + " AND storeCode = " + sqlLiteral(storeCode) + " " + " AND task = " + sqlLiteral(task) + " Order by " + sortValue + " ";


        } else {
            sql = " SELECT DISTINCT UID," + " display " + " FROM DefaultResponse " + " WHERE userId = " + sqlLiteral(userId) + " " + " AND storeCode = " + sqlLiteral(storeCode) + " " + " AND task = " + sqlLiteral(task);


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

    /**
     * Sums today's rows of the task per taskId and keys them by taskId; S_completed carries the
     * chStatus read with each group.
     */
    public HashMap<String, SMCompletion> getCompStatusForCategories(String storecode, String projectId, String task) {
        HashMap<String, SMCompletion> hmCmp = new HashMap<String, SMCompletion>();
        Cursor c;
        String sql = "select userId,storeCode,task,taskId,thStatus,chStatus,status," + "ticket,sum(assigned) as Assigned,sum(completed) as Completed" + " from SMReference where storeCode=" + sqlLiteral(storecode) + " AND task=" + sqlLiteral(task) + " AND projectid=" + sqlLiteral(projectId) + " AND date(responseDate)= DATE('NOW', 'LOCALTIME') group by storeCode,task,taskId";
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

    /**
     * Writes status, chStatus and thStatus to the rows identified by user, project, store, task
     * and taskId.
     */
    public void updateCompletionStatus(SMReferenceTable rt) {

        ContentValues cv = new ContentValues();
        cv.put("status", rt.getStatus());
        cv.put("chStatus", rt.getChStatus());
        cv.put("thStatus", rt.getThStatus());
        String whereArgs = " userId=" + sqlLiteral(rt.getUserId()) + " And projectid=" + sqlLiteral(rt.getProjectid()) + " And " + "storeCode=" + sqlLiteral(rt.getStoreCode()) + " And " + "task=" + sqlLiteral(rt.getTask()) + " And " + "taskId=" + sqlLiteral(rt.getTaskId());

        long l = dbHelper.update("SMReference", cv, whereArgs);
    }

    /**
     * categoryIn must be a ready SQL list of taskIds; hiding sets chStatus 1 on the task's other
     * categories, showing sets 0 on those listed.
     */
    public void updateCategoryHiddenStatus(String projectId, String storeCode, String task, String categoryIn, boolean toHide) {
        ContentValues cv = new ContentValues();
        // SMReference rows are written with the user name (see getInitialCompletion)
        Realm realm = Realm.getDefaultInstance();
        // findFirst returns null when no UserCredentials with Id 1 is stored, and reading the
        // username then throws.
        final UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        String userName = credentials.getUsername();
        realm.close();

        String whereArgs = " userId=" + sqlLiteral(userName) + " And projectid=" + sqlLiteral(projectId) + " And " + "storeCode=" + sqlLiteral(storeCode) + " And " + "task=" + sqlLiteral(task) + " And ";

        if (toHide) {
            cv.put("chStatus", "1");
            whereArgs += " taskId not in(" + categoryIn + ")";
        } else {
            cv.put("chStatus", "0");
            whereArgs += " taskId in(" + categoryIn + ")";
        }

        long l = dbHelper.update("SMReference", cv, whereArgs);
    }

    /**
     * Groups today's ReferenceTable rows per taskId and ticket for the task. A group without a
     * ticket is keyed by taskId with assigned set to the row count minus one, at least 1; ticket
     * groups are keyed by ticket and counted, and that count becomes completed on the taskId entry
     * of the last row read. One ticketless row and three ticket rows give assigned 3, completed 3.
     */
    public HashMap<String, SMCompletion> getTab001CompStatusForCategories(String userid, String storecode, String task_id, String task) {
        HashMap<String, SMCompletion> hmCmp = new HashMap<String, SMCompletion>();
        Cursor c;
        String sql = "select userId,storeCode,task,taskId,thStatus,chStatus,status," + "ticket,sum(assigned) as Assigned,sum(completed) as Completed" + " from ReferenceTable where storeCode=" + sqlLiteral(storecode) + " AND task=" + sqlLiteral(task) + " AND date(responseDate)= DATE('NOW', 'LOCALTIME') group by storeCode,task,taskId,ticket";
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
            if (cmp != null) {
                cmp.setCompleted(comp);
                hmCmp.put(taskId, cmp);
            }
        }
        c.close();
        return hmCmp;

    }

    /**
     * Today as yyyy-MM-dd, the form prepareTicket stores in Date.
     */
    public String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        currentDateTime = sdf.format(new Date());

        return currentDateTime;
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss, a form SQLite's date() reads, which the date('now','localtime')
     * filters compare against.
     */
    public String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        currentDateTime = sdf.format(new Date());

        return currentDateTime;
    }

    /**
     * True when the current user from getUserId has an open (status 0) line of that sales type for
     * the store and project.
     */
    public boolean isTicketSubmited(String storeCode, String salseType, String projectId) {
        boolean opened = false;
        Cursor c;
        String sql = "select * from SMSales where storeCode=" + sqlLiteral(storeCode) + " AND userId = " + sqlLiteral(getUserId()) + " " + "AND salesType = " + sqlLiteral(salseType) + " AND projectId = " + sqlLiteral(projectId) + " AND status=0";


        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            opened = true;
        }
        c.close();
        return opened;
    }

    /**
     * Splits the first matching description on |, so "OP|RE|SL" gives three order types; null when
     * no question matches.
     */
    public String[] getOrderTypes(String taskid, String storecode, String projectId) {
        String[] arr = null;
        Cursor c;
        String sql = "Select description from QUESTION_" + projectId + " where task_id=" + sqlLiteral(taskid) + " AND storecode=" + sqlLiteral(storecode);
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

    /**
     * Distinct stock types of a store from STOCK_<projectId>.
     */
    public ArrayList<String> getFamily(String storecode, String projectId) {
        ArrayList<String> values = new ArrayList<String>();
        String sql;
        Cursor c;
        sql = "Select distinct type from STOCK_" + projectId + " where storecode=" + sqlLiteral(storecode);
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

    /**
     * Ticket number of an open line for the current user, store and sales type, or "" when none.
     */
    public String getOpenedTicketNo(String storeCode, String salseType, String projectId) {
        String con = "";
        Cursor c;
        String sql = "SELECT Distinct ticketNo from SMSales where storeCode=" + sqlLiteral(storeCode) + " AND userId = " + sqlLiteral(getUserId()) + " " + "AND salesType = " + sqlLiteral(salseType) + " AND status=0";


        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            con = c.getString(c.getColumnIndex("ticketNo"));
        }
        c.close();
        return con;

    }

    /**
     * responseDate of that open line, or "" when none.
     */
    public String getOpenedTicketDate(String storeCode, String salseType, String projectId) {
        String con = "";
        Cursor c;
        String sql = "SELECT Distinct responseDate from SMSales where storeCode=" + sqlLiteral(storeCode) + " AND userId = " + sqlLiteral(getUserId()) + " " + "AND salesType = " + sqlLiteral(salseType) + " AND status=0";


        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            con = c.getString(c.getColumnIndex("responseDate"));
        }
        c.close();
        return con;

    }

    /**
     * ticketNo of the last open line read, or null when none, unlike the "" that getOpenedTicketNo
     * returns.
     */
    public String getTicketFromSalesMaster(String userid, String storecode, String orderType, String projectId) {
        String ticket = null;
        Cursor c;
        String sql = "SELECT ticketNo FROM SMSales WHERE userId=" + sqlLiteral(userid) + "  AND storeCode=" + sqlLiteral(storecode) + "  AND salesType=" + sqlLiteral(orderType) + "  AND projectId=" + sqlLiteral(projectId) + "  AND status='0'";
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

    /**
     * True when some SMSales line of the project carries that ticket number with a non-null value.
     */
    public boolean checkSalesTicket(String ticket, String projectId) {
        Cursor c;
        boolean found = true;
        String sql = "Select ticketNo from SMSales where ticketNo=" + sqlLiteral(ticket) + " AND projectId=" + sqlLiteral(projectId) + " limit 1";
        c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            if (c.getString(0) == null) {
                found = false;
            }
        } else {
            found = false;
        }
        c.close();
        return found;
    }

    /**
     * Runs select * from SMSales for "all" in any case, or else the caller's own query, and copies
     * only the columns present in the result; H, SD and ES values that are not integers become -1.
     */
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
                    value.setMrp(c.getDouble(c.getColumnIndex("mrp")));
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

    /**
     * Maps whatever columns the caller's query returns onto SMStockMaster; columns absent from the
     * result leave the model's defaults.
     */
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

    /**
     * description of each row, or "" for each row when the query has no description column.
     */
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

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSqlQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// Wraps a table or column name in double quotes so it is read as a single identifier
	private static String quoteSqlIdentifier(String name) {
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

 /**
  * Submits a ticket in three steps whose order matters: lines with qty -1 are deleted, the
  * remaining open lines of the ticket are set to status 1, and each distinct product line is
  * numbered sr 1..n with maxSr n. The numbering filters on status 1, so it reaches only submitted
  * lines; three products left get sr 1, 2, 3 and maxSr 3. Returns the number of lines set to
  * status 1.
  */
 public long updateSalesMasterOnSubmit(String ticket,String datepicker,String projectId) {
     long retVal = 0;
	// Delete rows with quantity -1
	 String whereArgs[]={"-1",ticket,projectId};
	 dbHelper.delete("SMSales", "qty=? and ticketNo=? and projectId=?",whereArgs);

     ContentValues values1 = new ContentValues();
     // Only lines still at status 0 change, so calling this again for an already submitted ticket
     // returns 0.
     values1.put("status", Integer.valueOf(1));
	 String userIdWhereArgs[]={ticket,"0",projectId};
     retVal = retVal
             + dbHelper.update("SMSales",
             values1, "ticketNo=? and status=? and projectId=?",userIdWhereArgs);

	 // The list is read after the status update and counts every distinct basepack code and sales
	 // type left on the ticket.
	 ArrayList<SMSalesMaster> list= this.getSalesdata("Select distinct basepackCode, salesType from SMSales where ticketNo='"+escapeSqlQuotes(ticket)+"'" +
			 " AND projectId='"+escapeSqlQuotes(projectId)+"'");
	 int listCount=list.size();
	 for(int i=0;i<listCount;i++) {
		 ContentValues values2 = new ContentValues();
		 values2.put("sr",Integer.valueOf(i+1));
		 values2.put("maxSr",Integer.valueOf(listCount));
		 values2.put("ticketNo",ticket);
		 String userIdWhereArgs1[]={ticket,list.get(i).getBasepackcode(),"1",projectId};
		 dbHelper.update("SMSales",
				 values2, "ticketNo=? and basepackCode=? and status=? and projectId=?",userIdWhereArgs1);

	 }

     return retVal;
 }

 /**
  * Undoes the status step of updateSalesMasterOnSubmit when the user cancels the confirmation:
  * the ticket's submitted rows go back to status 0, so the ticket can be submitted again.
  */
 public long revertSalesMasterOnSubmit(String ticket,String projectId) {
     ContentValues values = new ContentValues();
     values.put("status", Integer.valueOf(0));
     String whereArgs[]={ticket,"1",projectId};
     return dbHelper.update("SMSales", values, "ticketNo=? and status=? and projectId=?",whereArgs);
 }

	/**
	 * Left-joins every stock row of the store to the ticket's sales lines on basepack code and
	 * pkd, so products without an order line still appear, with null qty. Stock and sales store
	 * codes are passed separately, and mrp here is always the stock price.
	 */
	public ArrayList<SMSalesMaster> getOPDetails(String userId, String ticketno, String storecode, String ordertype, String projectId, String salesStoreCode) {

		String query = "Select distinct st.storecode,st.description, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.basepackcode,st.family, st.openingstock, st.pkd"+
				",sm.pkd as smpkd,"+
				"st.mrp as mrp,qty " +
				" from " +
				"( select distinct storecode,description,basepackcode,family, "+
				"openingstock, receipts, "+
				"sales, salesreturn, "+
				"stockreturn, sac, pkd, mrp from "+quoteSqlIdentifier("STOCK_"+projectId)+" " +
				"WHERE storecode='"+escapeSqlQuotes(storecode)+"' ORDER BY family )st left join " +
				"( select distinct storeCode,description,basepackCode,"+
				"family, qty ,pkd " +
				"from SMSales " +
				"WHERE storeCode='"+escapeSqlQuotes(salesStoreCode)+"' AND userId='"+escapeSqlQuotes(userId)+"' AND "+
				"salesType='"+escapeSqlQuotes(ordertype)+"' " +
				"AND projectId='"+ escapeSqlQuotes(projectId) +"' "+
				"AND ticketNo= '"+escapeSqlQuotes(ticketno)+"' "
				+" )sm on st.basepackcode=sm.basepackCode"+
				" and st.pkd = sm.pkd";
		Log.d("DBHELPER", "sales getOPSummary" + query);
		ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
		Cursor c = dbHelper.getCursor(query);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while(!c.isAfterLast()){
				SMSalesMaster value = new SMSalesMaster();
				// openingstock fills closing_stock; the six stock figures parse together, so one
				// value that is not an integer sets all six to 0.
				if(c.getColumnIndex("openingstock")!=-1){
					try{
						value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
				value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
				value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
				value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
				value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
				value.sac = Integer.parseInt(c.getString(c.getColumnIndex("sac")));
					}catch (Exception e){ value.closing_stock = 0; value.re = 0; value.sl=0; value.str = 0; value.slr = 0; value.sac = 0; }
				}
				if(c.getColumnIndex("userId")!=-1)
				value.setUserId(c.getString(c.getColumnIndex("userId")));
				if(c.getColumnIndex("storeCode")!=-1)
				value.setStorecode(c.getString(c.getColumnIndex("storeCode")));
				if(c.getColumnIndex("responseDate")!=-1)
				value.setDate(c.getString(c.getColumnIndex("responseDate")));
				if(c.getColumnIndex("ticketNo")!=-1)
				value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));
				if(c.getColumnIndex("salesType")!=-1)
				value.setSalesType(c.getString(c.getColumnIndex("salesType")));
				if(c.getColumnIndex("sr")!=-1)
				value.setSr(c.getString(c.getColumnIndex("sr")));
				if(c.getColumnIndex("maxSr")!=-1)
				value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));
				if(c.getColumnIndex("basepackCode")!=-1)
				value.setBasepackcode(c.getString(c.getColumnIndex("basepackCode")));
				if(c.getColumnIndex("pkd")!=-1)
				value.setPkd(c.getString(c.getColumnIndex("pkd")));
				// When the sales line has its own pkd, it takes the place of pkd and the stock pkd
				// moves to smPkd.
				if(c.getColumnIndex("smpkd")!=-1) {
					String smpkd = c.getString(c.getColumnIndex("smpkd"));
					if(smpkd!=null&&smpkd.length()>0) {
						value.setPkd(smpkd);  // send the sales data pkd instead
						value.setsmPkd(c.getString(c.getColumnIndex("pkd")));
					}
				}
				if(c.getColumnIndex("mrp")!=-1)
				value.setMrp(c.getDouble(c.getColumnIndex("mrp")));
				if(c.getColumnIndex("qty")!=-1)
				value.setQty(c.getInt(c.getColumnIndex("qty")));
				if(c.getColumnIndex("status")!=-1)
				value.setStatus(c.getInt(c.getColumnIndex("status")));
				if(c.getColumnIndex("sync")!=-1)
				value.setSync(c.getInt(c.getColumnIndex("sync")));
				if(c.getColumnIndex("family")!=-1)
				value.setFamily(c.getString(c.getColumnIndex("family")));
				if(c.getColumnIndex("type")!=-1)
				value.setType(c.getString(c.getColumnIndex("type")));
				if(c.getColumnIndex("description")!=-1)
				value.setDescription(c.getString(c.getColumnIndex("description")));
				if(c.getColumnIndex("H")!=-1){
					try{
						value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
					}catch(Exception e){ value.setH(-1);}
				}
				if(c.getColumnIndex("SD")!=-1){
					try{
						value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
					}catch(Exception e){ value.setSd(-1);}
				}
				if(c.getColumnIndex("ES")!=-1){
					try{
						value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
					}catch(Exception e){ value.setEs(-1);}
				}
				values.add(value);
				c.moveToNext();
			}}
		c.close();
		return values;
	}

	/**
	 * Same join as getOPDetails, but the sales line's mrp is used when present and the stock mrp
	 * otherwise; updateStockMaster reads it for OP tickets.
	 */
	public ArrayList<SMSalesMaster> getOPDetailsStock(String userId, String ticketno, String storecode, String ordertype, String projectId, String salesStoreCode) {

		String query = "Select distinct st.storecode,st.description, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.basepackcode,st.family, st.openingstock, st.pkd"+
				",sm.pkd as smpkd,"+
				"Case When sm.mrp Is Null Then st.mrp else sm.mrp End as mrp,qty " +
				" from " +
				"( select distinct storecode,description,basepackcode,family, "+
				"openingstock, receipts, "+
				"sales, salesreturn, "+
				"stockreturn, sac, pkd, mrp from "+quoteSqlIdentifier("STOCK_"+projectId)+" " +
				"WHERE storecode='"+escapeSqlQuotes(storecode)+"' ORDER BY family )st left join " +
				"( select distinct storeCode,description,basepackCode,"+
				"family, qty ,mrp ,pkd " +
				"from SMSales " +
				"WHERE storeCode='"+escapeSqlQuotes(salesStoreCode)+"' AND userId='"+escapeSqlQuotes(userId)+"' AND "+
				"salesType='"+escapeSqlQuotes(ordertype)+"' " +
				"AND projectId='"+ escapeSqlQuotes(projectId) +"' "+
				"AND ticketNo= '"+escapeSqlQuotes(ticketno)+"' "
				+" )sm on st.basepackcode=sm.basepackCode"+
				" and st.pkd = sm.pkd";
		Log.d("DBHELPER", "getstocksubmitquery" + query);
		ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
		Cursor c = dbHelper.getCursor(query);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while(!c.isAfterLast()){
				SMSalesMaster value = new SMSalesMaster();
				if(c.getColumnIndex("openingstock")!=-1){
					try{
					value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
					value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
					value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
					value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
					value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
					value.sac = Integer.parseInt(c.getString(c.getColumnIndex("sac")));
					}catch (Exception e){ value.closing_stock = 0; value.re = 0; value.sl=0; value.str = 0; value.slr = 0; value.sac = 0; }
				}
				if(c.getColumnIndex("userId")!=-1) value.setUserId(c.getString(c.getColumnIndex("userId")));
				if(c.getColumnIndex("storeCode")!=-1) value.setStorecode(c.getString(c.getColumnIndex("storeCode")));
				if(c.getColumnIndex("responseDate")!=-1) value.setDate(c.getString(c.getColumnIndex("responseDate")));
				if(c.getColumnIndex("ticketNo")!=-1) value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));
				if(c.getColumnIndex("salesType")!=-1) value.setSalesType(c.getString(c.getColumnIndex("salesType")));
				if(c.getColumnIndex("sr")!=-1) value.setSr(c.getString(c.getColumnIndex("sr")));
				if(c.getColumnIndex("maxSr")!=-1) value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));
				if(c.getColumnIndex("basepackcode")!=-1) value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
				if(c.getColumnIndex("pkd")!=-1) value.setPkd(c.getString(c.getColumnIndex("pkd")));

				if(c.getColumnIndex("smpkd")!=-1) {
					String smpkd = c.getString(c.getColumnIndex("smpkd"));
					if(smpkd!=null&&smpkd.length()>0) {
						value.setPkd(smpkd);  // send the sales data pkd instead
						value.setsmPkd(c.getString(c.getColumnIndex("pkd")));
					}
				}

				if(c.getColumnIndex("mrp")!=-1) value.setMrp(c.getDouble(c.getColumnIndex("mrp")));
				if(c.getColumnIndex("qty")!=-1) value.setQty(c.getInt(c.getColumnIndex("qty")));
				if(c.getColumnIndex("status")!=-1) value.setStatus(c.getInt(c.getColumnIndex("status")));
				if(c.getColumnIndex("sync")!=-1) value.setSync(c.getInt(c.getColumnIndex("sync")));
				if(c.getColumnIndex("family")!=-1) value.setFamily(c.getString(c.getColumnIndex("family")));
				if(c.getColumnIndex("type")!=-1) value.setType(c.getString(c.getColumnIndex("type")));
				if(c.getColumnIndex("description")!=-1) value.setDescription(c.getString(c.getColumnIndex("description")));
				if(c.getColumnIndex("H")!=-1){
					try{
						value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
					}catch(Exception e){ value.setH(-1);}
				}
				if(c.getColumnIndex("SD")!=-1){
					try{
						value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
					}catch(Exception e){ value.setSd(-1);}
				}
				if(c.getColumnIndex("ES")!=-1){
					try{
						value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
					}catch(Exception e){ value.setEs(-1);}
				}
				values.add(value);
				c.moveToNext();
			}}
		c.close();
		return values;
	}

	/**
	 * Same query as getOPDetailsStock; updateStockMaster reads it for RE, SL, SLR and STR tickets.
	 */
	public ArrayList<SMSalesMaster> getREDetailsStock(String userId, String ticketno, String storecode, String ordertype, String projectId, String salesStoreCode) {

		String query = "Select distinct st.storecode,st.description, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.basepackcode,st.family, st.openingstock, st.pkd"+
				",sm.pkd as smpkd,"+
				"Case When sm.mrp Is Null Then st.mrp else sm.mrp End as mrp,qty " +
				" from " +
				"( select distinct storecode,description,basepackcode,family, "+
				"openingstock, receipts, "+
				"sales, salesreturn, "+
				"stockreturn, sac, pkd, mrp from "+quoteSqlIdentifier("STOCK_"+projectId)+" " +
				"WHERE storecode='"+escapeSqlQuotes(storecode)+"' ORDER BY family )st left join " +
				"( select distinct storeCode,description,basepackCode,"+
				"family, qty ,mrp ,pkd " +
				"from SMSales " +
				"WHERE storeCode='"+escapeSqlQuotes(salesStoreCode)+"' AND userId='"+escapeSqlQuotes(userId)+"' AND "+
				"salesType='"+escapeSqlQuotes(ordertype)+"' " +
				"AND projectId='"+ escapeSqlQuotes(projectId) +"' "+
				"AND ticketNo= '"+escapeSqlQuotes(ticketno)+"' "
				+" )sm on st.basepackcode=sm.basepackCode"+
				" and st.pkd = sm.pkd";
		Log.d("DBHELPER", "getstocksubmitquery" + query);
		ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
		Cursor c = dbHelper.getCursor(query);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while(!c.isAfterLast()){
				SMSalesMaster value = new SMSalesMaster();
				if(c.getColumnIndex("openingstock")!=-1){
					try{
					value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
					value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
					value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
					value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
					value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
					value.sac = Integer.parseInt(c.getString(c.getColumnIndex("sac")));
					}catch (Exception e){ value.closing_stock = 0; value.re = 0; value.sl=0; value.str = 0; value.slr = 0; value.sac = 0; }
				}
				if(c.getColumnIndex("userId")!=-1) value.setUserId(c.getString(c.getColumnIndex("userId")));
				if(c.getColumnIndex("storeCode")!=-1) value.setStorecode(c.getString(c.getColumnIndex("storeCode")));
				if(c.getColumnIndex("responseDate")!=-1) value.setDate(c.getString(c.getColumnIndex("responseDate")));
				if(c.getColumnIndex("ticketNo")!=-1) value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));
				if(c.getColumnIndex("salesType")!=-1) value.setSalesType(c.getString(c.getColumnIndex("salesType")));
				if(c.getColumnIndex("sr")!=-1) value.setSr(c.getString(c.getColumnIndex("sr")));
				if(c.getColumnIndex("maxSr")!=-1) value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));
				if(c.getColumnIndex("basepackcode")!=-1) value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
				if(c.getColumnIndex("pkd")!=-1) value.setPkd(c.getString(c.getColumnIndex("pkd")));

				if(c.getColumnIndex("smpkd")!=-1) {
					String smpkd = c.getString(c.getColumnIndex("smpkd"));
					if(smpkd!=null&&smpkd.length()>0) {
						value.setPkd(smpkd);  // send the sales data pkd instead
						value.setsmPkd(c.getString(c.getColumnIndex("pkd")));
					}
				}

				if(c.getColumnIndex("mrp")!=-1) value.setMrp(c.getDouble(c.getColumnIndex("mrp")));
				if(c.getColumnIndex("qty")!=-1) value.setQty(c.getInt(c.getColumnIndex("qty")));
				if(c.getColumnIndex("status")!=-1) value.setStatus(c.getInt(c.getColumnIndex("status")));
				if(c.getColumnIndex("sync")!=-1) value.setSync(c.getInt(c.getColumnIndex("sync")));
				if(c.getColumnIndex("family")!=-1) value.setFamily(c.getString(c.getColumnIndex("family")));
				if(c.getColumnIndex("type")!=-1) value.setType(c.getString(c.getColumnIndex("type")));
				if(c.getColumnIndex("description")!=-1) value.setDescription(c.getString(c.getColumnIndex("description")));
				if(c.getColumnIndex("H")!=-1){
					try{
						value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
					}catch(Exception e){ value.setH(-1);}
				}
				if(c.getColumnIndex("SD")!=-1){
					try{
						value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
					}catch(Exception e){ value.setSd(-1);}
				}
				if(c.getColumnIndex("ES")!=-1){
					try{
						value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
					}catch(Exception e){ value.setEs(-1);}
				}
				values.add(value);
				c.moveToNext();
			}}
		c.close();
		return values;
	}

	// to get the orders for list
	public ArrayList<SMSalesMaster> getOrderGroup(String userId, String ticketno, String storecode, String ordertype, String colName, String projectId, String salesStoreCode) {

		// colName is quoted as an identifier in the SQL and read back by its bare name; assigned
		// and completed are the stock and ticket row counts of each group.
		String col = quoteSqlIdentifier(colName);
		String query = "Select distinct st."+col+",st.count as assigned" +
				",sm.count as completed from " +
				"( select distinct storecode,"+col+",basepackcode,count(basepackcode) as count" +
				" from "+quoteSqlIdentifier("STOCK_"+projectId)+" " +
				"WHERE storecode='"+escapeSqlQuotes(storecode)+"'"
				+"group by "+col+" )st left join " +
				"( select distinct storeCode,"+col+",basepackCode, type, count( basepackCode) as count" +
				" from SMSales " +
				"WHERE storeCode='"+escapeSqlQuotes(salesStoreCode)+"' AND userId='"+escapeSqlQuotes(userId)+"' AND "+
				"salesType='"+escapeSqlQuotes(ordertype)+"' " +
				"AND ticketNo='"+escapeSqlQuotes(ticketno)+"' "
				+"group by "+col+" )sm on st.basepackcode=sm.basepackCode group by st."+col;
		Log.d("DBHELPER", "sales getExpandablelisttitles" + query);
		ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
		Cursor c = dbHelper.getCursor(query);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while(!c.isAfterLast()){
				SMSalesMaster value = new SMSalesMaster();
				// The group value is stored in family whatever column colName names.
				if(c.getColumnIndex(colName)!=-1) value.family = c.getString(c.getColumnIndex(colName));
				if(c.getColumnIndex("assigned")!=-1) value.setTotal(c.getInt(c.getColumnIndex("assigned")));
				if(c.getColumnIndex("completed")!=-1){
					Log.d("Completed",c.getString(c.getColumnIndex(colName))+" - "+String.valueOf(c.getInt(c.getColumnIndex("completed"))));
					value.setQty(c.getInt(c.getColumnIndex("completed")));
				}
				values.add(value);
				c.moveToNext();
			}
		}
		c.close();
		return values;
	}

    // checks whether a submitted OP sales entry exists for the store, user and project

    public boolean checkOP(String storeCode, String userId, String projectId){
        // True when the user has a submitted (status '1') OP sales line for the store and project,
        // on any date.
        String query = "select * from SMSales where userId='"+escapeSqlQuotes(userId)+"'" +
                " AND storeCode='"+escapeSqlQuotes(storeCode)+"' AND " +
                "salesType='OP' AND status='1' AND projectId='"+escapeSqlQuotes(projectId)+"'";
        Cursor c=null;
        try {
            c = dbHelper.getCursor(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(c.getCount()>0) {
            c.moveToFirst();
            c.close();
            return true;
        }
        else
        { c.close(); return false; }
    }

	/**
	 * Applies a submitted ticket to STOCK_<projectId> line by line, for quantities of 0 or more:
	 * SL adds qty to sales and takes it from sac, RE adds it to receipts and sac, OP adds it to
	 * sac, SLR adds it to salesreturn and sac, STR adds it to stockreturn and takes it from sac,
	 * and mrp is written each time. Example: sac 10 and an SL line of 3 leave sac 7 and sales 3
	 * higher.
	 */
	public void updateStockMaster(String userId, String storeCode, String ticketNo, String orderType,
			String projectId, String salesStoreCode){
		ArrayList<SMSalesMaster> lstSales = null;
		if(orderType.equalsIgnoreCase("OP")) {
			lstSales = getOPDetailsStock(userId, ticketNo, storeCode, orderType, projectId, salesStoreCode);
		} else if(orderType.equalsIgnoreCase("RE") || orderType.equalsIgnoreCase("SL")
				|| orderType.equalsIgnoreCase("SLR") || orderType.equalsIgnoreCase("STR")){
			lstSales = getREDetailsStock(userId, ticketNo, storeCode, orderType, projectId, salesStoreCode);
		}

		for(SMSalesMaster sm:lstSales){
			// A line whose pkd has no matching stock row is skipped, so stock rows are only ever
			// updated here, never inserted.
			if(isPKDAvailinStock(sm.pkd, projectId, storeCode, sm.basepackcode)){
				ContentValues cv = new ContentValues();

				switch (orderType) {
					case "SL":
						if(sm.qty >= 0){
							cv.put("sales", sm.sl + sm.qty);
							cv.put("sac", sm.sac - sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
					case "RE":
						if(sm.qty >= 0){
							cv.put("receipts", sm.re+sm.qty);
							cv.put("sac", sm.sac+sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
					case "OP":
						if(sm.qty >= 0) {
							cv.put("sac", sm.sac+sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
					case "SLR":
						if(sm.qty >= 0){
							cv.put("salesreturn", sm.slr+sm.qty);
							cv.put("sac", sm.sac+sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
					case "STR":
						if(sm.qty >= 0){
							cv.put("stockreturn", sm.str+sm.qty);
							cv.put("sac", sm.sac-sm.qty);
							cv.put("mrp", sm.mrp);
						}
						break;
				}

				// Stock rows are addressed by the same store, basepack code and pkd that
				// isPKDAvailinStock checked, passed as bound arguments.
				String[] whereArgs = {storeCode, sm.basepackcode, sm.pkd};
				dbHelper.update("STOCK_" + projectId, cv, "storecode=? and basepackcode=? and pkd=?", whereArgs);
			}
		}
	}

	/**
	 * True when STOCK_<projectId> has a row for the pkd, store and basepack code; a failed query
	 * counts as false.
	 */
	public boolean isPKDAvailinStock(String pkd, String projectId, String storecode, String basepackcode){
		boolean isAvail =  false;
		String sql = "Select * from STOCK_"+projectId+" WHERE pkd="+sqlLiteral(pkd)+" and storecode="+sqlLiteral(storecode)+" " +
				"and basepackcode="+sqlLiteral(basepackcode);

		Cursor c = null;
		try{
			c = dbHelper.getCursor(sql);
		}catch(Exception e){
			e.printStackTrace();
		}
		if (c != null) {
			if ((c.getCount()>0)){
				isAvail = true;
			}
			c.close();
		}
		return isAvail;
	}

	/**
	 * where is raw SQL without the WHERE keyword, and col1 goes in unquoted, so both must be valid
	 * SQL text.
	 */
	public ArrayList<String> getStockMasterColData(String col1, String where, String projectId){
		String sql = "";
		boolean isSpecial = false;
		ArrayList<String> questionList = new ArrayList<String>();
		// "a|b" selects two columns, returned joined as "val1|val2"
		if (col1.contains("|")){
			String[] val = col1.split("\\|");
			sql = "select Distinct " + val[0] + " as val1," + val[1] + " as val2 ";
			isSpecial = true;
		} else
			sql = "select Distinct " + col1 + " as val1 ";

		sql += " from STOCK_"+projectId+"  where " + where;
		Log.d("ContentValues", "kk getStockMasterColData query:"+sql) ;
		Cursor c = dbHelper.getCursor(sql);
		String str = new String();
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				str = c.getString(c.getColumnIndexOrThrow("val1"));
				if (isSpecial)
					str += "|" + c.getString(c.getColumnIndexOrThrow("val2"));
				Log.d("ContentValues", "kk getStockMasterColData Value:" + col1 + "==>" + str);
				questionList.add(str);
				c.moveToNext();
			}
		}
		c.close();
		return questionList;
	}

    /**
     * For one basepack code, joins the store's stock grouped by pkd with the ticket's quantities
     * summed by pkd, giving one row per pkd batch; the sales mrp wins over the stock mrp when
     * present, and SAC is the summed sac of the batch.
     */
    public ArrayList<SMSalesMaster> getOrderDetails(String userId, String ticketno, String storecode, String basePackCode, String ordertype,
                                                String projectId, String salesStoreCode) {
        String sql = "Select DISTINCT st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, " +
                "st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd, Case When sm.mrp Is Null Then st.mrp else sm.mrp End as mrp, sm.qty  from "
                + "( select DISTINCT basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp " +
                "from STOCK_" + projectId
                + " WHERE storecode=" + sqlLiteral(storecode)
                + " AND basepackcode=" + sqlLiteral(basePackCode)
                + " GROUP BY pkd )st left outer join "
                + "( select DISTINCT basepackCode,description, " +
                "SUM(qty) as qty ,pkd,mrp from SMSales "
                + "WHERE storeCode=" + sqlLiteral(salesStoreCode)
                + " AND userId=" + sqlLiteral(userId)
                + " AND projectId=" + sqlLiteral(projectId)
                + " AND basepackCode=" + sqlLiteral(basePackCode)
                + " AND salesType=" + sqlLiteral(ordertype)
                + " AND ticketNo=" + sqlLiteral(ticketno)
                + " GROUP BY pkd )sm on st.basepackcode=sm.basepackCode and st.pkd = sm.pkd";

        Log.d("ContentValues", "getSalesDetails RE sql:" + sql);
        ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
        SMSalesMaster value = null;
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                value = new SMSalesMaster();
                if (c.getColumnIndex("openingstock") != -1) {
                    try {
                        value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
                        value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
                        value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
                        value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
                        value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
                        value.sac = Integer.parseInt(c.getString(c.getColumnIndex("SAC")));
                    } catch (Exception e) {
                        Log.d("ContentValues", "ClosingStock Value: ==>" + c.getString(c.getColumnIndex("openingstock")));
                        value.closing_stock = 0; value.re = 0; value.sl = 0; value.str = 0; value.slr = 0; value.sac = 0;
                    }
                }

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

                if (c.getColumnIndex("basepackcode") != -1)
                    value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
                // pkd and OldPkd both start as the stock pkd here.
                if (c.getColumnIndex("pkd") != -1) {
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                    value.setOldPkd(c.getString(c.getColumnIndex("pkd")));
                }
                // smpkd is read but, unlike the OP and SL variants, not applied here
                if (c.getColumnIndex("smpkd") != -1) {
                    String ss = c.getString(c.getColumnIndex("smpkd"));
                    if(ss != null && ss.length() > 0) {
                    }
                }
                if (c.getColumnIndex("mrp") != -1)
                    value.setMrp(c.getDouble(c.getColumnIndex("mrp")));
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
        c.close();
        return values;
    }

    /**
     * Same query as getOrderDetails, but a pkd from the sales line replaces pkd while OldPkd keeps
     * the stock one.
     */
    public ArrayList<SMSalesMaster> getOrderDetailsOP(String userId, String ticketno, String storecode, String basePackCode, String ordertype,
                                                    String projectId, String salesStoreCode) {
        String sql = "Select DISTINCT st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, " +
                "st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd, Case When sm.mrp Is Null Then st.mrp else sm.mrp End as mrp, sm.qty  from "
                + "( select DISTINCT basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp " +
                "from STOCK_" + projectId
                + " WHERE storecode=" + sqlLiteral(storecode)
                + " AND basepackcode=" + sqlLiteral(basePackCode)
                + " GROUP BY pkd )st left outer join "
                + "( select DISTINCT basepackCode,description, " +
                "SUM(qty) as qty ,pkd,mrp from SMSales "
                + "WHERE storeCode=" + sqlLiteral(salesStoreCode)
                + " AND userId=" + sqlLiteral(userId)
                + " AND projectId=" + sqlLiteral(projectId)
                + " AND basepackCode=" + sqlLiteral(basePackCode)
                + " AND salesType=" + sqlLiteral(ordertype)
                + " AND ticketNo=" + sqlLiteral(ticketno)
                + " GROUP BY pkd )sm on st.basepackcode=sm.basepackCode and st.pkd = sm.pkd";

        Log.d("ContentValues", "getSalesDetails OP sql:" + sql);
        ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
        SMSalesMaster value = null;
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                value = new SMSalesMaster();
                if (c.getColumnIndex("openingstock") != -1) {
                    try {
                        value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
                        value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
                        value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
                        value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
                        value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
                        value.sac = Integer.parseInt(c.getString(c.getColumnIndex("SAC")));
                    } catch (Exception e) {
                        Log.d("ContentValues", "ClosingStock Value: ==>" + c.getString(c.getColumnIndex("openingstock")));
                        value.closing_stock = 0; value.re = 0; value.sl = 0; value.str = 0; value.slr = 0; value.sac = 0;
                    }
                }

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

                if (c.getColumnIndex("basepackcode") != -1)
                    value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
                if (c.getColumnIndex("pkd") != -1) {
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                    value.setOldPkd(c.getString(c.getColumnIndex("pkd")));
                }
                if (c.getColumnIndex("smpkd") != -1) {
                    String ss = c.getString(c.getColumnIndex("smpkd"));
                    if(ss != null && ss.length() > 0) {
                        value.setPkd(ss);
                    }
                }
                if (c.getColumnIndex("mrp") != -1)
                    value.setMrp(c.getDouble(c.getColumnIndex("mrp")));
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
        c.close();
        return values;
    }

    /**
     * whereProductFilter is raw SQL beginning with AND and is added to both halves, so stock and
     * sales rows are narrowed the same way. Rows are grouped per pkd and basepack code, sorted by
     * description, and carry the stock mrp and the sales attr1.
     */
    public ArrayList<SMSalesMaster> getOrderDetailsSL(String userId, String ticketno, String storecode, String whereProductFilter, String ordertype,
                                                  String projectId, String salesStoreCode) {
        String sql = "Select DISTINCT st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, " +
                "st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd,st.mrp, sm.qty , sm.attr1  from "
                + "( select DISTINCT basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp " +
                "from STOCK_" + projectId
                + " WHERE storecode=" + sqlLiteral(storecode) + whereProductFilter
                + " GROUP BY pkd,basepackcode )st left outer join "
                + "( select DISTINCT basepackCode,description, " +
                "SUM(qty) as qty ,pkd,mrp,attr1 from SMSales "
                + "WHERE storeCode=" + sqlLiteral(salesStoreCode)
                + " AND userId=" + sqlLiteral(userId)
                + " AND projectId=" + sqlLiteral(projectId) + whereProductFilter
                + " AND salesType=" + sqlLiteral(ordertype)
                + " AND ticketNo=" + sqlLiteral(ticketno)
                + " GROUP BY pkd,basepackcode )sm on st.basepackcode=sm.basepackCode and st.pkd=sm.pkd Order by st.description";

        Log.d("ContentValues", "getSalesDetails sql:" + sql);
        ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
        SMSalesMaster value = null;
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                value = new SMSalesMaster();
                if (c.getColumnIndex("openingstock") != -1) {
                    try {
                        value.closing_stock = Integer.parseInt(c.getString(c.getColumnIndex("openingstock")));
                        value.re = Integer.parseInt(c.getString(c.getColumnIndex("receipts")));
                        value.sl = Integer.parseInt(c.getString(c.getColumnIndex("sales")));
                        value.str = Integer.parseInt(c.getString(c.getColumnIndex("stockreturn")));
                        value.slr = Integer.parseInt(c.getString(c.getColumnIndex("salesreturn")));
                        value.sac = Integer.parseInt(c.getString(c.getColumnIndex("SAC")));
                    } catch (Exception e) {
                        Log.d("ContentValues", "ClosingStock Value: ==>" + c.getString(c.getColumnIndex("openingstock")));
                        value.closing_stock = 0; value.re = 0; value.sl = 0; value.str = 0; value.slr = 0; value.sac = 0;
                    }
                }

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

                if (c.getColumnIndex("basepackcode") != -1)
                    value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
                if (c.getColumnIndex("pkd") != -1) {
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                    value.setOldPkd(c.getString(c.getColumnIndex("pkd")));
                }
                if (c.getColumnIndex("smpkd") != -1) {
                    String ss = c.getString(c.getColumnIndex("smpkd"));
                    if(ss != null && ss.length() > 0) {
                        value.setPkd(ss);
                    }
                }
                if (c.getColumnIndex("mrp") != -1)
                    value.setMrp(c.getDouble(c.getColumnIndex("mrp")));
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
                if (c.getColumnIndex("attr1") != -1)
                    value.setAttr1(c.getString(c.getColumnIndex("attr1")));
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
        c.close();
        return values;
    }
   /**
    * Grid form of getOrderDetailsSL: adds family, type and attr1 to attr8, takes mrp from the
    * sales line only, and counts only sales lines dated today. A null or empty filter selects the
    * unfiltered query.
    */
   public ArrayList<SMSalesMaster> getOrderDetailsSLGrid(String userId, String ticketno, String storecode,
                                                          String whereProductFilter, String ordertype, String projectId, String salesStoreCode) {
        ArrayList<SMSalesMaster> values = new ArrayList<SMSalesMaster>();
        String stockTable = "STOCK_";
        String salesTable = "SMSales";
        String sql;
        if (whereProductFilter != null) {
            if (whereProductFilter.length() > 0) {
                sql = "Select DISTINCT st.basepackcode,st.family, st.type, st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd,sm.mrp, sm.qty , sm.attr1, sm.attr2, sm.attr3, sm.attr4, sm.attr5, sm.attr6, sm.attr7, sm.attr8  from ( select DISTINCT family, type, basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp from " +
                        stockTable + projectId + " WHERE storecode=" + sqlLiteral(storecode) + whereProductFilter
                        + " GROUP BY pkd,basepackcode )st left outer join ( select DISTINCT basepackCode,description, SUM(qty) as qty ,pkd,mrp,attr1, attr2, attr3, attr4, attr5, attr6, attr7, attr8 from " +
                        salesTable + " WHERE storeCode=" + sqlLiteral(salesStoreCode) + " AND userId=" + sqlLiteral(userId)
                        + " AND projectId=" + sqlLiteral(projectId) + whereProductFilter
                        + " AND salesType=" + sqlLiteral(ordertype) + " AND ticketNo=" + sqlLiteral(ticketno)
                        + " AND DATE(responseDate) = DATE('now', 'localtime') GROUP BY pkd,basepackcode )sm on" +
                        " st.basepackcode=sm.basepackCode and st.pkd=sm.pkd Order by st.description";
            } else {
                sql = "Select DISTINCT st.family, st.type, st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd,sm.mrp, sm.qty , sm.attr1, sm.attr2, sm.attr3, sm.attr4, sm.attr5, sm.attr6, sm.attr7, sm.attr8  from ( select DISTINCT family, type,basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp from " +
                        stockTable + projectId + " WHERE storecode=" + sqlLiteral(storecode)
                        + " GROUP BY pkd,basepackcode )st left outer join ( select DISTINCT basepackCode,description, SUM(qty) as qty ,pkd,mrp,attr1, attr2, attr3, attr4, attr5, attr6, attr7, attr8 from " +
                        salesTable + " WHERE storeCode=" + sqlLiteral(salesStoreCode) + " AND userId=" + sqlLiteral(userId)
                        + " AND projectId=" + sqlLiteral(projectId) + " AND salesType=" + sqlLiteral(ordertype)
                        + " AND ticketNo=" + sqlLiteral(ticketno)
                        + " AND DATE(responseDate) = DATE('now', 'localtime') GROUP BY pkd,basepackcode )sm on" +
                        " st.basepackcode=sm.basepackCode and st.pkd=sm.pkd Order by st.description";
            }
        } else {
            sql = "Select DISTINCT st.family, st.type, st.basepackcode,st.description, st.openingstock, st.receipts, st.sales, st.salesreturn, st.stockreturn, st.sac, st.pkd,sm.pkd as smpkd,sm.mrp, sm.qty , sm.attr1, sm.attr2, sm.attr3, sm.attr4, sm.attr5, sm.attr6, sm.attr7, sm.attr8  from ( select DISTINCT family, type,basepackcode,description, openingstock, receipts, sales, salesreturn, stockreturn, SUM(sac) as SAC, pkd, mrp from " +
                    stockTable + projectId + " WHERE storecode=" + sqlLiteral(storecode)
                    + " GROUP BY pkd,basepackcode )st left outer join ( select DISTINCT basepackCode,description, SUM(qty) as qty ,pkd,mrp,attr1, attr2, attr3, attr4, attr5, attr6, attr7, attr8 from " +
                    salesTable + " WHERE storeCode=" + sqlLiteral(salesStoreCode) + " AND userId=" + sqlLiteral(userId)
                    + " AND projectId=" + sqlLiteral(projectId) + " AND salesType=" + sqlLiteral(ordertype)
                    + " AND ticketNo=" + sqlLiteral(ticketno)
                    + " AND DATE(responseDate) = DATE('now', 'localtime') GROUP BY pkd,basepackcode )sm on" +
                    " st.basepackcode=sm.basepackCode and st.pkd=sm.pkd Order by st.description";
        }
        Log.d("ContentValues", "getSalesDetails sql:" + sql);
        Cursor c = dbHelper.getCursor(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                SMSalesMaster value = new SMSalesMaster();
                if (c.getColumnIndex("openingstock") != -1) {
                    try {
                        value.closing_stock = Integer.parseInt(c.getString(c
                                .getColumnIndex("openingstock")));
                        value.re = Integer.parseInt(c.getString(c
                                .getColumnIndex("receipts")));
                        value.sl = Integer.parseInt(c.getString(c
                                .getColumnIndex("sales")));
                        value.str = Integer.parseInt(c.getString(c
                                .getColumnIndex("stockreturn")));
                        value.slr = Integer.parseInt(c.getString(c
                                .getColumnIndex("salesreturn")));

                        value.sac = Integer.parseInt(c.getString(c
                                .getColumnIndex("SAC")));

                    } catch (Exception e) {
                        Log.d("ContentValues", "ClosingStock Value: ==>"
                                + c.getString(c.getColumnIndex("openingstock")));
                        value.closing_stock = 0;
                        value.re = 0;
                        value.sl = 0;
                        value.str = 0;
                        value.slr = 0;
                        value.sac = 0;
                    }
                }
                if (c.getColumnIndex("userId") != -1) {
                    value.setUserId(c.getString(c.getColumnIndex("userId")));
                }
                if (c.getColumnIndex("storeCode") != -1) {
                    value.setStorecode(c.getString(c.getColumnIndex("storeCode")));
                }
                if (c.getColumnIndex("responseDate") != -1) {
                    value.setDate(c.getString(c.getColumnIndex("responseDate")));
                }
                if (c.getColumnIndex("ticketNo") != -1) {
                    value.setTicketNo(c.getString(c.getColumnIndex("ticketNo")));
                }
                if (c.getColumnIndex("salesType") != -1) {
                    value.setSalesType(c.getString(c.getColumnIndex("salesType")));
                }
                if (c.getColumnIndex("sr") != -1) {
                    value.setSr(c.getString(c.getColumnIndex("sr")));
                }
                if (c.getColumnIndex("maxSr") != -1) {
                    value.setMaxSr(c.getString(c.getColumnIndex("maxSr")));
                }
                if (c.getColumnIndex("basepackcode") != -1) {
                    value.setBasepackcode(c.getString(c.getColumnIndex("basepackcode")));
                }
                if (c.getColumnIndex("pkd") != -1) {
                    value.setPkd(c.getString(c.getColumnIndex("pkd")));
                    value.setOldPkd(c.getString(c.getColumnIndex("pkd")));
                }
                if (c.getColumnIndex("smpkd") != -1) {
                    String ss = c.getString(c.getColumnIndex("smpkd"));
                    if (ss != null && ss.length() > 0)
                        value.setPkd(ss);
                }
                if (c.getColumnIndex("mrp") != -1) {
                    value.setMrp(c.getDouble(c.getColumnIndex("mrp")));
                }
                if (c.getColumnIndex("qty") != -1) {
                    value.setQty(c.getInt(c.getColumnIndex("qty")));
                }
                if (c.getColumnIndex("status") != -1) {
                    value.setStatus(c.getInt(c.getColumnIndex("status")));
                }
                if (c.getColumnIndex("sync") != -1) {
                    value.setSync(c.getInt(c.getColumnIndex("sync")));
                }
                if (c.getColumnIndex("family") != -1) {
                    value.setFamily(c.getString(c.getColumnIndex("family")));
                }
                if (c.getColumnIndex("type") != -1) {
                    value.setType(c.getString(c.getColumnIndex("type")));
                }

                if (c.getColumnIndex("attr1") != -1) {
                    value.setAttr1(c.getString(c.getColumnIndex("attr1")));
                }
                if (c.getColumnIndex("attr2") != -1) {
                    value.setAttr2(c.getString(c.getColumnIndex("attr2")));
                }
                if (c.getColumnIndex("attr3") != -1) {
                    value.setAttr3(c.getString(c.getColumnIndex("attr3")));
                }
                if (c.getColumnIndex("attr4") != -1) {
                    value.setAttr4(c.getString(c.getColumnIndex("attr4")));
                }
                if (c.getColumnIndex("attr5") != -1) {
                    value.setAttr5(c.getString(c.getColumnIndex("attr5")));
                }
                if (c.getColumnIndex("attr6") != -1) {
                    value.setAttr6(c.getString(c.getColumnIndex("attr6")));
                }
                if (c.getColumnIndex("attr7") != -1) {
                    value.setAttr7(c.getString(c.getColumnIndex("attr7")));
                }
                if (c.getColumnIndex("attr8") != -1) {
                    value.setAttr8(c.getString(c.getColumnIndex("attr8")));
                }
                if (c.getColumnIndex("description") != -1) {
                    value.setDescription(c.getString(c.getColumnIndex("description")));
                }
                if (c.getColumnIndex("H") != -1) {
                    try {
                        value.setH(Integer.parseInt(c.getString(c.getColumnIndex("H"))));
                    } catch (Exception ex) {
                        value.setH(-1);
                    }
                }
                if (c.getColumnIndex("SD") != -1) {
                    try {
                        value.setSd(Integer.parseInt(c.getString(c.getColumnIndex("SD"))));
                    } catch (Exception ex) {
                        value.setSd(-1);
                    }
                }
                if (c.getColumnIndex("ES") != -1) {
                    try {
                        value.setEs(Integer.parseInt(c.getString(c.getColumnIndex("ES"))));
                    } catch (Exception ex) {
                        value.setEs(-1);
                    }
                }
                values.add(value);
                c.moveToNext();
            }
        }
        c.close();
        return values;
    }

    /**
     * Upserts one SMSales line keyed by user, store, ticket, sales type, basepack code, pkd and
     * project: an existing row is updated, otherwise a new one is inserted. Returns the update
     * count, the insert result, or -1 when anything throws. Null type and family are stored as "",
     * as are null sr and maxSr.
     */
    public long insertOrUpdateOrder(SMSalesMaster salesMaster) {
        long iuCount;
        try {

            String sa_sr = "null";
            String sa_max = "null";

            ContentValues contentValues = new ContentValues();

            contentValues.put("projectId", salesMaster.getProjectId());
            contentValues.put("billDate", salesMaster.getBilldate());
            contentValues.put("userId", salesMaster.getUserId());
            contentValues.put("storeCode", salesMaster.getStorecode());
            contentValues.put("responseDate", salesMaster.getDate());
            contentValues.put("type", salesMaster.getType() == null ? "" : salesMaster.getType());
            contentValues.put("family", salesMaster.getFamily() == null ? "" : salesMaster.getFamily());
            contentValues.put("description", salesMaster.getDescription());
            contentValues.put("ticketNo", salesMaster.getTicketNo());
            contentValues.put("salesType", salesMaster.getSalesType());
            contentValues.put("basepackCode", salesMaster.getBasepackcode());
            contentValues.put("pkd", salesMaster.getPkd());
            contentValues.put("mrp", salesMaster.getMrp());
            contentValues.put("qty", salesMaster.getQty());
            contentValues.put("sync", salesMaster.getSync());
            contentValues.put("status", salesMaster.getStatus());
            contentValues.put("sr", salesMaster.getSr()==null ? "" : salesMaster.getSr() );
            contentValues.put("maxSr", salesMaster.getMaxSr()==null ? "" : salesMaster.getMaxSr());

            String SQL = "userId=" + sqlLiteral(salesMaster.getUserId())
                    + " AND storeCode=" + sqlLiteral(salesMaster.getStorecode())
                    + " AND ticketNo=" + sqlLiteral(salesMaster.getTicketNo())
                    + " AND salesType=" + sqlLiteral(salesMaster.getSalesType())
                    + " AND basepackCode=" + sqlLiteral(salesMaster.getBasepackcode())
                    + " AND pkd=" + sqlLiteral(salesMaster.getPkd())
                    + " AND projectId=" + sqlLiteral(salesMaster.getProjectId());

            String querysql = "select * from SMSales where " + SQL;
            Cursor c = null;

            // Log.d throws on a null message, so the logging block has its own catch, and a null
            // field there cannot stop the save.
            c = dbHelper.getCursor(querysql);
            try {
                Log.d("ContentValues", "insertOrUpdateOrder SQL:" + SQL);
                Log.d("salesmaster", "date SQL:" + salesMaster.getBilldate());
                Log.d("salesmaster 1", salesMaster.getUserId());
                Log.d("salesmaster 2", salesMaster.getStorecode());
                Log.d("salesmaster 3", salesMaster.getDate());
                Log.d("salesmaster 4", salesMaster.getType());
                Log.d("salesmaster 5", salesMaster.getFamily());
                Log.d("salesmaster 6", salesMaster.getDescription());
                Log.d("salesmaster 7", salesMaster.getTicketNo());
                Log.d("salesmaster 8", salesMaster.getSalesType());
                Log.d("salesmaster 9", sa_sr);
                Log.d("salesmaster 10", sa_max);
                Log.d("salesmaster 11", salesMaster.getBasepackcode());
                Log.d("salesmaster 12", salesMaster.getPkd());
                Log.d("salesmaster 13", String.valueOf(salesMaster.getMrp()));
                Log.d("salesmaster 14", String.valueOf(salesMaster.getQty()));
                Log.d("salesmaster 15", salesMaster.getBilldate());
                Log.d("salesmaster 16", String.valueOf(salesMaster.getSync()));
                Log.d("salesmaster 17", String.valueOf(salesMaster.getStatus()));
            } catch (Exception e) {

            }

            // The cursor is read and closed before the write, and the existence check and the
            // update use the same key clause.
            boolean exists = c.getCount() > 0;
            c.close();
            if (exists) {
                iuCount = dbHelper.update("SMSales", contentValues, SQL,
                        null);
            } else {
                iuCount = dbHelper.insert("SMSales", contentValues);
            }
            Log.d("ContentValues", "insertOrUpdateOrder iuCount:" + iuCount);
        } catch (Exception ex) {
            iuCount = -1;
        }
        return iuCount;
    }
    /**
     * Same upsert as insertOrUpdateOrder with attr1 to attr20 added; a null attribute is stored as
     * the text null rather than SQL NULL, and type is stored as given.
     */
    public long insertOrUpdateOrderGrid(SMSalesMaster salesMaster) {
        long iuCount;
        try {

            String sa_sr = "null";
            String sa_max = "null";

            ContentValues contentValues = new ContentValues();

            contentValues.put("projectId", salesMaster.getProjectId());
            contentValues.put("billDate", salesMaster.getBilldate());
            contentValues.put("userId", salesMaster.getUserId());
            contentValues.put("storeCode", salesMaster.getStorecode());
            contentValues.put("responseDate", salesMaster.getDate());
            contentValues.put("type", salesMaster.getType());
            contentValues.put("family", salesMaster.getFamily() == null ? "" : salesMaster.getFamily());
            contentValues.put("description", salesMaster.getDescription());
            contentValues.put("ticketNo", salesMaster.getTicketNo());
            contentValues.put("salesType", salesMaster.getSalesType());
            contentValues.put("basepackCode", salesMaster.getBasepackcode());
            contentValues.put("pkd", salesMaster.getPkd());
            contentValues.put("mrp", salesMaster.getMrp());
            contentValues.put("qty", salesMaster.getQty());
            contentValues.put("attr1", salesMaster.getAttr1() != null ? salesMaster.getAttr1() : "null");
            contentValues.put("attr2", salesMaster.getAttr2() != null ? salesMaster.getAttr2() : "null");
            contentValues.put("attr3", salesMaster.getAttr3() != null ? salesMaster.getAttr3() : "null");
            contentValues.put("attr4", salesMaster.getAttr4() != null ? salesMaster.getAttr4() : "null");
            contentValues.put("attr5", salesMaster.getAttr5() != null ? salesMaster.getAttr5() : "null");
            contentValues.put("attr6", salesMaster.getAttr6() != null ? salesMaster.getAttr6() : "null");
            contentValues.put("attr7", salesMaster.getAttr7() != null ? salesMaster.getAttr7() : "null");
            contentValues.put("attr8", salesMaster.getAttr8() != null ? salesMaster.getAttr8() : "null");
            contentValues.put("attr9", salesMaster.getAttr9() != null ? salesMaster.getAttr9() : "null");
            contentValues.put("attr10", salesMaster.getAttr10() != null ? salesMaster.getAttr10() : "null");
            contentValues.put("attr11", salesMaster.getAttr11() != null ? salesMaster.getAttr11() : "null");
            contentValues.put("attr12", salesMaster.getAttr12() != null ? salesMaster.getAttr12() : "null");
            contentValues.put("attr13", salesMaster.getAttr13() != null ? salesMaster.getAttr13() : "null");
            contentValues.put("attr14", salesMaster.getAttr14() != null ? salesMaster.getAttr14() : "null");
            contentValues.put("attr15", salesMaster.getAttr15() != null ? salesMaster.getAttr15() : "null");
            contentValues.put("attr16", salesMaster.getAttr16() != null ? salesMaster.getAttr16() : "null");
            contentValues.put("attr17", salesMaster.getAttr17() != null ? salesMaster.getAttr17() : "null");
            contentValues.put("attr18", salesMaster.getAttr18() != null ? salesMaster.getAttr18() : "null");
            contentValues.put("attr19", salesMaster.getAttr19() != null ? salesMaster.getAttr19() : "null");
            contentValues.put("attr20", salesMaster.getAttr20() != null ? salesMaster.getAttr20() : "null");
            contentValues.put("sync", salesMaster.getSync());
            contentValues.put("status", salesMaster.getStatus());

            contentValues.put("sr", salesMaster.getSr()==null ? "" : salesMaster.getSr());
            contentValues.put("maxSr", salesMaster.getMaxSr()==null ? "" : salesMaster.getMaxSr());

            String SQL = "userId=" + sqlLiteral(salesMaster.getUserId())
                    + " AND storeCode=" + sqlLiteral(salesMaster.getStorecode())
                    + " AND ticketNo=" + sqlLiteral(salesMaster.getTicketNo())
                    + " AND salesType=" + sqlLiteral(salesMaster.getSalesType())
                    + " AND basepackCode=" + sqlLiteral(salesMaster.getBasepackcode())
                    + " AND pkd=" + sqlLiteral(salesMaster.getPkd())
                    + " AND projectId=" + sqlLiteral(salesMaster.getProjectId());

            String querysql = "select * from SMSales where " + SQL;
            Cursor c = null;

            c = dbHelper.getCursor(querysql);
            try {
                Log.d("ContentValues", "insertOrUpdateOrder SQL:" + SQL);
                Log.d("salesmaster", "date SQL:" + salesMaster.getBilldate());
                Log.d("salesmaster 1", salesMaster.getUserId());
                Log.d("salesmaster 2", salesMaster.getStorecode());
                Log.d("salesmaster 3", salesMaster.getDate());
                Log.d("salesmaster 4", salesMaster.getType());
                Log.d("salesmaster 5", salesMaster.getFamily());
                Log.d("salesmaster 6", salesMaster.getDescription());
                Log.d("salesmaster 7", salesMaster.getTicketNo());
                Log.d("salesmaster 8", salesMaster.getSalesType());
                Log.d("salesmaster 9", sa_sr);
                Log.d("salesmaster 10", sa_max);
                Log.d("salesmaster 11", salesMaster.getBasepackcode());
                Log.d("salesmaster 12", salesMaster.getPkd());
                Log.d("salesmaster 13", String.valueOf(salesMaster.getMrp()));
                Log.d("salesmaster 14", String.valueOf(salesMaster.getQty()));
                Log.d("salesmaster 15", salesMaster.getBilldate());
                Log.d("salesmaster 16", String.valueOf(salesMaster.getSync()));
                Log.d("salesmaster 17", String.valueOf(salesMaster.getStatus()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (c.getCount() > 0) {
                iuCount = dbHelper.update("SMSales", contentValues, SQL,
                        null);
            } else {
                iuCount = dbHelper.insert("SMSales", contentValues);
            }
            Log.d("ContentValues", "insertOrUpdateOrder iuCount:" + iuCount);
        } catch (Exception ex) {
            iuCount = -1;
        }
        return iuCount;
    }
    /**
     * Deletes the line addressed by the same seven keys, bound as arguments; String.valueOf turns
     * a null key into the text null, which does not match a stored NULL.
     */
    public long deleteOrderDetails(SMSalesMaster sm) {
        String SQL = "storeCode = ?  AND userId = ?  AND ticketNo = ?" +
                "  AND salesType = ?  AND basepackCode = ?  AND pkd = ? AND projectId=?";
        String[] args = new String[]{String.valueOf(sm.getStorecode()), String.valueOf(sm.getUserId()),
                String.valueOf(sm.getTicketNo()), String.valueOf(sm.getSalesType()),
                String.valueOf(sm.getBasepackcode()), String.valueOf(sm.getPkd()),
                String.valueOf(sm.getProjectId())};
        int deleted = dbHelper.delete("SMSales", SQL, args);
        Log.d("ContentValues", "deleteOrderDetails Deleted SKU |" + deleted + "| Where " + SQL);
        return deleted;
    }

    /**
     * Non-empty val entries for a type, in sort_order.
     */
    public ArrayList<String> getTypemasterResponseOptions(String range, String projectId) {
        ArrayList<String> questionList = new ArrayList<String>();

        String selquery = "select val from TYPE_" + projectId + "  where typ=" + sqlLiteral(range)
                + " and val<>'' order by sort_order";

        Log.d("ContentValues", "kk getTypemasterResponseOptions query:" + selquery);

        Cursor c = dbHelper.getCursor(selquery);
        String str = new String();

        if (c.getCount() > 0) {
            c.moveToFirst();

            while (c.isAfterLast() == false) {
                str = c.getString(c
                        .getColumnIndexOrThrow("val"));
                questionList.add(str);
                c.moveToNext();
            }
        }
        c.close();
        return questionList;
    }

    /**
     * column may be "a|b" to return pairs joined as val1|val2. lg becomes a LIMIT when it holds a
     * number other than 0, e.g. "25" gives limit 25; null, empty, "0" or the text null mean no
     * limit, and other text throws from parseInt.
     */
    public ArrayList<String> getStockMasterData(String column, String projectId, String storeCode, String lg) {
        ArrayList<String> questionList = new ArrayList<String>();
        String[] val;
        boolean isSpecial = false;

        String selquery;
        if (column.contains("|")) {
            val = column.split("\\|");
            selquery = "select Distinct " + val[0] + " as val1," + val[1] + " as val2 ";
            isSpecial = true;
        } else {
            selquery = "select Distinct " + column + " as val1 ";
        }

        selquery = selquery + " from STOCK_" + projectId + " where storecode=" + sqlLiteral(storeCode) + " ";

        if(lg != null && !lg.equalsIgnoreCase("null") && !lg.equalsIgnoreCase("0") && lg.length() > 0){
            selquery = selquery + " limit "+Integer.parseInt(lg.trim());
        }

        Cursor c = dbHelper.getCursor(selquery);

        String str = new String();
        if (c.getCount() > 0) {
            c.moveToFirst();

            while (c.isAfterLast() == false) {
                str = c.getString(c
                        .getColumnIndexOrThrow("val1"));
                if (isSpecial) {
                    str += "|" + c.getString(c
                            .getColumnIndexOrThrow("val2"));
                }
                questionList.add(str);
                c.moveToNext();
            }
        }
        c.close();
        return questionList;
    }

    /**
     * The first value found, or "No" when the filter matches nothing; where is raw SQL without the
     * WHERE keyword.
     */
    public String getStockMasterColValue(String col1, String where, String projectId) {
        String selquery = "select Distinct " + col1 + " as val1 ";

        selquery = selquery
                + " from STOCK_" + projectId + "  where " + where;

        Log.d("ContentValues", "kk getStockMasterColData query:" + selquery);

        Cursor c = dbHelper.getCursor(selquery);
        String str = new String();
        String questionList = "No";
        if (c.getCount() > 0) {
            c.moveToFirst();
                str = c.getString(c
                        .getColumnIndexOrThrow("val1"));
                questionList = str;
        }
        c.close();
        return questionList;
    }

    /**
     * Same as gettypemasterstring with the arguments in a different order.
     */
    public String gettypemasterstringSales(String type,String typevalue,String projectId){
        String selquery = "select val from TYPE_" +projectId+ "  where typ="+sqlLiteral(type)
                + " and val<>'' order by sort_order limit 1";
        Cursor c = dbHelper.getCursor(selquery);

        if (c.getCount() > 0)
        {
            c.moveToFirst();
            while (c.isAfterLast() == false)
            {
                typevalue = c.getString(c
                        .getColumnIndexOrThrow("val"));
                c.moveToNext();
            }
        }
        c.close();
        return typevalue;
    }

    /**
     * task_id of the first question whose fieldname column equals the selected task.
     */
    public String getTaskId(String storeCode,String selectedTask,String fieldname,String projectId){
        String chktask = "";
        String selassigned = "SELECT task_id FROM QUESTION_" +projectId+ " WHERE storecode="
                + sqlLiteral(storeCode) + " AND " + fieldname + "="+sqlLiteral(selectedTask)+" ";

        Log.d("dbhelper", "getTaskId sql query" + selassigned);

        Cursor c = dbHelper.getCursor(selassigned);

        if (c.getCount() > 0) {
            c.moveToFirst();
            chktask = c.getString(c.getColumnIndexOrThrow("task_id"));
        }
        c.close();

        return chktask;
    }

	/**
	 * Turns any value into a single-quoted SQL literal with inner quotes doubled, e.g. it's gives
	 * 'it''s'; String.valueOf makes null the literal 'null', not SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	// Reads only the first row; an empty result ends in the caught exception
	public ArrayList<String> getDistinctHtmlAtttributeForStoreCv(String storecode, String projectID) {
		ArrayList<String> al = new ArrayList<String>();
		String sql = "Select * from STORECV_" + projectID + " where storecode=" + sqlLiteral(storecode) + " AND rpt_type='Json' Order By sort_order";
		Log.d("dbhelper", "inside sql query" + sql);
		try {
			Cursor c = this.dbHelper.getCursor(sql);
			Log.d("dbhelper", "inside sql query cursor" + sql);
			c.moveToFirst();
			String attr = c.getString(c.getColumnIndexOrThrow("attr"));
			al.add(attr);
			c.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("dbhelper", "inside query reportid size" + al.size());
		return al;
	}

	/**
	 * Distinct photo ids of a store's questions, skipping NULL, the text null in any case, and
	 * HTMLQUIZ questions.
	 */
	public ArrayList<String> getDistinctPhotoPid(String storecode, String projectID) {
		ArrayList<String> al = new ArrayList<String>();
		String sql = "Select distinct pid from QUESTION_" + projectID + " where storecode=" + sqlLiteral(storecode) + " and pid is not null AND upper(pid)<>'NULL' And Upper(responsetype)<>'HTMLQUIZ'";
		Log.d("dbhelper", "inside sql query" + sql);
		try {
			Cursor c = this.dbHelper.getCursor(sql);
			if (c.getCount() > 0) {
				Log.d("dbhelper", "inside sql query cursor" + sql);
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

					String pid = c.getString(c.getColumnIndexOrThrow("pid"));
					al.add(pid);

				}
			}
			c.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("dbhelper", "inside query reportid size" + al.size());
		return al;
	}

	/**
	 * Earliest Start time today for the store and project. MIN over no rows still returns one row
	 * holding NULL, so the result is null, not "", when there is no Start.
	 */
	public String getStoreIntime(String storeCode, String projectID) {
		String intime = "";
		String reason = "start";
		String selassigned = "SELECT MIN(responseDate) AS inTime FROM SMRejection WHERE UPPER(reason) = UPPER(" + sqlLiteral(reason) + ") AND storeCode = " + sqlLiteral(storeCode) + " AND projectId = " + sqlLiteral(projectID)
				+ " AND DATE(responseDate) = DATE('now', 'localtime')";
		Cursor c = this.dbHelper.getCursor(selassigned);
		if (c.getCount() > 0) {
			c.moveToFirst();
			intime = c.getString(c.getColumnIndexOrThrow("inTime"));
		}
		return intime;
	}

	/**
	 * Latest End time today, null when there is none, for the same reason as in getStoreIntime.
	 */
	public String getStoreOuttime(String storeCode, String projectID) {
		String outtime = "";
		String reason = "end";
		String selassigned = " SELECT MAX(responseDate) AS outTime FROM SMRejection WHERE UPPER(reason) = UPPER(" + sqlLiteral(reason) + ") AND storeCode = " + sqlLiteral(storeCode) + " AND projectId = " + sqlLiteral(projectID)
				+ " AND DATE(responseDate) = DATE('now', 'localtime')";
		Cursor c = this.dbHelper.getCursor(selassigned);
		if (c.getCount() > 0) {
			c.moveToFirst();
			outtime = c.getString(c.getColumnIndexOrThrow("outTime"));
		}
		return outtime;
	}

	/**
	 * With MAX(responseDate) as the only aggregate, SQLite takes reason from the row holding that
	 * maximum, so this is today's most recent reason; null when there are no rows today.
	 */
	public String getRejectedReason(String storeCode, String projectID) {
		String reason = "";
		String selassigned = " SELECT reason AS reason , MAX(responseDate) as date  FROM SMRejection WHERE storeCode = " + sqlLiteral(storeCode) + "  AND projectId = " + sqlLiteral(projectID)
				+ "  AND DATE(responseDate) = DATE('now', 'localtime') ";

		Cursor c = this.dbHelper.getCursor(selassigned);

		if (c.getCount() > 0) {
			c.moveToFirst();
			reason = c.getString(c.getColumnIndexOrThrow("reason"));
		}

		return reason;
	}

	/**
	 * Reads every row of the named report table; a column that table lacks becomes "" instead of
	 * failing.
	 */
	public ArrayList<SMReport> getUserLevelReport(String reportname) {
		ArrayList<SMReport> alReprots = new ArrayList<SMReport>();
		String sql = "Select * from " + reportname;
		Cursor c = this.dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SMReport objCurrentReport = new SMReport();
				try {
					objCurrentReport.setId(c.getString(c.getColumnIndexOrThrow("rpt_id")));
				}
				catch (Exception e) {
					objCurrentReport.setId("");
				}
				try {
					objCurrentReport.setName(c.getString(c.getColumnIndexOrThrow("rpt_name")));
				}
				catch (Exception e) {
					objCurrentReport.setName("");
				}
				try {
					objCurrentReport.setType(c.getString(c.getColumnIndexOrThrow("rpt_type")));
				}
				catch (Exception e) {
					objCurrentReport.setType("");
				}
				try {
					objCurrentReport.setTitleOrder(c.getString(c.getColumnIndexOrThrow("title_order")));
				}
				catch (Exception e) {
					objCurrentReport.setTitleOrder("");
				}
				try {
					objCurrentReport.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
				}
				catch (Exception e) {
					objCurrentReport.setTitle("");
				}
				try {
					objCurrentReport.setFilterName(c.getString(c.getColumnIndexOrThrow("filter_name")));
				}
				catch (Exception e) {
					objCurrentReport.setFilterName("");
				}
				try {
					objCurrentReport.setParameterOrder(c.getString(c.getColumnIndexOrThrow("parameter_order")));
				}
				catch (Exception e) {
					objCurrentReport.setParameterOrder("");
				}
				try {
					objCurrentReport.setParameter(c.getString(c.getColumnIndexOrThrow("parameter")));
				}
				catch (Exception e) {
					objCurrentReport.setParameter("");
				}
				try {
					objCurrentReport.setSr(c.getString(c.getColumnIndexOrThrow("sr")));
				}
				catch (Exception e) {
					objCurrentReport.setSr("");
				}
				try {
					objCurrentReport.setAttr(c.getString(c.getColumnIndexOrThrow("attr")));
				}
				catch (Exception e) {
					objCurrentReport.setAttr("");
				}
				try {
					objCurrentReport.setVal(c.getString(c.getColumnIndexOrThrow("val")));
				}
				catch (Exception e) {
					objCurrentReport.setVal("");
				}
				alReprots.add(objCurrentReport);
			}

		}
		c.close();
		return alReprots;
	}

	// /////////// CallCylce Table Methods
	// //////////////////////////////

	public ArrayList<SMCallcycle> getNextDayCallCycle(String projectid, String date) {
		// projectid here is the complete table name, not a bare id; rows with call_type NEXT in
		// any case for the given call date.
		ArrayList<SMCallcycle> al = new ArrayList<SMCallcycle>();
		String selectCustomerQuery = "select * from " + projectid + " where call_type='NEXT' COLLATE NOCASE and call_date=" + sqlLiteral(date);
		Cursor c = this.dbHelper.getCursor(selectCustomerQuery);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SMCallcycle customer = new SMCallcycle();
				customer.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				customer.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				customer.setRoute(c.getString(c.getColumnIndexOrThrow("route")));

				al.add(customer);
			}

		}
		c.close();
		return al;
	}

	public ArrayList<SMCallcycle> getPendingCallCycle(String projectid) {
		ArrayList<SMCallcycle> al = new ArrayList<SMCallcycle>();
		// For each PENDING store, checks whether the store also appears in the regular cycle
		// (call_type neither PENDING nor NEXT); such stores come back checked and disabled in the
		// pending list.
		String selectCustomerQuery = "select distinct * from CALLCYCLE_" + projectid + " where call_type='PENDING' COLLATE NOCASE";
		Cursor c = this.dbHelper.getCursor(selectCustomerQuery);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SMCallcycle customer = new SMCallcycle();
				customer.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				customer.setRoute(c.getString(c.getColumnIndexOrThrow("route")));
				customer.setBeat(c.getString(c.getColumnIndexOrThrow("beat")));
				customer.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				customer.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
				customer.setLongitude(c.getString(c.getColumnIndexOrThrow("longitude")));
				customer.setCallType(c.getString(c.getColumnIndexOrThrow("call_type")));
				customer.setCallDate(c.getString(c.getColumnIndexOrThrow("call_date")));
				customer.setIsEnable(c.getString(c.getColumnIndexOrThrow("isenable")));
				customer.setIsViewTask(c.getString(c.getColumnIndexOrThrow("isviewtask")));
				boolean isAvailableStore = isStoreAvailable(projectid, " Where storecode = " + sqlLiteral(customer.getStorecode()) + " and call_type<>'PENDING' COLLATE NOCASE and  call_type<>'NEXT' COLLATE NOCASE");
				customer.setChecked(isAvailableStore);
				customer.setDisableInPending(isAvailableStore);
				al.add(customer);
			}

		}
		c.close();
		return al;
	}

	public ArrayList<String> getNextDayCallCycleDistinctDate(String projectid) {
		ArrayList<String> al = new ArrayList<String>();
		// Distinct call dates of NEXT rows; projectid is again the complete table name.
		String selectCustomerQuery = "select distinct call_date from " + projectid + " where call_type='NEXT' COLLATE NOCASE";
		Cursor c = this.dbHelper.getCursor(selectCustomerQuery);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String date = c.getString(c.getColumnIndexOrThrow("call_date"));
				al.add(date);
			}

		}
		c.close();
		return al;
	}

	public ArrayList<SMCallcycle> getCallCycleDatafor(String projectid, String routeId) {
		ArrayList<SMCallcycle> alCallCycle = new ArrayList<SMCallcycle>();
		String ch_In = "In : ";
		String ch_Out = "Out : ";
		String in = "Start";
		String out = "End";

		// Joins each store on the route, leaving out NEXT and PENDING rows, with today's first
		// Start time, last End time and latest reason from SMRejection.
		String sql = " SELECT DISTINCT a.storecode, a.storename, a.latitude,a.longitude, a.beat, a.route, b.inTime, "
				+ "c.outTime,k.reason  FROM "
				+ " (  SELECT DISTINCT storecode, storename, latitude, longitude, beat, route   FROM CALLCYCLE_"
				+ projectid
				+ " WHERE route = "
				+ sqlLiteral(routeId)
				+ "  and call_type<>'PENDING' COLLATE NOCASE and  call_type<>'NEXT' COLLATE NOCASE  "
				+ ")a "
				+ " LEFT JOIN  (  SELECT storeCode, MIN(responseDate) AS inTime  FROM SMRejection  "
				+ " WHERE UPPER(reason) = UPPER("
				+ sqlLiteral(in)
				+ ")  AND DATE(responseDate) = DATE('now', 'localtime')  AND projectId = "
				+ sqlLiteral(projectid)
				+ "  GROUP BY storeCode  )b "
				+ " ON a.storecode = b.storeCode "
				+ " LEFT JOIN  (  SELECT storeCode, MAX(responseDate) AS outTime  FROM SMRejection  "
				+ " WHERE UPPER(reason) = UPPER("
				+ sqlLiteral(out)
				+ ")  AND DATE(responseDate) = DATE('now', 'localtime')  AND projectId = "
				+ sqlLiteral(projectid)
				+ "  GROUP BY storeCode  )c "
				+
				" ON a.storecode = c.storeCode "
				+ " LEFT JOIN  (  SELECT storeCode, reason AS reason , MAX(responseDate) as date  FROM SMRejection  "
				+ " WHERE DATE(responseDate) = DATE('now', 'localtime')  GROUP BY storeCode  )k "
				+ " ON a.storecode = k.storeCode ";
		Cursor c = this.dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SMCallcycle smcallcycle = new SMCallcycle(ch_In, ch_Out);
				smcallcycle.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				smcallcycle.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				smcallcycle.latitude = c.getString(c.getColumnIndexOrThrow("latitude"));
				smcallcycle.longitude = c.getString(c.getColumnIndexOrThrow("longitude"));
				smcallcycle.setBeat(c.getString(c.getColumnIndexOrThrow("beat")));
				smcallcycle.setRoute(c.getString(c.getColumnIndexOrThrow("route")));
				try {

					// The time part is cut to HH:mm, so a value ending 09:15:30 shows 09:15; a
					// NULL or malformed time throws and becomes "".
					smcallcycle.setInTime((c.getString(c.getColumnIndexOrThrow("inTime")).split(" "))[1].substring(0, 5));
				}
				catch (Exception e) {
					smcallcycle.setInTime("");
				}
				try {

					smcallcycle.setOutTime((c.getString(c.getColumnIndexOrThrow("outTime")).split(" "))[1].substring(0, 5));
				}
				catch (Exception e) {
					smcallcycle.setOutTime("");
				}
				try {

					smcallcycle.reason = c.getString(c.getColumnIndexOrThrow("reason"));
				}
				catch (Exception e) {
					smcallcycle.reason = "";
				}
				smcallcycle.setChecked(false);
				alCallCycle.add(smcallcycle);
			}

		}
		c.close();
		return alCallCycle;
	}

	public ArrayList<SMCallcycle> getCallCycleRoute(String projectid) {
		ArrayList<SMCallcycle> alRoute = new ArrayList<SMCallcycle>();
		boolean isNextInsert = false;
		boolean isPendingInsert = false;
		// Lists distinct routes but folds every NEXT row into one entry named NEXT and every
		// PENDING row into one named PENDING, each placed where its first row appears in route
		// order.
		String sql = "Select Distinct route,call_type From CALLCYCLE_" + projectid + " order by route";
		Cursor c = this.dbHelper.getCursor(sql);

		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SMCallcycle smCallcycleRoute = new SMCallcycle();
				smCallcycleRoute.route = c.getString(c.getColumnIndexOrThrow("route"));
				smCallcycleRoute.callType = c.getString(c.getColumnIndexOrThrow("call_type"));
				if ((!isNextInsert) && (smCallcycleRoute.callType.equalsIgnoreCase("NEXT"))) {
					isNextInsert = true;
					smCallcycleRoute.route = "NEXT";
					alRoute.add(smCallcycleRoute);
				}
				else if ((!isPendingInsert) && (smCallcycleRoute.callType.equalsIgnoreCase("PENDING"))) {
					isPendingInsert = true;
					smCallcycleRoute.route = "PENDING";
					alRoute.add(smCallcycleRoute);
				}
				else if ((!smCallcycleRoute.callType.equalsIgnoreCase("PENDING")) && (!smCallcycleRoute.callType.equalsIgnoreCase("NEXT"))) {
					alRoute.add(smCallcycleRoute);
				}

			}
		}
		c.close();

		return alRoute;

	}

	// /////// GetData From Reference Table ////////
	public ArrayList<String> getAttendanceReasons(String table) {
		// Values of typ Attendance from the given type table; table is the complete name.
		ArrayList<String> list = new ArrayList<String>();
		String sql = "Select * from " + table + " where typ='Attendance'";
		Cursor c = this.dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String val = new String();
				val = c.getString(c.getColumnIndexOrThrow("val"));
				list.add(val);
			}
		}
		c.close();
		return list;
	}

	/**
	 * True when the reason is listed under AttendanceSnapReason in the given type table.
	 */
	public boolean isSnapRequireForAttendance(String reason, String tableName) {
		boolean isSnapAvailable = false;
		String sql = "Select * from " + tableName + " where val=" + sqlLiteral(reason) + " and typ='AttendanceSnapReason'";
		Cursor c = this.dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			isSnapAvailable = true;
		}
		else {
			c.close();
		}
		return isSnapAvailable;
	}

	// --------------------------------------------------------------------------
	// Insert or Update row in SMReferenceTable
	// --------------------------------------------------------------------------

	public long insertTaskCategoriesCompletionStatus(SMReferenceTable mSMReferenceTable) {
		// Updates the SMReference row for user, store, task, taskId and title, plus ticket when it
		// is a real one, or inserts when none exists; thStatus and status are not written here.
		// Returns the update count or the insert result.
		ContentValues cv = new ContentValues();
		cv.put("userId", mSMReferenceTable.getUserId());
		cv.put("storeCode", mSMReferenceTable.getStoreCode());
		cv.put("responseDate", mSMReferenceTable.getResponseDate());
		cv.put("task", mSMReferenceTable.getTask());
		cv.put("taskId", mSMReferenceTable.getTaskId());
		cv.put("ticket", mSMReferenceTable.getTicket());
		cv.put("title", mSMReferenceTable.getTitle());
		cv.put("assigned", mSMReferenceTable.getAssigned());
		cv.put("completed", mSMReferenceTable.getCompleted());
		cv.put("synced", mSMReferenceTable.getSynced());
		cv.put("chStatus", mSMReferenceTable.getChStatus());
		cv.put("projectid", mSMReferenceTable.getProjectid());
		long uId;
		if (isResonseAvailableinRefernceTable(mSMReferenceTable)) {
			String whereClause = "userId= " + sqlLiteral(mSMReferenceTable.getUserId()) + " AND storeCode = " + sqlLiteral(mSMReferenceTable.getStoreCode()) + " AND task = "
					+ sqlLiteral(mSMReferenceTable.getTask()) + " AND taskId = " + sqlLiteral(mSMReferenceTable.getTaskId()) + " AND title=" + sqlLiteral(mSMReferenceTable.getTitle()) + " AND "
					+ "projectid=" + sqlLiteral(mSMReferenceTable.getProjectid());
			// An empty or "null" ticket leaves the ticket out of the where clause, so the update
			// reaches matching rows whatever their ticket holds.
			if (TextUtils.isEmpty(mSMReferenceTable.getTicket()) || mSMReferenceTable.getTicket().equalsIgnoreCase("null"))
				;
			else {
				whereClause += " AND ticket=" + sqlLiteral(mSMReferenceTable.getTicket()) + " ";
			}
			String tableName = "SMReference";
			uId = dbHelper.update(tableName, cv, whereClause, null);
		}
		else {
			String tableName = "SMReference";
			uId = dbHelper.insert(tableName, cv);
		}
		return uId;
	}

	/**
	 * The snap is stored as Base64 text, together with its name and sync flag, only when present;
	 * otherwise those columns keep their values on update.
	 */
	public long setAttendance(SMAttendanceModel smAttendanceModel) {
		ContentValues cv = new ContentValues();
		cv.put("date", smAttendanceModel.getDate());
		cv.put("userid", smAttendanceModel.getUserid());
		cv.put("name", smAttendanceModel.getName());
		cv.put("loginid", smAttendanceModel.getLoginid());
		cv.put("attendance", smAttendanceModel.getAttendance());
		cv.put("latitude", smAttendanceModel.getLatitude());
		cv.put("longitude", smAttendanceModel.getLongitude());
		cv.put("projectid", smAttendanceModel.getProjectID());
		cv.put("sync", smAttendanceModel.getSync());
		cv.put("type", smAttendanceModel.getType());
		cv.put("responsedate", smAttendanceModel.getResponsedate());
		cv.put("gps_type", smAttendanceModel.getGpsType());
		if (smAttendanceModel.getSnap() != null) {
			cv.put("snap", Base64.encode(smAttendanceModel.getSnap()));
			cv.put("snap_name", smAttendanceModel.getSnapName());
			cv.put("snap_sync", smAttendanceModel.getSnapSync());
		}
		return insertOrUpdateAttendance(smAttendanceModel, cv);
	}

	/**
	 * One attendance row per user, date and project: checkTodayAttendance decides between update
	 * and insert.
	 */
	private long insertOrUpdateAttendance(SMAttendanceModel smAttendanceModel, ContentValues cv) {
		long uId;
		// Check if already exist
		if (checkTodayAttendance(smAttendanceModel.getDate(), smAttendanceModel.getUserid(), false, smAttendanceModel.getProjectID())) {
			String whereClause = "userid=" + sqlLiteral(smAttendanceModel.getUserid()) + " AND date=" + sqlLiteral(smAttendanceModel.getDate()) + " AND "
					+ "projectid=" + sqlLiteral(smAttendanceModel.getProjectID());
			uId = dbHelper.update("SMAttendance", cv, whereClause);
		}
		else {
			uId = dbHelper.insert("SMAttendance", cv);
		}
		return uId;
	}

	/**
	 * Goes through insertOrUpdateAttendance, so when no row exists for that day a row holding only
	 * snap_sync is inserted.
	 */
	public long updateAttendanceImageSyncStatus(boolean status, SMAttendanceModel smAttendanceModel) {
		ContentValues cv = new ContentValues();
		if (status)
			cv.put("snap_sync", "1");
		else
			cv.put("snap_sync", "0");
		return insertOrUpdateAttendance(smAttendanceModel, cv);
	}

	/**
	 * Marks the day's attendance row synced; like the method above, it inserts when no row exists.
	 */
	public long updateAttendanceSyncStatus(SMAttendanceModel smAttendanceModel) {
		ContentValues cv = new ContentValues();
		cv.put("sync", "1");
		return insertOrUpdateAttendance(smAttendanceModel, cv);
	}

	// Checks whether a matching reference row already exists
	public boolean isResonseAvailableinRefernceTable(SMReferenceTable mSMReferenceTable) {
		// The ticket is added to the test only when it is set and not the text null.
		boolean isExist = false;
		String whereClause = "Select distinct task from SMReference  WHERE userId= " + sqlLiteral(mSMReferenceTable.getUserId()) + "  AND storeCode = "
				+ sqlLiteral(mSMReferenceTable.getStoreCode()) + "  AND task = " + sqlLiteral(mSMReferenceTable.getTask()) + "  AND taskId = " + sqlLiteral(mSMReferenceTable.getTaskId())
				+ "  AND title=" + sqlLiteral(mSMReferenceTable.getTitle());
		if (TextUtils.isEmpty(mSMReferenceTable.getTicket()) || mSMReferenceTable.getTicket().equalsIgnoreCase("null"))
			;
		else {
			whereClause += " AND ticket=" + sqlLiteral(mSMReferenceTable.getTicket()) + " ";
		}

		Cursor cursor = dbHelper.getCursor(whereClause);
		if (cursor.getCount() > 0) {
			isExist = true;
		}
		cursor.close();
		return isExist;
	}

	/**
	 * Inserts all rows with one compiled statement inside a transaction, binding the same
	 * projectID for each. Returns the number inserted, or 0 when any row throws, in which case the
	 * transaction is not marked successful. bindString throws on null, so every field but ticket,
	 * which maps null to "", must be non-null.
	 */
	public long insertInReferenceTable(ArrayList<SMReferenceTable> data, String projectID) {
		long lRowId = 0;
		String iSql = "Insert Into SMReference( " + "projectid," + "userId," + "storeCode," + "responseDate," + "task," + "taskId, " + " thStatus,chStatus,status, title,ticket, "
				+ " assigned,completed,synced " + ") Values (?,?,?,?,? " + ",?,?,?,?,? " + ",?,?,?,? " + ")";

		dbHelper.beginTransaction();
		SQLiteStatement statement = dbHelper.compileStatement(iSql);
		try {
			for (SMReferenceTable iuValues : data) {
				statement.bindString(1, projectID);
				statement.bindString(2, iuValues.getUserId());
				statement.bindString(3, iuValues.getStoreCode());
				statement.bindString(4, iuValues.getResponseDate());
				statement.bindString(5, iuValues.getTask());
				statement.bindString(6, iuValues.getTaskId());
				statement.bindString(7, iuValues.getThStatus());
				statement.bindString(8, iuValues.getChStatus());
				statement.bindString(9, iuValues.getStatus());
				statement.bindString(10, iuValues.getTitle());
				statement.bindString(11, (iuValues.getTicket() == null ? "" : iuValues.getTicket()));
				statement.bindString(12, String.valueOf(iuValues.getAssigned()));
				statement.bindString(13, String.valueOf(iuValues.getCompleted()));
				statement.bindString(14, String.valueOf(iuValues.getSynced()));
				statement.execute();
				lRowId++;
			}
			dbHelper.setTransactionSuccessful();
		}
		catch (Exception e) {
			e.printStackTrace();
			lRowId = 0;
		}
		finally {
			statement.close();
			dbHelper.endTransaction();
		}
		return lRowId;
	}

	/**
	 * whereClause is a complete condition without WHERE.
	 */
	public long deleteReferences(String whereClause) {
		return dbHelper.delete("SMReference", whereClause, null);
	}

    /**
     * Builds the store's reference rows from four unioned parts: mandatory task questions give
     * Assigned per task, task_id and title; groups with no mandatory question give zero rows;
     * today's answers give Completed, and synced answers Synced, per ticket. Every row gets the
     * Realm user name, the current time, chStatus "0", and thStatus from task_dependency.
     */
    public ArrayList<SMReferenceTable> getInitialCompletion(String storeCode, String projectId) {

        ArrayList<SMReferenceTable> lstComp = new ArrayList<SMReferenceTable>();
        // The store code is escaped once here and placed between quotes in every part of the
        // query; the CASE in each part drops mandatory '0' questions when hdependency is 1 and
        // mandatory '3' questions otherwise.
        storeCode = escapeSqlQuotes(storeCode);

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
        // findFirst returns null when no UserCredentials with Id 1 is stored, and reading the
        // username then throws.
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

    /**
     * True when SMReference holds any row for the project, the Realm user name and the store.
     */
    public boolean isReferenceRecAvail(String storeCode, String ProjectId) {
        Realm realm = Realm.getDefaultInstance();
        final UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        String userid = credentials.getUsername();
        realm.close();

        String sql = "Select * from SMReference WHERE projectid='" + escapeSqlQuotes(ProjectId) + "' and userId='" + escapeSqlQuotes(userid) + "' and storeCode='" + escapeSqlQuotes(storeCode) + "' ";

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

    /**
     * True when STORECV_<projectId> has Json report rows for the store.
     */
    public boolean isStoreRecAvail(String storeCode, String ProjectId) {

        Realm realm = Realm.getDefaultInstance();
        final UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        credentials.getUsername();
        realm.close();

        String sql = "Select * from STORECV_" + ProjectId + " WHERE storecode='" + escapeSqlQuotes(storeCode) + "' and rpt_type='Json'";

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

    /**
     * True when SMPhoto has any row for the project and store.
     */
    public boolean isPhotoRecAvail(String storeCode, String ProjectId) {
        Realm realm = Realm.getDefaultInstance();
        final UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        credentials.getUsername();
        realm.close();

        String sql = "Select * from SMPhoto WHERE projectid='" + escapeSqlQuotes(ProjectId) + "' and storecode = '" + escapeSqlQuotes(storeCode) + "' ";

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

    /**
     * Maps a task2 value, passed as taskid, back to its task1; "" when none.
     */
    public String getTaskName(String storecode, String projectid, String taskid) {
        String task = "";
        String sql = "select task1 from QUESTION_" + projectid + " where storecode='" + escapeSqlQuotes(storecode) + "' AND task2='" + escapeSqlQuotes(taskid) + "' GROUP BY task1 ";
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

    /**
     * With a single task1 filtered and GROUP BY task1, at most one row comes back, so the list
     * holds at most one category.
     */
    public ArrayList<String> getCategoryName(String storecode, String projectid, String taskName) {
        ArrayList<String> categoryList = new ArrayList<String>();

        String sql = "select distinct task2 from QUESTION_" + projectid + " where storecode='" + escapeSqlQuotes(storecode) + "' and UPPER(responsetype) <> UPPER('Stdlist') and UPPER(type) <> UPPER('OrderDirect001') AND task1='" + escapeSqlQuotes(taskName) + "' GROUP BY task1 ";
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

    /**
     * Counts saved (status '1') answers still unsynced whose date differs from today.
     */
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

    /**
     * Resets topsync to '0' on every SMResponse row.
     */
    public void updateResponceMasterTopsync() {
        ContentValues cv = new ContentValues();
        cv.put("topsync", "0");
        dbHelper.update("SMResponse", cv, null, null);

    }

    /**
     * Always appends a row; the same pid stored twice gives two rows.
     */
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

    /**
     * Store and type filters are added only when given; the first matching rule is returned, or
     * "".
     */
    public String getDependencyCondition(String storeCode, String activitycode, String type, String ProjectID) {
        String con = "";

        String sql = "SELECT * FROM DEPENDENCY_" + ProjectID + " WHERE activitycode='" + escapeSqlQuotes(activitycode) + "'";

        if (storeCode != null && storeCode.length() > 0) {
            sql += " AND storecode = '" + escapeSqlQuotes(storeCode) + "'";
        }

        if (type != null && type.length() > 0) {
            sql += " AND Upper(type)=Upper('" + escapeSqlQuotes(type) + "')";
        }
        Cursor c = dbHelper.getCursor(sql);

        if (c.getCount() > 0) {
            c.moveToFirst();
            con = c.getString(c.getColumnIndex("condition"));

        }
        c.close();
        return con;
    }

    /**
     * Target codes of the activity's Counteraction rows, in sr order.
     */
    public ArrayList<String> getTargetCodeForCounteraction(String ProjectID, String activitycode, String storecode) {
        ArrayList<String> code = new ArrayList<String>();
        String sql = "SELECT * from DEPENDENCY_" + ProjectID + " where  activitycode='" + escapeSqlQuotes(activitycode) + "'  AND storecode='" + escapeSqlQuotes(storecode) + "'  AND type='Counteraction' Order By sr";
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

    /**
     * Walks the Counteraction rows for the activity and target and returns the properties of the
     * first whose rule holds; an empty map means none applied. The two branches differ only in
     * passing the real ticket or "".
     */
    public HashMap<String, String> getNewPropertyForCounteraction(String response, String ProjectID, String activitycode, String storecode, String targetcode, String ticket, String defaultResponse, String Task) {
        String ticket1 = getTicket(ticket);
        HashMap<String, String> hm = new HashMap<String, String>();
        String sql = "SELECT * from DEPENDENCY_" + ProjectID + " where  activitycode='" + escapeSqlQuotes(activitycode) + "' AND targetcode = '" + escapeSqlQuotes(targetcode) + "' AND type='Counteraction'";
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

    /**
     * Substitutes each [code] with its answer. When a code has none, a Change action on this
     * activity rejects the rule at once, and a Hide action puts text found between braces in the
     * rule in place of the placeholder before the rule runs.
     */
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
                tempstr = tempstr.replace(needle, escapeSqlQuotes(getDependencyFromResponse(response, storecode, projectId, val, ticket1, defaultResponse, Task)));
                tempstr = tempstr.replaceAll("[\\{\\}]", "'");

            } else {
                if (getDependencyMasterAction(projectId, storecode, "Counteraction", activitycode).equalsIgnoreCase("Change")) {
                    return false;
                }

                if (getDependencyMasterAction(projectId, storecode, "Counteraction", activitycode).equalsIgnoreCase("Hide")) {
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

    /**
     * action of the first matching dependency row, or "".
     */
    public String getDependencyMasterAction(String ProjectID, String storecode, String type, String targetcode) {
        String action = "";
        Cursor c = dbHelper.getCursor("SELECT action FROM DEPENDENCY_" + ProjectID + " WHERE  storecode ='" + escapeSqlQuotes(storecode) + "' AND type = '" + escapeSqlQuotes(type) + "' AND activitycode = '" + escapeSqlQuotes(targetcode) + "' ");
        if (c.getCount() > 0) {
            c.moveToFirst();
            action = c.getString(c.getColumnIndex("action"));
        }
        c.close();
        return action;
    }


    /**
     * Loads the first question row for the target code within the task, task_id, title and trimmed
     * category; an empty SMQuestion comes back when none matches.
     */
    public SMQuestion getQuestionWithTargetcode(String projectId, String targetcode, String storecode, String task_id, String task, String title, String categoryName) {
        SMQuestion qustion = new SMQuestion();
        String sql = "Select * From QUESTION_" + projectId + " Where  storecode='" + escapeSqlQuotes(storecode) + "' AND activitycode='" + escapeSqlQuotes(targetcode) + "' AND task1='" + escapeSqlQuotes(task) + "' AND task_id='" + escapeSqlQuotes(task_id) + "' AND title='" + escapeSqlQuotes(title) + "' AND task2='" + escapeSqlQuotes(categoryName.trim()) + "'";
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

    /**
     * Fills [code] placeholders in a stored query with answers, turns { and } into quotes once,
     * and runs the result through the three-argument getDataFromQuery with the store filter.
     * Returns null when a code has no answer while response is null, or when the query is blank.
     */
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
                // Braces become quotes before the first answer is put in, so braces inside answers
                // are kept as they are.
                if (!quotesApplied) {
                    tempstr = tempstr.replaceAll("[\\{\\}]", "'");
                    tempstr = tempstr.replaceAll("\\{\\}", "'");
                    quotesApplied = true;
                }
                tempstr = tempstr.replace(needle, escapeSqlQuotes(res));
            } else {
                if (response == null) {
                    return null;
                } else {
                    if (!quotesApplied) {
                        tempstr = tempstr.replaceAll("[\\{\\}]", "'");
                        tempstr = tempstr.replaceAll("\\{\\}", "'");
                        quotesApplied = true;
                    }
                    tempstr = tempstr.replace(needle, escapeSqlQuotes(res));
                }
            }
        }

        Log.d("ContentValues", "ALL REPLACED: " + tempstr);

        if (sQuery.trim().toString().length() > 0 && tempstr.trim().toString().length() > 0) {
            return getDataFromQuery(ProjectID, tempstr, storecode);
        }
        return null;
    }

	/**
	 * Appends And storecode = '…' when a store code is given, so sQuery must end in a WHERE clause
	 * that takes one more condition. Each row gives Display|Code, or Display|Display when Code is
	 * missing or empty; rows with an empty Display are dropped.
	 */
	public ArrayList<String> getDataFromQuery(String projectId, String sQuery,
			String storeCode) {

		ArrayList<String> questionList = new ArrayList<String>();
		String sql = null;

		if (sQuery != null && sQuery.length() > 0 && storeCode != null
				&& storeCode.length() > 0) {
			sql = sQuery + " And " + "storecode" + "="
					+ sqlLiteral(storeCode);
		} else {
			sql = sQuery;
		}

		Log.d("ContentValues", "kk getDataFromQuery sql:" + sql);

		Cursor c = dbHelper.getCursor(sql);

		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				String Name = c.getString(c.getColumnIndexOrThrow("Display"));

				String Value = "";
				try {
					Value = c.getString(c.getColumnIndexOrThrow("Code"));
				} catch (Exception e) {
					// no Code column: the display text doubles as the code
					Value = Name;
				}

				if (Name != null && Name.length() > 0) {
					if (Value != null && Value.length() > 0) {
						questionList.add(Name + "|"
								+ Value);
					} else {
						questionList.add(Name + "|"
								+ Name);
					}
				}

				c.moveToNext();
			}
		}
		c.close();

		return questionList;
	}

	/**
	 * Like the eight-argument getDataFromQuery, but returns null as soon as any code has no
	 * answer, and runs the query without the store filter.
	 */
	public ArrayList<String> getDataFromQueryChange(String response,
			String projectId, String activitycode, String storecode, String sQuery,
			String ticket, String defaultResponse, String Task) {
		String ticket1 = getTicket(ticket);
		Pattern p = Pattern.compile("\\[(.*?)\\]");
		Matcher m = p.matcher(sQuery.toString());
		String tempstr = sQuery;
		Log.d("ContentValues", "conditional Query  :" + sQuery.toString());
		Log.d("ContentValues", "Patern FOUND in conditional Query : " + m.matches());
		// replace every [code] placeholder with the dependent response
		while (m.find()) {
			String val = m.group(1);
			String needle = m.group();
			Log.d("ContentValues", "needle of conditional Query : " + needle);
			Log.d("ContentValues", "val of conditional Query : " + val);
			String res = getDependencyFromResponse(response, storecode, projectId,
					val, ticket1, defaultResponse, Task);
			if (res.trim().length() > 0)
				tempstr = tempstr.replace(needle, escapeSqlQuotes(res)).replaceAll("[\\{\\}]",
						"'").replaceAll("\\{\\}", "'");
			else
				return null;
		}
		Log.d("ContentValues", "ALL REPLACED: " + tempstr);
		if (sQuery.trim().toString().length() > 0
				&& tempstr.trim().toString().length() > 0) {
			return getDataFromQuery(projectId, tempstr, "");
		}

		return null;

	}

	/**
	 * where must carry its own WHERE keyword or be empty.
	 */
	public boolean checkResponse(String where) {
		String sql = "select * from SMResponse " + where;
		Cursor c = dbHelper.getCursor(sql);
		boolean result = false;
		if (c.getCount() > 0)
			result = true;
		else
			c.close();
		return result;
	}

	/**
	 * Same check with the table named by the caller.
	 */
	public boolean checkResponse(String table, String where) {
		String sql = "select * from " + table + " " + where;
		Cursor c = dbHelper.getCursor(sql);
		boolean result = false;
		if (c.getCount() > 0)
			result = true;
		else
			c.close();
		return result;
	}

	/**
	 * snap bytes for the pid, or null when no row exists.
	 */
	public byte[] getImageBytes(String pid) {
		byte[] imgBytes = null;
		String sql = " Select Distinct snap, pid From SMPhoto Where pid = "
				+ sqlLiteral(pid) + " Order By pid Desc Limit 1";
		Cursor c = dbHelper.getCursor(sql);
		if (c.moveToFirst()) {
			imgBytes = c.getBlob(c.getColumnIndex("snap"));
		}
		c.close();
		return imgBytes;
	}

	/**
	 * Keyed by store name, so two stores with the same name keep only the code read last.
	 */
	public HashMap<String, String> getAllStorecodes(String tableId) {
		HashMap<String, String> storecodeList = new HashMap<String, String>();

		String sql = " SELECT DISTINCT storecode, storename FROM CALLCYCLE_"+tableId+"  WHERE storecode IS NOT NULL  AND storecode <> '' ";

		Cursor c = dbHelper.getCursor(sql);

		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				String storecode = "";
				String storename = "";

				storecode = c.getString(c.getColumnIndexOrThrow("storecode"));
				storename = c.getString(c.getColumnIndexOrThrow("storename"));

				storecodeList.put(storename, storecode);

				c.moveToNext();
			}
		}
		c.close();

		return storecodeList;
	}

	/**
	 * Visitor organisation values from TYPE_<projectId>, in sort_order.
	 */
	public ArrayList<String> getOrganizations(String aProjectID) {
		final ArrayList<String> alstDesignation = new ArrayList<String>();
		String gtQery = "Select Distinct val from TYPE_" + aProjectID
				+ " where typ='Visitor' order by sort_order";
		final Cursor gtCursor = dbHelper.getCursor(gtQery);
		if (gtCursor.getCount() > 0) {
			gtCursor.moveToFirst();
			while (!gtCursor.isAfterLast()) {
				alstDesignation.add(gtCursor.getString(gtCursor
						.getColumnIndex("val")));
				gtCursor.moveToNext();
			}
		}
		gtCursor.close();
		return alstDesignation;
	}

	/**
	 * Visitor channel values from TYPE_<projectId>, in sort_order.
	 */
	public ArrayList<String> getChannels(String aProjectID) {
		final ArrayList<String> alstDesignation = new ArrayList<String>();
		String gtQery = "Select Distinct val from TYPE_" + aProjectID
				+ " where typ='VisitorChannels' order by sort_order";
		final Cursor gtCursor = dbHelper.getCursor(gtQery);
		if (gtCursor.getCount() > 0) {
			gtCursor.moveToFirst();
			while (!gtCursor.isAfterLast()) {
				alstDesignation.add(gtCursor.getString(gtCursor
						.getColumnIndex("val")));
				gtCursor.moveToNext();
			}
		}
		gtCursor.close();
		return alstDesignation;
	}

	/**
	 * Designation recorded today for the visitor at the store; when employeeID is empty the name
	 * is matched as well.
	 */
	public String getUsedOrgFor(String employeeID, String storeCode,
			String empName, String projectid) {
		String org = "";
		String sql = "Select distinct designation From SMVisitor  Where employee_id="
				+ sqlLiteral(employeeID)
				+ " And "
				+ "storecode"
				+ "="
				+ sqlLiteral(storeCode)
				+ " And "
				+ "projectid"
				+ "="
				+ sqlLiteral(projectid)
				+
				" And date(time_stamp)=date('now','localtime')";

		if (employeeID == null || employeeID.length() <= 0) {
			sql = sql + " And employee_name=" + sqlLiteral(empName);
		}

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			org = c.getString(c.getColumnIndexOrThrow("designation"));
		}
		c.close();

		return org;
	}

	/**
	 * True when today's photo with that image id, 1 for in and 2 for out, exists for the visitor
	 * at the store; an empty id adds the name to the match.
	 */
	public boolean isVisitorPhotoAvailableNew(int imageID, String employeeID,
			String storeCode, String empName, String projectid) {
		String sql = "Select * From SMVisitor  Where image_id='" + imageID
				+ "' And " + "employee_id" + "=" + sqlLiteral(employeeID)
				+ " And " + "storecode" + "=" + sqlLiteral(storeCode)
				+ " And " + "projectid" + "=" + sqlLiteral(projectid) +
				" And date(time_stamp)=date('now','localtime')";

		if (employeeID == null || employeeID.length() <= 0) {
			sql = sql + " And employee_name=" + sqlLiteral(empName);
		}

		Cursor c = dbHelper.getCursor(sql);
		boolean isAvailable = (c.getCount() > 0);
		c.close();
		return isAvailable;
	}

	/**
	 * Strips ', ", ~ and ^ from id, name and remark, stores the snap as Base64 text, then updates
	 * the existing row for this visit, matched by name when isEmpInVisible is set and by id
	 * otherwise, or inserts a new one. A null among the three stops the stripping at that point
	 * without stopping the save.
	 */
	public long insertVisitorDataNew(String aUserid, String aProjectid,
			String aImage_id, String storecode, String aEmployee_id,
			String aEmployee_name, String aOrganization, byte[] aSnap,
			String aTime_stamp, String aImageName, String aLatitude,
			String aLongitude, String aSync, String aBlobsync, String aStatus,
			String GPSType, String aVisitType, String aRemark,
			String achannel, boolean isEmpInVisible) {

		// strip characters that would break the quoted SQL and the sync format
		try {
			aEmployee_id = aEmployee_id.replace("'", "").trim();
			aEmployee_id = aEmployee_id.replace("\"", "").trim();
			aEmployee_id = aEmployee_id.replace("~", "").trim();
			aEmployee_id = aEmployee_id.replace("^", "").trim();

			aEmployee_name = aEmployee_name.replace("'", "").trim();
			aEmployee_name = aEmployee_name.replace("\"", "").trim();
			aEmployee_name = aEmployee_name.replace("~", "").trim();
			aEmployee_name = aEmployee_name.replace("^", "").trim();

			aRemark = aRemark.replace("'", "").trim();
			aRemark = aRemark.replace("\"", "").trim();
			aRemark = aRemark.replace("~", "").trim();
			aRemark = aRemark.replace("^", "").trim();

		} catch (Exception e) {
		}

		ContentValues cv = new ContentValues();
		cv.put("userid", aUserid);
		cv.put("projectid", aProjectid);
		cv.put("image_id", aImage_id);
		cv.put("storecode", storecode);
		cv.put("employee_id", aEmployee_id);
		cv.put("employee_name", aEmployee_name);
		cv.put("designation", aOrganization);
		cv.put("snap", Base64.encode(aSnap));
		cv.put("imagename", aImageName);
		cv.put("time_stamp", aTime_stamp);

		cv.put("latitude", aLatitude);
		cv.put("longitude", aLongitude);
		cv.put("sync", aSync);

		cv.put("blobsync", aBlobsync);
		cv.put("status", aStatus);
		cv.put("gps_type", GPSType);
		cv.put("visitType", aVisitType);

		cv.put("remark", aRemark);
		cv.put("channel", achannel);

		long aVersion = 0;
		if (isEmpInVisible
				&& checkVisitorDetailsName(aUserid, aProjectid, storecode,
						aImage_id, aEmployee_name, aVisitType)) {
			aVersion = dbHelper.update("SMVisitor",
					cv, "userid" + "=" + sqlLiteral(aUserid) + " And " + "storecode"
							+ "=" + sqlLiteral(storecode) + " And " + "employee_name"
							+ "=" + sqlLiteral(aEmployee_name) + " AND visitType = "
							+ sqlLiteral(aVisitType) + " AND image_id=" + sqlLiteral(aImage_id)
							+ " AND channel=" + sqlLiteral(achannel), null);

		} else if (!isEmpInVisible
				&& checkVisitorDetails(aUserid, aProjectid, storecode,
						aImage_id, aEmployee_id, aVisitType)) {
			aVersion = dbHelper.update("SMVisitor", cv,
					"userid" + "=" + sqlLiteral(aUserid) + " And " + "storecode" + "="
							+ sqlLiteral(storecode) + " And " + "employee_id" + "="
							+ sqlLiteral(aEmployee_id) + " AND visitType = " + sqlLiteral(aVisitType)
							+ " AND image_id=" + sqlLiteral(aImage_id) + " AND channel="
							+ sqlLiteral(achannel), null);

		} else {
			aVersion = dbHelper.insert("SMVisitor", cv);
		}

		return aVersion;
	}

	/**
	 * Looks for a row with this name for the user, store, project, image id and visit type, on any
	 * date.
	 */
	public boolean checkVisitorDetailsName(String userid, String aProjectid,
			String storecode, String aImage_id, String EmpName, String visitype) {
		String sql = "select * from " + "SMVisitor"
				+ " where userid=" + sqlLiteral(userid) + "  AND " + "storecode"
				+ "=" + sqlLiteral(storecode) + "  AND " + "employee_name" + "="
				+ sqlLiteral(EmpName) + "  AND " + "projectid" + "=" + sqlLiteral(aProjectid)
				+ " " + " AND " + "image_id" + " = " + sqlLiteral(aImage_id) + " "
				+ " AND " + "visitType" + " = " + sqlLiteral(visitype) + " ";

		Cursor c = dbHelper.getCursor(sql);

		boolean isSaved = false;
		if (c.getCount() > 0) {
			c.close();
			isSaved = true;
		} else
			c.close();

		return isSaved;
	}

	/**
	 * Same check matched by employee id instead of name.
	 */
	public boolean checkVisitorDetails(String userid, String aProjectid,
			String storecode, String aImage_id, String EmpID, String VisType) {
		String sql = "select * from " + "SMVisitor"
				+ " where userid=" + sqlLiteral(userid) + "  AND " + "storecode"
				+ "=" + sqlLiteral(storecode) + "  AND " + "employee_id" + "=" + sqlLiteral(EmpID)
				+ "  AND " + "projectid" + "=" + sqlLiteral(aProjectid) + " " + " AND "
				+ "image_id" + " = " + sqlLiteral(aImage_id) + " " + " AND "
				+ "visitType" + " = " + sqlLiteral(VisType) + " ";

		Cursor c = dbHelper.getCursor(sql);

		boolean isSaved = false;
		if (c.getCount() > 0) {
			c.close();
			isSaved = true;
		} else
			c.close();

		return isSaved;
	}

	/**
	 * Loads today's latest row for the image id, employee and store; ImageId and ProjectId go into
	 * the SQL unquoted, so the project id must be numeric text.
	 */
	public SMVisitMaster getVisitMasterForEmpId(int ImageId, String ProjectId,
			String EmpID, String Storecode) {
		SMVisitMaster kvm = new SMVisitMaster();
		String sql = "Select * From SMVisitor  Where image_id= " + ImageId
				+ " And projectid= " + ProjectId + " And employee_id= "
				+ sqlLiteral(EmpID) + " "
				+
				" And storecode = "
				+ sqlLiteral(Storecode)
				+ " "
				+ " And date(time_stamp)=date('now','localtime') "
				+ " And time_stamp =  (  Select Max(time_stamp) From SMVisitor  Where image_id="
				+ ImageId
				+ " And projectid= "
				+ ProjectId
				+ " And employee_id="
				+ sqlLiteral(EmpID)
				+ " "
				+ " And storecode = "
				+ sqlLiteral(Storecode)
				+ " "
				+ " And date(time_stamp)=date('now','localtime') ) "
				+ " LIMIT 1 ";
		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				kvm.setUserid(c.getString(c.getColumnIndexOrThrow("userid")));
				kvm.setProjectid(c.getString(c
						.getColumnIndexOrThrow("projectid")));
				kvm.setStorecode(c.getString(c
						.getColumnIndexOrThrow("storecode")));
				kvm.setEmployee_id(c.getString(c
						.getColumnIndexOrThrow("employee_id")));
				kvm.setEmployee_name(c.getString(c
						.getColumnIndexOrThrow("employee_name")));
				kvm.setOrganization(c.getString(c
						.getColumnIndexOrThrow("designation")));
				kvm.setSnap(c.getBlob(c.getColumnIndexOrThrow("snap")));
				kvm.setTime_stamp(c.getString(c
						.getColumnIndexOrThrow("time_stamp")));
				kvm.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
				kvm.setLongitude(c.getString(c
						.getColumnIndexOrThrow("longitude")));
				kvm.setSync(c.getString(c.getColumnIndexOrThrow("sync")));
				kvm.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));
				c.moveToNext();
			}
		}

		c.close();

		return kvm;
	}

	/**
	 * Same lookup without the image id, so the later of the in and out photos is returned.
	 */
	public SMVisitMaster getVisitMasterForEmpId(String ProjectId, String EmpID,
			String storeCode) {
		SMVisitMaster kvm = new SMVisitMaster();
		String sql = "Select * From SMVisitor  Where  employee_id= " + sqlLiteral(EmpID)
				+ "  " +
				" And date(time_stamp)=date('now','localtime')"

				+ " And projectid = "
				+ sqlLiteral(ProjectId)
				+ " "
				+ " And storecode = "
				+ sqlLiteral(storeCode)
				+ " "
				+ " And time_stamp =  ( Select Max(time_stamp) From SMVisitor "
				+ " Where employee_id="
				+ sqlLiteral(EmpID)
				+ " "
				+ " And projectid = "
				+ sqlLiteral(ProjectId)
				+ " "
				+ " And storecode = "
				+ sqlLiteral(storeCode)
				+ " "
				+ " And date(time_stamp)=date('now','localtime') "
				+ ") LIMIT 1 ";

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				kvm.setUserid(c.getString(c.getColumnIndexOrThrow("userid")));
				kvm.setProjectid(c.getString(c
						.getColumnIndexOrThrow("projectid")));
				kvm.setStorecode(c.getString(c
						.getColumnIndexOrThrow("storecode")));
				kvm.setEmployee_id(c.getString(c
						.getColumnIndexOrThrow("employee_id")));
				kvm.setEmployee_name(c.getString(c
						.getColumnIndexOrThrow("employee_name")));
				kvm.setOrganization(c.getString(c
						.getColumnIndexOrThrow("designation")));
				kvm.setSnap(c.getBlob(c.getColumnIndexOrThrow("snap")));
				kvm.setTime_stamp(c.getString(c
						.getColumnIndexOrThrow("time_stamp")));
				kvm.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
				kvm.setLongitude(c.getString(c
						.getColumnIndexOrThrow("longitude")));
				kvm.setSync(c.getString(c.getColumnIndexOrThrow("sync")));
				kvm.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));
				c.moveToNext();
			}
		}

		c.close();

		return kvm;
	}

	/**
	 * Counts today's photo rows for the project and visit type, not people: one visitor with in
	 * and out photos counts 2.
	 */
	public int getVistorsCount(String aProjectId, String VisitType) {
		int count = 0;
		String sql = "Select COUNT(*) from "
				+ "SMVisitor"
				+ "  WHERE DATE(time_stamp) = DATE('now', 'localtime') "
				+ " AND " + "projectid" + " = " + sqlLiteral(aProjectId) + " " + " AND "
				+ "visitType" + " = " + sqlLiteral(VisitType) + "  ";

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			count = c.getInt(0);
		}

		c.close();

		return count;
	}

	public ArrayList<SMVisitMaster> getDistinctVistitorsNew(String aProjectId,
			String VisitType) {
		// Returns one entry per visitor today with in and out times and photos; outTime and
		// outsnap stay null until the out photo exists.
		final ArrayList<SMVisitMaster> employees = new ArrayList<SMVisitMaster>();

		// pairs each visitor's in-photo (image 1) with the out-photo (image 2) of today
		final String sql = "select employee_id,employee_name, designation,storecode,inTime,outTime, sync, insnap, outsnap "
				+ " from ("
				+ " select a.employee_id,a.employee_name, a.designation,a.storecode,a.time_stamp as inTime,b.time_stamp as outTime, a.sync , a.snap as insnap , b.snap as outsnap"
				+ " from ("
				+ " select employee_id ,employee_name, designation,storecode, time_stamp,image_id, sync, snap  from  SMVisitor "
				+ " where image_id='1'  AND DATE(time_stamp) = DATE('now', 'localtime') AND "
				+ "projectid"
				+ " = "
				+ sqlLiteral(aProjectId)
				+ " AND "
				+ "visitType"
				+ " = "
				+ sqlLiteral(VisitType)
				+ " "
				+ ") a "
				+ " left join "
				+ " ("
				+ " select employee_id ,employee_name, designation,storecode, time_stamp,image_id, sync, snap  from  SMVisitor "
				+ " where image_id='2'  AND DATE(time_stamp) = DATE('now', 'localtime') AND "
				+ "projectid"
				+ " = "
				+ sqlLiteral(aProjectId)
				+ " AND "
				+ "visitType"
				+ " = "
				+ sqlLiteral(VisitType)
				+ " "
				+ ") b "
				+ " on a.employee_id=b.employee_id  and a.storecode=b.storecode "
				+ " ) k" + " group by employee_name,employee_id, storecode,designation";

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				SMVisitMaster data = new SMVisitMaster();
				data.setEmployee_id(c.getString(c
						.getColumnIndexOrThrow("employee_id")));
				data.setEmployee_name(c.getString(c
						.getColumnIndexOrThrow("employee_name")));
				data.setStorecode(c.getString(c
						.getColumnIndexOrThrow("storecode")));
				data.setOrganization(c.getString(c
						.getColumnIndexOrThrow("designation")));
				data.setSync(c.getString(c.getColumnIndexOrThrow("sync")));
				data.insnap = c.getBlob(c.getColumnIndexOrThrow("insnap"));
				data.outsnap = c.getBlob(c.getColumnIndexOrThrow("outsnap"));
				data.inTime = c.getString(c.getColumnIndexOrThrow("inTime"));
				data.outTime = c.getString(c.getColumnIndexOrThrow("outTime"));
				employees.add(data);
				c.moveToNext();
			}
		}
		c.close();
		return employees;
	}

	/**
	 * Same as the other isVisitorPhotoAvailableNew, with the project id first.
	 */
	public boolean isVisitorPhotoAvailableNew(String aProjectId, int imageID,
			String employeeID, String storeCode, String empName) {
		String sql = "Select * From SMVisitor  Where image_id='" + imageID
				+ "' And " + "employee_id" + "=" + sqlLiteral(employeeID)
				+ " And " + "projectid" + "=" + sqlLiteral(aProjectId)
				+ " And " + "storecode" + "=" + sqlLiteral(storeCode) +
				" And date(time_stamp)=date('now','localtime')";
		if (employeeID == null || employeeID.length() <= 0) {
			sql = sql + " And employee_name=" + sqlLiteral(empName);
		}
		Cursor c = dbHelper.getCursor(sql);
		boolean isAvailable = (c.getCount() > 0);
		c.close();
		return isAvailable;
	}

	// adds the isenable column (default 1) to the project's call cycle table if missing
	public void createisEnable(ProjectInfo aCurrentProject) {
		// Does nothing when the call cycle table is missing or already has isenable.
		if (tableExists("CALLCYCLE"
				+ "_" + aCurrentProject.projectId)) {
			String columnName = "isenable";
			boolean flag = fieldExist("CALLCYCLE" + "_"
					+ aCurrentProject.projectId, columnName);
			if (!flag) {
				ArrayList<String> columnslist = new ArrayList<String>();
				ArrayList<String> typelist = new ArrayList<String>();
				columnslist.add(columnName);
				// NOT NULL with DEFAULT 1 gives every existing row 1, so all stores start enabled.
				typelist.add("integer NOT NULL DEFAULT 1");
				dbHelper.alterTable(
						"CALLCYCLE" + "_" + aCurrentProject.projectId, columnslist,
						typelist);
			}
		}
	}

	// adds the isviewtask column (default 0) to the project's call cycle table if missing
	public void createisViewTask(ProjectInfo aCurrentProject) {
		// Does nothing when the call cycle table is missing or already has isviewtask.
		if (tableExists("CALLCYCLE"
				+ "_" + aCurrentProject.projectId)) {
			String columnName = "isviewtask";
			boolean flag = fieldExist("CALLCYCLE" + "_"
					+ aCurrentProject.projectId, columnName);
			if (!flag) {
				ArrayList<String> columnslist = new ArrayList<String>();
				ArrayList<String> typelist = new ArrayList<String>();
				columnslist.add(columnName);
				// DEFAULT 0 gives every existing row 0, so view-task starts off for all stores.
				typelist.add("integer NOT NULL DEFAULT 0");
				dbHelper.alterTable(
						"CALLCYCLE" + "_" + aCurrentProject.projectId, columnslist,
						typelist);
			}
		}
	}

	/**
	 * True when any store of the project has a Start row, on any date.
	 */
	public boolean isStartAvailableInRejection(String aProjectId) {
		String sql = "Select Distinct storeCode From SMRejection "
				+ "Where Lower(reason) = Lower('Start') And " + "projectId"
				+ "=" + sqlLiteral(aProjectId);

		Cursor c = dbHelper.getCursor(sql);
		boolean isStartAvail = false;
		if (c.getCount() > 0)
			isStartAvail = true;

		return isStartAvail;
	}

	/**
	 * Sets isenable on every store whose value differs and isviewtask to the opposite flag, so
	 * enable 0 gives isviewtask 1; isStoreEnable then reports those stores as disabled.
	 */
	public long updateIsEnableCallCycle(int enable, String projectId) {
		long aVersion = 0;
		int isViewTask = 0;
		if (enable == 0)
			isViewTask = 1;

		ContentValues cv = new ContentValues();
		cv.put("isenable", enable);
		cv.put("isviewtask", isViewTask);

		aVersion = dbHelper.update("CALLCYCLE" + "_" + projectId, cv,
				"isEnable <> " + enable, null);

		return aVersion;
	}

	/**
	 * Same update for one store code.
	 */
	public long updateIsEnableCallCycle(int enable, String projectId,
			String storecodes) {
		int isViewTask = 0;
		if (enable == 0)
			isViewTask = 1;

		ContentValues cv = new ContentValues();
		cv.put("isenable", enable);
		cv.put("isviewtask", isViewTask);
		return dbHelper.update("CALLCYCLE" + "_" + projectId, cv,
				"storecode = " + sqlLiteral(storecodes), null);
	}

	/**
	 * Distinct store codes of the project's call cycle.
	 */
	public ArrayList<String> getStorecodes(String projectId) {
		ArrayList<String> storecodeList = new ArrayList<String>();

		String sql = "select Distinct storecode from " + "CALLCYCLE" + "_"
				+ projectId;

		Cursor c = dbHelper.getCursor(sql);

		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				storecodeList.add(c.getString(c.getColumnIndexOrThrow("storecode")));

				c.moveToNext();
			}
		}
		c.close();

		return storecodeList;
	}

	/**
	 * True when the store has a row with that reason, compared without case, on any date.
	 */
	public boolean isReasonAvailableInRejection(String storecode,
			String reason, String projectId) {
		String sql = "Select Distinct storeCode From SMRejection "
				+ "Where Lower(reason) = Lower(" + sqlLiteral(reason) + ") And "
				+ "storecode" + " = " + sqlLiteral(storecode) + " and " + "projectId"
				+ " = " + sqlLiteral(projectId);

		Cursor c = dbHelper.getCursor(sql);
		boolean isStartAvail = false;
		if (c.getCount() > 0)
			isStartAvail = true;

		return isStartAvail;
	}

	/**
	 * Returns {latitude, longitude} from the last row read, with 0 kept for an empty value or when
	 * there is no row; text that is not a number throws.
	 */
	public double[] getStoreLocation(String storecode, String projectId) {
		double[] length = new double[2];
		String sql = "select Distinct latitude,longitude from CALLCYCLE_" + projectId + " where storecode=" + sqlLiteral(storecode);
		Cursor mtCursor = dbHelper.getCursor(sql);
		if (mtCursor.getCount() > 0) {
			mtCursor.moveToFirst();
			while (!mtCursor.isAfterLast()) {
				if (mtCursor.getColumnIndexOrThrow("latitude") != -1) {
					if (!mtCursor.getString(mtCursor.getColumnIndexOrThrow("latitude")).equalsIgnoreCase("")) {
						length[0] = Double.parseDouble(mtCursor.getString(mtCursor.getColumnIndexOrThrow("latitude")));
					}
				}
				if (mtCursor.getColumnIndexOrThrow("longitude") != -1) {
					if (!mtCursor.getString(mtCursor.getColumnIndexOrThrow("longitude")).equalsIgnoreCase("")) {
						length[1] = Double.parseDouble(mtCursor.getString(mtCursor.getColumnIndexOrThrow("longitude")));
					}
				}
				mtCursor.moveToNext();
			}
		}
		mtCursor.close();
		return length;
	}

	/**
	 * Counts unsynced SMResponse rows whose saveStatus is '1'.
	 */
	public int getResponseMasterCheck() {

		String sql = "select count(sync) as ct from SMResponse where sync='0' AND saveStatus = '1' limit 1";

		Cursor c = dbHelper.getCursor(sql);
		int ct = 0;
		if (c.getCount() > 0) {
			c.moveToFirst();

			ct = c.getInt(c.getColumnIndexOrThrow("ct"));


		}
		c.close();
		return ct;
	}

	/**
	 * Reads one column of today's sales line for the ticket and type; column is raw SQL and is
	 * also the name read back.
	 */
	public String getResponseFromSales(String column, String projectid, String storecode, String ticketNo, String type) {

		String Response = "";

		String sql = "Select " + column + " from SMSales where projectId=" + sqlLiteral(projectid) + " And storeCode=" + sqlLiteral(storecode) + " And ticketNo=" + sqlLiteral(ticketNo) + " And salesType=" + sqlLiteral(type) + " And date(responseDate)=date('now','localtime')";

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			Response = c.getString(c.getColumnIndexOrThrow(column));
		}
		c.close();

		return Response;
	}
	/**
	 * Number of tickets for the store in TICKETMASTER_<projectId>.
	 */
	public int getticketMasterCount(String storecode, String projectId) {
		String sql = "Select count (ticket) as ct from TICKETMASTER_" + projectId + " where storeCode=" + sqlLiteral(storecode);
		Cursor c = dbHelper.getCursor(sql);
		int ct = 0;
		if (c.getCount() > 0) {
			c.moveToFirst();

			ct = c.getInt(c.getColumnIndexOrThrow("ct"));

		}
		c.close();
		return ct;
	}


	/**
	 * Collapses today's attendance rows whose name equals the userid argument into one per userid,
	 * with the earliest responsedate and sync 1 when any row is synced.
	 */
	public ArrayList<SMAttendanceModel> getTodaysAttendance(String userid, String projectId) {
		ArrayList<SMAttendanceModel> lstAt = new ArrayList<>();
		new SMAttendanceModel();
		String sql =
				" Select userid,date,projectid,name,loginid,attendance,latitude,longitude,case when (sum(sync)>=1) then 1 else 0 end as sync , " +
						"Min(Datetime(responsedate)) as responsedate " +
						" From " +
						"  ( " +
						" Select 1 as ind,b.userid As userid,b.date,b.projectid, b.name,b.loginid,b.attendance,b.latitude,b.longitude,b.sync as sync," +
						"Min(Datetime(b.responsedate)) as responsedate  " +
						" from SMAttendance b  where name = " + sqlLiteral(userid) + " " +
						" And projectid = " + sqlLiteral(projectId) + " " +
						" And date(responsedate)=date('now','localtime')    )" +
						"k group by userid  ";
		Log.d("ContentValues", "getTodaysAttendance:sql  " + sql);

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SMAttendanceModel att = new SMAttendanceModel();
				att.setDate(c.getString(c.getColumnIndexOrThrow("date")));
				att.setLoginid(c.getString(c.getColumnIndexOrThrow("loginid")));
				att.setUserid(c.getString(c.getColumnIndexOrThrow("userid")));
				att.setName(c.getString(c.getColumnIndexOrThrow("name")));
				att.setAttendance(c.getString(c.getColumnIndexOrThrow("attendance")));
				att.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
				att.setLongitude(c.getString(c.getColumnIndexOrThrow("longitude")));
				att.setResponsedate(c.getString(c.getColumnIndexOrThrow("responsedate")));
				att.setSync(c.getString(c.getColumnIndexOrThrow("sync")));
				Log.d("ContentValues", att.getDate() + "|" + att.getLoginid() + "|" + att.getUserid() + "|" + att.getAttendance() + "|" + att.getResponsedate());
				lstAt.add(att);
				c.moveToNext();
			}
		}
		c.close();

		return lstAt;
	}


	/**
	 * One row per store of the project's call cycle that has SMRejection rows today, newest first;
	 * reason and sync come from whichever row SQLite picks for the group.
	 */
	public ArrayList<SMRejectionMaster> getTodaysStoreAttendanceUser(String userId, String projectId) {
		ArrayList<SMRejectionMaster> lstAt = new ArrayList<>();
		new SMRejectionMaster();


		String sql = " select distinct a.storecode, a.reason, a.sync from SMRejection a inner join CALLCYCLE_" + projectId + " b on a.storecode = b.storecode where date(a.responseDate)=date('now','localtime') group by a.storecode order by a.responseDate desc ";

		Log.d("ContentValues", "getTodaysStoreAttendanceUser:sql  " + sql);

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SMRejectionMaster att = new SMRejectionMaster();
				att.storeCode = c.getString(c.getColumnIndexOrThrow("storeCode"));
				att.reason = c.getString(c.getColumnIndexOrThrow("reason"));
				att.sync = c.getString(c.getColumnIndexOrThrow("sync"));


				lstAt.add(att);
				c.moveToNext();
			}
		}
		c.close();

		return lstAt;
	}


	/**
	 * Name of the store from the last row read, "" when none.
	 */
	public String getStoreName(String projectId, String storecode) {
		String storeName = "";
		String sql = "select storename from CALLCYCLE_" + projectId + " where storecode=" + sqlLiteral(storecode);

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				storeName = c.getString(c.getColumnIndexOrThrow("storename"));
				c.moveToNext();
			}
		}
		c.close();
		return storeName;
	}

	/**
	 * task1 of the store's SL002 question, the last one read, or "" when none.
	 */
	public String getTaskforSales(String storeCode, String projectId) {
		String sql = "";
		String task = "";
		if (storeCode != null) {
			sql = " SELECT DISTINCT task1 FROM QUESTION_" + projectId + " WHERE Storecode = " + sqlLiteral(storeCode) + "  AND type = 'SL002' ";
		}
		new ArrayList<>();
		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				task = c.getString(c.getColumnIndexOrThrow("task1"));
				c.moveToNext();
			}
		}
		c.close();
		return task;

	}
	/**
	 * When TYPE_<projectId> has SyncStatus set to Yes, only stores with SMRejection rows in the
	 * project are listed; otherwise every store with a code. "all" in any case skips the route
	 * filter.
	 */
	public ArrayList<SMCallcycle> getCallCycleData(String route, String projectId) {
		ArrayList<SMCallcycle> callCycleList = new ArrayList<SMCallcycle>();
		String sql = "";
		if (gettypemasterstring(projectId, "SyncStatus", "No").equalsIgnoreCase("Yes")) {

			if (route.equalsIgnoreCase("all")) {
				sql = "SELECT * " +
						"FROM " +
						"\t( " +
						"select Distinct storecode, storename, call_date,beat,route from CALLCYCLE_" + projectId + ")" +

						" where storecode in " +
						"( " +
						"select Distinct storecode from SMRejection where projectId = " + sqlLiteral(projectId) + " )";
			} else {
				sql = "SELECT * " +
						"FROM " +
						"\t( " +
						"select Distinct storecode, storename, call_date,beat,route from CALLCYCLE_" + projectId + " WHERE route = " + sqlLiteral(route) + ")" +

						" where storecode in " +
						"( " +
						"select Distinct storecode from SMRejection where projectId = " + sqlLiteral(projectId) + " )";
			}
		} else {
			if (route.equalsIgnoreCase("all")) {
				sql = " SELECT DISTINCT storecode, storename, call_date,beat,route FROM CALLCYCLE_" + projectId + " WHERE storecode IS NOT NULL  AND storecode <> ''" +
						" ";
			} else {
				sql = " SELECT DISTINCT storecode, storename, call_date,beat,route FROM CALLCYCLE_" + projectId + " WHERE storecode IS NOT NULL  AND storecode <> '' " +
						" AND route = " + sqlLiteral(route) + " ";

			}
		}

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SMCallcycle callCycle = new SMCallcycle();
				callCycle.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				callCycle.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				callCycle.setDate(c.getString(c.getColumnIndexOrThrow("call_date")));
				callCycle.setRoute(c.getString(c.getColumnIndexOrThrow("route")));

				callCycleList.add(callCycle);
				c.moveToNext();
			}
		}
		c.close();
		return callCycleList;
	}

	/**
	 * Call-cycle rows outside the ADD NEW STORE route whose store has questions in
	 * QUESTION_<projectId>.
	 */
	public ArrayList<SMCallcycle> getCallCycleDataReloaded(String projectId) {
		ArrayList<SMCallcycle> callCycleList = new ArrayList<SMCallcycle>();
		String sql = "select * from CALLCYCLE_" + projectId + " where route<>'ADD NEW STORE'  and storecode in (select distinct storecode from QUESTION_" + projectId + ")";
		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SMCallcycle callCycle = new SMCallcycle();
				callCycle.setStorecode(c.getString(c.getColumnIndexOrThrow("storecode")));
				callCycle.setStorename(c.getString(c.getColumnIndexOrThrow("storename")));
				callCycle.setDate(c.getString(c.getColumnIndexOrThrow("call_date")));
				callCycle.setRoute(c.getString(c.getColumnIndexOrThrow("route")));
				callCycleList.add(callCycle);

				c.moveToNext();
			}
		}
		c.close();
		return callCycleList;
	}

	/**
	 * Per store today: AG and CO both hold the number of visitor photo rows and SY the synced
	 * ones, so three photos with two synced give 3, 3 and 2.
	 */
	public ArrayList<SMSyncStatus> getVisitorSyncStatusStoreWise(String userid, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<SMSyncStatus>();
		String sql = " SELECT storecode as task,sum(Ass) as AG,sum(Ass) as CO, sum(Sy) as SY " +
				"from( " +
				"select storecode ,image_id, count(*) as Ass, 0 as Sy from SMVisitor " +
				"where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + sqlLiteral(userid) + " " +
				" AND projectid = " + sqlLiteral(projectId) + " " +
				" group by storecode,image_id " +

				" union  " +

				"select storecode , image_id, 0 as Ass,count(*) as Sy from SMVisitor " +
				"where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + sqlLiteral(userid) + " " +
				" And projectid = " + sqlLiteral(projectId) + " " +
				" And sync='1' " +
				"group by storecode,image_id " +

				"  ) group by storecode";
		Log.d("ContentValues", "getVisitorSyncStatusStoreWise query:" + sql);


		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String task = c.getString(c.getColumnIndexOrThrow("task"));
				Log.d("ContentValues", "Task : " + task);
				if (task != null) {

					SMSyncStatus sync = new SMSyncStatus();
					sync.setTask(task);

					sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
					sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
					sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
					if (sync.getTask() != null) {
						if (!sync.getTask().equalsIgnoreCase("null")) {
							syncList.add(sync);
						}
					}
				}
				c.moveToNext();
			}
		}
		c.close();
		return syncList;
	}

	/**
	 * Same counts per visitor at one store, each labelled name [id].
	 */
	public ArrayList<SMSyncStatus> getVisitorSyncStatusEmployeeWise(String userid, String storeCode, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<SMSyncStatus>();
		String sql = " SELECT storecode,image_id,(employee_name||' ['||employee_id||'] ') as task,sum(Ass) as AG,sum(Ass) as CO, sum(Sy) as SY " +
				"from( select employee_id ,employee_name,image_id, storecode , count(*) as Ass, 0 as Sy " +

				"from SMVisitor where Date(time_stamp)=Date('now','localtime') And userid=" + sqlLiteral(userid) + " " +
				" And projectid = " + sqlLiteral(projectId) + " " +
				" And storecode=" + sqlLiteral(storeCode) + " " +
				"group by storecode,employee_id " +
				" union  " +

				"select employee_id ,employee_name,image_id, storecode ,  0 as Ass,count(*) as Sy " +
				"from SMVisitor where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + sqlLiteral(userid) + " " +
				" And projectid = " + sqlLiteral(projectId) + " " +
				" And storecode=" + sqlLiteral(storeCode) + " " +

				"And sync='1' " +
				"group by storecode,employee_id " +
				" ) group by storecode,task";
		Log.d("ContentValues", "getVisitorSyncStatusEmployeeWise query:" + sql);


		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String task = c.getString(c.getColumnIndexOrThrow("task"));
				Log.d("ContentValues", "Task : " + task);
				if (task != null) {

					SMSyncStatus sync = new SMSyncStatus();
					sync.setTask(task);

					sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
					sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
					sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
					if (sync.getTask() != null) {
						if (!sync.getTask().equalsIgnoreCase("null")) {
							syncList.add(sync);
						}
					}
				}
				c.moveToNext();
			}
		}
		c.close();
		return syncList;
	}
	/**
	 * empID is a label with the id in brackets; a row matches when that label contains its
	 * employee_id in brackets, so a label ending [E7] matches E7. Each photo is labelled ( IN )
	 * for image 1 and ( OUT ) otherwise.
	 */
	public ArrayList<SMSyncStatus> getVisitorSyncStatusINOUTWise(String userid, String storeCode, String empID, String projectId) {
		ArrayList<SMSyncStatus> syncList = new ArrayList<SMSyncStatus>();
		String sql = " SELECT storecode,employee_name||' ['||employee_id||'] '||(CASE WHEN image_id = '1' Then '( IN )' Else '( OUT )' END) as task,sum(Ass) as AG,sum(Ass) as CO, sum(Sy) as SY " +
				"from( select employee_id, image_id,employee_name, storecode, count(*) as Ass, 0 as Sy from SMVisitor " +
				"where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + sqlLiteral(userid) + " " +
				" And projectid = " + sqlLiteral(projectId) + " " +
				" And storecode=" + sqlLiteral(storeCode) +
				" And " + sqlLiteral(empID) + " like '%['||employee_id||']%' " +
				"group by storecode, employee_id, image_id " +
				"union  " +

				"select employee_id, image_id,employee_name, storecode, 0 as Ass,count(*) as Sy from SMVisitor " +
				"where Date(time_stamp)=Date('now','localtime') " +
				"And userid=" + sqlLiteral(userid) + " " +
				" And projectid = " + sqlLiteral(projectId) + " " +
				" And storecode=" + sqlLiteral(storeCode) +
				" And " + sqlLiteral(empID) + " like '%['||employee_id||']%'" +
				" And sync='1' " +
				"group by storecode, employee_id, image_id " +
				") group by storecode,task";

		Log.d("ContentValues", "getVisitorSyncStatusINOUTWise query:" + sql);

		Cursor c = dbHelper.getCursor(sql);
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String task = c.getString(c.getColumnIndexOrThrow("task"));
				Log.d("ContentValues", "Task : " + task);
				if (task != null) {
					SMSyncStatus sync = new SMSyncStatus();
					sync.setTask(task);

					sync.setAssigned(c.getString(c.getColumnIndexOrThrow("AG")));
					sync.setCompleted(c.getString(c.getColumnIndexOrThrow("CO")));
					sync.setSynced(c.getString(c.getColumnIndexOrThrow("SY")));
					if (sync.getTask() != null) {
						if (!sync.getTask().equalsIgnoreCase("null")) {
							syncList.add(sync);
						}
					}
				}
				c.moveToNext();
			}
		}
		c.close();
		return syncList;
	}
	public boolean checkSmartSync(String master) {

		// A missing table has nothing left to sync.
		if (!tableExists(master)) {
			return true;
		}
		boolean status;
		String where;
		if (master.equalsIgnoreCase("SMRejection")) {
			where = " where (sync='0' OR sync is null) limit 1";
		} else {
			where = " where (sync='0' OR sync is null) AND status='1' limit 1";
		}

		String selection = "select * from " + master + where;
		Cursor cur = null;
		try {
			cur = dbHelper.getCursor(selection);
			status = cur.getCount() > 0 ? false : true;

		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return status;
	}
}
