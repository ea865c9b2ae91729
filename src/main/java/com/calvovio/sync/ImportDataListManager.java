/*
 * Imports data lists that were downloaded as CSV files into per-list SQLite tables on a background
 * AsyncTask, and keeps the matching Realm project and data-list records in step. Import copies the
 * master-question Setting and totals the expected rows per project. For each completed download it
 * then normalises the CSV header and creates or widens the table. It streams rows in batches,
 * upserting active rows and deleting inactive ones by fid, checks the stored row count, fixes date
 * formats, marks the list done, and deletes the CSV and its download record. Between steps it
 * polls the static SyncManager.mSyncCancelled flag, and AppData.retryCount carries the redownload
 * count across runs.
 */
package com.calvovio.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.eltatro.util.StringUtil;
import com.calvovio.MyApplication;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.sync.events.ProjectElementCompleteEvent;
import com.calvovio.sync.models.DataListLastSyncDetail;
import com.calvovio.sync.models.DataListMetaDetail;
import com.calvovio.sync.models.DataListsDownloadedModel;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.ProjectMetaDetailModel;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.queuejobs.DataListInsertRowsQueueJob;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.CsvListReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.io.ICsvListReader;
import org.supercsv.prefs.CsvPreference;

/**
 * Each instance keeps its own batch size and Setting copy. Cancellation and retry state live in
 * SyncManager and AppData, so all instances share them.
 */
public class ImportDataListManager {

    /**
     * Database helper taken from the AppData singleton when the manager is built; every SQL step
     * below goes through it.
     */
    PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;

    private Context mContext;
    /**
     * Detached copy of the Setting whose SettingType is "2". Import fills it before the task
     * starts, and processMasterQuestionDatalist reads it on the worker thread.
     */
    Setting mSetting = null;

    /**
     * Rows handled per database batch and per progress step. Import raises it to one hundredth of
     * the total row count when that total passes 500, and it then holds for every list in the run.
     */
    private int mBatchSize = 10;


    public ImportDataListManager(Context context) {
        this.mContext = context;
    }

    /**
     * Starts the import and returns at once; the work runs in the AsyncTask below. A Setting with
     * SettingType "2" is expected to exist, because the findFirst result goes straight to
     * copyFromRealm.
     */
    public void Import() {

        Realm mRealm = Realm.getDefaultInstance();
        // copyFromRealm detaches the object, so it stays readable after this Realm is closed and
        // from the worker thread.
        mSetting = mRealm.copyFromRealm(mRealm.where(Setting.class).equalTo("SettingType", "2").findFirst());
        mRealm.close();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // A separate Realm is opened here because Realm instances are bound to the thread
                // that opened them; the outer finally closes it.
                Realm realm = Realm.getDefaultInstance();
                // Kept so the outer catch can report which project was being imported when an
                // error escapes the per-list handling.
                int currentProjectId = 0;
                try {

                    //Get the list of dataLists that are downloaded and extracted.
                    RealmResults<DataListsDownloadedModel> dataListsDownloadedModels =
                            realm.where(DataListsDownloadedModel.class)
                                    .equalTo("Status", SyncStatusType.Complete.toString())
                                    .findAllSorted("ProjectName");

                    // Nothing downloaded and extracted means nothing to import, so the task ends
                    // without touching sync status.
                    if (dataListsDownloadedModels.size() == 0) {
                        return null;
                    }

                    int TotalCsvRowCount = 0;
                    int totalNumberDLRowsProcessed = 0;

                    // Checked before any Realm change, so a cancelled sync leaves the project row
                    // totals untouched.
                    if (SyncManager.mSyncCancelled) {
                        return null;
                    }

                    //Add the row counts of all data lists to their projects.
                    for (final DataListsDownloadedModel dataListModel : dataListsDownloadedModels) {

                        String filePathString = Define.getLocationOfDLInsertFolder() + dataListModel.getDataListId() + ".csv";

                        // Row counts come from the download record, not the file. For example,
                        // lists of 300 and 900 rows in one project add 1200 to its TotalDLRowCount
                        // and make TotalCsvRowCount 1200.
                        final int csvRowCount = dataListModel.getRowCount();
                        final int projectId = dataListModel.getProjectId();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                Project p = realm.where(Project.class).equalTo("Id", projectId).findFirst();
                                p.setTotalDLRowCount(p.getTotalDLRowCount() + csvRowCount);
                            }
                        });
                        TotalCsvRowCount += csvRowCount;
                    }

                    // With 1200 rows the batch size becomes 12. At 500 rows or fewer it stays 10,
                    // so small imports still report progress often.
                    if (TotalCsvRowCount > 500) {
                        mBatchSize = TotalCsvRowCount / 100;
                    }

                    SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.ProcessingData, mContext.getString(R.string.sync_processing));

                    //Loop through and insert and update records if any.
                    for (final DataListsDownloadedModel dataListModel : dataListsDownloadedModels) {

                        // A cancel between lists stops the loop. Lists not yet reached keep their
                        // Complete status and can be picked up by a later Import.
                        if (SyncManager.mSyncCancelled) {
                            break;
                        }
                        // The record is set to InProgress before its rows are read. It is deleted
                        // after a successful import, or reset by dropTableAndRedownload.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                dataListModel.setStatus(SyncStatusType.InProgress);
                            }
                        });

                        // The list reader below starts at the top of the file and returns the
                        // header as its first row; this flag drops that row.
                        boolean isFirstTime = true;
                        currentProjectId = dataListModel.getProjectId();

                        String filePathString = Define.getLocationOfDLInsertFolder() + dataListModel.getDataListId() + ".csv";

                        // The bean reader is used only to read the header. The list reader opens
                        // the same file on its own and reads the data rows.
                        ICsvBeanReader beanReader = new CsvBeanReader(new FileReader(filePathString),
                                CsvPreference.STANDARD_PREFERENCE);

                        ICsvListReader listReader = new CsvListReader(new FileReader(filePathString), CsvPreference.STANDARD_PREFERENCE);

                        final int dataListId = dataListModel.getDataListId();
                        String[] header = beanReader.getHeader(true);
                        ArrayList<String> headerColumns = new ArrayList<String>(Arrays.asList(header));

                        // Header names are lowercased, and blank ones get a 1-based positional
                        // name; for example FID, (blank), Name becomes fid, F_Col2, name. The
                        // later lookups of fid, fstatus and fupdatedatetime rely on this
                        // lowercasing.
                        int colN = 1;
                        ListIterator<String> headerItr = headerColumns.listIterator();
                        while (headerItr.hasNext()) {
                            String col = headerItr.next();
                            if (!TextUtils.isEmpty(col)) {
                                headerItr.set(col.toLowerCase());
                            } else {
                                headerItr.set("F_Col" + colN);
                            }
                            colN++;
                        }


                        // Every entry is null, so cells are read as plain strings with no
                        // conversion. SuperCSV still requires each row to have exactly
                        // header.length columns; otherwise read throws and the list is reported by
                        // the catch below.
                        CellProcessor[] cellProcessor = new CellProcessor[header.length];
                        final int projectId = dataListModel.getProjectId();
                        try {

                            int rowsProcessed;

                            // An existing table gets any new header columns and a check of its fid
                            // key, so a list whose columns changed can still load into the same
                            // table. Otherwise the table is created with fid as key.
                            boolean tableExists = dbHelper.tableExists(dataListModel.getDataListTableName());
                            if (tableExists)
                            {
                                dbHelper.addNewColumns(dataListModel.getDataListTableName(), headerColumns);
                                dbHelper.checkPrimaryKey(dataListModel.getDataListTableName(), headerColumns, "fid");
                            }
                            if (!tableExists) {
                                dbHelper.createTable(dataListModel.getDataListTableName(), headerColumns, "fid");
                            }
                            // Built once per list. Its parameter order matches headerColumns,
                            // which is also the order in which each row map is filled.
                            String sql = generateSql(dataListModel, headerColumns);
                            List<ContentValues> dataTable = new ArrayList<>();

                            // The header must contain fid: otherwise indexOf returns -1 and the
                            // first data row throws on get(-1). A missing fupdatedatetime column
                            // gives -1, which only turns off the date rewrite.
                            int guidIndex = headerColumns.indexOf("fid");
                            int updateDateIndex = headerColumns.indexOf("fupdatedatetime");
                            // totalActiveRecordCount runs for the whole list. faidsList collects
                            // the fids of inactive rows waiting to be deleted.
                            int totalRecordCount = 0;
                            int totalActiveRecordCount = 0;
                            List<String> faidsList = new ArrayList<>();


                            while (true) {

                                //END OF FILE
                                List<Object> objectValues = listReader.read(cellProcessor);
                                // A null row marks the end of the file.
                                if (objectValues == null) {
                                    break;
                                }

                                // On cancel, the unflushed batch is discarded, and the method
                                // returns right after the readers are closed.
                                if (SyncManager.mSyncCancelled) {
                                    dataTable.clear();
                                    break;
                                }

                                //SKIP HEADERS
                                if (isFirstTime) {
                                    isFirstTime = false;
                                    continue;
                                }

                                int i = 0;
                                ContentValues map = new ContentValues();

                                // Each skipped row costs a separate Realm transaction. Skipped
                                // rows are not added to totalRecordCount, so they never trigger a
                                // flush.
                                if (objectValues.get(guidIndex) == null || StringUtil.isNullorEmpty(objectValues.get(guidIndex).toString())) {

                                    //Rows without an fid are skipped and taken off the expected row count.
                                    final int projId = dataListModel.getProjectId();
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            Project p = realm.where(Project.class).equalTo("Id", projId).findFirst();
                                            p.setTotalDLRowCount(p.getTotalDLRowCount() - 1);
                                        }
                                    });
                                    continue;
                                }

                                for (Object colData : objectValues) {

                                    // Null cells are stored as empty strings, so every column gets
                                    // a value in the upsert.
                                    String colDataString = colData != null ? colData.toString() : "";

                                    // Before Lollipop the fupdatedatetime text is rewritten here
                                    // in Java; for example, 03/15/2020 02:05:09 PM becomes
                                    // 2020-03-15 14:05:09. From Lollipop on,
                                    // updateDatalistFUpdateTime makes the change later in SQL. A
                                    // slash value that does not match the pattern makes parse
                                    // throw, and the whole list fails.
                                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
                                        if (updateDateIndex == i && colDataString.contains("/")) {
                                            SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
                                            Date date = originalFormat.parse(colDataString);
                                            SimpleDateFormat requiredFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            colDataString = requiredFormat.format(date);
                                        }
                                    }
                                    // Cells are paired with names by position, so cell i goes to
                                    // headerColumns.get(i).
                                    map.put(headerColumns.get(i), colDataString);
                                    i++;
                                }


                                //Active rows are inserted, inactive rows are deleted by fid.
                                String fStatus = map.getAsString("fstatus");
                                // The row must have an fstatus column, since getAsString returns
                                // null without one and equalsIgnoreCase is then called on it. Any
                                // value other than true, in any letter case, counts as inactive.
                                if (fStatus.equalsIgnoreCase("true")) {
                                    dataTable.add(map);
                                    totalActiveRecordCount++;
                                }
                                else {
                                    String fid = map.getAsString("fid");
                                    faidsList.add(fid);
                                }

                                //Add the map object and process records in batches.
                                rowsProcessed = dataTable.size();
                                // totalRecordCount counts active and inactive rows since the last
                                // flush, while dataTable holds only active ones, so the flush
                                // below fires once totalRecordCount reaches mBatchSize. With a
                                // batch of 10 holding 7 active and 3 inactive rows, 7 rows are
                                // upserted and 3 fids deleted.
                                totalRecordCount++;

                                //Add the data to the table in batches.
                                if (rowsProcessed >= mBatchSize || totalRecordCount >= mBatchSize) {

                                    // Progress moves by the full batch size even when some rows in
                                    // it were deletions, keeping the counters in step with the
                                    // rows read.
                                    totalNumberDLRowsProcessed += mBatchSize;
                                    updateProjectDLRowsProcessed(realm, projectId, mBatchSize);
                                    // Upserts run before deletions in each batch. The statement is
                                    // INSERT OR REPLACE, so a row already keyed by the same fid is
                                    // replaced.
                                    dbHelper.insertOrUpdateBatch(mContext, dataTable, headerColumns, sql);
                                    updateTotalPercentageComplete(TotalCsvRowCount, totalNumberDLRowsProcessed, dataListModel.getDataListId());
                                    dataTable.clear();

                                    if (faidsList.size() > 0) {
                                        dbHelper.deleteRecordBatch(dataListModel.getDataListTableName(), "fid", faidsList);
                                        faidsList.clear();
                                    }

                                    // Resetting here makes the next batch count from zero, just as
                                    // dataTable and faidsList are cleared above.
                                    totalRecordCount = 0;
                                }
                            }

                            // The readers are closed as soon as the file has been read, so the CSV
                            // can be deleted further down. Close failures are ignored here, and
                            // the finally block closes the readers again.
                            try {
                                if (listReader != null) {
                                    listReader.close();
                                    beanReader.close();
                                }
                            } catch (Exception ex) {

                            }

                            // Returning here ends the whole task, not just this list. The finally
                            // blocks still close the readers and the Realm.
                            if (SyncManager.mSyncCancelled) return null;

                            //Insert the rows left over from the last batch.
                            if (totalRecordCount > 0) {
                                int rowCountOutsideTheLoop = totalRecordCount;
                                totalNumberDLRowsProcessed += rowCountOutsideTheLoop;
                                updateProjectDLRowsProcessed(realm, projectId, rowCountOutsideTheLoop);
                                dbHelper.insertOrUpdateBatch(mContext, dataTable, headerColumns, sql);

                                updateTotalPercentageComplete(TotalCsvRowCount, totalNumberDLRowsProcessed, dataListModel.getDataListId());
                                dataTable.clear();
                            }

                            // Inactive fids from the tail are deleted after the tail upsert, the
                            // same order used inside the loop.
                            if(faidsList.size() > 0){
                                dbHelper.deleteRecordBatch(dataListModel.getDataListTableName(), "fid", faidsList);
                                faidsList.clear();
                            }

                            // The count that getCountOf returns for fid must equal the
                            // ActiveRecords value of the download record. On a mismatch, up to
                            // three redownloads are queued across runs through AppData.retryCount,
                            // and the fourth mismatch reports an exception and resets the count.
                            // Either way, break leaves the list loop, so later lists wait for a
                            // later Import.
                            if(!checkDatalistIntegrity(dataListModel.getDataListTableName(),dataListModel.getActiveRecords()) && !SyncManager.mSyncCancelled) {

                                if (AppData.getInstance().retryCount < 3) {
                                    AppData.getInstance().retryCount = AppData.getInstance().retryCount + 1;

                                    dropTableAndRedownload(realm, dataListModel, dataListId, projectId, headerColumns);
                                    break;
                                }

                                if(AppData.getInstance().retryCount > 2){
                                    SyncManager.SendExceptionEvent(new Exception("Error processing data lists because we found a corrupt data list"), "import/datalist", String.valueOf(dataListModel.getDataListId()), dataListModel.getProjectId(), AppData.getInstance().mainActivity);
                                    AppData.getInstance().retryCount = 0;
                                    break;
                                }
                            }

                            // Reached only when the check passed or the sync was cancelled, so the
                            // retry budget starts again for the next list.
                            AppData.getInstance().retryCount = 0;

                            //Free up memory used by releasing wastage
                            SQLiteDatabase.releaseMemory();

                            //Convert fupdatedatetime values from the MM/dd/yyyy format
                            updateDatalistFUpdateTime(dataListId);

                            //Update UI Project Progress
                            updateDatalistProgress(realm, dataListId, projectId);

                            // Acts only for the data list whose id equals the master-question
                            // setting value.
                            processMasterQuestionDatalist(dataListModel);

                            // The check-progress event for this list's project is built and sent
                            // on the UI thread through mainActivity, only while the sync is
                            // running and an activity is set.
                            if (!SyncManager.mSyncCancelled && AppData.getInstance().mainActivity != null) {
                                {
                                    AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProjectElementCompleteEvent event = new ProjectElementCompleteEvent();
                                            event.setComponentId(String.valueOf(dataListId));
                                            event.setComponentType("check-progress");
                                            event.setProjectId(projectId);
                                            SyncManager.getInstance(mContext).updateSyncProgress(event);
                                        }
                                    });
                                }
                            }

                            // The CSV and then the download record are removed only after a
                            // successful import, so a list that failed before this point stays on
                            // disk and in Realm for a later run.
                            File file = new File(filePathString);
                            file.delete();

                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DataListsDownloadedModel dlDownloaded = realm.where(DataListsDownloadedModel.class).equalTo("DataListId", dataListId).findFirst();
                                    dlDownloaded.deleteFromRealm();
                                }
                            });

                        } catch (Exception ex) {
                            // A failure in one list is reported with its list id and project, and
                            // the loop moves on to the next list.
                            ex.printStackTrace();
                            SyncManager.SendExceptionEvent(ex, "import/datalist", String.valueOf(dataListModel.getDataListId()), dataListModel.getProjectId(), AppData.getInstance().mainActivity);

                        } finally {
                            try {
                                // beanReader is closed here as well, because the early close above
                                // is skipped when an exception is thrown mid-file.
                                beanReader.close();
                            } catch (IOException ignored) {
                            }
                            if (listReader != null) {
                                try {
                                    listReader.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    SyncManager.SendExceptionEvent(ex, "listreader", String.valueOf(dataListModel.getDataListId()), dataListModel.getProjectId(), AppData.getInstance().mainActivity);
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    // Errors outside the per-list handling, such as in the row-count pass, end the
                    // task and are reported against the last project assigned to currentProjectId.
                    ex.printStackTrace();
                    if (ex.getMessage() != null)
                        Log.d("DLINS", ex.getMessage());
                    SyncManager.SendExceptionEvent(ex, "import/datalist", "", currentProjectId, AppData.getInstance().mainActivity);
                } finally {
                    realm.close();
                }

                return null;
            }
        };

        // AsyncTask.execute runs doInBackground off the calling thread, so Import returns before
        // any data is written.
        task.execute();
    }

    /**
     * Posts the processing status through SyncManager unless the sync was cancelled or has already
     * failed. The status text is the processing string followed by DL and the list id.
     */
    private void updateTotalPercentageComplete(int TotalCsvRowCount, int totalNumberDLRowsProcessed, int datalistId) {

        if (SyncManager.mSyncCancelled || SyncManager.mSyncError) {
            return;
        }
        int totalPercent = totalNumberDLRowsProcessed * 100 / TotalCsvRowCount;
        SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.ProcessingData, mContext.getString(R.string.sync_processing) + "DL" + datalistId);
    }

    /**
     * In one transaction on the given Realm, adds the rows just handled to the project's
     * DLRowsProcessed and stamps the project with the current time.
     */
    private void updateProjectDLRowsProcessed(Realm mRealm, final int projectId, final int size) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Project p = realm.where(Project.class).equalTo("Id", projectId).findFirst();
                p.setDLRowsProcessed(p.getDLRowsProcessed() + size);
                p.setTimeStamp(new Date(System.currentTimeMillis()));
            }
        });
    }

    /**
     * Resets a list whose row count failed the check. It drops the table and recreates it empty
     * with the same columns, and clears QuestionsStoreCodes, ignoring errors. It sets the download
     * record back to InProgress with no last sync date, zeroes the project counters and sets its
     * download status to Error unless it is Cancelled. It then queues a
     * DataListInsertRowsQueueJob, and keeps the CSV and the record.
     */
    private void dropTableAndRedownload(Realm mRealm, final DataListsDownloadedModel dataListModel, final int dataListId, final int projectId, ArrayList<String> headerColumns) {

        dbHelper.dropTable(dataListModel.getDataListTableName());
        try {
            dbHelper.deleteData("QuestionsStoreCodes");
        } catch (Exception ignored) {

        }
        dbHelper.createTable(dataListModel.getDataListTableName(), headerColumns, "fid");
        SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_downloading_changes) + "DL" + dataListId);

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DataListsDownloadedModel dlDownloaded = realm.where(DataListsDownloadedModel.class).equalTo("DataListId", dataListId).findFirst();
                dlDownloaded.setStatus(SyncStatusType.InProgress);
                dlDownloaded.setLastSyncDate("");
                Project project = realm.where(Project.class).equalTo("Id", projectId).findFirst();
                if (!project.getDownloadStatus().equals(SyncStatusType.Cancelled)) {
                    project.setDownloadStatus(SyncStatusType.Error);
                }
                project.setDLRowsProcessed(0);
                project.setTotalDLRowCount(0);
                project.setTimeStamp(new Date(System.currentTimeMillis()));

                // The metadata entry is marked incomplete with an empty sync time, so the list
                // counts as not yet imported.
                DataListMetaDetail dmDetail = project.getDatalists().where().equalTo("Id", dataListId).findFirst();
                dmDetail.setComplete(false);
                dmDetail.setLastSyncDateTime("");
                dmDetail.setRemoveCompleted(true);

                // The job is given a detached copy, because managed objects cannot be used once
                // this transaction's Realm is gone.
                DataListInsertRowsQueueJob dlInsJob = new DataListInsertRowsQueueJob(mContext, realm.copyFromRealm(dlDownloaded));
                MyApplication.getJobManager().add(dlInsJob);
            }
        });

    }

    /**
     * Hash form of the check. It joins the first column of every row returned by getCountOf for
     * fid, takes the MD5 digest, Base64-encodes it without line wrapping and compares the result
     * with the expected text. It returns false when MD5 is unavailable.
     */
    private boolean checkDatalistIntegrity(String tableName, String hash) {

        Cursor c = dbHelper.getCountOf("fid", tableName);

        StringBuilder sb = new StringBuilder();
        if (c.moveToFirst()) {
            do {
                String data = c.getString(0);
                sb = sb.append(data);
            } while (c.moveToNext());
        }
        c.close();

        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
        }
        if (null != mdEnc) {
            mdEnc.update(sb.toString().getBytes(), 0, sb.length());
            String md5 = Base64.encodeToString(mdEnc.digest(), Base64.NO_WRAP);

            return md5.equals(hash);
        }

        return false;
    }

    /**
     * Count form of the check, used by Import. It keeps the first column of the last cursor row,
     * or 0 for an empty cursor, and compares it with activeRecords; a value of 1200 matches 1200
     * active records. A non-numeric value makes parseInt throw.
     */
    private boolean checkDatalistIntegrity(String tableName, long activeRecords) {

        boolean bResult = false;
        Cursor c = dbHelper.getCountOf("fid", tableName);
        String count = "0";
        if (c.moveToFirst()) {
            do {
                count = c.getString(0);
            } while (c.moveToNext());
        }
        c.close();

        if (Integer.parseInt(count) == activeRecords) {
            bResult = true;
        }

        return bResult;
    }

    /**
     * Returns the Base64 MD5 digest of the given text without line wrapping, or null when MD5 is
     * unavailable.
     */
    public String getMD5Hash(String generatedPassword) {
        MessageDigest mdEnc = null;
        StringBuilder sb = new StringBuilder();
        sb.append(generatedPassword);
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }

        String md5 = null;
        if (null != mdEnc) {
            mdEnc.update(sb.toString().getBytes(), 0, sb.length());
            md5 = Base64.encodeToString(mdEnc.digest(), Base64.NO_WRAP);
        }

        return md5;
    }

    /**
     * Compares the Base64 MD5 of rowCount's decimal text, such as the string 1200, with the
     * expected hash, and returns false when MD5 is unavailable.
     */
    private boolean checkDatalistIntegrity(int rowCount, String hash) {

        StringBuilder sb = new StringBuilder();
        sb.append(rowCount);
        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        if (null != mdEnc) {
            mdEnc.update(sb.toString().getBytes(), 0, sb.length());
            String md5 = Base64.encodeToString(mdEnc.digest(), Base64.NO_WRAP);

            return md5.equals(hash);
        }

        return false;
    }

    /**
     * Returns the trimmed first column of the last row that getMaxDateOfPlusSeconds gives for this
     * column and table with 1 as the seconds argument. It returns value when that result is empty
     * or the cursor has no rows.
     */
    public String getFUpdatedDate(String column_name, String tableName, String value) {
        long start = System.currentTimeMillis();
        Cursor c = dbHelper.getMaxDateOfPlusSeconds(column_name, tableName, "1");
        String maxDate = "";

        if (c.moveToFirst()) {
            do {
                maxDate = c.getString(0);
                if (!TextUtils.isEmpty(maxDate)) {
                    maxDate = maxDate.trim();
                }
            } while (c.moveToNext());
        }
        c.close();

        if (!TextUtils.isEmpty(maxDate)) {
            return maxDate;
        } else {
            return value;
        }
    }

    /**
     * From Lollipop on, rewrites in SQL each fupdatedatetime in table DL plus the id that contains
     * a slash, turning month/day/year 12-hour text into year-month-day T 24-hour form. Older
     * versions were already converted in Java during the import, with a space instead of the T.
     */
    private void updateDatalistFUpdateTime(int dataListId) {

        long start = System.currentTimeMillis();

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {

            // s1 to s6 find the first slash, the second slash, the first space, the first colon,
            // the second colon and the space before AM or PM. DATETIME starts from year-01-01 and
            // adds months, days, hours, minutes and seconds. For 3/15/2020 2:05:09 PM it adds 3-1
            // months, 15-1 days, 2 hours, 5 minutes and 9 seconds, plus 12 hours for PM, giving
            // 2020-03-15 14:05:09, and Replace then swaps the space for T. Hour 12 first subtracts
            // 12, so 12 AM becomes 00 and 12 PM stays 12.
            String updateQuery = "\tUPDATE DL" + dataListId + " SET fupdatedatetime=" +
                    "Replace((SELECT DATETIME(SUBSTR(fupdatedatetime, s2+1, 4)||'-01-01'," +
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
            dbHelper.execSQL(updateQuery);
        }
    }

    /**
     * Marks one list done after import. In one transaction it works out the new sync time and
     * flags the list complete on its Project, on ProjectMetaDetailModel and on an upserted
     * DataListLastSyncDetail, and sets the download record to Complete. It then sends a
     * check-progress event on the UI thread for every other project whose metadata holds the same
     * list id.
     */
    private void updateDatalistProgress(Realm mRealm, final int dataListId, final int projectId) {

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Project projectMetaDetail = realm.where(Project.class).equalTo("Id", projectId).findFirst();
                DataListMetaDetail dmDetail = projectMetaDetail.getDatalists().where().equalTo("Id", dataListId).findFirst();

                String fupdatedatetime = "";
                // getFUpdatedDate falls back to the list's last sync time, so the branch runs
                // whenever either value is non-empty; otherwise an empty time is stored. The time
                // stored is ModifiedDate plus one second, so 2020-03-15T14:05:09Z becomes
                // 2020-03-15T14:05:10Z, and a ModifiedDate that does not parse is stored
                // unchanged.
                String maxUpdateDate = getFUpdatedDate("fupdatedatetime", "DL" + dataListId, dmDetail.getLastSyncDateTime());
                if (maxUpdateDate != null && maxUpdateDate.length() > 0) {
                    fupdatedatetime = dmDetail.getModifiedDate();

                    DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    try {
                        Date date = df2.parse(fupdatedatetime);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);

                        cal.add(Calendar.SECOND, 1);
                        fupdatedatetime = df2.format(cal.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                dmDetail.setInsertCompleted(true, fupdatedatetime);

                //Update the last sync date time for the datalist when the downloads are complete.
                DataListLastSyncDetail dlDownloaded = new DataListLastSyncDetail();
                dlDownloaded.setId(dataListId);
                dlDownloaded.setLastSyncDateTime(true, fupdatedatetime);
                realm.copyToRealmOrUpdate(dlDownloaded);

                // ProjectMetaDetailModel holds its own DataListMetaDetail entries, so the same
                // flags are set there too; a missing entry is skipped.
                ProjectMetaDetailModel projectMetaDetailModel = realm.where(ProjectMetaDetailModel.class).equalTo("Id", projectId).findFirst();
                DataListMetaDetail datalist = projectMetaDetailModel.getDataLists().where().equalTo("Id", dataListId).findFirst();
                if (datalist != null) {
                    datalist.setComplete(true);
                    datalist.setInsertCompleted(true, fupdatedatetime);
                }

                DataListsDownloadedModel dlDownloadedM = realm.where(DataListsDownloadedModel.class).equalTo("DataListId", dataListId).findFirst();
                if (dlDownloadedM != null) {
                    dlDownloadedM.setStatus(SyncStatusType.Complete);
                    dlDownloadedM.setLastSyncDate(fupdatedatetime);
                    realm.copyToRealmOrUpdate(dlDownloadedM);
                }
            }
        });

        // Lists can be shared between projects, so the other projects get their own progress
        // events. This query runs on the worker Realm outside the transaction.
        RealmResults<ProjectMetaDetailModel> projects = mRealm.where(ProjectMetaDetailModel.class).notEqualTo("Id", projectId).findAll();

        for (final ProjectMetaDetailModel project : projects) {
            RealmResults<DataListMetaDetail> dataLists = project.getDataLists().where().equalTo("Id", dataListId).findAll();
            if (dataLists.size() > 0) {
                final ProjectElementCompleteEvent completeEvent = new ProjectElementCompleteEvent();
                completeEvent.setComponentId(String.valueOf(dataListId));
                completeEvent.setComponentType("check-progress");
                completeEvent.setProjectId(project.getId());
                if (AppData.getInstance().mainActivity != null) {
                    AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SyncManager.getInstance(mContext).updateSyncProgress(completeEvent);
                        }
                    });
                }
            }
        }
    }

    private void processMasterQuestionDatalist(DataListsDownloadedModel datalistModel) {

        // The setting value must parse as an integer. Ids equal to it run the store code
        // optimisation in SyncMasterQuestion.
        if (datalistModel.getDataListId() == Integer.valueOf(mSetting.getSettingValue())) {
            SyncMasterQuestion.StoreCodeOptimizationMaster(datalistModel.getDataListId());
        }
    }

    /**
     * Builds one upsert with a placeholder per column; for example, columns fid,name,fstatus on
     * table T give INSERT OR REPLACE INTO T (fid,name,fstatus)  VALUES (?,?,?). Column names are
     * joined in as they stand, straight from the normalised CSV header.
     */
    private String generateSql(DataListsDownloadedModel dlDownloadedM, ArrayList<String> headerColumns) {
        String sql;
        sql = "INSERT OR REPLACE INTO " + dlDownloadedM.getDataListTableName() + " (" + TextUtils.join(",", headerColumns) + ") ";

        String val = " VALUES (?";

        for (int i = 0; i < headerColumns.size() - 1; i++) {
            val += ",?";
        }
        val += ")";
        sql += val;

        return sql;
    }

    /**
     * Counts newline bytes while reading the file 1 KB at a time. Three lines that each end in a
     * newline give 3, non-empty text with no newline gives 1, and an empty file gives 0. The
     * stream is closed in the finally block even when a read fails.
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
            return (count == 0 && !empty) ? 1 : count;
        } finally {
            is.close();
        }
    }
}
