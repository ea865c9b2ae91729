/*
 * Turns each row of a Realm query result into a background job on the application's shared job
 * queue: data-list rows become SMDataListInsertRowsQueueJob and media metadata rows become
 * SMFileSyncQueueJob. Each method opens the default Realm, copies every row out of it, hands the
 * copy to a new job, and closes the Realm once all jobs are queued.
 */
package com.calvovio.smart.data.remote.downloaders;

import android.content.Context;

import com.calvovio.MyApplication;
import com.calvovio.smart.data.model.SMDataListsDownloadedModel;
import com.calvovio.smart.data.model.SMMediaMetaDetail;
import com.calvovio.sync.models.SyncType;

import io.realm.Realm;
import io.realm.RealmResults;

import org.whispersystems.jobqueue.JobManager;

public class SMSyncDownloadManager {
    public String BASE_URL;
    private Context mContext;
    private SyncType mSyncType;

    public SMSyncDownloadManager(Context mContext) {
        this.mContext = mContext;
    }

    public void scheduleJobToDownloadMasters(RealmResults<SMDataListsDownloadedModel> dlDownloadModels) {

        JobManager manager = MyApplication.getJobManager();

        Realm realm = Realm.getDefaultInstance();

        for (SMDataListsDownloadedModel model : dlDownloadModels) {

            // Detached copy so the job can use it off the Realm thread
            SMDataListsDownloadedModel dataListDownloadModelCopy = realm.copyFromRealm(model);

            SMDataListInsertRowsQueueJob dlRemJob = new SMDataListInsertRowsQueueJob(mContext, dataListDownloadModelCopy);
            manager.add(dlRemJob);

        }
        // The Realm is closed only after the loop, so it stays open while the rows are copied; the
        // queued jobs hold detached copies and do not use this instance.
        realm.close();
    }

    public void scheduleJobToDownloadFiles(int projectid, final RealmResults<SMMediaMetaDetail> dlDownloadFiles) {

        JobManager manager = MyApplication.getJobManager();

        Realm realm = Realm.getDefaultInstance();

        for (SMMediaMetaDetail model : dlDownloadFiles) {

            // This is the same detached copy as in the masters method, and the project id is
            // passed unchanged to every file job.
            SMMediaMetaDetail dataListDownloadModelCopy = realm.copyFromRealm(model);

            SMFileSyncQueueJob dlRemJob = new SMFileSyncQueueJob(mContext, projectid, dataListDownloadModelCopy);
            manager.add(dlRemJob);

        }
        realm.close();
    }

}
