package com.calvovio.smart.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovio.AppDriver;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartMenuScreensTest {
    @After
    public void tearDown() throws Exception {
        AppDriver.reset();
    }

    /** Sync Status lists the TYPE Syncstatus rows; Attendance shows today's synced attendance with the date. */
    @Test
    public void syncStatusShowsTodaysAttendance() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        SmartUser.menu(main.getString(R.string.menu_sync_status));
        assertTrue(main.formForProject.smScreenManager.fragment instanceof SMFragmentSyncListScreen);
        ListView list = (ListView) main.findViewById(R.id.lv_buttons);
        assertEquals(4, list.getCount());
        assertEquals("Attendance|Attendance", list.getItemAtPosition(0));
        shot(main, "sm-sync-list");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        TextView date = (TextView) main.findViewById(R.id.titlestoreattendancedate);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertFalse(date.getText().toString().isEmpty());
        android.widget.LinearLayout rows = (android.widget.LinearLayout) main.findViewById(R.id.llStatContainer);
        assertEquals(1, rows.getChildCount());
        TextView value = rows.getChildAt(0).findViewById(R.id.tvValue);
        assertEquals("demo", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Present", value.getText().toString());
        assertEquals(android.graphics.Color.GREEN, value.getCurrentTextColor());
        shot(main, "sm-attendance-status");
    }

    /** Reports: the user's rows of REPORT, each HTML fetched to the Pdf folder, a tap shows it, refresh fetches again. */
    @Test
    public void reportsDownloadOpenAndRefresh() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        SmartUser.menu(main.getString(R.string.menu_report));
        final java.io.File r1 = new java.io.File(com.calvovio.define.Define.getLocationOfDLPdfFolder() + "demo101R1.html");
        final java.io.File r2 = new java.io.File(com.calvovio.define.Define.getLocationOfDLPdfFolder() + "demo101R2.html");
        waitFor("the report files", 20000, () -> r1.length() > 0 && r2.length() > 0);
        assertTrue(new String(java.nio.file.Files.readAllBytes(r1.toPath()), "UTF-8").contains("Daily Summary"));
        android.support.v7.widget.RecyclerView rv = SmartUser.find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        assertEquals(2, rv.getAdapter().getItemCount());
        shot(main, "sm-reports");
        r1.delete();
        SmartUser.menu(main.getString(R.string.menu_refresh_report));
        waitFor("the report again", 20000, () -> r1.length() > 0);
        rv = SmartUser.find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        android.webkit.WebView web = SmartUser.find(main.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("file:///" + r1.getPath(), web.getUrl());
        assertEquals("Daily Summary", main.getSupportActionBar().getTitle());
    }

    /** Visitor: the form, an in photo, save; the visitor list and the visitor sync status show the visit. */
    @Test
    public void visitorIsSavedAndListed() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        SmartUser.menu(main.getString(R.string.menu_visitor));
        assertTrue(main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMVisitorDetailScreen);
        waitFor("the visitor form", 5000, () -> main.findViewById(R.id.etEmpName) != null);
        android.widget.Spinner store = (android.widget.Spinner) main.findViewById(R.id.spnStoreCode);
        for (int i = 0; i < store.getCount(); i++) if ("Sandton City".equals(store.getItemAtPosition(i))) store.setSelection(i);
        idle();
        ((TextView) main.findViewById(R.id.AutoCompleteEmpCode)).setText("E100");
        ((TextView) main.findViewById(R.id.etEmpName)).setText("Thandi Mokoena");
        ((TextView) main.findViewById(R.id.edtremark)).setText("Shelf review");
        main.findViewById(R.id.btnIn).performClick();
        SmartUser.takePicture(main, android.graphics.Color.BLUE);
        shot(main, "sm-visitor-form");
        ((android.view.ViewGroup) main.findViewById(R.id.llPlButton)).getChildAt(0).performClick();
        idle();
        assertEquals(java.util.Arrays.asList("101|1|S002|E100|Thandi Mokoena|Area Manager|0|Visit|Shelf review|Modern Trade"),
                SmartUser.rows("select userid, image_id, storecode, employee_id, employee_name, designation, sync, visitType, remark, channel from SMVisitor where projectid='2'"));
        ListView visitors = (ListView) main.findViewById(R.id.lst_visitors);
        assertEquals(1, visitors.getCount());
        shot(main, "sm-visitor-list");
        main.onBackPressed();
        SmartUser.reopenSmartProject();
        SmartUser.menu(main.getString(R.string.menu_sync_status));
        ListView list = (ListView) main.findViewById(R.id.lv_buttons);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        idle();
        shot(main, "sm-visitor-status");
        assertNotNull(SmartUser.withText("S002"));
    }
}
