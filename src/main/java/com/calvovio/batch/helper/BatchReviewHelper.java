/*
 * Reads and removes saved batches in the default Realm. It counts the batches whose status is
 * Saved or Error, and deletes one batch together with every Image row that has the same batch
 * name. Each method opens its own Realm instance and closes it before returning.
 */
package com.calvovio.batch.helper;

import com.calvovio.sync.models.BatchStatusType;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.SaveBatch;

import io.realm.Realm;
import io.realm.RealmResults;

public class BatchReviewHelper {
    public static final String BATCH_FILE_NAME = "BATCH_FILE_NAME";
    public static final String BATCH_FILE_DELETE_MESSAGE = "BATCH_FILE_DELETE_MESSAGE";

    public static long getNumberOfBatchesNotSynced() {
        Realm realm = Realm.getDefaultInstance();

        // Batches in any status other than Saved or Error are left out of the count.
        long value = realm.where(SaveBatch.class)
                .equalTo("Status", BatchStatusType.Saved.toString())
                .or()
                .equalTo("Status", BatchStatusType.Error.toString())
                .count();

        realm.close();
        return value;
    }

    public static void deleteBatch(final String batchName) {

        Realm realm = Realm.getDefaultInstance();

        // Both deletes run in one transaction, so the batch row and its images are removed
        // together or not at all.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // findFirst removes only the first batch with this name; if no batch has it, the
                // result is null, the call below throws, and the transaction is rolled back so no
                // images are removed either.
                SaveBatch saveBatch = realm.where(SaveBatch.class).equalTo("BatchName",batchName).
                        findFirst();

                saveBatch.deleteFromRealm();

                RealmResults<Image> images = realm.where(Image.class).
                        equalTo("BatchName", batchName).
                        findAll();

                images.deleteAllFromRealm();
            }
        });

        realm.close();
    }
}
