/*
 * Checks that a device with automatic time on but automatic time zone off is stopped after login.
 * The main screen finishes and an AutoTimeEnabledActivity shows the time-zone error. A pause and
 * resume while the setting is still off leaves that screen open and starts nothing. Once the
 * setting is on, Retry opens PlexiceActivity.
 */
package com.calvovio.autoTime;

import android.app.Activity;
import android.provider.Settings;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.calvovio.AppDriver.*;
import static com.calvovio.login.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoTimeEnabledActivityTest {

    @Test
    public void automaticTimeOffBlocksTheAppUntilItIsOn() throws Exception {
        // Only AUTO_TIME_ZONE is off, so the block comes from the time-zone check alone, and the
        // error text is expected to name the time zone.
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        submit(loginScreen(), "clock", "clock123");
        final Activity[] main = new Activity[1];
        // The one-element array lets the lambda keep the activity it polled, since a lambda can
        // only capture effectively final locals.
        waitFor("the main screen", 30000, () -> (main[0] = next()) != null);
        // The main screen must finish rather than stay under the blocking screen.
        assertTrue("the main screen gives way", main[0].isFinishing());
        Activity blocked = next();
        assertTrue(blocked instanceof AutoTimeEnabledActivity);
        shot(blocked, "autotime-01-blocked");
        String error = ((TextView) blocked.findViewById(R.id.txtError)).getText().toString();
        assertEquals(blocked.getString(R.string.auto_enabled_error), error);
        assertTrue(error, error.contains("time zone"));

        // back from the device's settings, still off
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(blocked);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(blocked);
        assertFalse(blocked.isFinishing());
        // Resuming with the setting still off starts no activity, so the blocking screen stays in
        // front.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The setting is turned on before Retry, so the check run by the click passes and the main
        // screen opens.
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        blocked.findViewById(R.id.btnRetry).performClick();
        Activity again = next();
        assertTrue(again instanceof PlexiceActivity);
        assertFalse(again.isFinishing());
        shot(again, "autotime-02-main");
    }
}
