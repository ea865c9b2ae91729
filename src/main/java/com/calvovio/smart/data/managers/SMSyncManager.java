/*
 * Drives the SM master-data sync in Realm. For each project and store, initMasterDownloading picks
 * the masters to fetch and records each one as an InProgress SMDataListsDownloadedModel row.
 * startDownloading then checks the network and Bluetooth, authenticates, and hands those rows to
 * SMSyncDownloadManager. As each list finishes, updateDataListProgress marks it Complete or Error
 * and either imports everything or triggers a progress check that ends in checkIfSyncComplete. The
 * upload side queues one SMUploadDataQueueJob per master per store. A static singleton, static
 * cancel and error flags, a static wake lock and one persisted SyncStatus row tie these paths
 * together.
 */
package com.calvovio.smart.data.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.calvovio.MyApplication;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.error.ErrorLog;
import com.calvovio.network.NetworkState;
import com.calvovio.network.NetworkUtil;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.data.model.GenericDownloadEvent;
import com.calvovio.smart.data.model.SMDataListMetaDetail;
import com.calvovio.smart.data.model.SMDataListsDownloadedModel;
import com.calvovio.smart.data.model.SMMediaMetaDetail;
import com.calvovio.smart.data.remote.downloaders.SMSyncDownloadManager;
import com.calvovio.smart.data.remote.downloaders.SMUploadDataQueueJob;
import com.calvovio.smart.data.remote.parsers.SMImportDataListManager;
import com.calvovio.smart.utils.Const;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.sync.Authenticator;
import com.calvovio.sync.HandleExceptionEvents;
import com.calvovio.sync.ISyncScreen;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.events.CallcycleElementCompleteEvent;
import com.calvovio.sync.events.DataListDownloadEvent;
import com.calvovio.sync.events.ProjectElementExceptionEvent;
import com.calvovio.sync.events.SyncCompleteEvent;
import com.calvovio.sync.events.UpdateStatusEvent;
import com.calvovio.sync.models.AppVersion;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.ProjectMetaDetailModel;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.SyncType;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.sync.routeOptimization.GetRouteOptimization;
import com.calvovio.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.whispersystems.jobqueue.JobManager;

public class SMSyncManager {
    /**
     * Last type given to startDownloading. UpdateSyncStatus reads it to skip screen updates for
     * Background syncs, and checkIfSyncComplete reads it to pick the Upload or full-sync outcome.
     */
    private static SyncType mSyncType;
    /**
     * Static and created once, so every SMSyncManager shares the lock that aquireWakeLock and
     * releaseWakeLock act on.
     */
    private static PowerManager.WakeLock mWakeLock;
    /**
     * Tag object: CancelSync cancels every Ion request grouped under it through cancelAll.
     */
    public static Object IonGroup = new Object();
    private Context mContext;
    /**
     * Shared by all instances. startDownloading resets both to false, CancelSync's user-cancel
     * path sets both, and any Error status sets mSyncError.
     */
    public static boolean mSyncCancelled, mSyncError;
    private String mApiURL;
    /**
     * Master names that startSMSync queues for upload for every project that has a call cycle
     * table.
     */
    public static String[] lstSyncMasters = {"SMSnap", "SMResponse", "SMSales", "SMRejection", "SMVisitor"};
    private static Integer mSyncLocationId = -1;
    private ArrayList<String> reportid = new ArrayList<>();
    /**
     * Singleton held by getInstance; the retry runnable replaces it through setInstance.
     */
    private static SMSyncManager mSyncManager;
    private PlexiceDBHelper dbHelper;
    private ProjectMetaDetailModel projectMetaDetailModel;

    public static SyncType getSyncType() {
        return mSyncType;
    }

    /**
     * Creates the manager lazily on the first call and keeps that call's context; contexts passed
     * on later calls are ignored.
     */
    public static SMSyncManager getInstance(Context context) {
        if (mSyncManager == null) {
            mSyncManager = new SMSyncManager(context);
        }
        return mSyncManager;
    }

    /**
     * Replaces the shared instance, so later getInstance calls and static helpers such as
     * SendExceptionEvent and CancelSync act on the new manager.
     */
    public static SMSyncManager setInstance(SMSyncManager smSyncManager) {
        mSyncManager = smSyncManager;
        return mSyncManager;
    }

    /**
     * Only the first instance creates the partial wake lock tagged "SyncManager"; later instances
     * reuse the static lock and only store their context.
     */
    public SMSyncManager(Context context) {
        mContext = context;
        PowerManager pM = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (mWakeLock == null) {
            mWakeLock = pM.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SyncManager");
            mWakeLock.setReferenceCounted(false);
        }
    }

    /**
     * Kept so the connectivity retry can call startDownloading again with the same rows.
     */
    RealmResults<SMDataListsDownloadedModel> dlDownloadModels;
    /**
     * Each retry builds a fresh manager, installs it as the singleton and reruns startDownloading
     * with the last sync type and rows. A cancel raised while waiting stops the loop at the next
     * tick.
     */
    private Runnable retryCheckForInternetAndSync = new Runnable() {
        @Override
        public void run() {
            if (mSyncCancelled) {
                return;
            }
            SMSyncManager syncManager = SMSyncManager.setInstance(new SMSyncManager(mContext));
            syncManager.startDownloading(mSyncType, dlDownloadModels);
        }
    };

    /**
     * Entry point for a download run. It resets the flags, waits for connectivity and Bluetooth on
     * foreground syncs, cancels a stale run, takes the wake lock, clears old errors, then
     * authenticates before scheduling the downloads.
     */
    public void startDownloading(final SyncType syncType, final RealmResults<SMDataListsDownloadedModel> dlDownloadModels) {

        // Both this class's flags and SyncManager's are reset, so a cancel or error from an
        // earlier run cannot end this one.
        mSyncType = syncType;
        mSyncCancelled = false;
        mSyncError = false;

        SyncManager.mSyncCancelled = false;
        SyncManager.mSyncError = false;

        this.dlDownloadModels = dlDownloadModels;
        Realm realm = Realm.getDefaultInstance();
        // May be null before any status has been saved; both checks below guard for that.
        SyncStatus syncStatus = realm.where(SyncStatus.class).findFirst();

        if (syncType != SyncType.Background) {
            // new Handler() binds to the calling thread's Looper, so foreground syncs must start
            // on a thread that has one, such as the main thread.
            Handler SyncRetryHandler = new Handler();

            NetworkState ns = NetworkUtil.getNetworkState(mContext);
            int status = ns.getStatus();
            // While connecting, disconnected or unknown, the run only shows "trying to connect"
            // and is rescheduled after 1000 ms. No download starts until a connected state is
            // seen.
            if (status == NetworkUtil.TYPE_CONNECTING || status == NetworkUtil.TYPE_NOT_CONNECTED || status == NetworkUtil.TYPE_NO_STATUS) {
                //Try again in another second if user hasn't tried cancelling it.
                if (syncStatus != null) {
                    if (mSyncCancelled) {
                        realm.close();
                        return;
                    }
                }
                SyncRetryHandler.postDelayed(retryCheckForInternetAndSync, 1000);

                UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.trying_to_connect));
                realm.close();
                return;
            } else if (Utils.shouldCheckBluetooth() && !Utils.checkBluetooth((Activity) mContext)) {
                realm.close();
                SMSyncManager.CancelSync(mContext, false, false);
                return;
            }
        }

        // A previous non-login run still marked InProgress or ProcessingData is auto-cancelled.
        // That releases the wake lock, cancels Ion requests and stops route optimization, but
        // leaves the flags and stored status alone.
        if (syncStatus != null && syncType != SyncType.Login && (syncStatus.getStatus().equals(SyncStatusType.InProgress) || syncStatus.getStatus().equals(SyncStatusType.ProcessingData))) {
            SMSyncManager.CancelSync(mContext, false, true);
        }

        realm.close();

        // Background syncs run without the wake lock or the keep-screen-on request.
        if (syncType != SyncType.Background) {
            aquireWakeLock();
        }
        MyApplication.initializeJobManager();
        // Deletes every stored ErrorLog, so errors shown afterwards belong to this run.
        clearSyncErrors();

        UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_downloading));

        try {
            // Authentication is asynchronous. A failure reported to the callback, thrown inside
            // it, or thrown synchronously is sent to SendExceptionEvent as "authentication", which
            // also releases the wake lock.
            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception ex, AuthDetailModel authDetailModel) {
                    try {
                        if (ex != null) {
                            SendExceptionEvent(ex, "authentication", "", 0, mContext);
                        } else {
                            startDownload(syncType, dlDownloadModels);
                        }
                    } catch (Exception ex1) {
                        SendExceptionEvent(ex1, "authentication", "", 0, mContext);
                    }
                }
            });
        } catch (Exception ex) {
            SendExceptionEvent(ex, "authentication", "", 0, mContext);
        }

    }

    /**
     * Schedules the download jobs for the given rows; a scheduling failure is also reported under
     * the "authentication" type.
     */
    private void startDownload(SyncType syncType, RealmResults<SMDataListsDownloadedModel> dlDownloadModels) {
        SMSyncDownloadManager downloadManager = new SMSyncDownloadManager(mContext);
        try {
            downloadManager.scheduleJobToDownloadMasters(dlDownloadModels);
        } catch (Exception ex) {
            SendExceptionEvent(ex, "authentication", "", 0, mContext);
        }
    }

    private void clearSyncErrors() {
        Realm defaultInstance = Realm.getDefaultInstance();
        defaultInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ErrorLog> previousErrors = realm.where(ErrorLog.class).findAll();
                previousErrors.deleteAllFromRealm();
            }
        });
        defaultInstance.close();
    }

    /**
     * Passing -1 for both counts keeps the stored download counts unchanged.
     */
    public void UpdateSyncStatus(SyncStatusType status, String statusMessage) {
        UpdateSyncStatus(status, statusMessage, -1, -1);
    }

    /**
     * Persists the single sync status row with a fresh event time, then pushes a detached copy to
     * the current screen on the main thread. Background syncs save the row without notifying any
     * screen.
     */
    public void UpdateSyncStatus(final SyncStatusType status, final String statusMessage, final int numItemsToBeDownloaded, final int numItemsDownloaded) {

        Realm defaultInstance = Realm.getDefaultInstance();

        if (status.equals(SyncStatusType.Error)) {
            mSyncError = true;
        }

        // Realm's executeTransaction throws if this thread already has an open transaction, so any
        // pending one is committed first. That also commits whatever the caller had written in it.
        if (defaultInstance.isInTransaction()) {
            defaultInstance.commitTransaction();
        }

        defaultInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // A missing row is created here; copyToRealmOrUpdate then stores it by its primary
                // key, updating the row when one already exists.
                SyncStatus syncModel = realm.where(SyncStatus.class).equalTo("Id", 1).findFirst();

                if (syncModel == null)
                    syncModel = new SyncStatus();

                syncModel.setStatus(status);
                syncModel.setStatusMessage(statusMessage);
                Calendar cal = Calendar.getInstance();
                syncModel.setEventTime(cal.getTime());

                // -1 means "leave as is". For example, UpdateSyncStatus(InProgress, msg) changes
                // only the status, message and time.
                if (numItemsToBeDownloaded != -1)
                    syncModel.setNumItemsToDownload(numItemsToBeDownloaded);
                if (numItemsDownloaded != -1)
                    syncModel.setNumItemsDownloaded(numItemsDownloaded);

                // copyFromRealm gives an unmanaged copy, so the UI-thread runnable can read it
                // after this thread-confined Realm is closed.
                final SyncStatus realmSyncStatus = realm.copyFromRealm(realm.copyToRealmOrUpdate(syncModel));

                if (mSyncType != SyncType.Background) {

                    // With mainActivity set, the current screen is looked up when the runnable
                    // runs. Otherwise it is looked up now and posted to the main Looper, falling
                    // back to mainActivity if that has been set by then.
                    if (AppData.getInstance().mainActivity != null) {
                        AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ISyncScreen currentActivity = ((MyApplication) mContext.getApplicationContext()).getCurrentActivity();
                                if (currentActivity != null) {
                                    currentActivity.ListenForStatusUpdates(new UpdateStatusEvent(realmSyncStatus));
                                } else {
                                    AppData.getInstance().mainActivity.ListenForStatusUpdates(new UpdateStatusEvent(realmSyncStatus));
                                }
                            }
                        });
                    } else {
                        final ISyncScreen currentActivity = ((MyApplication) mContext.getApplicationContext()).getCurrentActivity();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (currentActivity != null) {
                                    currentActivity.ListenForStatusUpdates(new UpdateStatusEvent(realmSyncStatus));
                                } else if (AppData.getInstance().mainActivity != null) {
                                    AppData.getInstance().mainActivity.ListenForStatusUpdates(new UpdateStatusEvent(realmSyncStatus));
                                }
                            }
                        });
                    }
                }
            }
        });

        defaultInstance.close();
    }

    /**
     * Records one finished data list, then decides the next step by counting InProgress rows for
     * the same project and store. At zero, every list is imported; otherwise the UI thread is
     * asked to check overall progress.
     */
    public void updateDataListProgress(final boolean isSuccess, DataListDownloadEvent event) {
        final int datalistId = event.getDataListId();
        final String datalistTableName = event.getDataListTableName();
        final String datalistName = event.getDataListName();
        final int projectId = event.getProjectId();
        final String storeCode = event.getStoreCode();
        final String uniqueField = event.getUniqueField();

        Realm defaultInstance = Realm.getDefaultInstance();
        defaultInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The row is matched on list id, project, table name and store code, so an event
                // must carry all four as stored when the download started.
                SMDataListsDownloadedModel smDataListsDownloadedModel = realm.where(SMDataListsDownloadedModel.class)
                        .equalTo("DataListId", datalistId)
                        .equalTo("ProjectId", projectId)
                        .equalTo("DataListTableName", datalistTableName)
                        .equalTo("Storecode", storeCode)
                        .findFirst();
                // When no row matches, nothing is updated and the remaining-count check below
                // still runs.
                if (smDataListsDownloadedModel != null) {
                    smDataListsDownloadedModel.setStatus(isSuccess ? SyncStatusType.Complete : SyncStatusType.Error);
                    smDataListsDownloadedModel.setDataListTableName(datalistTableName);
                    smDataListsDownloadedModel.setDataListName(datalistName);
                    smDataListsDownloadedModel.setUniqueField(uniqueField);
                    smDataListsDownloadedModel.setStorecode(storeCode);
                    smDataListsDownloadedModel.setContentHash(event.getContentHash());
                    smDataListsDownloadedModel.setRowCount(event.getRowCount());
                }
            }
        });

        // check status of All Data Lists
        long countOfDataListsLeft = defaultInstance.where(SMDataListsDownloadedModel.class)
                .equalTo("Status", SyncStatusType.InProgress.toString())
                .equalTo("Storecode", storeCode)
                .equalTo("ProjectId", projectId)
                .count();
        defaultInstance.close();

        Log.d("SMSyncManager", "countOfDataListsLeft : " + countOfDataListsLeft);

        // Example: with three lists for a store, the first two events leave counts of 2 and 1, and
        // only the third reaches 0 and imports. A failed import records an Error status and
        // releases the wake lock.
        if (countOfDataListsLeft == 0) {
            // Import Datalists
            SMImportDataListManager importDataListManager = new SMImportDataListManager(mContext);
            try {
                importDataListManager.Import();
            } catch (Exception ex) {
                UpdateSyncStatus(SyncStatusType.Error, mContext.getString(R.string.sync_error_importing_datalist));
                getInstance(mContext).releaseWakeLock();
            }
        } else {
        // get current screen and notify download progress percentage
            if (!mSyncCancelled) {
                // The progress check runs only when a main activity exists and the sync was not
                // cancelled. The "check-progress" type only appears in updateSyncProgress's log
                // and exception report.
                if (AppData.getInstance().mainActivity != null) {
                    AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CallcycleElementCompleteEvent completedEvent = new CallcycleElementCompleteEvent();
                            completedEvent.setComponentId(String.valueOf(datalistId));
                            completedEvent.setDatalistName(datalistName);
                            completedEvent.setStoreCode(storeCode);
                            completedEvent.setComponentType("check-progress");
                            completedEvent.setProjectId(projectId);
                            SMSyncManager.getInstance(mContext).updateSyncProgress(completedEvent);
                        }
                    });
                }
            }
        }
    }

    /*Send Error Events*/
    public static void SendExceptionEvent(Exception e, String type, String id, int projectId, Context context)  {
        // The wake lock is released before the event is handled, so a failure does not leave the
        // device held awake. The id is passed through String.valueOf.
        SMSyncManager sm= SMSyncManager.getInstance(context);
        sm.releaseWakeLock();
        ProjectElementExceptionEvent exceptionEvent = new ProjectElementExceptionEvent();
        exceptionEvent.setComponentType(type);
        exceptionEvent.setComponentUUID(String.valueOf(id));
        exceptionEvent.setProjectID(projectId);
        exceptionEvent.setException(e);
        exceptionEvent.setContext(context);
        HandleExceptionEvents handleExceptionEvents =new HandleExceptionEvents();
        handleExceptionEvents.HandleException(exceptionEvent);
    }

    /**
     * Counts incomplete meta-detail rows for the project and store, with the project id compared
     * as a string, and incomplete media rows across all projects. When both counts are at most 1,
     * completion is checked. For example, 1 list and 0 media left runs the check, but 2 lists left
     * does not.
     */
    public void updateSyncProgress(CallcycleElementCompleteEvent event) {
        try {
            String downloadType = event.getComponentType();
            final int projectId = event.getProjectId();
            String storeCode = event.getStoreCode();
            String datalistName = event.getDatalistName();
            event.getComponentId();
            Realm defaultInstance = Realm.getDefaultInstance();
            long dataListLeft = defaultInstance.where(SMDataListMetaDetail.class)
                    .equalTo("ProjectId", String.valueOf(projectId))
                    .equalTo("Storecode", storeCode)
                    .equalTo("Complete", false)
                    .count();
            long mediaLeft = defaultInstance.where(SMMediaMetaDetail.class)
                    .equalTo("Complete", false)
                    .count();
            defaultInstance.close();

            Log.d("UPDATE_PROGRESS", downloadType + " for ProjectId: " + String.valueOf(projectId) + "Datalist left :"+dataListLeft+"Media left :"+mediaLeft);

            // Both limits are inclusive, so the completion check also runs while one list or one
            // media item is still marked incomplete.
            if (dataListLeft <= 1L && mediaLeft <= 1L ) {
                checkIfSyncComplete(mContext, projectId, storeCode, dataListLeft, datalistName);
            }

        } catch (Exception ex) {
            // Any failure while counting is reported with the event's type, id and project.
            SendExceptionEvent(ex, event.getComponentType(), event.getComponentId(), event.getProjectId(), mContext);
        }
    }

    /**
     * Decides the outcome for one project and store from the counts of InProgress and Error rows.
     * The outcomes are Upload-complete, full completion, Error status plus event, event only, or
     * nothing. This variant also deletes the CSV folders on success and tags events with the given
     * master name.
     */
    private void checkIfSyncComplete(final Context mContext, final int projectId, final String storeCode, final long DataListRowLeft, final String master) {

        Realm defaultInstance = Realm.getDefaultInstance();
        long ipdCount = defaultInstance.where(SMDataListsDownloadedModel.class).
                equalTo("Status", SyncStatusType.InProgress.toString())
                .equalTo("ProjectId", projectId)
                .equalTo("Storecode", storeCode)
                .count();
        boolean nothingInProgress = (ipdCount == 0);

        long edCount = defaultInstance.where(SMDataListsDownloadedModel.class).
                equalTo("Status", SyncStatusType.Error.toString())
                .equalTo("ProjectId", projectId)
                .equalTo("Storecode", storeCode)
                .count();
        boolean noSyncErrors = (edCount == 0);
        long ipd = defaultInstance.where(SMDataListsDownloadedModel.class).
                equalTo("Status", SyncStatusType.InProgress.toString()).
                equalTo("ProjectId", projectId).
                equalTo("Storecode", storeCode).
                count();
        long ed = defaultInstance.where(SMDataListsDownloadedModel.class).
                equalTo("Status", SyncStatusType.Error.toString()).
                equalTo("ProjectId", projectId).
                equalTo("Storecode", storeCode)
                .count();
        defaultInstance.close();

        Log.d("SYNC", " checkIfSyncComplete: " + ipd + " | " + ed +" "+ nothingInProgress +" "+ noSyncErrors);

        // An upload run counts as complete once nothing is in progress, even when rows are in
        // Error. This branch sets only the status; it posts no event and keeps the wake lock.
        if (nothingInProgress && !mSyncCancelled && mSyncType!=null && mSyncType.equals(SyncType.Upload)) {
            UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.upload_complete));
        } else if (!nothingInProgress || !noSyncErrors || mSyncCancelled) {
            if(nothingInProgress && !noSyncErrors){
                Log.d("SYNC", "Sync errors occurred!");
                if (!mSyncCancelled) {
                        UpdateSyncStatus(SyncStatusType.Error, mContext.getString(R.string.sync_generic_error));

                }
                EventBus.getDefault().post(new GenericDownloadEvent("",SyncStatusType.Error,projectId,storeCode,master));
            }else if(!nothingInProgress && noSyncErrors){
                EventBus.getDefault().post(new GenericDownloadEvent("",SyncStatusType.Error,projectId,storeCode,master));

            }
        } else {
            // Full completion: version prompt for foreground syncs, Complete status, wake lock
            // release, then the main activity is notified. This needs AppData's mainActivity to be
            // set.
            if (getSyncType() != SyncType.Background)
                CheckVersionUpdate(mContext);
            Log.d("SYNC", "SM " + mContext.getString(R.string.sync_complete));
            UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
            releaseWakeLock();
            SyncCompleteEvent syncCompleteEvent = new SyncCompleteEvent();
            syncCompleteEvent.setSyncType(mSyncType);

            AppData.getInstance().mainActivity.onSyncComplete(syncCompleteEvent);
            // Only this variant clears the insert and delete CSV folders after a successful sync.
            RemoveExtraneousCSVs();

            // A sync started to stop impersonation hands back to the projects menu once it
            // completes.
            if (mSyncType == SyncType.StoppingImpersonation) {
                AppData.getInstance().mainActivity.projectsMenuScreenDelegate.stopImpersonateUserHandler();
            }
            EventBus.getDefault().post(new GenericDownloadEvent("",SyncStatusType.Complete,projectId,storeCode,master));
        }
    }
    /**
     * Variant used when no master needed downloading. The outcomes match the other
     * checkIfSyncComplete, except that the success branch tests the cancel flag itself, CSV
     * folders are kept, and error events carry an empty master name.
     */
    private void checkIfSyncComplete(final Context mContext, final int projectId, final String storeCode, final String master) {

        Realm defaultInstance = Realm.getDefaultInstance();
        long ipdCount = defaultInstance.where(SMDataListsDownloadedModel.class).
                equalTo("Status", SyncStatusType.InProgress.toString())
                .equalTo("ProjectId", projectId)
                .equalTo("Storecode", storeCode)
                .count();
        boolean nothingInProgress = (ipdCount == 0);

        long edCount = defaultInstance.where(SMDataListsDownloadedModel.class).
                equalTo("Status", SyncStatusType.Error.toString())
                .equalTo("ProjectId", projectId)
                .equalTo("Storecode", storeCode)
                .count();
        boolean noSyncErrors = (edCount == 0);
        long ipd = defaultInstance.where(SMDataListsDownloadedModel.class).
                equalTo("Status", SyncStatusType.InProgress.toString()).
                equalTo("ProjectId", projectId).
                equalTo("Storecode", storeCode).
                count();
        long ed = defaultInstance.where(SMDataListsDownloadedModel.class).
                equalTo("Status", SyncStatusType.Error.toString()).
                equalTo("ProjectId", projectId).
                equalTo("Storecode", storeCode)
                .count();
        defaultInstance.close();

        Log.d("SYNC", " checkIfSyncComplete: " + ipd + " | " + ed +" "+ nothingInProgress +" "+ noSyncErrors);

        if (nothingInProgress && !mSyncCancelled && mSyncType!=null && mSyncType.equals(SyncType.Upload)) {
            UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.upload_complete));
        } else if (nothingInProgress && noSyncErrors && !mSyncCancelled) {
            if (getSyncType() != SyncType.Background)
                CheckVersionUpdate(mContext);
            Log.d("SYNC", "SM " + mContext.getString(R.string.sync_complete));
            UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
            releaseWakeLock();
            SyncCompleteEvent syncCompleteEvent = new SyncCompleteEvent();
            syncCompleteEvent.setSyncType(mSyncType);

            AppData.getInstance().mainActivity.onSyncComplete(syncCompleteEvent);

            if (mSyncType == SyncType.StoppingImpersonation) {
                AppData.getInstance().mainActivity.projectsMenuScreenDelegate.stopImpersonateUserHandler();
            }
            EventBus.getDefault().post(new GenericDownloadEvent("",SyncStatusType.Complete,projectId,storeCode,master));
        } else if (nothingInProgress && !noSyncErrors) {
            Log.d("SYNC", "Sync errors occurred!");
            if (!mSyncCancelled)
                UpdateSyncStatus(SyncStatusType.Error, mContext.getString(R.string.sync_generic_error));

            EventBus.getDefault().post(new GenericDownloadEvent("",SyncStatusType.Error,projectId,storeCode,""));
        }else if(!nothingInProgress && noSyncErrors){
            EventBus.getDefault().post(new GenericDownloadEvent("",SyncStatusType.Error,projectId,storeCode,""));
        }
    }
    /**
     * Reads the first SettingDetailModel's app version. A required upgrade shows a non-cancelable
     * dialog whose only button starts the download. An optional one shows yes and cancel, with the
     * remaining days formatted into the message.
     */
    private static void CheckVersionUpdate(final Context context) {

        Realm realm = Realm.getDefaultInstance();

        SettingDetailModel appSettings = realm.where(SettingDetailModel.class).findFirst();

        final AppVersion appVersion = appSettings.getAppVersion();

        if (appVersion != null) {
            if (appVersion.getUpgradeAvailable()) {

                if (appVersion.getUpgradeRequired()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.new_version_force_update))
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    PlexiceActivity.downloadNewVersion(appVersion);
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // The optional dialog is built on mainActivity rather than the passed context,
                    // so that activity must be set for this branch.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppData.getInstance().mainActivity);
                    builder.setMessage(String.format(context.getResources().getString(R.string.new_version_optional), appVersion.getUpgradeDaysRemaining()));

                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            PlexiceActivity.downloadNewVersion(appVersion);
                        }
                    });

                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }

        realm.close();
    }

    /**
     * Deletes the entries directly inside the data list insert folder and delete folder; nested
     * contents are not walked.
     */
    private static void RemoveExtraneousCSVs() {
        File folder = new File(Define.getLocationOfDLInsertFolder());
        for (File file : folder.listFiles())
            file.delete();
        folder = new File(Define.getLocationOfDLDeleteFolder());
        for (File file : folder.listFiles())
            file.delete();
    }

    /**
     * Writes the current time, formatted in UTC as yyyy-MM-dd'T'HH:mm:ss with a literal Z, into
     * the first AuthDetailModel's LastSyncDate. That row must exist.
     */
    private void updateLastSyncDate() {
        Realm realm = Realm.getDefaultInstance();

        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        df.setTimeZone(tz);
        final String dateToStr = df.format(new Date());

        //Save in DB
        AuthDetailModel authDetailModel = realm.where(AuthDetailModel.class).findFirst();
        final AuthDetailModel auth = authDetailModel;

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                auth.setLastSyncDate(dateToStr);
            }
        });

        realm.close();
    }

    /**
     * Always releases the wake lock, cancels tagged Ion requests and stops route optimization.
     * Only a user cancel (neither logout nor auto-cancel) sets the flags, records a cancelled
     * Error status and marks InProgress or ProcessingData projects Cancelled. Any exception here
     * is logged.
     */
    public static void CancelSync(final Context context, final boolean isLogout, boolean autoCancel) {
        try {
            getInstance(context).releaseWakeLock();

            if (!isLogout && !autoCancel) {
                try {
                mSyncError = true;
                mSyncCancelled = true;
                getInstance(context).UpdateSyncStatus(SyncStatusType.Error, context.getString(R.string.sync_cancelled));

                Realm realmCheck = Realm.getDefaultInstance();
                realmCheck.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Projects in either download state are stamped Cancelled with the current
                        // time within one transaction.
                        List<Project> projectDownloadInProgressCheck = realm.where(Project.class).equalTo("DownloadStatus", SyncStatusType.InProgress.toString()).or().equalTo("DownloadStatus", SyncStatusType.ProcessingData.toString()).findAll();
                        for (Project project : projectDownloadInProgressCheck) {
                            project.setDownloadStatus(SyncStatusType.Cancelled);
                            project.setTimeStamp(new java.sql.Date(System.currentTimeMillis()));
                        }
                    }
                });
                realmCheck.close();
                } catch (Exception ex) {
                    Log.e("SYNC", "CancelSync: status update failed", ex);
                }
            }

            // Runs for every kind of cancel, including logout and auto-cancel.
            Ion.getDefault(context).cancelAll(IonGroup);

            // Stops a running route optimization task and re-enables its button so the user can
            // start it again.
            if (GetRouteOptimization.instance != null) {
                GetRouteOptimization.instance.cancel(true);
                GetRouteOptimization.instance.currentButton.setEnabled(true);
            }
        } catch (Exception ex) {
            Log.e("SYNC", "CancelSync failed", ex);
        }
    }

    /**
     * Acquired without a timeout, so it stays held until released. The lock is not reference
     * counted, so one releaseWakeLock call ends every acquire.
     */
    public void aquireWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
        // Besides the CPU lock, the current screen, or else the main activity, is asked to keep
        // the display on.
        ISyncScreen currentActivity = ((MyApplication) mContext.getApplicationContext()).getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.keepScreenOn();
        } else if (AppData.getInstance().mainActivity != null) {
            AppData.getInstance().mainActivity.keepScreenOn();
        }
    }

    /**
     * The isHeld check lets repeated calls pass harmlessly, since SendExceptionEvent, CancelSync,
     * import failure and completion may each call this. It always asks the screen to let the
     * display turn off again.
     */
    public void releaseWakeLock() {
        Log.d("SYNC", "releaseWakeLock is called...");

        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        ISyncScreen currentActivity = ((MyApplication) mContext.getApplicationContext()).getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.allowScreenToTurnOff();
        } else if (AppData.getInstance().mainActivity != null) {
            AppData.getInstance().mainActivity.allowScreenToTurnOff();
        }
    }

    /**
     * Adds a meta-detail row with Complete false only when none exists for this project, master
     * and store. Example key: project "12", store "S01", master "QUESTION" gives PSD
     * "12-S01-QUESTION". It runs its own transaction, so the caller must not be in one.
     */
    private void createDataListInDLMD(Realm realm, String masterName, String mProjectId, String mStoreCode) {
        long countOfDataListMetaDetail = realm.where(SMDataListMetaDetail.class).
                equalTo("ProjectId", mProjectId).
                equalTo("DatalistName", masterName).
                equalTo("Storecode", mStoreCode).count();
        if (countOfDataListMetaDetail <= 0) {
            // insert into meta detail model
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SMDataListMetaDetail dmDetail = new SMDataListMetaDetail(0, "");
                    dmDetail.setDatalistName(masterName);
                    dmDetail.setPSD(mProjectId + "-" + mStoreCode + "-" + masterName);
                    dmDetail.setStorecode(mStoreCode);
                    dmDetail.setProjectId(mProjectId);
                    dmDetail.setComplete(false);
                    realm.copyToRealmOrUpdate(dmDetail);
                }
            });
        }

    }

    /**
     * Needs the project's TYPE_ table from the generic download. Without it, an exception event is
     * sent and nothing starts. A null store list also does nothing.
     */
    public void initStoreMastersDownloading(ProjectInfo projectInfo, ArrayList<String> stores, boolean isRefresh) {
        if (stores != null) {
            ArrayList<String> lstMasters = new ArrayList<>();
            Realm.getDefaultInstance().close();
            if (!AppData.getInstance().dbHelper.tableExists("TYPE_" + projectInfo.projectId)) {
                SendExceptionEvent(new Exception("Generic Master(s) not download properly! Do refresh Callcycle"), "authentication", "", 0, mContext);
                return;
            }
            // The fixed per-store masters are QUESTION, DEPENDENCY and STORECV. STOCK is added
            // unless StockMasterUser reads "Yes", and TICKETMASTER only when DownloadTicketMaster
            // reads "Yes", both compared case-insensitively.
            lstMasters.add("QUESTION");
            lstMasters.add("DEPENDENCY");
            lstMasters.add("STORECV");
            if (!AppData.getInstance().dbHelper.gettypemasterstring(projectInfo.projectId, "StockMasterUser", "No").equalsIgnoreCase("Yes")) {
                lstMasters.add("STOCK");
            }
            if (AppData.getInstance().dbHelper.gettypemasterstring(projectInfo.projectId, "DownloadTicketMaster", "No").equalsIgnoreCase("Yes")) {
                lstMasters.add("TICKETMASTER");
            }

            for (String storeCode : stores) {
                initMasterDownloading(projectInfo, storeCode, lstMasters, isRefresh, false);
            }
        }
    }

    /**
     * Loads the project's meta detail by numeric id as a detached copy into a field that
     * initMasterSyncing reads, so this must run before it. projectId must parse as an int; the
     * field is null when no row matches.
     */
    public void initStoreMastersSyncing(ProjectInfo projectInfo, ArrayList<String> stores, boolean isRefresh, String[] lstMasters, String mTask) {

        if (stores != null) {
            Realm defaultInstance = Realm.getDefaultInstance();
            ProjectMetaDetailModel metaDetail = defaultInstance.where(ProjectMetaDetailModel.class).equalTo("Id", Integer.parseInt(projectInfo.getProjectId())).findFirst();
            projectMetaDetailModel = metaDetail != null ? defaultInstance.copyFromRealm(metaDetail) : null;
            defaultInstance.close();

            for (String storeCode : stores) {
                initMasterSyncing(projectInfo, storeCode, lstMasters, isRefresh, mTask);
            }
        }
    }

    /**
     * Generic masters are keyed by the user account id in place of a store code. The first
     * AuthDetailModel row must exist.
     */
    public void initGenericMasterDownloading(final ProjectInfo projectInfo, boolean isRefresh) {

        Realm defaultInstance = Realm.getDefaultInstance();
        AuthDetailModel authDetailModel = defaultInstance.where(AuthDetailModel.class).findFirst();
        final String mUserAccountId = Long.toString(authDetailModel.getUserId());

        defaultInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //Delete the project's meta details whose last insert date is not the current date
                TimeZone tz = TimeZone.getTimeZone("UTC");
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                df.setTimeZone(tz);
                final String fupdatedatetime = df.format(new Date());

                // Meta rows whose LastInsertDate is not today's UTC date (yyyy-MM-dd) are removed.
                // createDataListInDLMD later recreates them with Complete false, so their masters
                // download again.
                RealmResults<SMDataListMetaDetail> lstDt = realm.where(SMDataListMetaDetail.class).
                        equalTo("ProjectId", projectInfo.projectId).
                        notEqualTo("LastInsertDate", fupdatedatetime).findAll();
                for (SMDataListMetaDetail dm : lstDt) {
                    dm.deleteFromRealm();
                }
            }
        });

        defaultInstance.close();

        ArrayList<String> lstMasters = new ArrayList<String>();
        lstMasters.add("CALLCYCLE");
        lstMasters.add("TYPE");
        lstMasters.add("REPORT");
        lstMasters.add("STOCK");
        lstMasters.add("DOCMASTER");
        lstMasters.add(Const.TABLE_SUBMAPPING);

        // Creates the SM output master table before the generic download starts.
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;
        dbHelper.createSMOutputMaster();
        initMasterDownloading(projectInfo, mUserAccountId, lstMasters, isRefresh, true);

    }

    /**
     * Chooses the masters to fetch: every master when refreshing, otherwise only those whose meta
     * row is still incomplete. For example, a non-refresh call with QUESTION complete and STOCK
     * incomplete fetches only STOCK. Each chosen master gets an InProgress row before downloading
     * starts; with none chosen, completion is checked at once.
     */
    private void initMasterDownloading(final ProjectInfo projectInfo, final String storeCode, ArrayList<String> lstMasters, boolean isRefresh, boolean isGeneric) {
        ArrayList<String> lstM = new ArrayList<>();
        Realm defaultInstance = Realm.getDefaultInstance();
        // create DataList & Check If Download Required or not
        for (String master : lstMasters) {
            /*Create Datalist in Datalist MetaDetail*/
            createDataListInDLMD(defaultInstance, master, projectInfo.projectId, storeCode);
            if (!isRefresh) {
                long incompleteCount = defaultInstance.where(SMDataListMetaDetail.class).
                        equalTo("ProjectId", projectInfo.projectId).
                        equalTo("DatalistName", master).
                        equalTo("Storecode", storeCode).
                        equalTo("Complete", false).
                        count();
                if (incompleteCount > 0) {
                    lstM.add(master);
                }
            } else {
                lstM.add(master);
            }
        }

        defaultInstance.close();

        // Initialising is shown only when at least one master will be fetched.
        if (lstM.size() > 0)
            UpdateSyncStatus(SyncStatusType.Initialising, mContext.getApplicationContext().getString(R.string.sync_initializing));

        for (final String master : lstM) {
            // Empty master names get no tracking row.
            if (!TextUtils.isEmpty(master)) {
                Realm realm = Realm.getDefaultInstance();

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        SMDataListsDownloadedModel dlDownloaded = new SMDataListsDownloadedModel();
                        dlDownloaded.setDataListId(0);
                        dlDownloaded.setPSD(projectInfo.projectId + "-" + storeCode + "-" + master);
                        dlDownloaded.setStorecode(storeCode);
                        dlDownloaded.setDataListName(master);
                        // Table names follow master_projectId, for example "QUESTION_12" for
                        // project 12.
                        dlDownloaded.setDataListTableName(master + "_" + projectInfo.projectId);
                        dlDownloaded.setProjectId(Integer.parseInt(projectInfo.projectId));
                        dlDownloaded.setProjectName(projectInfo.projectName);
                        dlDownloaded.setStatus(SyncStatusType.InProgress);
                        dlDownloaded.setUniqueField("");
                        realm.copyToRealmOrUpdate(dlDownloaded);
                    }
                });
                realm.close();
            }
        }

        final Realm realm = Realm.getDefaultInstance();
        if (lstM.size() > 0) {
            // Old question responses are deleted only when something is about to be downloaded.
            QuestionResponseHelper.deleteOldResponses(projectInfo, isGeneric);
            String[] masters = new String[lstM.size()];
            for (int i = 0; i < lstM.size(); i++) {
                masters[i] = lstM.get(i);
            }

            // fetch the saved Datalist
            RealmResults<SMDataListsDownloadedModel> dlDownloadModels = realm.where(SMDataListsDownloadedModel.class)
                    .in("DataListName", masters)
                    .equalTo("ProjectId", Integer.parseInt(projectInfo.projectId))
                    .beginGroup()
                    .equalTo("Storecode", storeCode)
                    .endGroup()
                    .findAll();

            // Store and generic downloads both start as a Normal sync.
            startDownloading(SyncType.Normal, dlDownloadModels);
        } else {
            checkIfSyncComplete(mContext, Integer.parseInt(projectInfo.projectId), storeCode, "");
        }
        realm.close();
    }

    /**
     * Queues one upload job per master name for this store. The account id, username and Live or
     * Staging flag come from the stored auth row, credentials row and projectMetaDetailModel, so
     * all three must be present before this is called.
     */
    public void initMasterSyncing(ProjectInfo projectInfo, String storeCode, String[] lstMasters, boolean isRefresh,
                                  String mTask2) {

        UpdateSyncStatus(SyncStatusType.Initialising, mContext.getApplicationContext().getString(R.string.sync_initializing));
        JobManager manager = MyApplication.getJobManager();

        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel authDetailModel = realm.where(AuthDetailModel.class).findFirst();
        String mUserAccountId = Long.toString(authDetailModel.getUserId());
        UserCredentials userCred = realm.where(UserCredentials.class).findFirst();
        String mUserId = userCred.getUsername();
        realm.close();
        for (String masterName : lstMasters) {
            SMUploadDataQueueJob job = new SMUploadDataQueueJob.Builder(mContext).setMaster(masterName)
                    .setmProjectId(Integer.parseInt(projectInfo.projectId))
                    .setmStoreCode(storeCode)
                    .setStatProject(projectMetaDetailModel.isLiveVersion() ? "Live" : "Staging")
                    .setUserId(mUserId)
                    .setmTask2(mTask2)
                    .setmUserAccountId(mUserAccountId)
                    .create();
            // The job manager runs the queued jobs; this method does not wait for them.
            manager.add(job);
        }
    }

    /**
     * For each project in name order that has a CALLCYCLE_ table, queues upload jobs for all of
     * its store codes with the shared master list and a null task. Projects without that table are
     * skipped.
     */
    public void startSMSync() {
        Realm defaultInstance = Realm.getDefaultInstance();
        // Work goes through the shared singleton rather than this instance.
        SMSyncManager sm = getInstance(mContext);
        RealmResults<Project> projects = defaultInstance.where(Project.class).findAll().sort("Name");
        for (Project project : projects) {
            if (AppData.getInstance().dbHelper.tableExists("CALLCYCLE_" + project.getId())) {

                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.projectId = String.valueOf(project.getId());
                sm.initStoreMastersSyncing(projectInfo, AppData.getInstance().dbHelper.getStorecodes(projectInfo.projectId), true, SMSyncManager.lstSyncMasters, null);
            }
        }
        defaultInstance.close();
    }

}
