/*
 * Runs one sync of local Realm data with the server and reports its progress to the screens.
 * StartSync checks connectivity and Bluetooth for foreground runs, cancels a run still marked in
 * progress, takes the wake lock, clears old ErrorLog rows, authenticates and, except for
 * Background runs, sends the device location before startDownloadSync uploads pending batches and,
 * for most sync types, requests project metadata. Download results return through
 * updateSyncProgress and updateDataListProgress, which record completion in Realm and call
 * checkIfSyncComplete or the data list import when nothing is left. Static fields hold the shared
 * instance, the current sync type, the cancel and error flags, the location id and the wake lock,
 * so callbacks on other threads and fresh instances all see the same run. Sync status is stored in
 * the SyncStatus row with Id 1 and pushed to the current screen, and failures go through
 * SendExceptionEvent, which releases the wake lock first.
 */
package com.calvovio.sync;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.calvovio.MyApplication;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.define.Define;
import com.calvovio.error.ErrorLog;
import com.calvovio.network.NetworkState;
import com.calvovio.network.NetworkUtil;
import com.calvovio.sync.events.DataListDownloadEvent;
import com.calvovio.sync.events.ProjectElementCompleteEvent;
import com.calvovio.sync.events.ProjectElementExceptionEvent;
import com.calvovio.sync.events.SyncCompleteEvent;
import com.calvovio.sync.events.UpdateStatusEvent;
import com.calvovio.sync.models.AppVersion;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.DataListsDownloadedModel;
import com.calvovio.sync.models.MediaMetaDetail;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.ProjectMetaDetailModel;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.sync.models.SyncInfoResponse;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.SyncType;
import com.calvovio.sync.routeOptimization.GetRouteOptimization;
import com.calvovio.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * One instance is kept in mSyncManager, but most of the run state is static so that the retry
 * runnable, which swaps in a new instance, and callbacks on other threads share it.
 */
public class SyncManager {

    /**
     * Group tag given to the location request; CancelSync passes it to Ion's cancelAll so that
     * requests tagged with it are aborted.
     */
    public static Object IonGroup = new Object();
    /**
     * Set only by a user cancel in CancelSync and cleared at each StartSync; while it is true,
     * checkIfSyncComplete writes neither a Complete nor a generic error status.
     */
    public static boolean mSyncCancelled;
    /**
     * Set by any Error status update and by a user cancel, and cleared at each StartSync.
     */
    public static boolean mSyncError;
    /**
     * This is static and created once, so every SyncManager shares the lock that releaseWakeLock
     * checks.
     */
    private static PowerManager.WakeLock mWakeLock;
    /**
     * Overwritten by each location callback, including the 0 it receives when the server rejects
     * the location; Background runs skip that step and pass on whatever value is already stored.
     */
    private static Integer mSyncLocationId = -1;
    /**
     * Static so that the retry runnable can restart with the same type and the completion check
     * can read it from a download callback.
     */
    private static SyncType mSyncType;
    private static SyncManager mSyncManager;
    private Context mContext;
    /**
     * Time the location request was sent, used only for the duration logged when the reply
     * arrives.
     */
    private long start;
    /**
     * Each retry makes a fresh shared instance and restarts with the last requested type; because
     * StartSync posts this again while still offline, the attempts repeat once a second until a
     * connection is found.
     */
    private Runnable retryCheckForInternetAndSync = new Runnable() {
        public void run() {
            setInstance(new SyncManager(mContext)).StartSync(mSyncType);
        }
    };

    /**
     * The wake lock is created only on the first construction, so the later instances made by
     * retries reuse it rather than replacing a lock that may still be held.
     */
    public SyncManager(Context context) {
        mContext = context;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (mWakeLock == null) {
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SyncManager");
            mWakeLock.setReferenceCounted(false);
        }
    }

    public static SyncType getSyncType() {
        return mSyncType;
    }

    /**
     * Lazily creates the shared instance; only the first caller's context is kept, and the
     * contexts passed by later calls are ignored.
     */
    public static SyncManager getInstance(Context context) {

        if (mSyncManager == null) {
            mSyncManager = new SyncManager(context);
        }

        return mSyncManager;
    }

    /**
     * Replaces the shared instance and returns it, so a call can be chained onto it as the retry
     * runnable does.
     */
    public static SyncManager setInstance(SyncManager sManager) {
        mSyncManager = sManager;

        return mSyncManager;
    }

    /**
     * The order of steps matters: the flags are reset first, a run still marked in progress is
     * cancelled before the wake lock is taken, and old ErrorLog rows are deleted before
     * authentication so that only errors from this run remain.
     */
    public void StartSync(final SyncType syncType) {

        mSyncType = syncType;
        mSyncCancelled = false;
        mSyncError = false;

        Realm realm = Realm.getDefaultInstance();
        // The single status row is read before anything is written, so it still shows the state
        // the previous run left behind.
        final SyncStatus syncStatus = realm.where(SyncStatus.class).findFirst();

        // Background runs skip the connectivity and Bluetooth checks and go straight to the
        // in-progress check.
        if (syncType != SyncType.Background) {
            Handler SyncRetryHandler = new Handler();
            NetworkState networkState = NetworkUtil.getNetworkState(mContext);

            int status = networkState.getStatus();
            // Connecting, not connected and no status all count as offline.
            if (status == NetworkUtil.TYPE_CONNECTING
                    || status == NetworkUtil.TYPE_NOT_CONNECTED
                    || status == NetworkUtil.TYPE_NO_STATUS) {
                if (syncStatus == null || !mSyncCancelled) {

                    // The Handler is bound to the calling thread's Looper; the run stops here with
                    // a trying-to-connect status, and the posted runnable makes a fresh attempt
                    // one second later.
                    SyncRetryHandler.postDelayed(retryCheckForInternetAndSync, 1000);
                    UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.trying_to_connect));
                    realm.close();

                    return;
                } else {
                    realm.close();
                    return;
                }
            } else if (Utils.shouldCheckBluetooth()) {
                // The cast requires mContext to be an Activity at this point; a failed Bluetooth
                // check ends the run as a user cancel, which marks in-progress projects Cancelled.
                if (!Utils.checkBluetooth((Activity) mContext)) {
                    realm.close();
                    CancelSync(mContext, false, false);
                    return;
                }
            }
        }

        // A Login run never cancels an earlier one; for other types this is an auto cancel, which
        // releases the wake lock and aborts requests but neither sets the cancel flag nor marks
        // any project Cancelled.
        if (syncStatus != null) {
            if (syncType != SyncType.Login) {
                if (syncStatus.getStatus().equals(SyncStatusType.InProgress) || syncStatus.getStatus().equals(SyncStatusType.ProcessingData)) {
                    CancelSync(mContext, false, true);
                }
            }
        }
        realm.close();

        // Background runs get neither the wake lock nor the keep-screen-on request.
        if (syncType != SyncType.Background) {
            aquireWakeLock();
        }

        // Start JobManager for background tasks...
        MyApplication.initializeJobManager();

        // Delete any previous sync errors..
        clearSyncErrors();

        UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_starting));
        try {

            // Authentication completes asynchronously and the run continues inside this callback;
            // an exception thrown while starting the request, or inside the callback, is reported
            // as an authentication failure with project 0.
            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {

                @Override
                public void onCompleted(Exception e, AuthDetailModel authDetail) {
                    try {
                        if (e != null) {
                            SendExceptionEvent(e, "authentication", "", 0, mContext);      // No ProjectId is associated with authentication
                        } else {
                            if (syncType != SyncType.Background) {
                                // Foreground runs must obtain a location id from the server before
                                // any download or batch upload starts.
                                uploadLocation(authDetail, new FutureCallback<Integer>() {
                                    @Override
                                    public void onCompleted(Exception e, Integer locationId) {
                                        mSyncLocationId = locationId;
                                        // A 0 id means the server answered without a success
                                        // status code, so the run stops and no download begins.
                                        if (e != null || locationId == 0) {
                                            SendExceptionEvent(e, "location", "", 0, mContext);      // ProjectId is 0
                                        } else {
                                            startDownloadSync(syncType);
                                        }
                                    }
                                });
                            } else {
                                startDownloadSync(syncType);
                            }
                        }
                    } catch (Exception ex) {
                        SendExceptionEvent(ex, "authentication", "", 0, mContext);      // No ProjectId is associated with authentication
                    }
                }
            });

        } catch (Exception ex) {
            SendExceptionEvent(ex, "authentication", "", 0, mContext);      // no ProjectId is associated with authentication
        }
    }

    /**
     * Logout, Upload, StoppingImpersonation and Background runs only upload pending batches; Dummy
     * processes the metadata already stored, and every other type uploads and then requests fresh
     * project metadata.
     */
    private void startDownloadSync(SyncType syncType) {

        if (mSyncType != SyncType.Logout && mSyncType != SyncType.Upload && mSyncType != SyncType.StoppingImpersonation && syncType != SyncType.Background) {

            if (syncType == SyncType.Dummy) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    // The rows are copied out of Realm, sorted by Name, so the list stays usable
                    // after the instance closes; realm is then nulled so that the catch block does
                    // not close it a second time.
                    List<ProjectMetaDetailModel> projectMetaDetailModel = realm.copyFromRealm(realm.where(ProjectMetaDetailModel.class).findAllSorted("Name"));
                    realm.close();
                    realm = null;

                    SyncDownloadManager syncDownloadManager = new SyncDownloadManager(mContext);
                    if (syncType != SyncType.Investigative) {
                        syncDownloadManager.processResponseDummy(projectMetaDetailModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (realm != null) {
                        realm.close();
                    }
                    SendExceptionEvent(e, "processing", "", 0, mContext);
                }
            } else {

                SyncDownloadManager syncDownloadManager = new SyncDownloadManager(mContext);

                // Pending batches are queued for upload before the metadata request is made, and a
                // failure in that request is reported as an authentication error.
                uploadBatchesOnly();
                try {
                    syncDownloadManager.getProjectMetaDetail(syncType);

                } catch (Exception e) {
                    SendExceptionEvent(e, "authentication", "", 0, mContext);        // no ProjectId is associated with authentication

                }
            }

        } else {
            uploadBatchesOnly();
        }

    }

    /**
     * Deletes every ErrorLog row in a single transaction on its own Realm instance.
     */
    private void clearSyncErrors() {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ErrorLog> previousErrors = realm.where(ErrorLog.class)
                        .findAll();
                previousErrors.deleteAllFromRealm();
            }
        });

        realm.close();
    }

    /**
     * Posts the current latitude and longitude as strings. On a 200 reply with a body, the
     * callback receives the status description parsed as the location id when the status code is
     * 0, or 0 otherwise; a transport error, a missing body or another HTTP code is reported
     * through SendExceptionEvent, and the callback is not called.
     */
    private void uploadLocation(AuthDetailModel authDetail, FutureCallback<Integer> callback) {
        try {

            JsonObject json = new JsonObject();
            json.addProperty("latitude", String.valueOf(AppData.getInstance(). getLocationHelper().getLat()));
            json.addProperty("longitude", String.valueOf(AppData.getInstance(). getLocationHelper().getLong()));
            start = System.currentTimeMillis();
            Log.d("DOWNLOAD", "sync/savelocation called  ");
            // Sets a 60-second timeout, authorizes the call with the stored bearer token, and tags
            // it with IonGroup so that CancelSync can abort it.
            Ion.with(mContext)
                    .load(authDetail.getApiUrl() + "sync/savelocation")
                    .setTimeout(60 * 1000)
                    .setHeader("Authorization", "Bearer " + authDetail.getToken())
                    .setHeader("Accept-Encoding", "gzip,deflate")
                    .setJsonObjectBody(json)
                    .group(IonGroup)
                    .as(new TypeToken<SyncInfoResponse>() {
                    })
                    .withResponse()
                    .setCallback(new FutureCallback<Response<SyncInfoResponse>>() {
                        @Override
                        public void onCompleted(Exception eIon, Response<SyncInfoResponse> result) {
                            // The null checks are tested before getHeaders, so a missing response
                            // short-circuits instead of being dereferenced.
                            if (eIon != null || (result == null || result != null && result.getResult() == null) || result.getHeaders().code() != 200) {
                                SendExceptionEvent(eIon, "location/upload", "", 0, mContext);

                            } else {
                                SyncInfoResponse locationResponse = result.getResult();
                                Log.d("DOWNLOAD", "sync/savelocation completed : " + (System.currentTimeMillis() - start));
                                if (locationResponse != null && locationResponse.getStatusCode() == 0) {
                                    // Example: status code 0 with the description "42" gives a
                                    // location id of 42, while status code 3 gives 0 whatever the
                                    // description says.
                                    callback.onCompleted(null, Integer.parseInt(locationResponse.getStatusDescription()));
                                } else {
                                    callback.onCompleted(null, 0);
                                }

                            }
                        }
                    });

        } catch (Exception e) {
            SendExceptionEvent(e, "location/upload", "", 0, mContext);

        }

    }

    /**
     * Copies one SaveBatch per distinct ProjectId, then starts a batch upload for each of those
     * projects with the current location id.
     */
    private void uploadBatchesOnly() {

        Realm uploadRealm = Realm.getDefaultInstance();
        List<SaveBatch> saveBatches = uploadRealm.copyFromRealm(uploadRealm.where(SaveBatch.class).distinct("ProjectId"));
        if (saveBatches.size() > 0) {
            UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_uploading));
        } else {
            // With nothing to upload, Background and Upload syncs finish here; other types finish
            // through checkIfSyncComplete.
            if (mSyncType == SyncType.Background || mSyncType == SyncType.Upload) {
                UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                releaseWakeLock();
            }
        }
        uploadRealm.close();

        // Each run installs a new upload manager as the shared one before any batch upload starts.
        SyncUploadManager syncUploadManager = SyncUploadManager.setInstance(new SyncUploadManager(mContext));

        for (final SaveBatch saveBatch : saveBatches) {
            // With no batches this loop does nothing, so that case is finished by the status
            // handling above.
            syncUploadManager.uploadProjectBatches(saveBatch.getProjectId(), mSyncLocationId);

        }
    }

    /**
     * Passing -1 for both counts tells the full overload to leave the stored item counts
     * unchanged.
     */
    public void UpdateSyncStatus(SyncStatusType status, String statusMessage) {
        UpdateSyncStatus(status, statusMessage, -1, -1);
    }

    /**
     * Writes the status row with Id 1, creating it on first use. Then, for foreground runs that
     * have a main activity, it posts the saved copy to the current sync screen on the UI thread,
     * or to the main activity when no screen is current.
     */
    public void UpdateSyncStatus(final SyncStatusType status, final String statusMessage, final int numItemsToBeDownloaded, final int numItemsDownloaded) {

        Realm realm = Realm.getDefaultInstance();

        // An Error status also marks the whole run as failed.
        if (status.equals(SyncStatusType.Error))
            mSyncError = true;

        // Commits any transaction still open on this thread, because Realm's executeTransaction
        // cannot begin inside another transaction.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                SyncStatus syncStatus = realm.where(SyncStatus.class)
                        .equalTo("Id", 1)
                        .findFirst();

                if (syncStatus == null) {
                    syncStatus = new SyncStatus();
                }

                syncStatus.setStatus(status);
                syncStatus.setStatusMessage(statusMessage);
                final Calendar currentDate = Calendar.getInstance();
                syncStatus.setEventTime(currentDate.getTime());
                // -1 leaves a count as it is; for example, (InProgress, msg, 10, -1) sets the
                // items to download to 10 and keeps the stored downloaded count.
                if (numItemsToBeDownloaded != -1) {
                    syncStatus.setNumItemsToDownload(numItemsToBeDownloaded);
                }

                if (numItemsDownloaded != -1) {
                    syncStatus.setNumItemsDownloaded(numItemsDownloaded);
                }

                // The upserted row is copied out of Realm so that the UI thread can still read it
                // after this transaction and the instance are closed.
                final SyncStatus realmSyncStatus = realm.copyFromRealm(realm.copyToRealmOrUpdate(syncStatus));

                if (mSyncType != SyncType.Background && AppData.getInstance(). mainActivity != null) {

                    AppData.getInstance(). mainActivity
                            .runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ISyncScreen currentActivity = ((MyApplication) mContext.getApplicationContext()).getCurrentActivity();

                                    if (currentActivity != null)
                                        currentActivity.ListenForStatusUpdates(new UpdateStatusEvent(realmSyncStatus));
                                    else
                                        AppData.getInstance(). mainActivity.ListenForStatusUpdates(new UpdateStatusEvent(realmSyncStatus));

                                }
                            });
                }
            }
        });

        realm.close();

    }

    /**
     * Records one data list as Complete or Error, together with its table name, unique field,
     * content hash and row count. Once no data list is still InProgress, it imports all downloaded
     * lists; an import failure sets the Error status and releases the wake lock.
     */
    public void updateDataListProgress(final boolean wasSuccessful, final DataListDownloadEvent event) {

        final int dataListId = event.getDataListId();
        final String tableName = event.getDataListTableName();
        final String uniqueField = event.getUniqueField();

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {

                DataListsDownloadedModel dlDownloaded = realm.where(DataListsDownloadedModel.class)
                        .equalTo("DataListId", dataListId)
                        .findFirst();

                // An event for a data list that has no tracking row changes nothing, but it still
                // triggers the remaining-count check below.
                if (dlDownloaded != null) {
                    dlDownloaded.setStatus((wasSuccessful ? SyncStatusType.Complete : SyncStatusType.Error));
                    dlDownloaded.setDataListTableName(tableName);
                    dlDownloaded.setUniqueField(uniqueField);
                    dlDownloaded.setContentHash(event.getContentHash());
                    dlDownloaded.setRowCount(event.getRowCount());
                }
            }
        });

        // The count runs after the transaction, so the list just updated is included; lists in
        // Error also count as finished, so the import runs even when some of them failed.
        long countOfDataListsLeft = realm.where(DataListsDownloadedModel.class)
                .equalTo("Status", SyncStatusType.InProgress.toString())
                .count();

        SyncStatus status = realm.copyFromRealm(realm.where(SyncStatus.class).findFirst());

        realm.close();

        // Is countOfDataListsLeft 0?
        if (countOfDataListsLeft == 0) {

            // Import downloaded data lists into local realm...
            ImportDataListManager dataListManager = new ImportDataListManager(mContext);
            try {
                dataListManager.Import();
            } catch (Exception e) {
                UpdateSyncStatus(SyncStatusType.Error, mContext.getString(R.string.sync_error_importing_datalist));
                // The wake lock is static, so releasing it through the shared instance frees the
                // same lock this instance holds.
                getInstance(mContext).releaseWakeLock();
            }
        }
    }

    /**
     * Reports a sync failure: the wake lock is released first, then an event carrying the
     * component type, id and project goes to HandleExceptionEvents. Project 0 with an empty id
     * means the failure is not tied to a project item.
     */
    public static void SendExceptionEvent(Exception ex, String componentType, String componentId, int projectId, Context context) {
        getInstance(context).releaseWakeLock();
        ProjectElementExceptionEvent e = new ProjectElementExceptionEvent();
        e.setComponentType(componentType);
        e.setComponentUUID(String.valueOf(componentId));
        e.setProjectID(projectId);
        e.setException(ex);
        e.setContext(context);

        HandleExceptionEvents handleExceptionEvents = new HandleExceptionEvents();
        handleExceptionEvents.HandleException(e);
    }

    /**
     * Records one finished component of a project: object, rules and aliasfilter set their flags
     * on an exact, case-sensitive match, while image and pdf mark the media item with the matching
     * FUID, ignoring case. The project becomes Complete only when no image, document or data list
     * is incomplete, no SaveBatch remains for it, and all three flags are set; only then does it
     * call checkIfSyncComplete.
     */
    public void updateSyncProgress(ProjectElementCompleteEvent event) {
        Realm realm = Realm.getDefaultInstance();
        long images, docs, datalists, batches;
        String downloadType = "";
        Project project;

        try {
            downloadType = event.getComponentType();
            int projectId = event.getProjectId();

            // An unknown project id or FUID makes the lookups below throw, and the catch block
            // reports that as an error for this component.
            ProjectMetaDetailModel ProjectMetaDetailModel = realm.where(ProjectMetaDetailModel.class)
                    .equalTo("Id", event.getProjectId())
                    .findFirst();

            Log.d("UPDATE_PROGRESS", downloadType + " for ProjectId: " + String.valueOf(projectId));

            if (downloadType.equals("object")) {
                realm.beginTransaction();
                ProjectMetaDetailModel.setObjectXmlComplete(true);
                realm.commitTransaction();
            } else if (downloadType.equals("rules")) {
                realm.beginTransaction();
                ProjectMetaDetailModel.setRulesXmlComplete(true);
                realm.commitTransaction();
            } else if (downloadType.equals("aliasfilter")) {
                realm.beginTransaction();
                ProjectMetaDetailModel.setAliasFiltersXmlComplete(true);
                realm.commitTransaction();
            } else if (downloadType.equalsIgnoreCase("image")) {

                realm.beginTransaction();
                MediaMetaDetail mediaMetaDetail = ProjectMetaDetailModel.getImages()
                        .where()
                        .equalTo("FUID", event.getComponentId())
                        .findFirst();
                mediaMetaDetail.setComplete(true);
                realm.commitTransaction();

            } else if (downloadType.equalsIgnoreCase("pdf")) {
                realm.beginTransaction();
                MediaMetaDetail mediaMetaDetail = ProjectMetaDetailModel.getDocuments()
                        .where()
                        .equalTo("FUID", event.getComponentId())
                        .findFirst();
                mediaMetaDetail.setComplete(true);
                realm.commitTransaction();
            }

            project = realm.where(Project.class)
                    .equalTo("Id", event.getProjectId()).findFirst();

            // batches counts the SaveBatch rows still stored for this project, so uploads that
            // have not finished keep the project from being marked complete.
            realm.beginTransaction();
            images = ProjectMetaDetailModel.getImages().where().equalTo("Complete", false).count();
            docs = ProjectMetaDetailModel.getDocuments().where().equalTo("Complete", false).count();
            datalists = ProjectMetaDetailModel.getDataLists().where().equalTo("Complete", false).count();
            batches = realm.where(SaveBatch.class).equalTo("ProjectId", event.getProjectId()).findAll().size();
            realm.commitTransaction();

            // Example: 0 images, 0 documents, 0 lists and 0 batches, with the rules flag still
            // false, leave the project as it is until the rules event arrives.
            if (images == 0 && docs == 0 && datalists == 0 && batches == 0
                    && ProjectMetaDetailModel.isObjectXmlComplete() && ProjectMetaDetailModel.isAliasFiltersXmlComplete()
                    && ProjectMetaDetailModel.isRulesXmlComplete()) {
                realm.beginTransaction();
                project.setDownloadStatus(SyncStatusType.Complete);
                project.setTimeStamp(new Date(System.currentTimeMillis()));
                realm.commitTransaction();
                checkIfSyncComplete(mContext);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any transaction left open is committed before the instance is closed; the finally
            // block still closes it after this return.
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            SendExceptionEvent(e, event.getComponentType(), event.getComponentId(), event.getProjectId(), mContext);
            return;
        } finally {
            realm.close();
        }

    }

    /**
     * Reads the project download states once, then picks one of three endings: upload done, full
     * success, or finished with errors. If none of them matches, for example while a project is
     * still InProgress, it does nothing.
     */
    private void checkIfSyncComplete(Context context) {
        Realm realm = Realm.getDefaultInstance();

        boolean isDownloadFinished = realm.where(Project.class)
                .equalTo("DownloadStatus", SyncStatusType.InProgress.toString())
                .count() == 0;

        boolean errorFree = realm.where(Project.class)
                .equalTo("DownloadStatus", SyncStatusType.Error.toString())
                .count() == 0;
        realm.close();

        // An Upload sync counts as complete as soon as no project is InProgress, even if some are
        // in Error. It skips the version check and the last sync date done for other types.
        if (isDownloadFinished && !mSyncCancelled && mSyncType.equals(SyncType.Upload)) {

            UpdateSyncStatus(SyncStatusType.Complete, context.getString(R.string.upload_complete));
            releaseWakeLock();

        } else if (isDownloadFinished && errorFree && !mSyncCancelled) {
            if (getSyncType() != SyncType.Background) {
                // The sync may end on a download job's thread: the dialog is shown on the main one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CheckVersionUpdate(context);
                    }
                });
            }
            Log.d("SYNC", context.getString(R.string.sync_complete));
            // The last sync date is stored before the Complete status is written and the main
            // activity is notified.
            updateLastSyncDate();

            UpdateSyncStatus(SyncStatusType.Complete, context.getString(R.string.sync_complete));
            releaseWakeLock();

            SyncCompleteEvent syncCompleteEvent = new SyncCompleteEvent();
            syncCompleteEvent.setSyncType(mSyncType);
            AppData.getInstance(). mainActivity.onSyncComplete(syncCompleteEvent);

            // Clears the downloaded data list CSV files only after a fully successful sync.
            RemoveExtraneousCSVs();
            // Ending an impersonation also calls the projects menu handler once the sync has
            // completed.
            if (mSyncType == SyncType.StoppingImpersonation) {
                AppData.getInstance(). mainActivity.projectsMenuScreenDelegate.stopImpersonateUserHandler();
            }

        } else if (isDownloadFinished && !errorFree) {

            Log.d("SYNC", "Sync errors occurred!");
            if (!mSyncCancelled) {
                UpdateSyncStatus(SyncStatusType.Error, context.getString(R.string.sync_generic_error));
            }
        }
    }

    /**
     * Shows an upgrade dialog based on the stored app version. A required upgrade gets a
     * non-cancelable dialog built on the given context whose only button starts the download; an
     * optional one is built on the main activity and offers yes or cancel. It reads Realm-managed
     * objects, so it must run on the thread that opened this instance.
     */
    private static void CheckVersionUpdate(Context context) {

        Realm realm = Realm.getDefaultInstance();

        SettingDetailModel settingDetailModel = realm.where(SettingDetailModel.class).findFirst();
        final AppVersion appVersion = settingDetailModel.getAppVersion();
        if (appVersion != null && appVersion.getUpgradeAvailable()) {
            if (appVersion.getUpgradeRequired()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getResources().getString(R.string.new_version_force_update))
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                PlexiceActivity.downloadNewVersion(appVersion);
                            }
                        });
                AlertDialog versionUpdateDialog = builder.create();
                versionUpdateDialog.show();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(AppData.getInstance(). mainActivity);
                // The number of days remaining fills the format placeholder in the
                // optional-upgrade message.
                builder.setMessage(String.format(context.getResources().getString(R.string.new_version_optional), appVersion.getUpgradeDaysRemaining()));
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PlexiceActivity.downloadNewVersion(appVersion);
                    }
                });

                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        realm.close();
    }

    /**
     * Deletes every entry directly inside the data list insert and delete folders; a folder that
     * is missing, where listFiles returns null, is skipped, and File.delete leaves non-empty
     * subfolders in place.
     */
    private static void RemoveExtraneousCSVs() {
        File dirInsertion = new File(Define.getLocationOfDLInsertFolder());

        File[] insertionCSVs = dirInsertion.listFiles();
        if (insertionCSVs != null) {
            for (File file : insertionCSVs) {
                file.delete();
            }
        }

        File dirDeletion = new File(Define.getLocationOfDLDeleteFolder());

        File[] deletionCSVs = dirDeletion.listFiles();
        if (deletionCSVs != null) {
            for (File file : deletionCSVs) {
                file.delete();
            }
        }
    }

    /**
     * Stores the current time on the first AuthDetailModel row as a UTC ISO 8601 string; for
     * example, 14:05:09 UTC is written with the time part T14:05:09Z after the yyyy-MM-dd date.
     */
    private void updateLastSyncDate() {
        Realm realm = Realm.getDefaultInstance();

        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        df.setTimeZone(tz);
        final String dateToStr = df.format(new java.util.Date());

        // The managed row is fetched before the transaction and changed inside it, on the same
        // thread and the same Realm instance.
        final AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                auth.setLastSyncDate(dateToStr);
            }
        });

        realm.close();
    }

    /**
     * With isLogout or autoCancel set, it only stops work: it releases the wake lock, aborts
     * IonGroup requests, and cancels route optimization with its button re-enabled. A user cancel,
     * with both false, also sets the cancel and error flags, writes a cancelled Error status, and
     * marks every InProgress or ProcessingData project Cancelled with the current time. Any
     * exception is swallowed.
     */
    public static void CancelSync(final Context context, final boolean isLogout, boolean autoCancel) {
        try {
            getInstance(context).releaseWakeLock();

            if (!isLogout && !autoCancel) {
                mSyncError = true;
                mSyncCancelled = true;

                getInstance(context).UpdateSyncStatus(SyncStatusType.Error, context.getString(R.string.sync_cancelled));

                Realm realmCheck = Realm.getDefaultInstance();
                realmCheck.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        List<Project> cancelledProjects = realm.where(Project.class)
                                .equalTo("DownloadStatus", SyncStatusType.InProgress.toString())
                                .or()
                                .equalTo("DownloadStatus", SyncStatusType.ProcessingData.toString())
                                .findAll();

                        for (Project project : cancelledProjects) {
                            project.setDownloadStatus(SyncStatusType.Cancelled);
                            project.setTimeStamp(new Date(System.currentTimeMillis()));
                        }
                    }
                });

                realmCheck.close();
            }

            // Request cancellation comes after the status and project updates, so requests aborted
            // here find the run already marked cancelled.
            Ion.getDefault(context).cancelAll(IonGroup);

            if (GetRouteOptimization.instance != null) {
                GetRouteOptimization.instance.cancel(true);
                GetRouteOptimization.instance.currentButton.setEnabled(true);
            }
        } catch (Exception e) {
            //nothing to do
        }
    }

    /**
     * Takes the partial wake lock with no timeout and asks the current sync screen, or else the
     * main activity, to keep the display on; releaseWakeLock undoes both steps.
     */
    public void aquireWakeLock() {

        if (mWakeLock != null) {
            mWakeLock.acquire();
        }

        ISyncScreen currentActivity = ((MyApplication) mContext.getApplicationContext()).getCurrentActivity();

        if (currentActivity != null)
            currentActivity.keepScreenOn();
        else if (AppData.getInstance(). mainActivity != null) {
            AppData.getInstance(). mainActivity.keepScreenOn();

        }
    }

    /**
     * Can be called several times in one run, as the error, cancel and completion paths each do;
     * the isHeld check skips the release once the lock is free, and the screen is then allowed to
     * turn off through the same screen lookup used when acquiring.
     */
    public void releaseWakeLock() {
        Log.d("SYNC", "releaseWakeLock is called...");
        if (mWakeLock != null) {
            // The lock is not reference-counted, so this single release ends every acquire.
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }

        ISyncScreen currentActivity = ((MyApplication) mContext.getApplicationContext()).getCurrentActivity();

        if (currentActivity != null)
            currentActivity.allowScreenToTurnOff();
        else if (AppData.getInstance(). mainActivity != null) {
            AppData.getInstance(). mainActivity.allowScreenToTurnOff();

        }
    }
}
