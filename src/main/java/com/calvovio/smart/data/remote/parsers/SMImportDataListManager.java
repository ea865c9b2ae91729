/*
 * Imports downloaded data-list CSV files into SQLite tables and records each list's completion in
 * Realm. Import starts an AsyncImport task whose doInBackground takes every
 * SMDataListsDownloadedModel with status Complete, sorted by project name, and sums their row
 * counts to pick a batch size. For each list it reads the CSV named after the model's PSD, makes
 * the header usable as column names, creates or widens the table, and inserts rows in batches. It
 * then updates the Realm meta and last-sync records and deletes the model. The static flag
 * SMSyncManager.mSyncCancelled is checked before the lists, before each list and before each row,
 * so a cancel stops the work between rows.
 */
package com.calvovio.smart.data.remote.parsers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.calvovio.MyApplication;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.SMDataListLastSyncDetail;
import com.calvovio.smart.data.model.SMDataListMetaDetail;
import com.calvovio.smart.data.model.SMDataListsDownloadedModel;
import com.calvovio.smart.data.remote.downloaders.SMDataListInsertRowsQueueJob;
import com.calvovio.sync.events.CallcycleElementCompleteEvent;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatusType;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;

import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.CsvListReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.io.ICsvListReader;
import org.supercsv.prefs.CsvPreference;

/**
 * Holds the context used for status strings and sync-manager calls; the helper methods run on
 * whatever thread calls them, which for the import is the AsyncImport background thread.
 */
public class SMImportDataListManager {
    private Context mContext;
    public AsyncImport asyncImport;
    /**
     * Taken from the AppData singleton when the manager is built; the helper methods use this
     * field, while the import loop asks AppData for the helper again.
     */
    PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;

    public SMImportDataListManager(Context caller) {
        this.mContext = caller;
    }

    /**
     * Each call builds a new AsyncImport and keeps it in asyncImport so callers can reach the
     * running task; execute makes doInBackground run off the UI thread.
     */
    public void Import() {
        Log.d("SMIMPORT", "dataListsToProcess started");
        asyncImport = new AsyncImport(mContext);
        asyncImport.execute();

    }

    /**
     * Only the data-list name reaches the status, as the processing string followed by that name,
     * for example the processing text then "Stock".
     */
    private void updateTotalPercentageComplete(final int totalCsvRowCount
            , final int numberDLRowsProcessed, final int dataListId, final String datalistName) {

        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.ProcessingData, mContext.getString(R.string.sync_processing) + datalistName);
    }

    /**
     * Adds size to the project's DLRowsProcessed counter and stamps the current time inside one
     * Realm transaction; a Project with that Id must already exist, since findFirst is
     * dereferenced directly.
     */
    private void updateProjectDLRowsProcessed(Realm realm, final int projectId, final int size) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Project project = realm.where(Project.class).equalTo("Id", projectId).findFirst();
                project.setDLRowsProcessed(project.getDLRowsProcessed() + size);
                project.setTimeStamp(new Date(System.currentTimeMillis()));
            }
        });
    }

    /**
     * Rebuilds the SQLite table empty from headerColumns with no primary key, then in one
     * transaction resets the project's row counters and marks the meta record incomplete. Finally
     * it queues a new insert job for the same downloaded model, so the list is fetched and
     * inserted again.
     */
    private void dropTableAndRedownload(Realm realm,
                                        final SMDataListsDownloadedModel dataListModel, final int projectId, ArrayList<String> headerColumns) {
        dbHelper.dropTable(dataListModel.getDataListTableName());
        String primarykey = null;
        dbHelper.createTable(dataListModel.getDataListTableName(), headerColumns, primarykey);
        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_downloading_changes) + dataListModel.getDataListName());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SMDataListsDownloadedModel dlDownloaded = realm.where(SMDataListsDownloadedModel.class).equalTo("DataListName", dataListModel.getDataListName()).findFirst();
                dlDownloaded.setStatus(SyncStatusType.InProgress);
                Project project = realm.where(Project.class).equalTo("Id", projectId).findFirst();
                // A Cancelled download status is left as it is, so a user cancel is not reported
                // as an error.
                if (!project.getDownloadStatus().equals(SyncStatusType.Cancelled))
                    project.setDownloadStatus(SyncStatusType.Error);
                project.setDLRowsProcessed(0);
                project.setTotalDLRowCount(0);
                project.setTimeStamp(new Date(System.currentTimeMillis()));

                // The meta record is matched on name, project id as a string, and store code; it
                // must exist, because it is written without a null check.
                SMDataListMetaDetail dmDetail = realm.where(SMDataListMetaDetail.class)
                        .equalTo("DatalistName", dataListModel.getDataListName())
                        .equalTo("ProjectId", projectId + "")
                        .equalTo("Storecode", dataListModel.getStorecode())
                        .findFirst();
                dmDetail.setComplete(false);
                dmDetail.setRemoveCompleted(true);
                realm.copyToRealmOrUpdate(dmDetail);
                // copyFromRealm hands the job an unmanaged copy, so the job does not hold an
                // object bound to this transaction's Realm instance.
                SMDataListInsertRowsQueueJob dlInsJob = new SMDataListInsertRowsQueueJob(mContext, realm.copyFromRealm(dlDownloaded));
                MyApplication.getJobManager().add(dlInsJob);
            }
        });

    }

    /**
     * Builds a key by concatenating the first column of every row from getCountOf("fid", table),
     * in cursor order. It hashes that key with MD5, Base64-encodes the digest without line breaks,
     * and compares it with contentHash. Rows "12" and "3" give the key "123". If MD5 cannot be
     * obtained, the check returns false.
     */
    private boolean checkDatalistIntegrity(String dataListTable, String contentHash) {
        Cursor cursor = dbHelper.getCountOf("fid", dataListTable);
        StringBuilder key = new StringBuilder();
        if (cursor.moveToFirst()) {
            do {
                String count = cursor.getString(0);
                key.append(count);
            } while (cursor.moveToNext());
        }
        cursor.close();
        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        if (mdEnc != null) {
            mdEnc.update(key.toString().getBytes(), 0, key.length());
            String md5 = Base64.encodeToString(mdEnc.digest(), Base64.NO_WRAP);
            return md5.equals(contentHash);
        } else {
            return false;
        }

    }

    /**
     * Returns the trimmed first column of the last row from getMaxDateOfPlusSeconds with a
     * 60-second argument. When no rows come back, or the last value is empty, it returns
     * previousFUpdatedDate instead. For example, a single row " 2021-03-05T12:30:15 " yields the
     * text without the spaces.
     */
    public String getFUpdatedDate(String type, String dataListName, String previousFUpdatedDate) {

        System.currentTimeMillis();
        Cursor andDeleteLiberryStock = dbHelper.getMaxDateOfPlusSeconds(type, dataListName, "60");
        String getFUpdatedDateTimer = "";
        if (andDeleteLiberryStock.moveToFirst()) {
            do {
                getFUpdatedDateTimer = andDeleteLiberryStock.getString(0);
                if (!TextUtils.isEmpty(getFUpdatedDateTimer)) {
                    getFUpdatedDateTimer = getFUpdatedDateTimer.trim();
                }
            } while (andDeleteLiberryStock.moveToNext());

        }
        andDeleteLiberryStock.close();
        return !TextUtils.isEmpty(getFUpdatedDateTimer) ? getFUpdatedDateTimer : previousFUpdatedDate;


    }

    /**
     * Converts fupdatedatetime in table "DL" followed by dLid in place; below API level 21 nothing
     * is run and the values stay as they are.
     */
    private void updateDatalistFUpdateTime(int dLid) {
        System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 21) {
            // Rewrites "M/d/yyyy h:mm:ss AM/PM" values into ISO "yyyy-MM-ddTHH:mm:ss" form
            String deleteQuery = "" +
                    "\tUPDATE DL" + dLid + " SET fupdatedatetime=Replace((SELECT DATETIME(SUBSTR(fupdatedatetime, s2+1, 4)||'-01-01'," +
                    "\t\t  SUBSTR(fupdatedatetime,    1, s1   -1)||' months', '-1 months'," +
                    "\t\t  SUBSTR(fupdatedatetime, s1+1, s2-s1-1)||' days', '-1 days'," +
                    "\t\t  SUBSTR(fupdatedatetime, s3+1, s4-s3-1)||' hours'," +
                    "\t\t  SUBSTR(fupdatedatetime, s4+1, s5-s4-1)||' minutes'," +
                    "\t\t  SUBSTR(fupdatedatetime, s5+1, s6-s5-1)||' seconds'," +
                    "\t\t  CASE WHEN SUBSTR(fupdatedatetime, s3+1, s4-s3-1) = '12' THEN '-12 hours' ELSE '0 hours' END," +
                    "\t\t  CASE WHEN SUBSTR(fupdatedatetime, s6+1) LIKE 'PM' THEN '+12 hours' ELSE '0 hours' END" +
                    "\t\t)" +
                    "\t\tFROM (" +
                    "\t\t  SELECT *," +
                    "\t\t    INSTR(SUBSTR(fupdatedatetime, s1+1), '/')+s1 AS s2," +
                    "\t\t    INSTR(SUBSTR(fupdatedatetime, s4+1), ':')+s4 AS s5," +
                    "\t\t    INSTR(SUBSTR(fupdatedatetime, s3+1), ' ')+s3 AS s6" +
                    "\t\t  FROM (" +
                    "\t\t    SELECT fupdatedatetime," +
                    "\t\t      INSTR(fupdatedatetime, '/') AS s1, " +
                    "\t\t      INSTR(fupdatedatetime, ' ') AS s3, " +
                    "\t\t      INSTR(fupdatedatetime, ':') AS s4" +
                    "\t\t  )" +
                    "\t\t)),' ','T')" +
                    "\t\tWhere fupdatedatetime Like '%/%'" +
                    "\t";
            dbHelper.execSQL(deleteQuery);
        }
    }

    /**
     * In one transaction, marks the meta record insert-complete with today's UTC date and
     * timestamp, provided it exists. It always upserts a last-sync record keyed by PSD, and sets
     * the downloaded model to Complete when it is found.
     */
    private void updateDatalistProgress(Realm realm,
                                        final int dataListId, final String datalistName,
                                        final int projectId, final String storeCode) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // ProjectId is compared as a string here but as an int on
                // SMDataListsDownloadedModel further down.
                SMDataListMetaDetail dmDetail = realm.where(SMDataListMetaDetail.class).equalTo("ProjectId", projectId + "").equalTo("Id", dataListId)
                        .equalTo("DatalistName", datalistName)
                        .equalTo("Storecode", storeCode)
                        .findFirst();

                TimeZone tz = TimeZone.getTimeZone("UTC");
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
                df.setTimeZone(tz);
                String fupdatedatetime = df.format(new java.util.Date());
                // The date-only format also uses UTC, so the stored date is the same day as the
                // timestamp above.
                DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                df1.setTimeZone(tz);
                String fupdatedate = df1.format(new java.util.Date());
                if (dmDetail != null) {
                    dmDetail.setInsertCompleted(true, fupdatedatetime);
                    dmDetail.setLastInsertDate(fupdatedate);
                    dmDetail.setComplete(true);
                }
                SMDataListLastSyncDetail dlDownloaded = new SMDataListLastSyncDetail();
                dlDownloaded.setId(dataListId);
                // PSD is project, store and list joined by '-', for example project 7, store
                // "S01", list "Stock" giving "7-S01-Stock".
                dlDownloaded.setPSD(projectId + "-" + storeCode + "-" + datalistName);
                dlDownloaded.setLastSyncDateTime(true, fupdatedatetime);
                realm.copyToRealmOrUpdate(dlDownloaded);

                SMDataListsDownloadedModel dlDownloadedM = realm.where(SMDataListsDownloadedModel.class).equalTo("ProjectId", projectId).equalTo("DataListName", datalistName).equalTo("Storecode", storeCode).findFirst();
                if (dlDownloadedM != null) {
                    dlDownloadedM.setStatus(SyncStatusType.Complete);
                    dlDownloadedM.setLastSyncDate(fupdatedatetime);
                    realm.copyToRealmOrUpdate(dlDownloadedM);
                }
            }
        });
    }

    /**
     * Builds one parameterised statement per list. Header [code, qty, price] gives INSERT OR
     * REPLACE INTO the table ("code","qty","price") VALUES (?,?,?). The loop adds one placeholder
     * per extra column, so the count matches the header size. Column names are quoted but the
     * table name is inserted as it is.
     */
    private String generateSql(SMDataListsDownloadedModel dataListModel, ArrayList<String> header) {
        String sql = "";
        ArrayList<String> quotedHeader = new ArrayList<String>();
        for (String column : header) {
            quotedHeader.add(quoteIdentifier(column));
        }
        // OR REPLACE makes a row that clashes with an existing key overwrite it instead of failing
        // the batch.
        sql = "INSERT OR REPLACE INTO " + dataListModel.getDataListTableName() + " (" + TextUtils.join(",", quotedHeader) + ") ";
        String val = " VALUES (?";
        for (int i = 0; i < header.size() - 1; i++) {
            val += ",?";
        }
        val += ")";
        sql = sql + val;
        return sql;
    }

    /**
     * Null-tolerant close that only prints an IOException, so cleanup in error paths cannot throw
     * and skip the rest of that path.
     */
    private static void closeReader(java.io.Closeable reader) {
        if (reader == null) return;
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so my"col becomes "my""col"
     * and header text cannot break the statement.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }


    /**
     * Background import task whose Integer parameters are not read. mBatchSize is the number of
     * rows collected before each batch insert: 10 by default, and raised in doInBackground when
     * the total is large.
     */
    public class AsyncImport extends AsyncTask<Integer, Integer, Integer> {

        private final Context mContext;
        private PlexiceDBHelper pdbh;
        private int mBatchSize = 10;

        public AsyncImport(Context mContext) {
            this.mContext = mContext;
            // pdbh has no initializer, so it is null here and always receives AppData's helper.
            pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        }

        /**
         * Marks the task cancelled once its result has reached the UI thread.
         */
        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            cancel(true);
        }

        /**
         * Returns 100 when no lists are waiting and null in every other case, including
         * cancellation and failure. The Realm instance is opened on this background thread because
         * Realm instances are confined to their thread, and it is closed in the outer finally.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            Realm realm = Realm.getDefaultInstance();
            // A one-element array holds the project of the list in progress, so the outer catch
            // can report it.
            final int[] currentProjectId = {0};
            try {
                RealmResults<SMDataListsDownloadedModel> dataListsToProcess = realm.where(SMDataListsDownloadedModel.class).equalTo("Status", SyncStatusType.Complete.toString()).findAllSorted("ProjectName");
                Log.d("SMIMPORT", "dataListsToProcess count : " + dataListsToProcess.size());
                if (dataListsToProcess == null || (dataListsToProcess != null && dataListsToProcess.size() == 0)) {
                    return 100;
                }
                int totalCsvRowCount = 0, totalNumberDLRowsProcessed = 0;
                // A cancel that arrives before any list is touched leaves every model at Complete.
                if (SMSyncManager.mSyncCancelled) {
                    return null;
                }
                for (final SMDataListsDownloadedModel dataListModel : dataListsToProcess) {
                    int csvRowCount = dataListModel.getRowCount();
                    totalCsvRowCount = totalCsvRowCount + csvRowCount;
                    Log.d("SMIMPORT", "dataListsToProcess : " + dataListModel.getDataListTableName() + "=>" + csvRowCount + "|" + totalCsvRowCount);
                }
                // With more than 500 rows in total, each batch is one percent of the total: 2000
                // rows give batches of 20 and 50000 give batches of 500; 500 rows or fewer keep
                // batches of 10.
                if (totalCsvRowCount > 500) {
                    mBatchSize = totalCsvRowCount / 100;
                }
                if (totalCsvRowCount > 0)
                    SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.ProcessingData,
                            mContext.getString(R.string.sync_processing));

                for (final SMDataListsDownloadedModel dataListModel : dataListsToProcess) {
                    if (SMSyncManager.mSyncCancelled) {
                        break;
                    }
                    if (totalCsvRowCount > 0)
                        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.ProcessingData,
                                mContext.getString(R.string.sync_processing));
                    // Moving the model out of Complete removes it from the query used to pick
                    // lists, so a later Import does not take it again while it is being processed.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            dataListModel.setStatus(SyncStatusType.InProgress);
                        }
                    });


                    currentProjectId[0] = dataListModel.getProjectId();
                    // The CSV path is the insert folder plus the model's PSD plus ".csv".
                    String filePathString = Define.getLocationOfDLInsertFolder() + dataListModel.getPSD() + ".csv";

                    ICsvBeanReader beanReader = null;
                    ICsvListReader listReader;
                    try {
                        // Two readers open the same file: the bean reader only supplies the
                        // header, and the list reader reads every line from the start.
                        beanReader = new CsvBeanReader(new FileReader(filePathString),
                                CsvPreference.STANDARD_PREFERENCE);

                        listReader = new CsvListReader(new FileReader(filePathString),
                                CsvPreference.STANDARD_PREFERENCE);
                    } catch (IOException e) {
                        e.printStackTrace();
                        closeReader(beanReader);
                        SMSyncManager.SendExceptionEvent(e, "import/datalist", String.valueOf(dataListModel.getDataListId()), dataListModel.getProjectId(), AppData.getInstance().mainActivity);
                        // When the file cannot be opened, the exception is reported and the next
                        // list is tried; this model stays InProgress.
                        continue;
                    }
                    final String datalistName;
                    final int dataListId;
                    final String storeCode;

                    dataListId = dataListModel.getDataListId();
                    storeCode = dataListModel.getStorecode();
                    datalistName = dataListModel.getDataListName();

                    ArrayList<String> headerColumns = new ArrayList<String>();
                    try {
                        // getHeader(true) consumes the first line as the header; for an empty file
                        // it returns null and no columns are collected.
                        final String[] header = beanReader.getHeader(true);
                        if (header != null)
                            for (String headCol : header) {
                                headerColumns.add(headCol);
                            }
                    } catch (IOException e) {
                        e.printStackTrace();
                        closeReader(beanReader);
                        closeReader(listReader);
                        continue;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        closeReader(beanReader);
                        closeReader(listReader);
                        continue;
                    }
                    // Lowercases each name and replaces blank ones with F_Col plus the column's
                    // 1-based position; ["Code","","Qty"] becomes ["code","F_Col2","qty"].
                    int colN = 1;
                    for (ListIterator<String> headerItr = headerColumns.listIterator(); headerItr.hasNext(); ) {
                        String col = headerItr.next();

                        if (!TextUtils.isEmpty(col)) {
                            headerItr.set(col.toLowerCase());
                        } else {
                            headerItr.set("F_Col" + colN);
                        }
                        colN++;
                    }
                    // All entries are null, so SuperCSV returns each cell unconverted. The array
                    // length must equal each row's column count, otherwise read throws and the
                    // list ends in the catch below.
                    CellProcessor[] cellProcessor = new CellProcessor[headerColumns.size()];

                    final int projectId = dataListModel.getProjectId();
                    try {
                        final int localProjectId = projectId;
                        // An existing table is given any header columns it lacks; a new one is
                        // created from the header with no primary key.
                        boolean tableExists = AppData.getInstance().dbHelper.tableExists(dataListModel.getDataListTableName());
                        if (tableExists) {
                            //update table
                            AppData.getInstance().dbHelper.addNewColumns(dataListModel.getDataListTableName(), headerColumns);
                        } else if (!tableExists) {
                            //create table
                            AppData.getInstance().dbHelper.createTable(dataListModel.getDataListTableName(), headerColumns, null);
                        }
                        boolean headerFound = false;
                        List<Object> read = null;
                        String sql = generateSql(dataListModel, headerColumns);
                        List<ContentValues> dataTable = new ArrayList<ContentValues>();
                        ContentValues dataLine;

                        // A cancel drops the rows collected so far, so only batches already
                        // flushed remain in the table.
                        while ((read = listReader.read(cellProcessor)) != null) {
                            if (SMSyncManager.mSyncCancelled) {
                                dataTable.clear();
                                break;
                            }

                            // The list reader reads the header line again, so the first row is skipped
                            if (!headerFound) {

                                headerFound = true;

                            } else {
                                int colNo = 0;
                                dataLine = new ContentValues();
                                // Cells map to columns by position; a null cell is stored as an
                                // empty string.
                                for (Object object : read) {
                                    String s = object != null ? object.toString() : "";
                                    dataLine.put(headerColumns.get(colNo), s);
                                    colNo++;
                                }
                                dataTable.add(dataLine);
                                // The counter grows by mBatchSize, which equals the batch size at
                                // this point, because a flush happens as soon as that many rows
                                // are collected.
                                if (dataTable.size() >= mBatchSize) {

                                    totalNumberDLRowsProcessed = totalNumberDLRowsProcessed + mBatchSize;


                                    AppData.getInstance().dbHelper.insertOrUpdateBatch(mContext, dataTable, headerColumns, sql);
                                    updateTotalPercentageComplete(totalCsvRowCount, totalNumberDLRowsProcessed, dataListModel.getDataListId(), dataListModel.getDataListName());
                                    dataTable.clear();

                                }
                            }

                        }
                        if (listReader != null) {
                            try {
                                listReader.close();
                                beanReader.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // After a cancel the list is neither marked complete nor deleted, so its
                        // model stays InProgress.
                        if (SMSyncManager.mSyncCancelled) {
                            break;
                        }
                        // Flushes the last partial batch; it is written only when the summed
                        // RowCount of all lists is positive.
                        if (dataTable.size() > 0 && totalCsvRowCount > 0) {
                            totalNumberDLRowsProcessed = totalNumberDLRowsProcessed + dataTable.size();
                            AppData.getInstance().dbHelper.insertOrUpdateBatch(mContext, dataTable, headerColumns, sql);
                            updateTotalPercentageComplete(totalCsvRowCount, totalNumberDLRowsProcessed, dataListModel.getDataListId(), dataListModel.getDataListName());
                            dataTable.clear();
                        }
                        // Asks SQLite to free memory it does not need, after each list's inserts.
                        SQLiteDatabase.releaseMemory();
                        updateDatalistProgress(realm, dataListId, dataListModel.getDataListName(), localProjectId, dataListModel.getStorecode());

                        // The completion event is only sent when a single list was queued, and it
                        // runs on the main activity's UI thread.
                        if (!SMSyncManager.mSyncCancelled && dataListsToProcess.size() <= 1) {
                            if (AppData.getInstance().mainActivity != null) {
                                AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CallcycleElementCompleteEvent completeEvent = new CallcycleElementCompleteEvent();
                                        completeEvent.setComponentId(String.valueOf(dataListId));
                                        completeEvent.setDatalistName(datalistName);
                                        completeEvent.setStoreCode(storeCode);
                                        completeEvent.setComponentType("check-progress");
                                        completeEvent.setProjectId(localProjectId);
                                        SMSyncManager.getInstance(mContext).updateSyncProgress(completeEvent);
                                    }
                                });

                            }
                        }

                        // Deleting the downloaded model, matched by table name and store code, is
                        // the last step, so only a fully processed list loses its queue entry; the
                        // record must exist.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                SMDataListsDownloadedModel dlDownloaded = realm.where(SMDataListsDownloadedModel.class).equalTo("DataListTableName",
                                        dataListModel.getDataListTableName()).equalTo("Storecode", dataListModel.getStorecode()).findFirst();
                                dlDownloaded.deleteFromRealm();
                            }
                        });
                    } catch (java.lang.Exception ex) {
                        ex.printStackTrace();
                        SMSyncManager.SendExceptionEvent(ex, "import/datalist", String.valueOf(dataListModel.getDataListId()), dataListModel.getProjectId(), AppData.getInstance().mainActivity);
                    } finally {
                        if (listReader != null) {
                            try {
                                listReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                SMSyncManager.SendExceptionEvent(e, "listreader", String.valueOf(dataListModel.getDataListId()), dataListModel.getProjectId(), AppData.getInstance().mainActivity);

                            }
                        }
                        closeReader(beanReader);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (e.getMessage() != null) Log.d("DLINS", e.getMessage());
                SMSyncManager.SendExceptionEvent(e, "import/datalist", "", currentProjectId[0], AppData.getInstance().mainActivity);
            } finally {
                realm.close();
            }

            return null;
        }
    }

    /**
     * Counts '\n' bytes in 1 KB reads. A non-empty file without any newline counts as 1 and an
     * empty file as 0. "a\nb" gives 1 because the last line has no newline, while "a\nb\n" gives
     * 2.
     */
    public static int countLines(String filename) throws IOException {
        InputStream is = new BufferedInputStream(new FileInputStream(filename));
        try {
            byte[] c = new byte[1024];
            int count = 0;
            int readChars = 0;
            boolean empty = true;
            while ((readChars = is.read(c)) != -1) {
                empty = false;
                for (int i = 0; i < readChars; ++i) {
                    if (c[i] == '\n') {
                        ++count;
                    }
                }
            }
            // count is 0 with non-empty input only when no newline was found, so the single
            // unterminated line is counted.
            return (count == 0 && !empty) ? 1 : count;
        } finally {
            is.close();
        }
    }

}
