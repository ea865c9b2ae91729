package com.calvovio.smart;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.define.Define;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.calvovio.AppDriver.*;

/** The user's way into the smart project, and what SmartRun lacks for the attendance, visitor, library, report and sales jobs. */
public class SmartUser {
    /**
     * Logs in (as demo unless told) as SmartRun does, lets the first sync end (its end empties the
     * data list CSV folder that the smart masters download into), then opens "Smart Field" and
     * waits for its first screen.
     */
    public static PlexiceActivity openSmartProject() throws Exception {
        return openSmartProject("demo", "demo123");
    }

    public static PlexiceActivity openSmartProject(String user, String password) throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        SmartRun.setLocation(-26.1460, 28.0437); // at Rosebank Mall (S001)
        SmartRun.main = (PlexiceActivity) login(user, password);
        waitFor("the first sync's end", 90000, () -> com.calvovio.sync.SyncRun.status() != null
                && com.calvovio.sync.SyncRun.status().getStatus() == com.calvovio.sync.models.SyncStatusType.Complete);
        long quiet = System.currentTimeMillis() + 2000;
        waitFor("quiet", 10000, () -> System.currentTimeMillis() > quiet);
        reopenSmartProject();
        return SmartRun.main;
    }

    /** Taps "Smart Field" in the project list again, once the user is back there. */
    public static void reopenSmartProject() throws Exception {
        waitFor("Smart Field ready", 90000, () -> SmartRun.projectCard("Smart Field") != null);
        SmartRun.projectCard("Smart Field").performClick();
        waitForForm();
    }

    static void waitForForm() throws Exception {
        PlexiceActivity main = SmartRun.main;
        waitFor("the call cycle", 30000, () -> main.formForProject != null && main.formForProject.smScreenManager != null
                && main.formForProject.smScreenManager.fragment != null);
        idle();
    }

    /** Marks today's attendance as the call cycle asks: Present, with a photo. */
    public static void markPresent() throws Exception {
        installCamera();
        final Activity[] a = new Activity[1];
        waitFor("the attendance screen", 30000, () -> (a[0] = next()) != null);
        ((android.widget.Spinner) a[0].findViewById(R.id.sma_sp_type)).setSelection(1);
        idle();
        a[0].findViewById(R.id.sma_ibt_pic).performClick();
        takePicture(a[0], Color.RED);
        a[0].findViewById(R.id.sma_bt_save).performClick();
        waitFor("attendance synced", 30000, () -> a[0].isFinishing());
    }

    /** Reloads the store, opens it and starts the visit, as SMStoreCVScreenTest does. */
    public static void startStore(String storecode) throws Exception {
        PlexiceActivity main = SmartRun.main;
        SmartRun.reloadAndOpenStore(storecode);
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMStoreCVScreen);
        SmartRun.tap(main.findViewById(R.id.btnStart));
        waitFor("the task list", 60000, () -> main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMTaskListScreen);
        idle();
    }

    /** Lets a camera app answer ACTION_IMAGE_CAPTURE. */
    public static void installCamera() {
        ComponentName cam = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter f = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app().getPackageManager()).addActivityIfNotPresent(cam);
        Shadows.shadowOf(app().getPackageManager()).addIntentFilterForActivity(cam, f);
    }

    /** The camera app takes a picture of one colour into the URI it was given and returns OK. */
    public static void takePicture(Activity host, int color) throws Exception {
        ShadowActivity.IntentForResult r = Shadows.shadowOf(host).getNextStartedActivityForResult();
        if (r == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction()))
            throw new AssertionError("no camera asked for: " + r);
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(new File(Define.getLocationOfImageFolder(), out.getLastPathSegment()))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Shadows.shadowOf(host).receiveResult(r.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** The row (a RecyclerView's or ListView's child) that shows this text. */
    public static View rowWithText(String text) {
        for (View v = SmartRun.withText(text); v != null; v = (View) v.getParent())
            if (v.getParent() instanceof RecyclerView || v.getParent() instanceof android.widget.AbsListView) return v;
        return null;
    }

    /** Back to the store, end the visit, and sync the store from the call cycle's bottom sheet; gives the uploads seen before. */
    public static List<String> endVisitAndSync(PlexiceActivity main) throws Exception {
        for (int i = 0; i < 5 && !(main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMStoreCVScreen); i++) {
            Thread.sleep(700);
            main.onBackPressed();
            idle();
        }
        waitFor("the store screen", 10000, () -> main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMStoreCVScreen);
        SmartRun.tap(main.findViewById(R.id.btnEnd));
        waitFor("the call cycle", 30000, () -> main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMCallcycleScreen);
        List<String> before = com.calvovio.sync.SyncRun.uploads(com.calvovio.sync.SyncRun.STORE, "sync_smsavedata");
        SmartRun.tapMarker("S001");
        main.findViewById(R.id.btn_sync).performClick();
        idle();
        SmartRun.dialogButton("Yes,sync it!").performClick();
        return before;
    }
}
