/*
 * Pulls project changes from the server during a sync and turns them into download work.
 * getProjectMetaDetail authenticates, sends the projects and data lists held in Realm, stores the
 * returned project metadata, hands it to processResponse unless the sync is investigative, and
 * then has removeProjects drop local projects the server no longer lists. processResponse compares
 * server modified dates with the preProjects and preMedias snapshots taken while the request was
 * built. It queues file and data list jobs for what changed, reports untouched elements complete
 * through setProjectElementComplete, and sets the progress status before giving the jobs to the
 * job manager. The snapshots are taken before the response handler clears the media rows, so
 * getProjectsAndDatalistsOnDevice has to run first in each sync.
 */
package com.calvovio.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.calvovio.MyApplication;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.sync.events.ProjectElementCompleteEvent;
import com.calvovio.sync.events.SyncCompleteEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.DataListLastSyncDetail;
import com.calvovio.sync.models.DataListMetaDetail;
import com.calvovio.sync.models.DataListsDownloadedModel;
import com.calvovio.sync.models.MediaMetaDetail;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.ProjectMetaDetailModel;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.SyncInfoResponse;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.SyncType;
import com.calvovio.sync.queuejobs.DataListRemoveRowsQueueJob;
import com.calvovio.sync.queuejobs.FileSyncQueueJob;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.whispersystems.jobqueue.Job;
import org.whispersystems.jobqueue.JobManager;

/**
 * Keeps per-sync state in fields: getProjectMetaDetail writes mSyncType and the snapshots, and
 * processResponse reads them later on the response callback, so a second call before the first
 * response arrives would overwrite them.
 */
class SyncDownloadManager {

    public  String BASE_URL;
    private Context mContext;
    /**
     * Sync type of the current run, copied into the SyncCompleteEvent raised when the server
     * returns no projects.
     */
    private SyncType mSyncType;
    /**
     * Unmanaged copies of the Project and MediaMetaDetail rows as they were before this sync wrote
     * anything; they stay readable after their Realm is closed and are the baseline for the
     * modified-date checks in processResponse. Both stay null until
     * getProjectsAndDatalistsOnDevice runs.
     */
    List<Project> preProjects=null;
    List<MediaMetaDetail> preMedias=null;
    /**
     * Per-element results of those date checks; processResponse resets all three to true at the
     * start of each project, and the image and document flags are set again for every file, so no
     * value carries over from an earlier project.
     */
    boolean isDownloadXml =true;
    boolean isDownloadImage=true;
    boolean isDownloadDoc=true;

    SyncDownloadManager(Context context) {
        this.mContext = context;
    }

    /**
     * Starts the download phase and returns at once; the work happens in nested callbacks: auth
     * detail first, then the changes request, then the Realm writes on the response. Failures
     * inside the callbacks are reported through SyncManager.SendExceptionEvent with the "changes"
     * tag.
     */
    void getProjectMetaDetail(final SyncType syncType) throws Exception {
        mSyncType = syncType;
        Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
            public long start;

            @Override
            public void onCompleted(Exception e, final AuthDetailModel auth) {
                // Status shown while the request body is built and sent.
                SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_retrieving_changes));
                try {
                    // Building the body also snapshots the current projects and media into
                    // preProjects and preMedias, which has to happen here, before the response
                    // handler deletes every MediaMetaDetail row.
                    JsonObject json = getProjectsAndDatalistsOnDevice(auth.getLastSyncDate());

                    start = System.currentTimeMillis();
                    // Sends the device state to sync/projectchanges with a 240000 ms (four minute)
                    // timeout and the bearer token, asks for gzip or deflate encoding, and parses
                    // the body into a SyncInfoResponse.
                    Ion.with(mContext)
                            .load(auth.getApiUrl() + "sync/projectchanges")
                            .setTimeout(240000)
                            .setHeader("Authorization", "Bearer " + auth.getToken())
                            .setHeader("Accept-Encoding", "gzip,deflate")
                            .setJsonObjectBody(json)
                            .as(new TypeToken<SyncInfoResponse>() {
                            })
                            .withResponse()
                            .setCallback(new FutureCallback<Response<SyncInfoResponse>>() {
                                @Override
                                public void onCompleted(Exception e, Response<SyncInfoResponse> result) {
                                    // A transport exception, a status other than 200 or a
                                    // body-parse exception ends this step here: nothing is written
                                    // to Realm and processResponse is not called.
                                    if (e != null || result.getHeaders().code() != 200 || result.getException() != null) {
                                        SyncManager.SendExceptionEvent(e, "changes", "", 0, mContext);
                                    } else if (e == null && result.getException() == null && result.getHeaders().code() == 200) {
                                        // The status text is skipped once SyncManager has flagged
                                        // cancellation or an error, so that state is not
                                        // overwritten; the processing below still runs.
                                        if (!SyncManager.mSyncCancelled && !SyncManager.mSyncError)
                                            SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_processing_changes));

                                        final SyncInfoResponse response = result.getResult();
                                        // Opened on the callback thread and closed after the
                                        // metadata has been copied out below.
                                        final Realm realm = Realm.getDefaultInstance();
                                        // Media metadata is rebuilt from the server payload each
                                        // sync; the date checks later read the preMedias snapshot
                                        // taken before this delete.
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                RealmResults<MediaMetaDetail> mediaMetaDetailList = realm.where(MediaMetaDetail.class).findAll();
                                                mediaMetaDetailList.deleteAllFromRealm();
                                            }
                                        });

                                        // Each payload project is written in two transactions: the
                                        // raw metadata model, then the Project row, created when
                                        // its Id is new. Both use copyToRealmOrUpdate, so an Id
                                        // already stored is updated in place.
                                        for (final ProjectMetaDetailModel projectModel : response.getPayload()) {
                                            realm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(projectModel);
                                                }
                                            });

                                            realm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    Project project = realm.where(Project.class).equalTo("Id", projectModel.getId()).findFirst();
                                                    if (project == null) {
                                                        project = new Project();
                                                        project.setId(projectModel.getId());
                                                    }

                                                    // The timestamp is the local receive time, not the
                                                    // server's; the data list progress counters restart
                                                    // at zero for the downloads that follow.
                                                    project.setName(projectModel.getName());
                                                    project.setDescription(projectModel.getDescription());
                                                    project.setTimeStamp(new Date(System.currentTimeMillis()));
                                                    project.setIcon(projectModel.getIcon());

                                                    project.setModifiedDate(projectModel.getModifiedDate());
                                                    project.setTimeBased(projectModel.isTimeBased());
                                                    project.setDLRowsProcessed(0);
                                                    project.setTotalDLRowCount(0);
                                                    realm.copyToRealmOrUpdate(project);
                                                }
                                            });

                                        }
                                        // Reads every stored metadata model sorted by Name and
                                        // copies it out of Realm, because the list is used after
                                        // realm.close() on the next line.
                                        List<ProjectMetaDetailModel> results = realm.copyFromRealm(realm.where(ProjectMetaDetailModel.class).findAllSorted("Name"));
                                        realm.close();

                                        // An investigative sync only refreshes metadata and
                                        // removes projects; no file or data list jobs are queued.
                                        if (syncType != SyncType.Investigative) {
                                            processResponse(results, auth.getLastSyncDate());
                                        }
                                        // Runs for every sync type, after processResponse has
                                        // queued its work; the removal itself happens on a
                                        // background thread.
                                        removeProjects(response.getPayload());
                                    }
                                }
                            });
                } catch (Exception e1) {
                    SyncManager.SendExceptionEvent(e1, "changes", "", 0, mContext);
                }
            }
        });
    }

    /**
     * Builds the request body and, as a side effect, fills preProjects and preMedias. Shape:
     * {"LastSyncDateTime": d, "ProjectsOnDevice": [{"Id": 7, "IsLiveVersion": true, "Datalists":
     * [{"LastSyncDateTime": t, "Id": 3}]}]}; with no stored projects the array is empty.
     */
    @NonNull
    private JsonObject getProjectsAndDatalistsOnDevice(String lastSyncDate) {
        JsonObject json = new JsonObject();
        json.addProperty("LastSyncDateTime", lastSyncDate);

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Project> projects = realm.where(Project.class).findAll();
        preProjects=realm.copyFromRealm(projects);
        RealmResults<MediaMetaDetail> medias=realm.where(MediaMetaDetail.class).findAll();
        preMedias=realm.copyFromRealm(medias);
        JsonArray projectObjs = new JsonArray();
        // Iterates the managed results rather than the copies; both hold the same rows because
        // nothing is written between the copy and this loop.
        for (Project project : projects) {

            JsonObject projectJson = new JsonObject();
            projectJson.addProperty("Id", project.getId());
            projectJson.addProperty("IsLiveVersion", project.isLiveVersion());

            JsonArray dataListIds = new JsonArray();

            for (DataListMetaDetail detail : project.getDatalists()) {
                JsonObject datalistObject = new JsonObject();
                datalistObject.addProperty("LastSyncDateTime", detail.getLastSyncDateTime());
                datalistObject.addProperty("Id", detail.getId());
                dataListIds.add(datalistObject);
            }

            projectJson.add("Datalists", dataListIds);
            projectObjs.add(projectJson);
        }

        json.add("ProjectsOnDevice", projectObjs);
        realm.close();
        return json;
    }

    /**
     * Deletes each stored Project whose Id is absent from the payload, together with its
     * ProjectMetaDetailModel rows, so an empty payload removes every project. The work runs in an
     * AsyncTask with its own Realm instance, since a Realm instance is bound to the thread that
     * opened it, and finishes some time after the response callback returns.
     */
    private void removeProjects(final List<ProjectMetaDetailModel> projectModels) {

        AsyncTask<Void, Void, Void> removeItem = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Realm realm = Realm.getDefaultInstance();

                RealmResults<Project> allPreviousProjects = realm.where(Project.class).findAll();
                for (final Project previousProject : allPreviousProjects) {

                    boolean foundProject = false;

                    for (ProjectMetaDetailModel newProject : projectModels) {

                        // Linear search per stored project, so the cost grows with projects on the
                        // device times projects in the payload.
                        if (previousProject.getId() == newProject.getId()) {
                            foundProject = true;
                            break;
                        }
                    }

                    if (!foundProject) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The query reads previousProject's Id, so the metadata rows are
                                // removed before the project row itself is deleted in the same
                                // transaction.
                                RealmResults<ProjectMetaDetailModel> projectMetaDetailModels = realm.where(ProjectMetaDetailModel.class).equalTo("Id", previousProject.getId()).findAll();
                                projectMetaDetailModels.deleteAllFromRealm();
                                previousProject.deleteFromRealm();
                            }
                        });
                    }
                }

                realm.close();

                return null;
            }
        };

        removeItem.execute();
    }

    /**
     * Marks the object, rules and aliasfilter elements of each project complete without checking
     * dates or queueing downloads, then reports the sync complete; with an empty list it also
     * raises SyncCompleteEvent on the main activity. Unlike processResponse it passes -1 for both
     * progress counts.
     */
    public void processResponseDummy(final List<ProjectMetaDetailModel> results)
    {
        if (results.size() == 0) {
            SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete), -1, -1);
            SyncCompleteEvent syncCompleteEvent = new SyncCompleteEvent();
            syncCompleteEvent.setSyncType(mSyncType);
            AppData.getInstance().mainActivity.onSyncComplete(syncCompleteEvent);
        } else {

            for (ProjectMetaDetailModel item : results) {
                setProjectElementComplete(item, "object", String.valueOf(item.getId()));
                setProjectElementComplete(item, "rules", String.valueOf(item.getId()));
                setProjectElementComplete(item, "aliasfilter", String.valueOf(item.getId()));
            }

            SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete), -1, -1);
        }


    }

    /**
     * Decides per project what to download, queues it and reports progress. itemsBeingDownloaded
     * counts each queued file job and each data list whose rows must be fetched; foundChanges is
     * set once any project is marked InProgress. imagesDownload, pdfDownload and datalistIds span
     * all projects, so a file name or data list queued for one project is not queued again for
     * another. An empty list completes the sync at once.
     */
    private void processResponse(final List<ProjectMetaDetailModel> results, String authLastSyncDate) {

        boolean foundChanges = false;
        int itemsBeingDownloaded = 0;
        ArrayList<Integer> datalistIds = new ArrayList<>();
        ArrayList<String> imagesDownload = new ArrayList<>();
        ArrayList<String> pdfDownload =  new ArrayList<>();
        if (results.size() == 0) {
            SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
            SyncCompleteEvent syncCompleteEvent = new SyncCompleteEvent();
            syncCompleteEvent.setSyncType(mSyncType);
            AppData.getInstance().mainActivity.onSyncComplete(syncCompleteEvent);
        } else {

            ArrayList<Job> jobs = new ArrayList<>();
            for (final ProjectMetaDetailModel item : results) {
                FileSyncQueueJob job;

                boolean downloadingXml = false;
                boolean downloadingFiles = false;
                isDownloadXml=true;
                isDownloadImage=true;
                isDownloadDoc=true;

                // Each project gets its own Realm instance, closed at the end of the loop body.
                Realm realm = Realm.getDefaultInstance();
                Project project = realm.where(Project.class).equalTo("Id", item.getId()).findFirst();

                // Server dates are parsed with this pattern; text in another form throws
                // ParseException, handled per element below. The trailing Z is matched as a
                // literal, so both sides of each comparison are read in the device's default time
                // zone.
                DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

                try {
                    try {

                        // XML is downloaded when there is no snapshot, when the project is missing
                        // from it, or when the server modified date is strictly later; equal dates
                        // mean no XML download. A parse failure or other exception sets false, so
                        // a bad date does not on its own force the XML download.
                        if (preProjects!=null && preProjects.size()>0){
                            Project preProject = null;
                            for (Project pre : preProjects) {
                                if (pre.getId() == item.getId()) {

                                    preProject = pre;
                                    break;
                                }
                            }

                            if(preProject == null || df2.parse(item.getModifiedDate()).after(df2.parse(preProject.getModifiedDate()))) {
                                isDownloadXml = true;
                            }else {
                                isDownloadXml = false;
                            }
                        }else{
                            isDownloadXml=true;
                        }

                    } catch (ParseException e1) {
                        isDownloadXml=false;
                        e1.printStackTrace();
                        SyncManager.SendExceptionEvent(e1, "download/project", "", item.getId(), mContext);
                    } catch (Exception e1) {
                        isDownloadXml=false;
                        SyncManager.SendExceptionEvent(e1, "download/project", "", item.getId(), mContext);
                    }

                    // Each XML element is queued when its name stays inside the target folder and
                    // the live flag changed, the dates call for it or the file is missing; the
                    // rules file is considered only when the project has rules. Every path that
                    // queues nothing reports the element complete, so progress still counts it.
                    if (isInFolder(Define.getLocationOfProjectsFolder(), item.getName() + ".xml") && (project.isLiveVersion() != item.isLiveVersion() || isDownloadXml || !new File(Define.getLocationOfProjectsFolder() + item.getName() + ".xml").exists())) {
                        // Jobs are collected here, not started; they reach the job manager at the
                        // end of the method. The last argument picks "live" or "staging".
                        job = new FileSyncQueueJob(mContext, item.getId(), null, "object", item.getName() + ".xml", null, item.isLiveVersion() ? "live" : "staging");
                        downloadingXml = true;
                        jobs.add(job);
                        itemsBeingDownloaded++;
                    } else {
                        setProjectElementComplete(item, "object", String.valueOf(item.getId()));
                    }

                    if (item.isHasRules() && isInFolder(Define.getLocationOfRulesFolder(), item.getName() + ".xml") && (project.isLiveVersion() != item.isLiveVersion() || isDownloadXml || !new File(Define.getLocationOfRulesFolder() + item.getName() + ".xml").exists())) {
                        job = new FileSyncQueueJob(mContext, item.getId(), null, "rules", item.getName() + ".xml", null, item.isLiveVersion() ? "live" : "staging");
                        jobs.add(job);
                        itemsBeingDownloaded++;
                    } else {
                        setProjectElementComplete(item, "rules", String.valueOf(item.getId()));
                    }

                    if (isInFolder(Define.getLocationOfAliasFolder(), item.getName() + ".xml") && (project.isLiveVersion() != item.isLiveVersion() || isDownloadXml || !new File(Define.getLocationOfAliasFolder() + item.getName() + ".xml").exists())) {
                        job = new FileSyncQueueJob(mContext, item.getId(), null, "aliasfilter", item.getName() + ".xml", null, item.isLiveVersion() ? "live" : "staging");
                        jobs.add(job);
                        itemsBeingDownloaded++;
                    } else {
                        setProjectElementComplete(item, "aliasfilter", String.valueOf(item.getId()));
                    }


                    // Images are matched to snapshot entries by FUID, ignoring case. Here a parse
                    // failure sets isDownloadImage to true, the opposite of the XML case, while
                    // any other exception sets it false.
                    for (final MediaMetaDetail image : item.getImages()) {

                        try {


                            if (preMedias!=null && preMedias.size()>0){
                                MediaMetaDetail preMedia = null;
                                for (MediaMetaDetail prem : preMedias) {
                                    if (prem.getFUID().equalsIgnoreCase(image.getFUID())) {

                                        preMedia = prem;
                                        break;
                                    }
                                }

                                if(preMedia == null || df2.parse(image.getModifiedDate()).after(df2.parse(preMedia.getModifiedDate()))) {
                                    isDownloadImage = true;

                                }else {
                                    isDownloadImage = false;
                                }
                            }else{
                                isDownloadImage=true;
                            }



                        } catch (ParseException e1) {
                            isDownloadImage= true;
                            e1.printStackTrace();
                            SyncManager.SendExceptionEvent(e1, "download/project", "", item.getId(), mContext);
                        } catch (Exception e1) {
                            isDownloadImage= false;
                            e1.printStackTrace();
                            SyncManager.SendExceptionEvent(e1, "download/project", "", item.getId(), mContext);
                        }
                        // An image is queued only when its file does not exist yet, so a later
                        // server date alone does not replace a file already present; the name list
                        // stops a second job for the same name in this run. Example: two projects
                        // naming one image queue a single job, and the second reports its FUID
                        // complete.
                        if (isInFolder(Define.getLocationOfDLImageFolder(), image.getFileName()) && !new File(Define.getLocationOfDLImageFolder() + image.getFileName()).exists() && !imagesDownload.contains(image.getFileName()) && isDownloadImage) {
                            downloadingFiles = true;
                            job = new FileSyncQueueJob(mContext, item.getId(), image.getFUID(), "image", image.getFileName(), image.getDownloadLink(), item.isLiveVersion() ? "live" : "staging");
                            jobs.add(job);
                            imagesDownload.add(image.getFileName());
                            itemsBeingDownloaded++;
                        } else {
                            setProjectElementComplete(item, "image", image.getFUID());
                        }
                    }

                    // Documents follow the image rules with the PDF folder and the pdfDownload
                    // list; a parse failure again means download, any other exception means none.
                    for (final MediaMetaDetail pdf : item.getDocuments()) {

                        try {


                            if (preMedias!=null && preMedias.size()>0){
                                MediaMetaDetail preMedia = null;
                                for (MediaMetaDetail prem : preMedias) {
                                    if (prem.getFUID().equalsIgnoreCase(pdf.getFUID())) {

                                        preMedia = prem;
                                        break;
                                    }
                                }

                                if(preMedia == null || df2.parse(pdf.getModifiedDate()).after(df2.parse(preMedia.getModifiedDate()))) {
                                    isDownloadDoc = true;
                                }else {
                                    isDownloadDoc = false;
                                }
                            }else{
                                isDownloadDoc=true;
                            }



                        } catch (ParseException e1) {
                            isDownloadDoc= true;
                            e1.printStackTrace();
                            SyncManager.SendExceptionEvent(e1, "download/project", "", item.getId(), mContext);
                        } catch (Exception e1) {
                            isDownloadDoc= false;
                            SyncManager.SendExceptionEvent(e1, "download/project", "", item.getId(), mContext);
                        }

                        if (isInFolder(Define.getLocationOfDLPdfFolder(), pdf.getFileName()) && !new File(Define.getLocationOfDLPdfFolder() + pdf.getFileName()).exists() && !pdfDownload.contains(pdf.getFileName()) && isDownloadDoc ) {
                            downloadingFiles = true;
                            job = new FileSyncQueueJob(mContext, item.getId(), pdf.getFUID(), "pdf", pdf.getFileName(), pdf.getDownloadLink(), item.isLiveVersion() ? "live" : "staging");
                            jobs.add(job);
                            pdfDownload.add(pdf.getFileName());
                            itemsBeingDownloaded++;
                        } else {
                            setProjectElementComplete(item, "pdf", pdf.getFUID());
                        }
                    }
                }catch (Exception e) {

                    SyncManager.SendExceptionEvent(e, "download/project", "", item.getId(), mContext);
                }
                // The project is marked InProgress when anything was queued or when it lists any
                // images, documents or data lists, even if all of them were already present.
                if (downloadingXml || downloadingFiles || item.getImages().size() > 0 || item.getDocuments().size() > 0 || item.getDataLists().size() > 0) {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Project updateProj = realm.where(Project.class).equalTo("Id", item.getId()).findFirst();
                            updateProj.setDownloadStatus(SyncStatusType.InProgress);
                            updateProj.setLiveVersion(item.isLiveVersion());
                            updateProj.setHasRules(item.isHasRules());
                        }
                    });

                    foundChanges = true;

                    // createDataListInProject runs for every data list; datalistIds only holds
                    // lists already queued for rows in this run, so such a list is not queued
                    // again for a later project.
                    for (final DataListMetaDetail dataList : item.getDataLists()) {
                        createDataListInProject(item, realm, dataList);

                        if (!datalistIds.contains(dataList.getId())) {


                            // A list with no CSV rows but a column header needs no download: its
                            // local table is created or widened to the "|"-separated columns with
                            // "fid" as key. Example: Id 12 with "fid|Name|Qty" gives table DL12
                            // with those three columns. Table errors are printed and do not stop
                            // the sync.
                            if (dataList.getCSVRowCount() <= 0 && dataList.getDLColumns() != null && dataList.getDLColumns().length() > 0)
                            {
                                String[] header = dataList.getDLColumns().split("\\|");
                                ArrayList<String> headerColumns = new ArrayList<String>(Arrays.asList(header));

                                try {
                                    PlexiceDBHelper db = AppData.getInstance().dbHelper;
                                    String tableName = "DL" + dataList.getId();
                                    boolean tableExists = db.tableExists(tableName);
                                    if (tableExists) {
                                        db.addNewColumns(tableName, headerColumns);
                                        db.checkPrimaryKey(tableName, headerColumns, "fid");
                                    } else if (!tableExists) {
                                        db.createTable(tableName, headerColumns, "fid");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The list is recorded as synced and complete at once and adds
                                // nothing to itemsBeingDownloaded.
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        DataListLastSyncDetail dlDownloaded = new DataListLastSyncDetail();
                                        dlDownloaded.setId(dataList.getId());
                                        dlDownloaded.setLastSyncDateTime(true, "");
                                        realm.copyToRealmOrUpdate(dlDownloaded);

                                        if (dataList != null) {
                                            dataList.setComplete(true);
                                            dataList.setInsertCompleted(true, "");
                                            realm.copyToRealmOrUpdate(dataList);
                                        }
                                    }
                                });
                            } else {

                                // Otherwise the server metadata is stored first, then the download
                                // is skipped when the project modified date is not after the
                                // list's last sync time. Example: both equal to the same instant
                                // gives compareTo 0, so the list is skipped; a parse failure falls
                                // through to a download.
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        if (dataList != null) {
                                            realm.copyToRealmOrUpdate(dataList);
                                        }
                                    }
                                });

                                try {
                                    if (dataList.getLastSyncDateTime() != null && (df2.parse(item.getModifiedDate()).compareTo(df2.parse(dataList.getLastSyncDateTime())) <= 0)) {
                                        continue;
                                    }
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }

                                itemsBeingDownloaded++;
                                datalistIds.add(dataList.getId());

                                // The previous sync time is read before the queue entry is
                                // written, through a second instance opened on the same thread.
                                Realm realm2 = Realm.getDefaultInstance();
                                final DataListLastSyncDetail dmDetail = realm2.where(DataListLastSyncDetail.class).equalTo("Id", dataList.getId()).findFirst();
                                realm2.close();

                                // The queue entry holds what the row jobs need: row counts, zip
                                // flag, active records, unique field, status InProgress and, when
                                // one exists, the previous sync time.
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        DataListsDownloadedModel dlDownloaded = new DataListsDownloadedModel();
                                        dlDownloaded.setDataListId(dataList.getId());
                                        dlDownloaded.setProjectId(item.getId());
                                        dlDownloaded.setProjectName(item.getName());
                                        dlDownloaded.setCSVRowCount(dataList.getCSVRowCount());
                                        dlDownloaded.setRowCount(dataList.getCSVRowCount());
                                        dlDownloaded.setCSVZip(dataList.isCSVZip());
                                        dlDownloaded.setActiveRecords(dataList.getActiveRecords());
                                        dlDownloaded.setStatus(SyncStatusType.InProgress);
                                        dlDownloaded.setUniqueField(dataList.getUniqueField());
                                        if (dmDetail != null) {
                                            dlDownloaded.setLastSyncDate(dmDetail.getLastSyncDateTime());
                                        }
                                        realm.copyToRealmOrUpdate(dlDownloaded);
                                    }
                                });


                            }
                        }
                    }
                }
                realm.close();
            }

            // After all projects, every DataListsDownloadedModel in Realm, including entries left
            // from earlier runs, becomes a DataListRemoveRowsQueueJob holding an unmanaged copy,
            // because this Realm is closed before the jobs run. These jobs are not counted in
            // itemsBeingDownloaded.
            Realm realm = Realm.getDefaultInstance();

            JobManager manager = MyApplication.getJobManager();
            RealmResults<DataListsDownloadedModel> dataListsDownloadedQueue = realm.where(DataListsDownloadedModel.class).findAll();
            for (DataListsDownloadedModel model : dataListsDownloadedQueue) {
                DataListsDownloadedModel dataListDownloadModelCopy = realm.copyFromRealm(model);
                DataListRemoveRowsQueueJob dlRemJob = new DataListRemoveRowsQueueJob(mContext, dataListDownloadModelCopy);
                jobs.add(dlRemJob);
            }

            // Pending SaveBatch rows decide the no-change case: the sync is reported complete only
            // when none exist; otherwise the status is left as it is.
            int batchesFound = realm.where(SaveBatch.class).findAll().size();
            realm.close();

            // Example: two XML files, three images and one data list give the text "0/6" with
            // total 6 and done 0.
            if (foundChanges) {
                SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_downloading_changes) + "  0/" + itemsBeingDownloaded, itemsBeingDownloaded, 0);
            } else if (batchesFound == 0) {
                SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
            }

            // The jobs start only after the projects are marked InProgress and the status above is
            // set: a job finishing first would complete its project or the sync, and the later
            // mark or status would then leave it InProgress for good.
            for (Job queued : jobs) {
                manager.add(queued);
            }
        }
    }

    /**
     * Adds an entry for the data list to the stored project's list when no entry with that Id
     * exists yet; an existing entry is left untouched, so its sync time and counts are kept.
     * Nothing happens when the project row is missing or has no name. Runs in its own transaction
     * on the caller's Realm.
     */
    private void createDataListInProject(final ProjectMetaDetailModel item, Realm realm, final DataListMetaDetail dataList) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Project project = realm.where(Project.class).equalTo("Id", item.getId()).findFirst();
                if (project != null && project.getName() != null) {
                    DataListMetaDetail dmDetail = project.getDatalists().where().equalTo("Id", dataList.getId()).findFirst();
                    if (dmDetail == null) {
                        dmDetail = new DataListMetaDetail(dataList.getId(), dataList.getUniqueField());

                        dmDetail.setCSVZip(dataList.isCSVZip());
                        dmDetail.setCSVRowCount(dataList.getCSVRowCount());

                        project.getDatalists().add(dmDetail);
                    }
                }
            }
        });
    }

    /**
     * Returns true when the file's canonical parent is the folder or one of its subfolders,
     * walking up from that parent towards the root. The name is appended to the folder string
     * directly. Example with folder "/p/": "a.xml" has parent /p and passes, "sub/a.xml" passes
     * after one step up, "../a.xml" has parent / and fails. An IOException from canonicalization
     * returns false, so the caller queues nothing and reports the element complete.
     */
    private static boolean isInFolder(String folder, String fileName) {
        try {
            File base = new File(folder).getCanonicalFile();
            File parent = new File(folder + fileName).getCanonicalFile().getParentFile();
            while (parent != null) {
                if (parent.equals(base)) {
                    return true;
                }
                parent = parent.getParentFile();
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reports one element that needs no download as done through SyncManager.updateSyncProgress,
     * keyed by project Id, component type ("object", "rules", "aliasfilter", "image" or "pdf") and
     * component Id, which is the project Id for XML elements and the FUID for media.
     */
    private void setProjectElementComplete(ProjectMetaDetailModel item, String componentType, String componentId) {

        ProjectElementCompleteEvent event = new ProjectElementCompleteEvent();
        event.setComponentId(componentId);
        event.setComponentType(componentType);
        event.setProjectId(item.getId());
        SyncManager.getInstance(mContext).updateSyncProgress(event);
    }

}
