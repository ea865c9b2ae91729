/*
 * Robolectric tests of the store screen opened from the call cycle: starting a visit, rejecting a
 * store with a reason, and keeping the start inside the store's geofence, including a fix that
 * only arrives after the screen opens. Each test reloads and opens a store, waits for the store
 * fragment, taps a button, and then checks the fragment or dialog that follows and the SMRejection
 * rows. Locations are set on the shadowed location manager, which the screen reads, and the app
 * state is reset after every test.
 */
package com.calvovio.smart.ui.screens;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartRun;
import com.calvovio.smart.SmartUser;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMStoreCVScreenTest {
    @After
    public void tearDown() throws Exception {
        // Clears the state this test left behind, so the next test starts fresh.
        reset();
    }

    @Test
    public void reloadedStoreOpensAndStarts() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartRun.reloadAndOpenStore("S001");
        // The store screen can take some seconds to appear after the reload, so it is polled for
        // up to twenty seconds.
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        shot(main, "sm-storecv");
        SmartRun.tap(main.findViewById(R.id.btnStart));
        waitFor("the task list", 60000, () -> main.formForProject.smScreenManager.fragment instanceof SMTaskListScreen);
        // Starting a visit is recorded as an SMRejection row with the reason Start, so exactly one
        // such row is expected.
        assertEquals(1, SmartRun.rows("select * from SMRejection where storeCode='S001' and reason='Start'").size());
        shot(main, "sm-tasklist");
    }

    @Test
    public void storeIsRejectedWithAReason() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartRun.reloadAndOpenStore("S002");
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        // The end button for S002 reads Reject, and tapping it brings up the reason spinner.
        assertEquals("Reject", ((Button) main.findViewById(R.id.btnEnd)).getText().toString());
        SmartRun.tap(main.findViewById(R.id.btnEnd));
        Spinner reasons = (Spinner) main.findViewById(R.id.spStatus);
        assertTrue(reasons.isShown());
        assertEquals(4, reasons.getCount()); // the placeholder and the three StoreRejection reasons
        shot(main, "sm-storecv-reasons");
        reasons.setSelection(1, false); // Store closed (the one-argument form is shadowed to report twice)
        waitFor("the call cycle", 60000, () -> main.formForProject.smScreenManager.fragment instanceof SMCallcycleScreen);
        // The rejection row holds the user id and the chosen reason text, and the screen has
        // returned to the call cycle.
        assertEquals(Arrays.asList("101|Store closed"), SmartRun.rows("select userId, reason from SMRejection where storeCode='S002'"));
        SmartRun.tapMarker("S002");
        // The rejection reason is then shown in the store's marker sheet.
        assertEquals("Store closed", ((TextView) main.findViewById(R.id.txt_Out)).getText().toString());
        shot(main, "sm-callcycle-rejected");
    }

    /**
     * isGeoFencingRequired=Yes (user orders' own TYPE row), Radius 1000: the store screen takes the
     * device's fix when it opens; start is refused away from the store and taken at it.
     */
    @Test
    public void startKeepsToTheStoreGeofence() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject("orders", "orders123");
        // The fix is set before the store screen opens, because the screen takes it when it opens.
        SmartRun.setLocation(-26.1076, 28.0567); // at Sandton City
        SmartRun.reloadAndOpenStore("S001");
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        SmartRun.tap(main.findViewById(R.id.btnStart));
        shot(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "sm-storecv-geofence");
        // The start is refused with the distance shown in the dialog, the store screen stays, and
        // no Start row is written.
        assertNotNull(SmartRun.dialogText("You are not in the store geofence area,You are 4455 meters away"));
        assertTrue(main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        assertEquals(0, SmartRun.rows("select * from SMRejection where storeCode='S001'").size());
        SmartRun.dialogButton("OK").performClick();

        SmartRun.setLocation(-26.1460, 28.0437); // at Rosebank Mall
        // Leaving the store and reopening it from its marker makes the screen take the new fix;
        // this one lies within the 1000 metre radius, so the start goes through.
        main.onBackPressed();
        idle();
        SmartRun.tapMarker("S001");
        SmartRun.tap(main.findViewById(R.id.bottom_sheet));
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        SmartRun.tap(main.findViewById(R.id.btnStart));
        waitFor("the task list", 60000, () -> main.formForProject.smScreenManager.fragment instanceof SMTaskListScreen);
        assertEquals(1, SmartRun.rows("select * from SMRejection where storeCode='S001' and reason='Start'").size());
    }

    /** The fix comes a few seconds after the store screen opens: the polling still takes it. */
    @Test
    public void startKeepsToTheGeofenceWhenTheFixComesLate() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject("orders", "orders123");
        android.location.LocationManager lm = (android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Clears the last known location of both providers so the screen opens with no fix at all.
        for (String p : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER})
            org.robolectric.Shadows.shadowOf(lm).setLastKnownLocation(p, null); // no fix yet
        SmartRun.reloadAndOpenStore("S001");
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        // The fix is set a second after the screen is up, so only the polling can pick it up, not
        // the read made when the screen opens.
        Thread.sleep(1000);
        SmartRun.setLocation(-26.1076, 28.0567); // at Sandton City, 4455 m away
        // Waiting 2.5 seconds covers at least two ticks of a one-second poll before start is
        // tapped.
        Thread.sleep(2500); // the one-second polling reads it
        SmartRun.tap(main.findViewById(R.id.btnStart));
        assertNotNull(SmartRun.dialogText("You are not in the store geofence area,You are 4455 meters away"));
        // The distance in the dialog shows the late fix was read, and the refused start writes no
        // SMRejection row.
        assertEquals(0, SmartRun.rows("select * from SMRejection where storeCode='S001'").size());
    }
}
