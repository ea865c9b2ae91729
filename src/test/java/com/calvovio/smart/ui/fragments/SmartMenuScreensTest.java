/*
 * Robolectric end-to-end tests of the smart project's side-menu screens. Each test drives a real
 * PlexiceActivity through the SmartUser and SmartRun helpers and waits on background work with
 * waitFor and idle. It then checks both the shown views and the rows in the local database. The
 * order of steps matters: answers must be saved and synced before the sync status screens count
 * them, and a visit must be ended and uploaded before a refreshed report counts it. Screenshots
 * are taken with shot at each state worth keeping.
 */
package com.calvovio.smart.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovio.AppDriver;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartRun;
import com.calvovio.smart.SmartUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import java.util.ArrayList;
import java.util.List;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartMenuScreensTest {
    /**
     * Runs AppDriver.reset after every test so the next test does not start on this test's logins,
     * rows or screens.
     */
    @After
    public void tearDown() throws Exception {
        AppDriver.reset();
    }

    /**
     * Sync Status lists the TYPE Syncstatus rows; Attendance shows today's synced attendance with the date; question
     * and snap statuses count the store's tasks: assigned, answered and, after the store's sync, synced.
     */
    @Test
    public void syncStatusShowsTodaysAttendance() throws Exception {
        // The no-argument form logs in as the user whose attendance row later shows as demo, and
        // it returns the activity that every later lookup and menu call goes through.
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        SmartUser.startStore("S001"); // the question and snap statuses read the reloaded store's questions
        SmartRun.tapRow("Shelf Audit");
        // Category and question screens load in the background, so each tap is followed by a poll
        // for the next screen's text rather than a plain idle.
        waitFor("the categories", 20000, () -> SmartRun.withText("Availability") != null);
        SmartRun.tapRow("Availability");
        waitFor("the questions", 20000, () -> SmartRun.withText("Aisle and bay of the product") != null);
        // Answering Yes gives the page something to save. The save asks for confirmation, then
        // reports Saved! in a dialog that is dismissed before the visit is ended.
        SmartRun.withText("Yes").performClick();
        SmartRun.tap(SmartRun.withText("Save"));
        SmartRun.dialogButton("Yes,save it!").performClick();
        waitFor("the save", 20000, () -> SmartRun.dialogText("Saved!") != null);
        SmartRun.dialogButton("OK").performClick();
        idle();
        // Ending the visit starts the upload. The status screens are opened only once at least one
        // S001 response has sync='1', which the question counts below rely on.
        SmartUser.endVisitAndSync(main);
        waitFor("the answers synced", 60000, () -> !SmartRun.rows("select * from SMResponse where storecode='S001' and sync='1'").isEmpty());
        SmartRun.menu(main.getString(R.string.menu_sync_status));
        assertTrue(main.formForProject.smScreenManager.fragment instanceof SMFragmentSyncListScreen);
        ListView list = (ListView) main.findViewById(R.id.lv_buttons);
        // There are four sync list entries: index 0 is Attendance, 1 and 2 are opened below as
        // question and snap status, and the visitor test opens index 3.
        assertEquals(4, list.getCount());
        assertEquals("Attendance|Attendance", list.getItemAtPosition(0));
        shot(main, "sm-sync-list");
        // performItemClick needs an item view, so the adapter builds one for position 0; the click
        // opens the attendance status.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        // The date header must be visible and non-empty; its exact text is not pinned because it
        // is today's date.
        TextView date = (TextView) main.findViewById(R.id.titlestoreattendancedate);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertFalse(date.getText().toString().isEmpty());
        android.widget.LinearLayout rows = (android.widget.LinearLayout) main.findViewById(R.id.llStatContainer);
        // There is a single row, the logged-in user's own attendance, shown as Present in green
        // after markPresent.
        assertEquals(1, rows.getChildCount());
        TextView value = rows.getChildAt(0).findViewById(R.id.tvValue);
        assertEquals("demo", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Present", value.getText().toString());
        assertEquals(android.graphics.Color.GREEN, value.getCurrentTextColor());
        shot(main, "sm-attendance-status");
        // With i=1 the loop opens Question Status and with i=2 Snap Status, each time going back
        // to the sync list and clicking that row index.
        for (int i = 1; i <= 2; i++) {
            long loaded = System.currentTimeMillis() + 1500; // the screen may start its loading twice: let both end
            // The time-based predicate just lets 1.5 s of wall time pass, well inside the 5 s
            // limit, while waitFor keeps the app running.
            waitFor("the screen's loading", 5000, () -> System.currentTimeMillis() > loaded);
            main.onBackPressed();
            idle();
            // The list is looked up again after going back, so the click goes to the sync list now
            // on screen rather than to an earlier reference.
            list = (ListView) main.findViewById(R.id.lv_buttons);
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            idle();
            assertEquals(i == 1 ? "Question Status" : "Snap Status", String.valueOf(main.toolbar.getTitle()));
            assertNotNull(SmartRun.withText("Store Code: S001"));
            waitFor("the task counts", 20000, () -> SmartRun.withText("Shelf Audit") != null);
            // In the task row, child 0 is the task name and children 1 to 3 hold the assigned,
            // answered and synced counts read into counts.
            android.view.ViewGroup task = (android.view.ViewGroup) SmartRun.withText("Shelf Audit").getParent();
            String[] counts = {((TextView) task.getChildAt(1)).getText().toString(), ((TextView) task.getChildAt(2)).getText().toString(),
                    ((TextView) task.getChildAt(3)).getText().toString()};
            shot(main, i == 1 ? "sm-question-status" : "sm-snap-status");
            if (i == 1) { // nine questions (the ticket aside); the page's answers saved and synced
                assertEquals("9", counts[0]);
                // Answered only has to be non-zero, and synced must match it, so every saved
                // answer of the task has gone up.
                assertNotEquals("0", counts[1]);
                assertEquals(counts[1], counts[2]);
            } else assertArrayEquals(new String[]{"1", "0", "0"}, counts); // the display photo, not taken
        }
        // left while its load still runs: the load ends on no screen, and the list stays
        List<Runnable> held = new ArrayList<>();
        // From here, AsyncTasks queue their work into held instead of running, so the question
        // status load can be left unfinished while the test backs out.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            main.onBackPressed();
            idle();
            list = (ListView) main.findViewById(R.id.lv_buttons);
            // Index 1 reopens Question Status, whose load is now held; going back at once leaves
            // that screen before its load has run.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            idle();
            main.onBackPressed();
            idle();
        } finally {
            // Restoring the default executor in finally keeps later AsyncTasks from being
            // swallowed into held, even if a step above throws.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // A non-empty held list proves the screen really started loading before it was left.
        assertFalse(held.isEmpty());
        // Running the held work lets the load finish after its screen is gone; the sync list must
        // still be present afterwards.
        for (Runnable load : held) load.run();
        idle();
        assertNotNull(main.findViewById(R.id.lv_buttons));
    }

    /**
     * Other Attendance: the users mapped under demo, with the attendance that field marked (and uploaded) today.
     * Reports: the user's rows of REPORT, each HTML fetched to the Pdf folder; the Daily Summary counts a visit
     * once it is ended and uploaded (refresh fetches again); a tap shows it.
     */
    @Test
    public void reportsDownloadOpenAndRefresh() throws Exception {
        // The field user logs in and marks present first, so that demo's Other Attendance has a
        // field row marked today.
        PlexiceActivity field = SmartUser.openSmartProject("field", "field123");
        SmartUser.markPresent();
        // Leaving the smart project returns to the screen whose options menu holds the Log Out
        // action invoked next.
        field.onBackPressed();
        idle();
        com.calvovio.login.LoginActivityTest.menu(field).performIdentifierAction(205, 0); // Log Out
        idle();
        next();
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        SmartRun.menu(main.getString(R.string.menu_other_attendance));
        android.support.v7.widget.RecyclerView users = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.smoa_rv);
        // Two users are mapped under demo. Position 0 is the field agent, shown Present from the
        // attendance marked above.
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals("Field Agent", ((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Present", ((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvValue)).getText().toString());
        assertEquals(main.getString(R.string.menu_other_attendance), main.getSupportActionBar().getTitle());
        shot(main, "sm-other-attendance");
        SmartRun.menu(main.getString(R.string.menu_report));
        // Each REPORT row's HTML is written to the download Pdf folder; the wait ends once both
        // files have content.
        final java.io.File r1 = new java.io.File(com.calvovio.define.Define.getLocationOfDLPdfFolder() + "demo101R1.html");
        final java.io.File r2 = new java.io.File(com.calvovio.define.Define.getLocationOfDLPdfFolder() + "demo101R2.html");
        waitFor("the report files", 20000, () -> r1.length() > 0 && r2.length() > 0);
        // The pattern captures the third cell of the Rosebank Mall row whose second cell is 1.
        // That cell is the visit count read before and after a visit, so 4 before must become 5
        // after.
        java.util.regex.Pattern rosebank = java.util.regex.Pattern.compile("<td>Rosebank Mall</td><td>1</td><td>(\\d+)</td>");
        java.util.regex.Matcher visits = rosebank.matcher(new String(java.nio.file.Files.readAllBytes(r1.toPath()), "UTF-8"));
        assertTrue(visits.find());
        int before = Integer.parseInt(visits.group(1));
        android.support.v7.widget.RecyclerView rv = SmartRun.find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        assertEquals(2, rv.getAdapter().getItemCount());
        shot(main, "sm-reports");
        // Backs out at most three times, 0.7 s apart, until the call cycle screen is current,
        // since the visit below is started from there.
        for (int i = 0; i < 3 && !(main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMCallcycleScreen); i++) {
            Thread.sleep(700);
            main.onBackPressed();
            idle();
        }
        SmartUser.startStore("S001");
        SmartUser.endVisitAndSync(main);
        // The visit's SMRejection row reaching sync='1' shows the visit was uploaded, which the
        // Daily Summary needs before it counts the visit.
        waitFor("the visit uploaded", 60000, () -> !SmartRun.rows("select * from SMRejection where storeCode='S001' and sync='1'").isEmpty());
        SmartRun.menu(main.getString(R.string.menu_report));
        // Deleting the file first means the next wait can only pass on a freshly fetched copy, not
        // the one from before the visit.
        r1.delete();
        SmartRun.menu(main.getString(R.string.menu_refresh_report));
        waitFor("the report again", 20000, () -> r1.length() > 0);
        visits = rosebank.matcher(new String(java.nio.file.Files.readAllBytes(r1.toPath()), "UTF-8"));
        assertTrue(visits.find());
        // The refreshed report counts exactly one more Rosebank Mall visit: the S001 visit just
        // uploaded.
        assertEquals(before + 1, Integer.parseInt(visits.group(1)));
        rv = SmartRun.find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        android.webkit.WebView web = SmartRun.find(main.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("file:///" + r1.getPath(), web.getUrl());
        assertEquals("Daily Summary", main.getSupportActionBar().getTitle());

        // turned, the report stays open; a new instance (the process restored) starts from the menu
        android.content.res.Configuration turned = new android.content.res.Configuration(main.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // The ActivityController for this activity lets the test drive the configuration change
        // and the recreate directly.
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> host = controller(main);
        host.configurationChange(turned);
        // The same WebView object after the orientation change shows the open report was kept
        // rather than rebuilt.
        assertSame(web, SmartRun.find(main.getWindow().getDecorView(), android.webkit.WebView.class));
        // recreate builds a new activity instance; it must stay open and start without the report
        // WebView.
        host.recreate();
        idle();
        assertNotSame(main, host.get());
        assertFalse(host.get().isFinishing());
        assertNull(SmartRun.find(host.get().getWindow().getDecorView(), android.webkit.WebView.class));
    }

    /** Visitor: the form, an in photo, save; the visitor list and the visitor sync status show the visit. */
    @Test
    public void visitorIsSavedAndListed() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        // The visitor menu opens SMVisitorDetailScreen, whose form fields appear later, so the
        // employee name field is polled for.
        SmartRun.menu(main.getString(R.string.menu_visitor));
        assertTrue(main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMVisitorDetailScreen);
        waitFor("the visitor form", 5000, () -> main.findViewById(R.id.etEmpName) != null);
        android.widget.Spinner store = (android.widget.Spinner) main.findViewById(R.id.spnStoreCode);
        // Picks Sandton City by scanning the spinner items rather than by a fixed position; the
        // saved row shows it as store S002.
        for (int i = 0; i < store.getCount(); i++) if ("Sandton City".equals(store.getItemAtPosition(i))) store.setSelection(i);
        idle();
        ((TextView) main.findViewById(R.id.AutoCompleteEmpCode)).setText("E100");
        ((TextView) main.findViewById(R.id.etEmpName)).setText("Thandi Mokoena");
        ((TextView) main.findViewById(R.id.edtremark)).setText("Shelf review");
        // btnIn starts the in photo, which takePicture answers with a blue picture that is read
        // back from blob storage below.
        main.findViewById(R.id.btnIn).performClick();
        SmartUser.takePicture(main, android.graphics.Color.BLUE);
        shot(main, "sm-visitor-form");
        ((android.view.ViewGroup) main.findViewById(R.id.llPlButton)).getChildAt(0).performClick();
        idle();
        // SmartRun.rows joins each row's columns with '|'. The expected row pins user 101, image
        // id 1, store S002, the typed employee fields and remark, sync 0 before upload, visit type
        // Visit, and the designation and channel the form filled in.
        assertEquals(java.util.Arrays.asList("101|1|S002|E100|Thandi Mokoena|Area Manager|0|Visit|Shelf review|Modern Trade"),
                SmartRun.rows("select userid, image_id, storecode, employee_id, employee_name, designation, sync, visitType, remark, channel from SMVisitor where projectid='2'"));
        ListView visitors = (ListView) main.findViewById(R.id.lst_visitors);
        assertEquals(1, visitors.getCount());
        shot(main, "sm-visitor-list");
        // Going back and reopening the project returns to the call cycle map, where the S002
        // marker opens the sheet holding the sync button.
        main.onBackPressed();
        SmartUser.reopenSmartProject();
        SmartRun.tapMarker("S002");
        main.findViewById(R.id.btn_sync).performClick();
        idle();
        SmartRun.dialogButton("Yes,sync it!").performClick();
        // Waits until exactly one visitor row has both its data (sync) and its photo blob
        // (blobsync) marked uploaded.
        waitFor("the visit synced", 60000, () -> SmartRun.rows("select * from SMVisitor where sync='1' and blobsync='1'").size() == 1);
        String sent = String.join("", com.calvovio.sync.SyncRun.uploads(com.calvovio.sync.SyncRun.STORE, "sync_smsavedata"));
        assertTrue(sent, sent.contains("\"Master\":\"Visit\"") && sent.contains("E100") && sent.contains("Thandi Mokoena"));
        // The image name's second underscore-separated part supplies the blob folders: its
        // characters 0-4, 4-6 and 6-8 form three path levels before the file name.
        String image = SmartRun.rows("select imagename from SMVisitor").get(0), d = image.split("_")[1];
        // The blob URL and token come from the first AuthDetailModel in Realm; that Realm instance
        // is closed once the download is done.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        com.calvovio.sync.models.AuthDetailModel auth = realm.where(com.calvovio.sync.models.AuthDetailModel.class).findFirst();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        new com.microsoft.azure.storage.blob.CloudBlobContainer(new com.microsoft.azure.storage.StorageUri(java.net.URI.create(auth.getBlobStorageUrl() + auth.getBlobStorageToken())))
                .getBlockBlobReference(d.substring(0, 4) + "/" + d.substring(4, 6) + "/" + d.substring(6, 8) + "/" + image).download(jpeg);
        realm.close();
        android.graphics.Bitmap photo = android.graphics.BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()); // the picture, not its Base64 text
        // A centre pixel with blue above 200 shows the blob holds the decodable blue picture
        // itself.
        assertTrue(android.graphics.Color.blue(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)) > 200);
        SmartRun.menu(main.getString(R.string.menu_sync_status));
        ListView list = (ListView) main.findViewById(R.id.lv_buttons);
        // Position 3 of the sync list is the visitor status, which lists store S002.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        idle();
        shot(main, "sm-visitor-status");
        assertNotNull(SmartRun.withText("S002"));
        // a store opens its visitors; away and back, the stores show again and open the same way
        for (int i = 0; i < 2; i++) {
            waitFor("the stores", 20000, () -> SmartRun.withText("S002") != null);
            ((View) SmartRun.withText("S002").getParent()).performClick();
            idle();
            assertNotNull(SmartRun.withText("Thandi Mokoena [E100] "));
            // Pausing and resuming between rounds checks that the store list comes back and still
            // opens the visitor on the second pass.
            controller(main).pause().resume();
        }
        controller(main).recreate(); // a configuration change while the visitor status shows
    }

    /**
     * Library: the DOCMASTER rows that come with the smart masters; categories, documents, download from blob
     * media/, open, and the stored path and times.
     */
    @Test
    public void libraryDocumentDownloadsAndOpens() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        // The Library shows two categories built from the DOCMASTER rows; Training is opened next.
        SmartRun.menu(main.getString(R.string.menu_library));
        android.support.v7.widget.RecyclerView rv = SmartRun.find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        assertEquals(2, rv.getAdapter().getItemCount());
        shot(main, "sm-library");
        SmartUser.rowWithText("Training").performClick();
        idle();
        // The first download menu call leads to the cb_lib checkbox ticked next; the second,
        // confirmed with Yes, starts the download.
        SmartRun.menu(main.getString(R.string.menu_download));
        rv = SmartRun.find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_lib).performClick();
        SmartRun.menu(main.getString(R.string.menu_download));
        SmartRun.dialogButton("Yes").performClick();
        // The document is saved in the SMDOC folder as its pid in braces plus .pdf, and the wait
        // also needs DOCMASTER_2's path to be filled.
        final java.io.File doc = new java.io.File(com.calvovio.define.Define.getLocationOfSMDOCFolder() + "{LIB002}.pdf");
        waitFor("the document", 30000, () -> doc.length() > 0 && SmartRun.rows("select path from DOCMASTER_2 where pid='LIB002'").get(0) != null);
        assertEquals(doc.getAbsolutePath(), SmartRun.rows("select path from DOCMASTER_2 where pid='LIB002'").get(0));
        main.onBackPressed();
        idle();
        // After going back, Training is reopened so the first document can be tapped to open it.
        SmartUser.rowWithText("Training").performClick();
        idle();
        rv = SmartRun.find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening hands the file to another app through an ACTION_VIEW intent whose type resolves
        // to application/pdf.
        android.content.Intent view = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.resolveType(main));
        // Opening also stamps lastviewed and lastdownload; each must start with a four-digit year.
        assertTrue(SmartRun.rows("select lastviewed, lastdownload from DOCMASTER_2 where pid='LIB002'").get(0).matches("\\d{4}-.*\\|\\d{4}-.*"));
        shot(main, "sm-library-documents");
    }
}
