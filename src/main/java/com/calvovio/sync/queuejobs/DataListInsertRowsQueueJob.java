/*
 * Fetches the rows of one data list for the local database, either as a CSV streamed from the API
 * or as a zipped CSV pulled from file storage and unzipped. The constructor reads the API base URL
 * and bearer token from the first AuthDetailModel in Realm and fixes the table name; onRun then
 * picks a path from the model's CSV-zip flag. Both paths post an InProgress status through
 * SyncManager, and when they finish they pass a DataListDownloadEvent to
 * SyncManager.updateDataListProgress. Failures delete a local file and send an exception event.
 * The static SyncManager cancel and error flags decide whether any of this work starts.
 */
package com.calvovio.sync.queuejobs;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.eltatro.util.StringUtil;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.storage.StorageProviderFactory;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.events.DataListDownloadEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.DataListsDownloadedModel;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.util.Utils;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;

import org.whispersystems.jobqueue.Job;
import org.whispersystems.jobqueue.JobParameters;
import org.whispersystems.jobqueue.requirements.NetworkRequirement;

public class DataListInsertRowsQueueJob extends Job {

    private DataListsDownloadedModel mDataListsDownloadedModel;
    private PlexiceDBHelper dbHelper;
    private Context mContext;
    private String mApiURL;
    private String mToken;
    /**
     * Local table name, DL followed by the data list id; for example, id 42 gives DL42.
     */
    private String tableName;
    long start;

    public DataListInsertRowsQueueJob(Context context, DataListsDownloadedModel dataListsDownloadedModel) {
        // The job needs the network requirement to hold and has a retry count of 3; onShouldRetry
        // decides whether a failed run uses it.
        super(JobParameters.newBuilder()
                .withRequirement(new NetworkRequirement(context))
                .withRetryCount(3)
                .create());

        mContext = context;
        mDataListsDownloadedModel = dataListsDownloadedModel;
        // Reuses the helper shared through AppData and creates it with the application context on
        // first use, so later jobs pick up that same instance.
        dbHelper = AppData.getInstance().dbHelper;
        if (dbHelper == null) {
            AppData.getInstance().dbHelper = new PlexiceDBHelper(mContext.getApplicationContext());
            dbHelper = AppData.getInstance().dbHelper;
        }
        tableName = "DL" + mDataListsDownloadedModel.getDataListId();
        // Get auth model from Realm
        Realm realm = Realm.getDefaultInstance();
        try {
        // URL and token are copied into fields now, so a token stored after the job is built is
        // not seen when it runs.
        final AuthDetailModel authDetailModels = realm.where(AuthDetailModel.class).findFirst();
        mApiURL = authDetailModels.getApiUrl();
        mToken = authDetailModels.getToken();
        } finally {
            // Closing here is possible because only the two copied strings outlive the lookup.
            realm.close();
        }
    }

    @Override
    public void onAdded() {
        Log.d("SYNC", "Added Datalist queue job");
    }

    @Override
    public void onRun() throws Exception {
        // A run that starts after the sync was cancelled does nothing and ends normally.
        if (!SyncManager.mSyncCancelled) {
            try {
                if(mDataListsDownloadedModel.isCSVZip()) {
                    getMasterCSVZipDatalistsForInserts();
                    Log.d("SYNC", "Added Datalist CSV Zip queue job for DL"+mDataListsDownloadedModel.getDataListId());

                }else {
                    getDatalistsForInserts();
                    Log.d("SYNC", "Added Datalist Server queue job for DL"+mDataListsDownloadedModel.getDataListId());

                }
            } catch (Exception ex) {

                // Only an exception whose class is exactly IOException is rethrown to the job
                // queue; subclasses of IOException and all other exceptions end here and the run
                // counts as finished.
                if (ex.getClass().equals(IOException.class)) {
                    throw ex;
                }

            }
        }
    }

    /**
     * The Ion request is asynchronous, so this method returns before the download ends and all
     * handling of the result happens in the callback.
     */
    private void getDatalistsForInserts() throws Exception {
        boolean syncingNewDatalist=false;

        // A missing table marks a new list, and then dateTime is sent empty; an existing table
        // sends the stored last sync date when there is one, otherwise also empty.
        if (!dbHelper.tableExists(tableName)) {
            syncingNewDatalist=true;
        }

        if (!SyncManager.mSyncCancelled && !SyncManager.mSyncError) {
            // Posts a message such as Downloading DL42, but not once the sync has been cancelled
            // or has failed.
            SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, "Downloading DL" + mDataListsDownloadedModel.getDataListId());
        }


        String postLastSyncDate = "";
        if (!syncingNewDatalist) {
            if (!StringUtil.isNullorEmpty(mDataListsDownloadedModel.getLastSyncDate()))
                postLastSyncDate = mDataListsDownloadedModel.getLastSyncDate();
        }


        //Build API URL
        String mAPIUrl = mApiURL + "datalist-sync/datalistchanges?datalistId=" + mDataListsDownloadedModel.getDataListId() + "&dateTime=" + postLastSyncDate + "&projectId=" + mDataListsDownloadedModel.getProjectId();

        String mSaveToFolderPath = Define.getLocationOfDLInsertFolder();
        start = System.currentTimeMillis();
        // The CSV goes into the insert folder named by list id, for example 42.csv, and the
        // failure paths delete this same path.
        final String fileName = mSaveToFolderPath + mDataListsDownloadedModel.getDataListId() + ".csv";

        Builders.Any.B b = Ion.with(mContext).load(mAPIUrl);
        // 480000 ms is an eight-minute timeout.
        b.setTimeout(480000);
        b.progress(new ProgressCallback() {

            @Override
            public void onProgress(long downloaded, long total) {


                // Each progress tick posts the same message again rather than byte counts, and
                // only while the sync is neither cancelled nor failed.
                if (!SyncManager.mSyncCancelled && !SyncManager.mSyncError) {
                    SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, "Downloading DL" + mDataListsDownloadedModel.getDataListId());
                }
            }
        });
        // Tagging with SyncManager.IonGroup puts the request in that Ion group so it can be
        // cancelled with the group, and the response body is written straight to the CSV file.
        b.setHeader("Authorization", "Bearer " + mToken)
                .setHeader("Accept-Encoding", "gzip,deflate")
                .group(SyncManager.IonGroup)
                .write(new File(fileName))
                .withResponse()
                .setCallback(new FutureCallback<Response<File>>() {
                    @Override
                    public void onCompleted(final Exception e, Response<File> result) {

                        // Success needs both no exception and HTTP 200; any other status goes to
                        // the failure branch.
                        if (e == null && result.getHeaders().code() == 200) {
                            try {
                                // On success the CSV stays on disk; if building or sending the
                                // event throws, the file is deleted and that exception is reported
                                // instead.
                                updateDataListStatus(result, tableName, true);
                            } catch (Exception e1) {
                                if (e1.getMessage() != null) {
                                }

                                File file = new File(fileName);
                                file.delete();
                                SyncManager.SendExceptionEvent(e1, "download/datalist", String.valueOf(mDataListsDownloadedModel.getDataListId()), mDataListsDownloadedModel.getProjectId(), mContext);


                            }
                        } else {
                            // The failure path deletes the file and still reports progress with
                            // boolSuccess false, passing whatever response exists.
                            File file = new File(fileName);
                            file.delete();
                            updateDataListStatus(result, tableName, false);
                            Exception ex;
                            // A response with headers and a status other than 400 is reported
                            // through its status message; a 400, or a missing response, reports
                            // the original e, which is null when the only failure was a 400
                            // status.
                            if (result != null && result.getHeaders() != null && result.getHeaders().getHeaders() != null && result.getHeaders().code() != 400) {
                                ex = new Exception(result.getHeaders().message());
                            } else {
                                ex = e;
                            }
                            SyncManager.SendExceptionEvent(ex, "download/datalist", String.valueOf(mDataListsDownloadedModel.getDataListId()), mDataListsDownloadedModel.getProjectId(), mContext);

                        }
                    }
                });

    }

    /**
     * Replaces the list from a full CSV: the zip comes from StorageProviderFactory, which returns
     * a boolean, is unzipped next to it, and is then reported with the model's row count.
     */
    private void getMasterCSVZipDatalistsForInserts() throws Exception{


        if (!SyncManager.mSyncCancelled && !SyncManager.mSyncError) {
            SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, "Downloading DL" + mDataListsDownloadedModel.getDataListId());
        }

        // Only an existing table is passed to deleteData, and this happens before the download is
        // attempted.
        if(dbHelper.tableExists("DL" + mDataListsDownloadedModel.getDataListId())){
            //If Master Data then delete table before getting CSV
            dbHelper.deleteData("DL" + mDataListsDownloadedModel.getDataListId());
        }

        String mSaveToFolderPath = Define.getLocationOfDLInsertFolder();
        final String fileName = mSaveToFolderPath + mDataListsDownloadedModel.getDataListId() + ".zip";

        String mSaveToFolderPathUnzip = Define.getLocationOfDLInsertFolder();
        // The zip and the unzipped CSV sit in the same folder and differ only by extension, for
        // example 42.zip and 42.csv.
        final String fileNameUnZip = mSaveToFolderPathUnzip + mDataListsDownloadedModel.getDataListId() + ".csv";

        Realm realm = Realm.getDefaultInstance();
        final AuthDetailModel authDetailModels = realm.where(AuthDetailModel.class).findFirst();
        // Lowercases the database name, removes plexice_ and then every non-alphanumeric
        // character, so Plexice_North-Site gives northsite; a null name becomes the text null.
        String containerName = String.valueOf(authDetailModels.getDatabaseName()).toLowerCase().replace("plexice_", "").replaceAll("[^A-Za-z0-9]", "");

        // Azure is used only when no StorageProvider setting row exists; a row with a null value
        // passes null to the download.
        Setting settingStorageProvider = realm.where(Setting.class).equalTo("SettingName", "StorageProvider").findFirst();

        String storageProvider = "Azure";
        if (settingStorageProvider == null) {
            storageProvider = "Azure";
        } else {
            storageProvider = settingStorageProvider.getSettingValue();
        }

        try {
            String path = "documents/csv/";
            boolean result = StorageProviderFactory.downloadFile(new File(fileName), new File(fileName), containerName, storageProvider, path);

            // A false result skips unzipping and sends an exception event whose exception is null.
            if (result) {
                Utils.unZipFile(fileName, fileNameUnZip);

                try {
                    // No response headers exist on this path, so the event takes its row count
                    // from the model and carries no content hash.
                    updateMasterQuestionDataListStatus(tableName, true);
                }catch(Exception e){
                    e.printStackTrace();
                    File file = new File(fileNameUnZip);
                    file.delete();
                    SyncManager.SendExceptionEvent(e, "download/datalist", String.valueOf(mDataListsDownloadedModel.getDataListId()), mDataListsDownloadedModel.getProjectId(), mContext);
                }

            }else{
                File file = new File(fileNameUnZip);
                file.delete();
                Exception exception = null;
                SyncManager.SendExceptionEvent(exception, "download/datalist", String.valueOf(mDataListsDownloadedModel.getDataListId()), mDataListsDownloadedModel.getProjectId(), mContext);

            }
        }catch (Exception e){
            e.printStackTrace();
            File file = new File(fileNameUnZip);
            file.delete();
            SyncManager.SendExceptionEvent(e, "download/datalist", String.valueOf(mDataListsDownloadedModel.getDataListId()), mDataListsDownloadedModel.getProjectId(), mContext);

        }

        // The managed Realm objects read above must not be used after this close.
        realm.close();

    }

    /**
     * result can be null on the failure path, so the header fields are added only when the
     * response and its header map exist.
     */
    private void updateDataListStatus(Response<File> result, String DatalistName, boolean boolSuccess) {
        // Send event
        DataListDownloadEvent dataListDownloadEvent = new DataListDownloadEvent();
        dataListDownloadEvent.setDataListId(mDataListsDownloadedModel.getDataListId());
        dataListDownloadEvent.setUniqueField(mDataListsDownloadedModel.getUniqueField());
        dataListDownloadEvent.setDataListTableName(DatalistName);

        if (result != null && result.getHeaders() != null && result.getHeaders().getHeaders() != null) {
            // The Content-MD5 header value becomes the event's content hash.
            dataListDownloadEvent.setContentHash(result.getHeaders().getHeaders().get("Content-MD5"));

            if (result.getHeaders().getHeaders().get("RowCount") != null) {
                // Integer.parseInt throws on a non-numeric RowCount; on the success path the
                // caller's catch then deletes the CSV and reports the error.
                dataListDownloadEvent.setRowCount(Integer.parseInt(result.getHeaders().getHeaders().get("RowCount")));
            }
        }

        SyncManager.getInstance(mContext).updateDataListProgress(boolSuccess, dataListDownloadEvent);
    }

    /**
     * Builds the same event as updateDataListStatus, but the row count comes from the model and no
     * content hash is set.
     */
    private void updateMasterQuestionDataListStatus(String DatalistName, boolean boolSuccess) {
        // Send event
        DataListDownloadEvent dataListDownloadEvent = new DataListDownloadEvent();
        dataListDownloadEvent.setDataListId(mDataListsDownloadedModel.getDataListId());
        dataListDownloadEvent.setUniqueField(mDataListsDownloadedModel.getUniqueField());
        dataListDownloadEvent.setDataListTableName(DatalistName);
        dataListDownloadEvent.setRowCount(mDataListsDownloadedModel.getRowCount());

        SyncManager.getInstance(mContext).updateDataListProgress(boolSuccess, dataListDownloadEvent);
    }



    @Override
    public boolean onShouldRetry(Exception e) {
        // Every exception passed here is an Exception, so any failure that reaches the queue is
        // retried, within the retry count of 3.
        if (e instanceof Exception) {
            return true;
        }
        return false;
    }

    @Override
    public void onCanceled() {
    }
}
