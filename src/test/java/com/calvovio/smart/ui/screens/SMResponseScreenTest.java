/*
 * Robolectric tests of the smart question screen for store S001. They cover text and choice
 * answers with a dependency, a ticket with a photo, a mobile number checked with an OTP, and a
 * photo question whose range has only height and width. The static helpers open the store, start
 * the visit and open a Shelf Audit category, answer the camera intent with a picture file, and
 * save the page holding the photo. Tests that sync compare SMResponse and SMSnap rows with the
 * captured sync_smsavedata uploads, taking only the part sent after the sync began.
 */
package com.calvovio.smart.ui.screens;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.define.Define;
import com.calvovio.smart.SmartRun;
import com.calvovio.smart.SmartUser;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.calvovio.AppDriver.*;
import static com.calvovio.sync.SyncRun.STORE;
import static com.calvovio.sync.SyncRun.uploads;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMResponseScreenTest {
    @After
    public void tearDown() throws Exception {
        reset();
    }

    /**
     * The wait ends once the store screen is the current fragment, which btnStart in openCategory
     * needs.
     */
    static PlexiceActivity openStore() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartRun.reloadAndOpenStore("S001");
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        return main;
    }

    static PlexiceActivity openCategory(String category) throws Exception {
        return openCategory(openStore(), category);
    }

    static PlexiceActivity openCategory(PlexiceActivity main, String category) throws Exception {
        // btnStart starts the visit, after which the task list loads in the background, hence the
        // long wait.
        SmartRun.tap(main.findViewById(R.id.btnStart));
        waitFor("the task list", 60000, () -> SmartRun.withText("Shelf Audit") != null);
        SmartRun.tapRow("Shelf Audit");
        waitFor("the categories", 20000, () -> SmartRun.withText(category) != null);
        shot(main, "sm-categories");
        SmartRun.tapRow(category);
        return main;
    }

    /** Takes the page's photo with the device's camera app: a 640x480 picture. */
    static void takePhoto(PlexiceActivity main) throws Exception {
        // Tapping the photo view must start ACTION_IMAGE_CAPTURE for a result, which the test
        // answers itself.
        SmartRun.tap(main.findViewById(R.id.img_photo));
        Intent shot = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 30, 30));
        // The picture is written to Pic.jpg in the image folder as a 640x480 JPEG at quality 90
        // before the result is delivered, so it is there when the app reads it.
        try (FileOutputStream out = new FileOutputStream(new File(Define.getLocationOfImageFolder(), "Pic.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out); // what the camera writes to EXTRA_OUTPUT
        }
        // An empty RESULT_OK intent is enough, since the picture comes from the file rather than
        // the result data.
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Saves the page that holds the photo question. */
    static void savePhotoPage(PlexiceActivity main) throws Exception {
        // Walks up from the photo view to the ViewPager's child, the page itself, so only that
        // page's Save button is found.
        View page = main.findViewById(R.id.img_photo);
        while (!(page.getParent() instanceof ViewPager)) page = (View) page.getParent();
        View save = null;
        for (View v : SmartRun.all(page, new ArrayList<>()))
            if (v instanceof TextView && "Save".contentEquals(((TextView) v).getText())) save = v;
        SmartRun.tap(save);
        SmartRun.dialogButton("Yes,save it!").performClick();
        waitFor("the save", 20000, () -> SmartRun.dialogText("Saved!") != null);
    }

    @Test
    public void ticketWithAPhotoIsSavedAndTheSnapSynced() throws Exception {
        // Registers an activity for ACTION_IMAGE_CAPTURE so the photo tap has a camera app to
        // resolve to.
        installed(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera"); // the device's camera app
        PlexiceActivity main = openCategory("Visibility");
        waitFor("the display page", 20000, () -> SmartRun.withText("Tick all present") != null);
        SmartRun.tap(main.findViewById(R.id.btn_addticket));
        // The ticket number is the label text after the 'Ticket : ' prefix; both the answer and
        // the snap must carry it.
        String ticket = ((TextView) main.findViewById(R.id.txt_ticket)).getText().toString().replace("Ticket : ", "");
        SmartRun.withText("Poster").performClick();
        takePhoto(main);
        shot(main, "sm-ticket-photo");
        savePhotoPage(main);
        assertEquals(Arrays.asList("A201|Poster|" + ticket), SmartRun.rows("select activitycode, response, ticketno from SMResponse where activitycode='A201'"));
        List<String> snaps = SmartRun.rows("select activitycode, imagename, ticketno, userid from SMSnap");
        // Exactly one snap, for A202, whose row ends with the ticket and user 101; its second
        // column is the image name.
        assertTrue(snaps.toString(), snaps.size() == 1 && snaps.get(0).startsWith("A202|") && snaps.get(0).endsWith("|" + ticket + "|101"));
        String image = snaps.get(0).split("\\|")[1];
        SmartRun.dialogButton("OK").performClick();
        // endVisitAndSync returns the uploads made so far, so the checks below look only at what
        // this sync sent.
        List<String> before = SmartUser.endVisitAndSync(main);
        waitFor("the snap sent and marked synced", 60000, () -> !SmartRun.rows("select * from SMSnap where blobsync='1' and sync='1'").isEmpty());
        List<String> all = uploads(STORE, "sync_smsavedata");
        String sent = String.join("", all.subList(before.size(), all.size()));
        // The Snap record is caret-separated, starting with user, store, ticket and activity code
        // and later holding the image name.
        assertTrue(sent, sent.contains("\"Master\":\"Snap\",\"data\":\"101^S001^" + ticket + "^A202^^8^" + image + "^"));
    }

    @Test
    public void mobileNumberIsCheckedWithAnOtp() throws Exception {
        PlexiceActivity main = openCategory("Visibility");
        // Waits for the two tabs; tab 1 holds the mobile number question.
        waitFor("the tabs", 20000, () -> SmartRun.find(main.getWindow().getDecorView(), TabLayout.class) != null
                && SmartRun.find(main.getWindow().getDecorView(), TabLayout.class).getTabCount() == 2);
        SmartRun.find(main.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select(); // Contact
        idle();
        View p = main.findViewById(R.id.et_iqv_validator);
        while (!(p.getParent() instanceof ViewPager)) p = (View) p.getParent();
        final View page = p;
        ((EditText) page.findViewById(R.id.et_iqv_validator)).setText("0821234567");
        shot(main, "sm-otp");
        View save = null;
        for (View v : SmartRun.all(page, new ArrayList<>()))
            if (v instanceof TextView && "Save".contentEquals(((TextView) v).getText())) save = v;
        SmartRun.tap(save);
        SmartRun.dialogButton("Yes,save it!").performClick();
        // Saving the number sends an OTP and shows the response field; the saved answer becomes
        // number|OTP_GENERATED|code.
        waitFor("the OTP entry", 20000, () -> page.findViewById(R.id.et_iqv_response).isShown());
        shot(main, "sm-otp-sent");
        List<String> saved = SmartRun.rows("select response from SMResponse where storecode='S001' and activitycode='A204'");
        assertTrue(saved.toString(), saved.size() == 1 && saved.get(0).startsWith("0821234567|OTP_GENERATED|"));
        String otp = saved.get(0).substring(saved.get(0).lastIndexOf('|') + 1); // the code the stand-in sent
        // The same code must appear in an otp upload, which ties the saved code to the one sent.
        String sent = String.join("", uploads(STORE, "otp"));
        assertTrue(sent.contains("\"otp\":\"" + otp + "\""));
        // an answer of another task, tagged by an earlier send that failed, is left for a later send
        ContentValues other = new ContentValues();
        // The raw insert bypasses the screens, giving an A101 Availability answer with sync 0 and
        // topsync 1.
        for (String[] kv : new String[][]{{"userid", "101"}, {"projectid", "2"}, {"storecode", "S001"}, {"task2", "Availability"},
                {"activitycode", "A101"}, {"response", "Aisle 4"}, {"sync", "0"}, {"status", "1"}, {"topsync", "1"}}) other.put(kv[0], kv[1]);
        com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper.getInstance().db.insert("SMResponse", null, other);
        ((EditText) page.findViewById(R.id.et_iqv_response)).setText(otp);
        page.findViewById(R.id.bt_iqv_validate_otp).performClick();
        // Entering the code and validating rewrites A204 to OTP_VERIFIED and syncs it; the A101
        // row must still have sync 0 afterwards.
        waitFor("the verified number synced", 30000, () -> !SmartRun.rows("select response from SMResponse where activitycode='A204' and sync='1' and response like '0821234567|OTP_VERIFIED|%'").isEmpty());
        assertEquals(Arrays.asList("0"), SmartRun.rows("select sync from SMResponse where activitycode='A101'"));
        shot(main, "sm-otp-verified");
    }

    @Test
    public void answersAreSavedAndSynced() throws Exception {
        PlexiceActivity main = openCategory("Availability");
        waitFor("the questions", 20000, () -> SmartRun.withText("Aisle and bay of the product") != null);
        List<EditText> edits = new ArrayList<>();
        for (View v : SmartRun.all(main.getWindow().getDecorView(), new ArrayList<>()))
            if (v instanceof EditText && v.isShown()) edits.add((EditText) v);
        edits.get(0).setText("Aisle 4");
        SmartRun.withText("No").performClick(); // the dependency [A102]={No} hides the facings
        idle();
        assertNull(SmartRun.withText("Facings counted"));
        SmartRun.withText("Yes").performClick();
        idle();
        assertNotNull(SmartRun.withText("Facings counted"));
        edits.clear();
        for (View v : SmartRun.all(main.getWindow().getDecorView(), new ArrayList<>()))
            if (v instanceof EditText && v.isShown()) edits.add((EditText) v);
        // The list is rebuilt because the facings field shows only after Yes; it is then the
        // second visible EditText.
        edits.get(1).setText("6");
        shot(main, "sm-response");
        SmartRun.tap(SmartRun.withText("Save")); // the date and time questions, never shown, save empty
        SmartRun.dialogButton("Yes,save it!").performClick();
        waitFor("the save", 20000, () -> SmartRun.dialogText("Saved!") != null);
        shot(main, "sm-response-saved");
        SmartRun.dialogButton("OK").performClick();
        idle();
        // Only non-empty responses are listed; A104 holds Eye level although the test never set
        // it.
        assertEquals(Arrays.asList("A101|Aisle 4", "A102|Yes", "A103|6", "A104|Eye level"),
                SmartRun.rows("select activitycode, response from SMResponse where storecode='S001' and response<>'' order by activitycode"));

        List<String> before = SmartUser.endVisitAndSync(main);
        // Six synced S001 responses: the four above plus the two empty date and time answers.
        waitFor("the responses marked synced", 60000, () -> SmartRun.rows("select * from SMResponse where storecode='S001' and sync='1'").size() == 6);
        // Responses can be marked synced before the Visit record is sent, so a second wait watches
        // the uploads.
        waitFor("the visit sent", 30000, () -> {
            List<String> now = uploads(STORE, "sync_smsavedata");
            return String.join("", now.subList(before.size(), now.size())).contains("\"Master\":\"Visit\"");
        });
        List<String> all = uploads(STORE, "sync_smsavedata");
        String sent = String.join("", all.subList(before.size(), all.size()));
        // Response data is caret-separated, starting with user 101, store S001 and activity A101,
        // with the answer later in the record.
        assertTrue(sent, sent.contains("\"Master\":\"Response\",\"data\":\"101^S001^A101^^1^^Aisle 4^"));
        // The REJECTION master carries the visit's Start and End entries joined by '~'.
        assertTrue(sent, sent.contains("\"Master\":\"REJECTION\",\"data\":\"101^S001^Start^") && sent.contains("~101^S001^End^"));
        SmartRun.tapMarker("S001"); // all of today's answers synced: green
        assertEquals(main.getResources().getColor(R.color.indicator_green),
                ((android.graphics.drawable.ColorDrawable) main.findViewById(R.id.view_indicator).getBackground()).getColor());
        shot(main, "sm-callcycle-synced");
    }

    /** The photo question's range gives height and width only (no quality): the photo is kept. */
    @Test
    public void photoWithOnlyHeightAndWidthIsKept() throws Exception {
        installed(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");
        PlexiceActivity main = openStore();
        ContentValues range = new ContentValues();
        // A range of 480:640 gives height and width only; updating QUESTION_2 before opening the
        // category lets the page read the new range.
        range.put("range", "480:640");
        com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper.getInstance().db.update("QUESTION_2", range, "activitycode=?", new String[]{"A202"});
        openCategory(main, "Visibility");
        waitFor("the display page", 20000, () -> SmartRun.withText("Tick all present") != null);
        SmartRun.tap(main.findViewById(R.id.btn_addticket));
        takePhoto(main);
        // A Failed to load toast would mean the photo was rejected; only the latest toast is
        // checked.
        assertNotEquals("Failed to load", ShadowToast.getTextOfLatestToast());
        savePhotoPage(main);
        // One saved A202 snap shows the photo was kept.
        assertEquals(1, SmartRun.rows("select * from SMSnap where activitycode='A202'").size());
    }
}
