/*
 * Robolectric tests of the call cycle screen, which shows the user's stores as Google Map markers
 * and in paged TODAY, NEXT and PENDING lists. The first test follows a marker to its bottom sheet,
 * moves a pending store into today, adds a store found by search and opens a store. The second
 * checks the tabs of a user with no stores today. addStoreFoundBySearch is shared by both tests
 * and adds a store to today's call cycle through the search dialog.
 */
package com.calvovio.smart.ui.screens;

import android.app.AlertDialog;
import android.support.design.widget.BottomSheetBehavior;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartRun;
import com.calvovio.smart.SmartUser;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMCallcycleScreenTest {
    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Test
    public void callCycleOpensOnTheMapWithTodaysStores() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        // A one-element array lets the lambda keep the map that getMapAsync delivers; the request
        // is made only while map[0] is still null.
        final GoogleMap[] map = new GoogleMap[1];
        waitFor("today's markers", 30000, () -> {
            MapView mv = SmartRun.find(main.getWindow().getDecorView(), MapView.class);
            if (mv != null && map[0] == null) mv.getMapAsync(m -> map[0] = m);
            // Three markers are today's stores for the default user.
            return map[0] != null && map[0].getMarkers().size() == 3;
        });
        shot(main, "sm-callcycle-map");
        Marker rosebank = null;
        // Snippets begin with the store code and name joined by '|'; the last matching marker is
        // kept.
        for (Marker m : map[0].getMarkers()) if (m.getSnippet().startsWith("S001|Rosebank Mall|")) rosebank = m;
        assertNotNull(rosebank);
        map[0].clickMarker(rosebank);
        idle();
        // A marker click expands the bottom sheet, showing the store name and, in the address
        // field, the store code.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.getState());
        assertEquals("Rosebank Mall", ((TextView) main.findViewById(R.id.txt_store)).getText().toString());
        assertEquals("S001", ((TextView) main.findViewById(R.id.txt_storeaddress)).getText().toString());
        shot(main, "sm-callcycle-bottomsheet");
        SmartRun.menu(main.getString(R.string.menu_outlet_list));
        waitFor("today's list", 10000, () -> SmartRun.withText("Sandton City") != null);
        shot(main, "sm-callcycle-list");

        SMCallcycleScreen cc = (SMCallcycleScreen) main.formForProject.smScreenManager.fragment;
        cc.pager.setCurrentItem(1); // NEXT: the stores of the first next date
        waitFor("next day's stores", 10000, () -> SmartRun.withText("Southgate Mall") != null);
        // The page shows the next date its stores belong to.
        assertNotNull(SmartRun.withText("2026-12-17"));
        shot(main, "sm-callcycle-next");

        cc.pager.setCurrentItem(2); // PENDING: tick Clearwater Mall, add it to today
        waitFor("pending stores", 10000, () -> SmartRun.withText("Clearwater Mall") != null);
        ((CheckBox) SmartRun.withText("Clearwater Mall")).setChecked(true);
        main.findViewById(R.id.bt_addtocallcycle).performClick();
        idle();
        // The ticked pending store, S006, now has a single CALLCYCLE_2 row of type TODAY.
        assertEquals(Arrays.asList("TODAY"), SmartRun.rows("select call_type from CALLCYCLE_2 where storecode='S006'"));
        shot(main, "sm-callcycle-pending-added");

        cc.pager.setCurrentItem(0);
        idle();
        addStoreFoundBySearch(main, "Cresta"); // Cresta is next day's, not today's
        assertEquals(2, SmartRun.rows("select call_type from CALLCYCLE_2 where storecode='S004'").size()); // the chosen store is added
        SmartRun.menu(main.getString(R.string.menu_googlemap_list));
        SmartRun.reloadAndOpenStore("S001"); // two today's maps: the sheet answers the page whose marker was tapped
        assertTrue(main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
    }

    /**
     * A user with no stores today (idle: one next-day store) gets only the NEXT tab, no today's
     * list; a store found by search makes today's tab, and turning the pages (each turn to a
     * today's list clears its selection, hideSearch) keeps working.
     */
    @Test
    public void userWithNoStoresTodayGetsTheNextDayAndCanAddAStore() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject("idle", "idle123");
        // The pager's adapter is set only once the tabs are built, so it is polled for before the
        // list is opened.
        waitFor("the tabs", 30000, () -> ((SMCallcycleScreen) main.formForProject.smScreenManager.fragment).pager.getAdapter() != null);
        SmartRun.menu(main.getString(R.string.menu_outlet_list));
        waitFor("next day's store", 10000, () -> SmartRun.withText("Cresta Shopping Centre") != null);
        SMCallcycleScreen cc = (SMCallcycleScreen) main.formForProject.smScreenManager.fragment;
        // With no stores today only the NEXT page exists.
        assertEquals(1, cc.pager.getAdapter().getCount());
        assertEquals("NEXT", cc.pager.getAdapter().getPageTitle(0));
        shot(main, "sm-callcycle-none-today");
        addStoreFoundBySearch(main, "Sandton");
        // The fragment is looked up again, since adding a store can rebuild the screen with a
        // two-page adapter.
        cc = (SMCallcycleScreen) main.formForProject.smScreenManager.fragment;
        assertEquals(2, cc.pager.getAdapter().getCount());
        // Turning to page 1 and back to 0 exercises the clearing of today's selection on each
        // turn.
        cc.pager.setCurrentItem(1);
        idle();
        cc.pager.setCurrentItem(0);
        idle();
        assertNotNull(SmartRun.withText("Sandton City"));
        shot(main, "sm-callcycle-added-today");
    }

    /** Searches the stores for the text and adds the first found to today's call cycle. */
    static void addStoreFoundBySearch(PlexiceActivity main, String text) throws Exception {
        // Opens the search bar, runs the search with btngo, and waits for the result dialog.
        SmartRun.menu(main.getString(R.string.menu_search));
        ((EditText) main.findViewById(R.id.edt_search)).setText(text);
        main.findViewById(R.id.btngo).performClick();
        waitFor("the search result", 20000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The first result's checkbox, with id 0 in the row view built by the adapter, is ticked;
        // the positive button then adds that store to today.
        ListView lv = SmartRun.find(d.getWindow().getDecorView(), ListView.class);
        ((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(0)).setChecked(true);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
