/*
 * Uploads one kind of locally stored field data for a single project and store as a queue job that
 * waits for network. The master string set through the nested Builder picks the upload path in
 * onRun. Snap and visitor data first push image bytes to the configured storage provider
 * synchronously, and only then post the row data. Response, sales and rejection data go straight
 * to the server. Each server path fetches auth details, reads unsynced rows through a helper as a
 * serialized string, posts it as JSON to sync/smsavedata through Ion, and marks the rows synced
 * from the asynchronous response callback, reporting progress and errors through the shared
 * SMSyncManager.
 */
package com.calvovio.smart.data.remote.downloaders;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.data.helpers.RejectionHelper;
import com.calvovio.smart.data.helpers.SalesHelper;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.GenericDownloadEvent;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMVisitMaster;
import com.calvovio.storage.StorageProviderFactory;
import com.calvovio.sync.Authenticator;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.BatchStatusType;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SyncStatusType;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.whispersystems.jobqueue.Job;
import org.whispersystems.jobqueue.JobParameters;
import org.whispersystems.jobqueue.requirements.NetworkRequirement;

public class SMUploadDataQueueJob extends Job {
    /**
     * Used for string resources, status updates and the NetworkRequirement; the Ion calls use its
     * application context instead.
     */
    private Context mContext;
    private String mStoreCode;
    /**
     * Optional filter: when empty, the response query drops the task2 condition; it is also passed
     * to the response mark-complete helper.
     */
    private String mTask2;
    /**
     * Used as the userid value in the response query and passed to every mark-complete helper;
     * userId is passed separately to most of the read helpers.
     */
    private String mUserAccountId;
    private String userId;
    /**
     * Selects the upload path in onRun and must be non-null, because a switch on a null string
     * throws NullPointerException.
     */
    private String master;
    /**
     * Written into SQL text without escaping, which works because it is an int; it is zero when
     * the Builder never sets it.
     */
    private int mProjectId;
    /**
     * Sent unchanged as the ProjectType property of every upload body.
     */
    private String statProject;

    private SMUploadDataQueueJob(SMUploadDataQueueJob.Builder builder) {
        // NetworkRequirement keeps the job queued until the device has connectivity; the retry
        // count of three only matters if onShouldRetry allows a retry.
        super(JobParameters.newBuilder()
                .withRequirement(new NetworkRequirement(builder.mContext))
                .withRetryCount(3)
                .create());
        // Copies every Builder value; unset Builder fields stay null, or zero for the project id.
        mContext = builder.mContext;
        mStoreCode = builder.mStoreCode;
        mProjectId = builder.mProjectId;
        this.mTask2 = builder.mTask2;
        this.userId = builder.userId;
        this.master = builder.master;
        this.statProject = builder.statProject;
        this.mUserAccountId = builder.mUserAccountId;
    }

    /**
     * Nothing happens when the job is queued; all work starts in onRun.
     */
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Exception {
        // The cancel flag is read once before dispatch, so a later cancel does not stop an upload
        // already started. A master value that matches no case falls through the switch and the
        // job ends without doing anything.
        if (!SMSyncManager.mSyncCancelled) {
            switch (master) {

                case "SMResponse":
                    uploadResponseMaster();
                    break;
                case "SMSales":
                    uploadSalesMaster();
                    break;
                case "SMRejection":
                    uploadRejectionMaster();
                    break;
                case "SMSnap":
                    // The blob step runs synchronously here, and the row data is posted only when
                    // every image went up, so the server step is skipped whenever any image upload
                    // failed in this run.
                    if (uploadSnapMasterToBlob())
                        uploadSnapMasterToServer();
                    break;
                case "SMVisitor":
                    // Same ordering as snaps, but the visitor blob step marks blob sync for the
                    // whole store at once rather than row by row.
                    if (uploadVisitMasterToBlob())
                        uploadVisitMasterToServer();
                    break;
            }
        }
    }

    @Override
    public void onCanceled() {

    }

    /**
     * Returning false tells the queue not to rerun the job after onRun throws. Failures inside the
     * Ion callbacks never reach here: they arrive after onRun has returned and are reported as
     * exception events instead.
     */
    @Override
    public boolean onShouldRetry(Exception e) {
        return false;
    }

    /**
     * Uploads each unsynced snap image for this project and store, marking each row's blob sync as
     * it succeeds. Returns false if any upload failed. It blocks on each upload call in turn on
     * the job thread.
     */
    private boolean uploadSnapMasterToBlob() {
        // Realm supplies the auth record and the storage setting here; it is closed just before
        // returning.
        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel authDetailModel =
                realm.where(AuthDetailModel.class).findFirst();
        // Builds the storage folder name from the database name: lowercase it, remove every
        // "plexice_" occurrence, then strip anything not a letter or digit. For example
        // "Plexice_Demo-01" becomes "plexice_demo-01", then "demo-01", then "demo01".
        String projName =
                String.valueOf(authDetailModel.getDatabaseName()).toLowerCase().replace("plexice_", "").
                        replaceAll("[^A-Za-z0-9]", "");

        // Without a StorageProvider setting the upload falls back to "Azure"; otherwise the
        // setting value is passed unchanged to the factory.
        Setting settingSP =
                realm.where(Setting.class).equalTo("SettingName", "StorageProvider").findFirst();
        String storageProvider = null;
        if (settingSP == null)
            storageProvider = "Azure";
        else
            storageProvider = settingSP.getSettingValue();

        PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;

        // Selects rows with status 1 whose blob sync is 0 or null, so rows marked by an earlier
        // run are skipped. The store code is matched with LIKE, so a % or _ inside it acts as a
        // wildcard.
        String sql = " WHERE projectid='" + mProjectId + "' "
                + " AND storecode like " + sqlLiteral(mStoreCode) + " "
                + " AND status='1' AND (blobsync='0' OR blobsync is null) ";

        ArrayList<SMQuestion> data = QuestionResponseHelper.getData(pdbh, "SMSnap", sql,
                mUserAccountId, mProjectId);

        // Starts true, so an empty result, or rows that all lack image names, report success and
        // let the server step run.
        boolean imagesUploadedWithoutError = true;
        for (SMQuestion item : data) {
            // Rows without an image name are skipped and are neither marked nor counted as
            // failures.
            if (!TextUtils.isEmpty(item.imageName)) {
                // The status text names each image as it starts, so the sync progress shows one
                // file at a time.
                SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_uploading) + " " + item.imageName);
                // The row's image bytes in item.b are wrapped in a stream and stored under the
                // project folder name and the row's image name.
                boolean imageUploadSuccess = StorageProviderFactory.uploadFile(new ByteArrayInputStream(item.b),
                        projName, mProjectId, item.imageName, storageProvider);

                if (imageUploadSuccess) {
                    // Marks by activity code, so images that succeeded stay marked even if a later
                    // one fails, and a rerun only retries the failures.
                    QuestionResponseHelper.updateSnapBlobSyncCompleted(pdbh, mUserAccountId, mProjectId, mStoreCode, item.activitycode);
                } else {
                    imagesUploadedWithoutError = false;
                }

            }
        }
        realm.close();
        return imagesUploadedWithoutError;
    }

    /**
     * Same steps as the snap blob upload, but it reads visitor rows, matches the store code
     * exactly instead of with LIKE, and does not mark rows one by one.
     */
    private boolean uploadVisitMasterToBlob() {
        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel authDetailModel =
                realm.where(AuthDetailModel.class).findFirst();
        String projName =
                String.valueOf(authDetailModel.getDatabaseName()).toLowerCase().replace("plexice_", "").
                        replaceAll("[^A-Za-z0-9]", "");

        Setting settingSP =
                realm.where(Setting.class).equalTo("SettingName", "StorageProvider").findFirst();
        String storageProvider = null;
        if (settingSP == null)
            storageProvider = "Azure";
        else
            storageProvider = settingSP.getSettingValue();

        PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;

        String sql = " WHERE projectid='" + mProjectId + "' "
                + " AND storecode=" + sqlLiteral(mStoreCode) + " "
                + " AND status='1' AND (blobsync='0' OR blobsync is null) ";

        // Visitor rows come from a separate helper that takes only the query, without the account
        // and project arguments the snap read uses.
        ArrayList<SMVisitMaster> data = QuestionResponseHelper.getVisitData(pdbh, "SMVisitor", sql);

        boolean imagesUploadedWithoutError = true;
        for (SMVisitMaster item : data) {
            if (!TextUtils.isEmpty(item.getImagename())) {
                SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_uploading) + " " + item.getImagename());
                boolean imageUploadSuccess = StorageProviderFactory.uploadFile(new ByteArrayInputStream(item.getSnap()), projName, mProjectId, item.getImagename(), storageProvider);

                // A failure does not stop the loop; the remaining images are still attempted.
                if (!imageUploadSuccess) {
                    imagesUploadedWithoutError = false;
                }

            }
        }
        // Marks blob sync for the whole store and project, only once every image has uploaded.
        if (imagesUploadedWithoutError)
            QuestionResponseHelper.updateVisitBlobSyncCompleted(pdbh, mUserAccountId, mProjectId, mStoreCode);
        realm.close();
        return imagesUploadedWithoutError;
    }

    /** Reports a failed auth detail fetch, after which an upload callback stops. */
    private boolean authFailed(Exception e, AuthDetailModel authDetailModel) {
        // The exception may be null when only the model is missing; it is passed to the event as
        // it is.
        if (e != null || authDetailModel == null) {
            SMSyncManager.SendExceptionEvent(e, "batches/upload", "", mProjectId, mContext);
            return true;
        }
        return false;
    }

    /**
     * Uploads unsynced question responses. Unlike the other server paths, it marks rows complete
     * only when the helper's second string is empty, and on a successful mark it also posts a
     * completion event on the EventBus.
     */
    private void uploadResponseMaster() {
        try {

            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel authDetailModel) {
                    if (authFailed(e, authDetailModel)) return;
                    String response = "";
                    String[] stringData;
                    // Get stored responses that are not yet synced
                    PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
                    // Uses the app's own TextUtils here, not Android's; a non-empty task2 adds a
                    // task2 condition to the query.
                    if (!com.calvovio.smart.utils.TextUtils.isEmpty(mTask2)) {
                        // String values in the WHERE clause go through sqlLiteral, so embedded
                        // quotes are doubled; rows must be unsynced (sync 0 or null) and have
                        // status 1.
                        stringData = QuestionResponseHelper.getResponsesForSync(pdbh, mProjectId, userId, mUserAccountId, mStoreCode, "storecode like " + sqlLiteral(mStoreCode) + " "
                                + " AND projectid = '" + mProjectId + "' "
                                + " AND task2 = " + sqlLiteral(mTask2) + " "
                                + " AND userid = " + sqlLiteral(mUserAccountId) + " "
                                + " AND (sync='0' OR sync is null) AND status='1'");
                    } else {
                        stringData = QuestionResponseHelper.getResponsesForSync(pdbh, mProjectId, userId, mUserAccountId, mStoreCode, "storecode like " + sqlLiteral(mStoreCode) + " "
                                + " AND projectid = '" + mProjectId + "' "
                                + " AND userid = " + sqlLiteral(mUserAccountId) + " "
                                + " AND (sync='0' OR sync is null) AND status='1'");
                    }

                    // Status is set to in progress first, then overwritten with complete when the
                    // payload is only "~", which marks an empty upload; the request is still sent
                    // in that case.
                    SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_uploading) + " Responses");
                    if (stringData[0].equalsIgnoreCase("~")) {
                        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                    }

                    // Setup for Sync with Cloud
                    if ((stringData[1] != null) && (stringData[1].length() > 0)) {
                        if (response.length() <= 0) {
                            response = stringData[1];
                        }
                    }
                    // Sync Responses with cloud
                    JsonObject j = new JsonObject();
                    j.addProperty("ProjectId", mProjectId);
                    j.addProperty("ProjectType", statProject);
                    j.addProperty("Master", "Response");
                    j.addProperty("data", stringData[0]);

                    Log.d("Upload ", " Json :" + j.toString());
                    // Copied to final locals so the anonymous callback can read them after this
                    // method returns.
                    final String finalResponse = response;
                    // With a "~" payload no row awaits marking, so a false update is no failure.
                    final boolean hasRows = !stringData[0].equalsIgnoreCase("~");
                    // Ion runs the request asynchronously, so the job's onRun has already returned
                    // when the callback fires. The 60000 ms timeout is one minute, and the group
                    // lets all requests tagged with SyncManager.IonGroup be cancelled together.
                    Ion.with(mContext.getApplicationContext())
                            .load(authDetailModel.getApiUrl() + "sync/smsavedata")      // API url.
                            .setTimeout(60000)
                            .setHeader("Authorization", "Bearer " + authDetailModel.getToken())
                            .setHeader("Accept-Encoding", "gzip,deflate")           // Gzip compress config.
                            .setJsonObjectBody(j)
                            .group(SyncManager.IonGroup)
                            .as(new TypeToken<Response>() {
                            })
                            .withResponse()
                            .setCallback(new FutureCallback<Response<Response>>() {
                                @Override
                                public void onCompleted(Exception e, Response<Response> result) {
                                    // Success needs a non-null result, HTTP 200, no exception and
                                    // an empty finalResponse. Anything else, including a 200 with
                                    // a non-empty second string, goes to the exception event,
                                    // whose exception may then be null.
                                    if (result != null && result.getHeaders().code() == 200 && e == null
                                            && finalResponse.equalsIgnoreCase("")) {
                                        // Update Sync Responses
                                        boolean success = QuestionResponseHelper.updateResponseSyncCompleted(pdbh, mUserAccountId, mProjectId, mStoreCode, userId, mTask2);
                                        // A false update when there were no rows is silent; the
                                        // incomplete-sync alert shows only when rows existed and
                                        // the main activity is present.
                                        if (success) {
                                            SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                                            EventBus.getDefault().post(new GenericDownloadEvent("", SyncStatusType.Complete, mProjectId, mStoreCode, ""));
                                        } else {
                                            if (hasRows && AppData.getInstance().mainActivity != null) {
                                                //Alert the User that sync was not successful.
                                                AppData.getInstance().mainActivity.showAlertSyncIncomplete();
                                            }
                                        }
                                    } else {
                                        SMSyncManager.SendExceptionEvent(e, "batches/upload", "", mProjectId, mContext);
                                    }

                                }
                            });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads unsynced rejections under the REJECTION master name and marks them synced on a 200
     * response.
     */
    private void uploadRejectionMaster() {
        try {
            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel authDetailModel) {
                    if (authFailed(e, authDetailModel)) return;
                    PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
                    // Only the first element of the helper's array is used as the payload.
                    String stringData = RejectionHelper.getRejectionForSync(pdbh, mProjectId, userId, mUserAccountId, mStoreCode)[0];
                    SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_uploading) + " Rejection");
                    // An empty payload reports complete at once, but the request below is still
                    // sent.
                    if (stringData.equalsIgnoreCase("~")) {
                        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                    }

                    JsonObject j = new JsonObject();
                    j.addProperty("ProjectId", mProjectId);
                    j.addProperty("ProjectType", statProject);
                    j.addProperty("Master", "REJECTION");
                    j.addProperty("data", stringData);
                    Log.d("Upload ", " Json :" + j.toString());
                    Ion.with(mContext.getApplicationContext())
                            .load(authDetailModel.getApiUrl() + "sync/smsavedata")      // API url.
                            .setTimeout(60000)
                            .setHeader("Authorization", "Bearer " + authDetailModel.getToken())
                            .setHeader("Accept-Encoding", "gzip,deflate")           // Gzip compress config.
                            .setJsonObjectBody(j)
                            .group(SyncManager.IonGroup)
                            .as(new TypeToken<Response>() {
                            })
                            .withResponse()
                            .setCallback(new FutureCallback<Response<Response>>() {
                                @Override
                                public void onCompleted(Exception e, Response<Response> result) {
                                    // Rows are marked only after a confirmed 200 with no
                                    // exception; on any failure they stay unsynced for a later job
                                    // to pick up.
                                    if (result != null && result.getHeaders().code() == 200 && e == null) {
                                        boolean success = RejectionHelper.updateRejectionSyncCompleted(pdbh, mUserAccountId, mProjectId, mStoreCode);
                                        if (success) {
                                        }
                                    } else {
                                        SMSyncManager.SendExceptionEvent(e, "batches/upload", "", mProjectId, mContext);
                                    }

                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the rejection upload, using the SALES master name and the sales helpers.
     */
    private void uploadSalesMaster() {
        try {
            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel authDetailModel) {
                    if (authFailed(e, authDetailModel)) return;
                    PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
                    // Only the first element of the helper's array is sent.
                    String stringData = SalesHelper.getSalesForSync(pdbh, mProjectId, userId, mUserAccountId, mStoreCode)[0];
                    SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_uploading) + " Sales");
                    if (stringData.equalsIgnoreCase("~")) {
                        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                    }

                    JsonObject j = new JsonObject();
                    j.addProperty("ProjectId", mProjectId);
                    j.addProperty("ProjectType", statProject);
                    j.addProperty("Master", "SALES");
                    j.addProperty("data", stringData);
                    Log.d("Upload ", " Json :" + j.toString());
                    Ion.with(mContext.getApplicationContext())
                            .load(authDetailModel.getApiUrl() + "sync/smsavedata")      // API url.
                            .setTimeout(60000)
                            .setHeader("Authorization", "Bearer " + authDetailModel.getToken())
                            .setHeader("Accept-Encoding", "gzip,deflate")           // Gzip compress config.
                            .setJsonObjectBody(j)
                            .group(SyncManager.IonGroup)
                            .as(new TypeToken<Response>() {
                            })
                            .withResponse()
                            .setCallback(new FutureCallback<Response<Response>>() {
                                @Override
                                public void onCompleted(Exception e, Response<Response> result) {
                                    // Rows are marked only on a 200 with no exception; otherwise
                                    // an exception event is sent and the rows stay unsynced.
                                    if (result != null && result.getHeaders().code() == 200 && e == null) {
                                        boolean success = SalesHelper.updateSalesSyncCompleted(pdbh, mUserAccountId, mProjectId, mStoreCode);
                                        if (success) {
                                        }
                                    } else {
                                        SMSyncManager.SendExceptionEvent(e, "batches/upload", "", mProjectId, mContext);
                                    }

                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts snap row data once the image step has succeeded, under the Snap master name.
     */
    private void uploadSnapMasterToServer() {
        try {
            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel authDetailModel) {
                    if (authFailed(e, authDetailModel)) return;
                    PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
                    // Passes mUserAccountId for both user arguments of the snap read.
                    String stringData = QuestionResponseHelper.getSnapsForSync(pdbh, mProjectId, mUserAccountId, mUserAccountId, mStoreCode)[0];
                    SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_uploading) + " Snaps");
                    if (stringData.equalsIgnoreCase("~")) {
                        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                    }

                    JsonObject j = new JsonObject();
                    j.addProperty("ProjectId", mProjectId);
                    j.addProperty("ProjectType", statProject);
                    j.addProperty("Master", "Snap");
                    j.addProperty("data", stringData);
                    Log.d("Upload ", " Json :" + j.toString());
                    Ion.with(mContext.getApplicationContext())
                            .load(authDetailModel.getApiUrl() + "sync/smsavedata")      // API url.
                            .setTimeout(60000)
                            .setHeader("Authorization", "Bearer " + authDetailModel.getToken())
                            .setHeader("Accept-Encoding", "gzip,deflate")           // Gzip compress config.
                            .setJsonObjectBody(j)
                            .group(SyncManager.IonGroup)
                            .as(new TypeToken<Response>() {
                            })
                            .withResponse()
                            .setCallback(new FutureCallback<Response<Response>>() {
                                @Override
                                public void onCompleted(Exception e, Response<Response> result) {
                                    // On a 200 with no exception the snap rows are marked synced,
                                    // and the status becomes complete only if that mark succeeds.
                                    if (result != null && result.getHeaders().code() == 200 && e == null) {
                                        boolean success = QuestionResponseHelper.updateSnapSyncCompleted(pdbh, mUserAccountId, mProjectId, mStoreCode);
                                        if (success) {
                                            SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                                        }
                                    } else {
                                        SMSyncManager.SendExceptionEvent(e, "batches/upload", "", mProjectId, mContext);
                                    }

                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts visitor row data under the Visit master name once the visitor image step has
     * succeeded.
     */
    private void uploadVisitMasterToServer() {
        try {
            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel authDetailModel) {
                    if (authFailed(e, authDetailModel)) return;
                    PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
                    String stringData = QuestionResponseHelper.getVisitForSync(pdbh, mProjectId, userId, mUserAccountId, mStoreCode)[0];
                    SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_uploading) + " Visitor Snaps");
                    if (stringData.equalsIgnoreCase("~")) {
                        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                    }

                    JsonObject j = new JsonObject();
                    j.addProperty("ProjectId", mProjectId);
                    j.addProperty("ProjectType", statProject);
                    j.addProperty("Master", "Visit");
                    j.addProperty("data", stringData);
                    Log.d("Upload ", " Json :" + j.toString());
                    Ion.with(mContext.getApplicationContext())
                            .load(authDetailModel.getApiUrl() + "sync/smsavedata")      // API url.
                            .setTimeout(60000)
                            .setHeader("Authorization", "Bearer " + authDetailModel.getToken())
                            .setHeader("Accept-Encoding", "gzip,deflate")           // Gzip compress config.
                            .setJsonObjectBody(j)
                            .group(SyncManager.IonGroup)
                            .as(new TypeToken<Response>() {
                            })
                            .withResponse()
                            .setCallback(new FutureCallback<Response<Response>>() {
                                @Override
                                public void onCompleted(Exception e, Response<Response> result) {
                                    // Same success test as the other uploads; a failed mark leaves
                                    // the status at in progress without an error event.
                                    if (result != null && result.getHeaders().code() == 200 && e == null) {
                                        boolean success = QuestionResponseHelper.updateVisitSyncCompleted(pdbh, mUserAccountId, mProjectId, mStoreCode);
                                        if (success) {
                                            SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                                        }
                                    } else {
                                        SMSyncManager.SendExceptionEvent(e, "batches/upload", "", mProjectId, mContext);
                                    }

                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the value in single quotes and doubles embedded quotes, so ab'c becomes 'ab''c'.
     * Because of String.valueOf, a null becomes the quoted text 'null', which matches only that
     * literal string and never SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private void setBatchFailed(final String batchName) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SaveBatch saveBatch = realm.where(SaveBatch.class).equalTo("BatchName", batchName).findFirst();
                saveBatch.setStatus(BatchStatusType.Error);
            }
        });
        realm.close();
    }

    /**
     * Collects job settings through chained setters; create hands the builder to the private
     * constructor, which copies each field. Any setter left uncalled leaves its field null or
     * zero.
     */
    public static class Builder {
        private Context mContext;
        private String mStoreCode;
        private String mTask2;
        private String mUserAccountId;
        private String userId;
        private String master;
        private int mProjectId;
        private String statProject;

        /**
         * The context is the only value required up front; the job constructor also uses it for
         * the network requirement.
         */
        public Builder(Context context) {
            mContext = context;
        }

        public SMUploadDataQueueJob.Builder setmStoreCode(String storeCode) {
            this.mStoreCode = storeCode;
            return this;
        }

        /**
         * Leaving this null or empty drops the task2 condition from the response query.
         */
        public SMUploadDataQueueJob.Builder setmTask2(String mTask2) {
            this.mTask2 = mTask2;
            return this;
        }

        public SMUploadDataQueueJob.Builder setmUserAccountId(String mUserAccountId) {
            this.mUserAccountId = mUserAccountId;
            return this;
        }

        public SMUploadDataQueueJob.Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * onRun acts only on SMResponse, SMSales, SMRejection, SMSnap and SMVisitor; any other
         * value makes it do nothing, and null makes it throw.
         */
        public SMUploadDataQueueJob.Builder setMaster(String master) {
            this.master = master;
            return this;
        }

        public SMUploadDataQueueJob.Builder setmProjectId(int mProjectId) {
            this.mProjectId = mProjectId;
            return this;
        }

        public SMUploadDataQueueJob.Builder setStatProject(String statProject) {
            this.statProject = statProject;
            return this;
        }

        /**
         * Each call builds a new job from the builder's current values, so one builder can produce
         * several jobs.
         */
        public SMUploadDataQueueJob create() {
            return new SMUploadDataQueueJob(this);
        }
    }
}
