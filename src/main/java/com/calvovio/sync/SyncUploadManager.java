/*
 * Tracks the upload of saved answer batches stored in Realm. uploadProjectBatches queues one
 * upload job for each batch of a project, and updateUploadProgress runs once per finished batch to
 * delete that batch. When a project has no batches left, it deletes every completed image and its
 * .jpg file and asks SyncManager to check progress. One shared instance is held in a static field.
 */
package com.calvovio.sync;

import android.content.Context;

import com.calvovio.MyApplication;
import com.calvovio.define.Define;
import com.calvovio.sync.events.BatchUploadEvent;
import com.calvovio.sync.events.ProjectElementCompleteEvent;
import com.calvovio.sync.models.BatchStatusType;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.queuejobs.UploadDataQueueJob;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.List;

import org.whispersystems.jobqueue.JobManager;

public class SyncUploadManager {

    private Context mContext;

    /**
     * Set by getInstance on first use or replaced through setInstance.
     */
    private static SyncUploadManager mSyncUploadManager;

    public SyncUploadManager(Context context) {
        mContext = context;
    }

    public static SyncUploadManager setInstance(SyncUploadManager syncuploadManager) {
        mSyncUploadManager = syncuploadManager;
        return mSyncUploadManager;
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored while an instance
     * exists.
     */
    public static SyncUploadManager getInstance(Context context) {
        if (mSyncUploadManager == null) {

            mSyncUploadManager = new SyncUploadManager(context);

        } else {
            return mSyncUploadManager;
        }
        return mSyncUploadManager;
    }

    /**
     * Each call opens its own Realm instance and closes it at the end.
     */
    public void updateUploadProgress(final BatchUploadEvent event) {

        final Realm realm = Realm.getDefaultInstance();
        //delete where the service call was successful
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SaveBatch batch = realm.where(SaveBatch.class)
                            .equalTo("ProjectId", event.getProjectId())
                            .equalTo("BatchName", event.getBatchName()).findFirst();
                    // The answer lists are deleted before the batch, because a deleted Realm
                    // object's fields can no longer be read.
                    if (batch != null) {
                        batch.getAnswerDetails().deleteAllFromRealm();
                        batch.getAnswers().deleteAllFromRealm();
                        batch.deleteFromRealm();
                    }
                }
            });
        } catch (Exception e) {
            // A failed delete is reported, and the remaining-batch count still runs, so the batch
            // is counted as outstanding.
            SyncManager.SendExceptionEvent(e, "batches/delete", "", event.getProjectId(), mContext);
        }

        // Zero remaining batches for the project triggers the image cleanup and the progress
        // event.
        long totalBatches = realm.where(SaveBatch.class)
                .equalTo("ProjectId", event.getProjectId()).findAll().size();
        if (totalBatches > 0) {
            //Still more to process
        } else {
            //Delete completed images and their files
            RealmResults<Image> images = realm.where(Image.class)
                    .equalTo("Status", String.valueOf(BatchStatusType.Complete)).findAll();
            // The image query does not filter by project, so completed images of every project are
            // removed here.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (Image image : images) {
                        // The file path joins the app data folder, the image folder and the
                        // image's file name with a .jpg extension; a missing file is skipped and
                        // its record is deleted anyway.
                        File file = new File(Define.APP_DATA_LOCATION + Define.IMAGE_FOLDER + image.getFileName() + ".jpg");
                        if (file.exists()) {
                            file.delete();
                        }
                        image.deleteFromRealm();
                    }
                }
            });

            ProjectElementCompleteEvent batchUploadCompleteEvent = new ProjectElementCompleteEvent();
            batchUploadCompleteEvent.setComponentType("check-progress");
            batchUploadCompleteEvent.setProjectId(event.getProjectId());

            SyncManager.getInstance(mContext).updateSyncProgress(batchUploadCompleteEvent);
        }

        // Closed on the normal path only after both transactions, because the image results are
        // read inside the second one.
        realm.close();

    }

    public void uploadProjectBatches(int ProjectId, int syncLocationId) {

        JobManager manager = MyApplication.getJobManager();
        Realm realm = Realm.getDefaultInstance();
        List<SaveBatch> batches = realm.where(SaveBatch.class)
                .equalTo("ProjectId", ProjectId).findAll();

        for (SaveBatch batch : batches) {
            // Each job gets the batch name and ids, not the Realm object, so closing the Realm
            // after the loop does not affect queued jobs.
            UploadDataQueueJob job = new UploadDataQueueJob(mContext, batch.getBatchName(), ProjectId, syncLocationId);
            manager.add(job);
        }
        realm.close();
    }

}
