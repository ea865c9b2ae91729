/*
 * Downloads one sync item to local storage as a queued background job that waits for network
 * access. The item is one of three XML kinds (object, rules, alias filter) or one of two media
 * kinds (image, pdf). onRun reads the container name and storage provider from Realm into fields,
 * then picks a target folder by mType and calls downloadFileFromBlob, which fetches synchronously
 * through StorageProviderFactory. When a blob is missing, the handling depends on the type: rules
 * fall back to an authenticated API download through downloadFile, which routes media types to
 * downloadFileFromLink instead. Completed downloads send a ProjectElementCompleteEvent to
 * SyncManager and raise the downloaded count on the SyncStatus row with Id 1. Errors go through
 * sendException, and network timeouts enqueue a fresh copy of the job.
 */
package com.calvovio.sync.queuejobs;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.eltatro.util.StringUtil;
import com.calvovio.MyApplication;
import com.calvovio.define.Define;
import com.calvovio.storage.StorageProviderFactory;
import com.calvovio.sync.Authenticator;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.events.ProjectElementCompleteEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.MediaMetaDetail;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;

import io.realm.Realm;

import java.io.File;
import java.util.concurrent.TimeoutException;

import org.whispersystems.jobqueue.Job;
import org.whispersystems.jobqueue.JobManager;
import org.whispersystems.jobqueue.JobParameters;
import org.whispersystems.jobqueue.requirements.NetworkRequirement;


public class FileSyncQueueJob extends Job {
    /**
     * Set to true only after a completed download whose save path is non-empty;
     * downloadFileFromLink resets it to false at its start.
     */
    private boolean downloadedSuccess = false;
    private Context mContext;
    private int mProjectId;
    private String mProjectType;
    private String mType;
    private String mUid;
    private String mFileName;
    private String mDownloadLink;
    private static int errorCount = 0;

    /**
     * Both values are filled in by onRun before any download starts, and downloadFileFromBlob
     * passes them straight to the storage provider, so that method depends on onRun having run
     * first.
     */
    String storageProvider;
    String containerName;
    /**
     * Overwritten at the start of each blob download; the API and link downloads time themselves
     * with local variables instead.
     */
    private long start;

    /**
     * The job runs only when the network requirement holds, and the job queue may retry it up to 3
     * times, subject to onShouldRetry. iDownloadLink is used only for the image and pdf types:
     * lowercased, it becomes the blob name, and unchanged, it is the URL for downloadFileFromLink.
     */
    public FileSyncQueueJob(Context context, int projectId, String uid, String type, String fileName, String iDownloadLink, String projectType) {
        super(JobParameters.newBuilder()
                .withRequirement(new NetworkRequirement(context))
                .withRetryCount(3)
                .create());
        mContext = context;
        mProjectId = projectId;
        mProjectType = projectType;
        mType = type;
        mUid = uid;
        mFileName = fileName;
        mDownloadLink = iDownloadLink;
    }

    @Override
    public void onAdded() {
        Log.d("SYNC", "Added new job FileSyncQueueJob...");
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onRun() throws Exception {
        // This Realm instance is closed in the finally block before any download begins, so each
        // later step that touches Realm opens its own instance.
        Realm realm = Realm.getDefaultInstance();
        try {
        // onRun needs at least one AuthDetailModel row to be stored, because its database name is
        // read without a null check.
        AuthDetailModel authDetail = realm.where(AuthDetailModel.class).findFirst();
        String companyName = String.valueOf(authDetail.getDatabaseName());
        // Worked example: "Plexice_North-Site" is lowercased to "plexice_north-site", the prefix
        // is removed to give "north-site", and the non-alphanumeric character is stripped to give
        // "northsite". Lowercasing first makes the prefix match regardless of case.
        containerName = companyName.toLowerCase().replace("plexice_", "");
        containerName = containerName.replaceAll("[^A-Za-z0-9]", "");
        Setting settingStorageProvider = realm.where(Setting.class).equalTo("SettingName","StorageProvider").findFirst();
        // When no StorageProvider setting row exists, the provider defaults to "Azure".
        if(settingStorageProvider==null){
            storageProvider = "Azure";
        }else {
            storageProvider = settingStorageProvider.getSettingValue();
        }


        } finally {
            realm.close();
        }
        // Cancellation is checked only here, after the settings are read; a cancelled sync returns
        // without downloading or reporting anything.
        if (!SyncManager.mSyncCancelled) {
            // XML types ask for the blob "<type>.xml" under "xml/<projectId>/<projectType>/"; for
            // example, project 12 of type "survey" with type rules asks for "rules.xml" in
            // "xml/12/survey/". Media types use the lowercased download link under "media/". Any
            // other type does nothing.
            switch (mType) {

                case "object":
                    createDirectoryIfNotExists(Define.getLocationOfProjectsFolder());
                    downloadFileFromBlob(mType+".xml","xml/"+mProjectId + "/"+mProjectType+"/",Define.getLocationOfProjectsFolder() + mFileName);
                    break;

                case "rules":
                    createDirectoryIfNotExists(Define.getLocationOfRulesFolder());
                    downloadFileFromBlob(mType+".xml","xml/"+mProjectId + "/"+mProjectType+"/",Define.getLocationOfRulesFolder() + mFileName);
                    break;

                case "aliasfilter":
                    createDirectoryIfNotExists(Define.getLocationOfAliasFolder());
                    downloadFileFromBlob(mType+".xml","xml/"+mProjectId + "/"+mProjectType+"/",Define.getLocationOfAliasFolder() + mFileName);
                    break;

                case "image":
                    createDirectoryIfNotExists(Define.getLocationOfDLImageFolder());
                    downloadFileFromBlob(mDownloadLink.toLowerCase(), "media/",Define.getLocationOfDLImageFolder() + mFileName);
                    break;

                case "pdf":
                    createDirectoryIfNotExists(Define.getLocationOfDLPdfFolder());
                    downloadFileFromBlob(mDownloadLink.toLowerCase(), "media/",Define.getLocationOfDLPdfFolder() + mFileName);

                    break;

                default:
                    break;

            }
        }
    }

    /**
     * mkdir creates only the last path segment, so the parent folders must already exist; its
     * boolean result is ignored.
     */
    private void createDirectoryIfNotExists(String fileDirectory) {
        File fileLocation = new File(fileDirectory);
        if (!fileLocation.exists()) {
            fileLocation.mkdir();
        }
    }

    /**
     * Authenticated API download, reached from the rules fallback in downloadFileFromBlob. The API
     * branch is taken for every non-media type, and also for a media type when apiPath is null or
     * empty; otherwise the work goes to downloadFileFromLink. This method returns right away, and
     * its result arrives through the Ion callback.
     */
    private void downloadFile(final String apiPath, final String saveNameAndLocation, final String downloadType, final String mFileName) {
        Log.d("SYNC", "Starting file download: " + apiPath);
        // This local start hides the field of the same name, so this elapsed time covers only this
        // request.
        final long start = System.currentTimeMillis();

        if ((!downloadType.equalsIgnoreCase("image") && !downloadType.equalsIgnoreCase("pdf")) || apiPath==null || apiPath.length()<=0) {
            try {
                // Auth details are fetched asynchronously, and the request is built inside the
                // callback, so the token and base URL are known before the request starts.
                Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                    @Override
                    public void onCompleted(Exception eAuth, AuthDetailModel authDetailModel) {
                        if (eAuth == null) {
                            // The URL is the API base URL followed by apiPath, for example the
                            // base plus "xml/rules/12". The request has a 60-second timeout and
                            // joins SyncManager.IonGroup, so the group can cancel it along with
                            // other sync requests. The response body is written straight to the
                            // save path.
                            Ion.with(mContext).load(authDetailModel.getApiUrl() + apiPath)
                                    .setHeader("Authorization", "Bearer " + authDetailModel.getToken())
                                    .setTimeout(60000)
                                    .setHeader("Accept-Encoding", "gzip,deflate")
                                    .group(SyncManager.IonGroup)
                                    .write(new File(saveNameAndLocation))
                                    .setCallback(new FutureCallback<File>() {
                                        @Override
                                        public void onCompleted(Exception eIon, File file) {
                                            // The downloaded counter rises before eIon is checked,
                                            // so failed and timed-out requests are counted too.
                                            // For example, if 4 items were downloaded, the count
                                            // becomes 5 whatever the outcome.
                                            Realm realm = Realm.getDefaultInstance();
                                            final SyncStatus syncStatus = realm.where(SyncStatus.class).equalTo("Id", 1).findFirst();
                                            final int numItemsDownloaded = syncStatus.getNumItemsDownloaded() + 1;
                                            int numItemsToDownload = syncStatus.getNumItemsToDownload();
                                            realm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    syncStatus.setNumItemsDownloaded(numItemsDownloaded);
                                                }
                                            });
                                            // The status text is refreshed only when a total is
                                            // known and the sync has not been cancelled or hit an
                                            // error.
                                            if (syncStatus.getNumItemsToDownload()!=0 && !SyncManager.mSyncCancelled && !SyncManager.mSyncError)
                                                SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, "Downloading "+mFileName);
                                            // The Realm instance is closed before the progress
                                            // event is sent, so the event handling does not run on
                                            // this instance.
                                            realm.close();

                                            if (eIon == null) {
                                                try {
                                                    ProjectElementCompleteEvent projectElementCompleteEvent = new ProjectElementCompleteEvent();
                                                    projectElementCompleteEvent.setComponentId(mUid);
                                                    projectElementCompleteEvent.setComponentType(downloadType);
                                                    projectElementCompleteEvent.setProjectId(mProjectId);
                                                    SyncManager.getInstance(mContext).updateSyncProgress(projectElementCompleteEvent);
                                                    if (!StringUtil.isNullorEmpty(file.getAbsolutePath()))
                                                        Log.d("SYNC", "File download completed : " + file.getAbsolutePath() + "  at " + (System.currentTimeMillis() - start) / 1000);
                                                } catch (Exception ex) {
                                                    sendException(ex, downloadType);
                                                }
                                            } else if (eIon instanceof TimeoutException) {
                                                Log.e("SYNC", "Timeout exception encountered. Job being requeued...");
                                                JobManager jobManager = MyApplication.getJobManager();
                                                jobManager.add(new FileSyncQueueJob(mContext, mProjectId, mUid, mType, mFileName, mDownloadLink, mProjectType));
                                            } else {
                                                sendException(eIon, downloadType);
                                            }
                                        }
                                    });
                        } else {
                            sendException(eAuth, downloadType);
                        }
                    }
                });
            } catch (Exception eEvent) {
                sendException(eEvent, downloadType);
            }
        }
        else {
            downloadFileFromLink(saveNameAndLocation, downloadType, mFileName);
        }
    }


    /**
     * Downloads mDownloadLink directly to the save path. Auth details are still fetched first, so
     * an auth failure stops the download even though the token is not sent with this request. Each
     * progress tick refreshes the "Downloading" status text unless the sync has been cancelled or
     * hit an error.
     */
    public void downloadFileFromLink(final String saveNameAndLocation, final String downloadType, final String mFileName) {

        downloadedSuccess = false;
        final long start = System.currentTimeMillis();

        try {
            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception eAuth, AuthDetailModel authDetailModel) {
                    if (eAuth == null) {
                        Ion.with(mContext).load(mDownloadLink)
                                .progress(new ProgressCallback() {
                                    @Override
                                    public void onProgress(long downloaded, long total) {
                                        if (!SyncManager.mSyncCancelled && !SyncManager.mSyncError)
                                            SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, "Downloading "+mFileName);
                                    }
                                })

                                .write(new File(saveNameAndLocation))
                                .setCallback(new FutureCallback<File>() {
                                    @Override
                                    public void onCompleted(Exception eIon, File file) {
                                        // The elapsed time is in whole seconds, because the
                                        // integer division drops the milliseconds.
                                        System.out.println("downloadFileFromLink downloading "+mFileName+" completed at " + (System.currentTimeMillis() - start) / 1000);

                                        Realm realm = Realm.getDefaultInstance();
                                        final SyncStatus syncStatus = realm.where(SyncStatus.class).equalTo("Id", 1).findFirst();
                                        // As in downloadFile, the counter rises before the outcome
                                        // is checked.
                                        final int numItemsDownloaded = syncStatus.getNumItemsDownloaded() + 1;
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                syncStatus.setNumItemsDownloaded(numItemsDownloaded);
                                            }
                                        });
                                        if (syncStatus.getNumItemsToDownload()!=0 && !SyncManager.mSyncCancelled && !SyncManager.mSyncError)
                                            SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, "Downloading "+mFileName);
                                        realm.close();

                                        if (eIon == null) {
                                            try {
                                                ProjectElementCompleteEvent projectElementCompleteEvent = new ProjectElementCompleteEvent();
                                                projectElementCompleteEvent.setComponentId(mUid);
                                                projectElementCompleteEvent.setComponentType(downloadType);
                                                projectElementCompleteEvent.setProjectId(mProjectId);
                                                SyncManager.getInstance(mContext).updateSyncProgress(projectElementCompleteEvent);
                                                if (!StringUtil.isNullorEmpty(file.getAbsolutePath())) {
                                                    Log.d("SYNC", "File download completed: " + file.getAbsolutePath());
                                                    System.out.println("downloadFileFromLink downloading "+mFileName+" finalized at " + (System.currentTimeMillis() - start) / 1000);
                                                    downloadedSuccess = true;
                                                }
                                            } catch (Exception ex) {
                                                sendException(ex, downloadType);
                                            }
                                        } else if (eIon instanceof TimeoutException) {
                                            Log.e("SYNC", "Timeout exception encountered. Job being requeued...");
                                            JobManager jobManager = MyApplication.getJobManager();
                                            // Unlike the requeue in downloadFile, this new job is
                                            // given an empty download link.
                                            jobManager.add(new FileSyncQueueJob(mContext, mProjectId, mUid, mType, mFileName, "", mProjectType));
                                        } else {
                                            sendException(eIon, downloadType);
                                        }
                                    }
                                });
                    } else {
                        sendException(eAuth, downloadType);
                    }
                }
            });
        } catch (Exception eEvent) {
            sendException(eEvent, downloadType);
        }
    }

    /**
     * Runs synchronously on the job's thread, using the containerName and storageProvider that
     * onRun set. The storage provider reports success as a boolean. When it fails, each type is
     * handled differently: media is flagged incomplete, object is reported as an error,
     * aliasfilter is counted as done, and rules fall back to the API.
     */
    public void downloadFileFromBlob(final String sFileName, final String apiPath, final String saveNameAndLocation) {
        try {
            File fileForWrite = null;
            start = System.currentTimeMillis();
            fileForWrite = new File(saveNameAndLocation);

            // The status text names both the type and the file, for example "Downloading rules
            // <fileName>".
            if (!SyncManager.mSyncCancelled && !SyncManager.mSyncError)
                SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, "Downloading "+ mType + " " + mFileName);

            // The blob name is wrapped in a File and apiPath gives the folder prefix inside the
            // container.
            boolean imageUploadSuccess = StorageProviderFactory.downloadFile(new File(sFileName), fileForWrite, containerName, storageProvider , apiPath);

            if(imageUploadSuccess){
                try {
                    ProjectElementCompleteEvent projectElementCompleteEvent = new ProjectElementCompleteEvent();
                    projectElementCompleteEvent.setComponentId(mUid);
                    projectElementCompleteEvent.setComponentType(mType);
                    projectElementCompleteEvent.setProjectId(mProjectId);
                    // The progress event is sent before the counter update, so a later Realm
                    // failure cannot undo it.
                    SyncManager.getInstance(mContext).updateSyncProgress(projectElementCompleteEvent);
                    // The counter rises only when a save path was given. Any exception during the
                    // Realm update is swallowed, so a counter failure does not report the download
                    // as failed.
                    if (!StringUtil.isNullorEmpty(saveNameAndLocation))
                    {
                        Realm realm = null;
                        try {
                            realm = Realm.getDefaultInstance();
                            final SyncStatus syncStatus = realm.where(SyncStatus.class).equalTo("Id", 1).findFirst();
                            final int numItemsDownloaded = syncStatus.getNumItemsDownloaded() + 1;
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    syncStatus.setNumItemsDownloaded(numItemsDownloaded);
                                }
                            });
                        }
                        catch(Exception ignore){ }
                        finally {
                            // The Realm is closed only if it was opened and is still open, which
                            // covers a failure inside getDefaultInstance itself.
                            if(realm!=null && !realm.isClosed()) {
                                realm.close();
                                realm = null;
                            }
                        }

                        downloadedSuccess = true;
                    }
                }
                catch(Exception ex){
                    sendException(ex, mType);
                }
            }
            else {

                // A missing image or pdf is reported, and its MediaMetaDetail row (matched by FUID
                // against mUid) is marked incomplete with an empty modified date. All of this
                // happens inside one transaction.
                if(mType.equalsIgnoreCase("image") || mType.equalsIgnoreCase("pdf")) {
                    // Media missing on blob: report it and mark its metadata as incomplete.
                    sendException(new Exception(sFileName + " not exists on azure blob!"), mType);

                    Realm realm = Realm.getDefaultInstance();
                    try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            MediaMetaDetail mediaMetaDetail = realm.where(MediaMetaDetail.class).equalTo("FUID", mUid).findFirst();
                            mediaMetaDetail.setComplete(false);
                            mediaMetaDetail.setModifiedDate("");
                            realm.copyToRealm(mediaMetaDetail);
                        }
                    });
                    } finally {
                        realm.close();
                    }
                }
                else if(mType.equalsIgnoreCase("object"))
                {
                    // A missing object blob is only reported; no progress event is sent for it.
                    sendException(new Exception(sFileName + " not exists on azure blob!"), mType);
                }
                else if(mType.equalsIgnoreCase("aliasfilter")) {
                    // A missing alias filter is only logged and then counted as complete.
                    Log.e("File", sFileName + " not exists on azure blob!");

                    ProjectElementCompleteEvent projectElementCompleteEvent = new ProjectElementCompleteEvent();
                    projectElementCompleteEvent.setComponentId(mUid);
                    projectElementCompleteEvent.setComponentType(mType);
                    projectElementCompleteEvent.setProjectId(mProjectId);
                    SyncManager.getInstance(mContext).updateSyncProgress(projectElementCompleteEvent);
                }
                else if(mType.equalsIgnoreCase("rules")) {
                    // Rules missing on blob are fetched from the API instead
                    String apiPathRules = "xml/rules/" + mProjectId;
                    // Worked example: for project 12 the API path is "xml/rules/12". Because
                    // "rules" is not a media type, downloadFile takes its API branch.
                    downloadFile(apiPathRules, Define.getLocationOfRulesFolder() + mFileName, mType, mFileName);
                }
            }

        } catch(Exception ex){
            // Any exception here deletes whatever is at the save path, so a partly written file is
            // not left behind, and then reports the error. delete simply returns false if no file
            // exists.
            ex.printStackTrace();
            File fileAlreadyCreatedDeletion = new File(saveNameAndLocation);
            fileAlreadyCreatedDeletion.delete();
            sendException(ex, mType);
        }
    }


    /**
     * Logs the message, or an empty string when it is null, and forwards the error to SyncManager
     * with an empty uid in place of a null one.
     */
    private void sendException(Exception eEvent, String downloadType) {
        Log.d("DLDWNLD", eEvent.getMessage()!=null?eEvent.getMessage():"");
        SyncManager.SendExceptionEvent(eEvent, downloadType, mUid == null ? "" : mUid, mProjectId, mContext);
    }

    /**
     * Asks for a retry for any non-null exception, up to the retry count set in the constructor.
     * Only exceptions thrown out of onRun reach this check; errors inside downloadFileFromBlob and
     * in the async callbacks are caught or reported there instead.
     */
    @Override
    public boolean onShouldRetry(Exception e) {
        return e != null;
    }
}
