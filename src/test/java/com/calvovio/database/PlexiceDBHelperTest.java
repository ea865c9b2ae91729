/*
 * Checks that the Application has already created the shared database helper, and that a second
 * helper can be built over the existing database and create the smart module's output tables. A
 * rejected call cycle stored with insertRejectedCallCycle is then found by isRejectionExists with
 * the same values, but not when the first argument differs.
 */
package com.calvovio.database;

import com.calvovio.AppDriver;
import com.calvovio.data.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlexiceDBHelperTest {
    @Test
    public void schemaIsCreatedAndARejectionReadsBack() {
        assertNotNull("the Application creates the shared helper", AppData.getInstance().dbHelper);
        PlexiceDBHelper db = new PlexiceDBHelper(AppDriver.app()); // the schema again over an existing database
        db.createSMOutputMaster(); // the smart module's output tables, as its sync creates them
        assertFalse(db.isRejectionExists("101", "S1", "Closed", "2"));
        db.insertRejectedCallCycle("2", "101", "S1", "Closed", "2026-12-16 09:00:00", "-26.1", "28.0", "0", "GPS");
        assertTrue(db.isRejectionExists("101", "S1", "Closed", "2"));
        // Only the first argument differs from the stored row, so the lookup must match on it.
        assertFalse(db.isRejectionExists("102", "S1", "Closed", "2"));
    }
}
