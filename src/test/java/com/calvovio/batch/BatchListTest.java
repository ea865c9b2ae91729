/*
 * Drives the batch list opened from the main menu after login and a first sync. Two batches are
 * saved: one without a photo, and one whose photo file is named by saveBatch's second argument.
 * Both are listed, and the containers and details screens open from a row. The photo-less batch is
 * deleted from its details screen, and the Upload menu item sends the rest. The test checks what
 * reached the store and blob storage, what was cleared from the device, and that an upload with
 * nothing left still completes. A second test lists a batch whose project id matches no project;
 * tearDown resets the app after each test.
 */
package com.calvovio.batch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvovio.R;
import com.calvovio.define.Define;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.SyncStatusType;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;


import static com.calvovio.AppDriver.*;
import static com.calvovio.sync.SyncRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchListTest {

    @After
    public void tearDown() throws Exception {
        reset();
    }

    /**
     * Looks the list's RecyclerView up in the given activity, so each check reads the screen that
     * is current at that step.
     */
    static RecyclerView batches(Activity list) {
        return recycler(list.findViewById(R.id.batch_answer_list_recycler_view));
    }

    /** The batch list from the main menu: a batch's containers and answers, delete, then upload from its Sync menu. */
    @Test
    public void batchListDeleteAndUpload() throws Exception {
        Activity main = login("demo", "demo123");
        assertEquals(SyncStatusType.Complete, waitSync());
        // This batch has no photo and is deleted before the upload, so it must not appear among
        // the stored uploads.
        saveBatch("demo_12-16-26-09_20_00.000", null); // to be deleted
        saveBatch("demo_12-16-26-09_30_00.000", "101_20261216093000123");

        shadowOf(main).clickMenuItem(201); // Batches
        Activity list = next();
        assertTrue(list instanceof BatchListActivity);
        assertEquals(2, batches(list).getAdapter().getItemCount());
        shot(list, "batch-1-list");

        // The first row's containers button opens a screen whose text must include the container
        // S001.
        batches(list).getChildAt(0).findViewById(R.id.batch_containers_btn).performClick();
        Activity containers = next();
        assertTrue(texts(containers.getWindow().getDecorView()), texts(containers.getWindow().getDecorView()).contains("S001"));
        shot(containers, "batch-2-containers");

        // A new list is started directly instead of going back from the containers screen.
        list = start(new Intent(app(), BatchListActivity.class));
        batches(list).getChildAt(0).findViewById(R.id.batch_details_btn).performClick();
        Activity details = next();
        assertTrue(texts(details.getWindow().getDecorView()), texts(details.getWindow().getDecorView()).contains("Shelf tidy?"));
        shot(details, "batch-3-details");
        details.findViewById(R.id.delete_floating_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed delete and the return to the list run before the row count is read.
        idle();
        list = next();
        assertEquals(1, batches(list).getAdapter().getItemCount());

        // Baseline count, so the checks below can expect exactly one new upload from this sync.
        int stored = uploads(STORE, "sync_saveData").size();
        shadowOf(list).clickMenuItem(BatchListActivity.MENU_UPLOAD);
        // The errors list is the failure message, so a failed sync shows its reasons.
        assertEquals(errors().toString(), SyncStatusType.Complete, waitSync());
        idle();
        // FLAG_KEEP_SCREEN_ON must be clear once the upload has completed.
        assertEquals(0, list.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        shot(list, "batch-4-uploaded");
        assertEquals(0, all(SaveBatch.class).size());
        List<String> saved = uploads(STORE, "sync_saveData");
        // One batch was left, so the store gains exactly one upload: stored + 1.
        assertEquals(stored + 1, saved.size());
        assertTrue(String.join("\n", saved).contains("demo_12-16-26-09_30_00.000"));
        assertFalse(String.join("\n", saved).contains("demo_12-16-26-09_20_00.000"));
        // the photo went to blob storage under its date, and the clean-up removed it from the device
        AuthDetailModel auth = all(AuthDetailModel.class).get(0);
        // The URL is the account's blob storage URL, a dated folder and the photo's file name,
        // with the storage token appended as is; a 200 answer means the photo is there.
        HttpURLConnection blob = (HttpURLConnection) new URL(auth.getBlobStorageUrl() + "/2026/12/16/101_20261216093000123.jpg"
                + auth.getBlobStorageToken()).openConnection();
        assertEquals(200, blob.getResponseCode());
        // The clean-up leaves no Image row and no photo file in the image folder.
        assertEquals(0, all(Image.class).size());
        assertFalse(new File(Define.getLocationOfImageFolder() + "101_20261216093000123.jpg").exists());

        // nothing left: an upload still ends
        shadowOf(list).clickMenuItem(BatchListActivity.MENU_UPLOAD);
        assertEquals(SyncStatusType.Complete, waitSync());
        idle();
        assertEquals(0, list.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The count stays at stored + 1 because an upload with no batches adds nothing to the
        // store.
        assertEquals(stored + 1, uploads(STORE, "sync_saveData").size());
    }

    /** A saved batch whose project is no longer on the device is still listed. */
    @Test
    public void batchOfAnUnknownProjectIsListed() throws Exception {
        Activity main = login("demo", "demo123");
        assertEquals(SyncStatusType.Complete, waitSync());
        saveBatch("demo_12-16-26-09_30_00.000", null);
        try (Realm realm = Realm.getDefaultInstance()) {
            // The batch is moved to project id 99, which the test expects to match no project on
            // the device.
            realm.executeTransaction(r -> r.where(SaveBatch.class).findFirst().setProjectId(99));
        }
        shadowOf(main).clickMenuItem(201); // Batches
        assertEquals(1, batches(next()).getAdapter().getItemCount());
    }
}
