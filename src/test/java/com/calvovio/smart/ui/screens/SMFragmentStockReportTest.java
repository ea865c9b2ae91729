/*
 * Robolectric test of the stock report, opened from the call cycle menu. It starts a visit at
 * S002, backs out to the call cycle, and opens the report. The report must list that store's STOCK
 * rows for the type chosen in a spinner.
 */
package com.calvovio.smart.ui.screens;

import android.widget.Spinner;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartRun;
import com.calvovio.smart.SmartUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMFragmentStockReportTest {
    /** The stock report (call cycle menu) shows the last opened store's STOCK rows of the chosen type. */
    @Test
    public void stockOfTheOpenedStoreByType() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        SmartUser.startStore("S002");
        // Backs out at most three times, 0.7 s apart, until the call cycle screen is current,
        // since the stock report menu item is opened from there.
        for (int i = 0; i < 3 && !(main.formForProject.smScreenManager.fragment instanceof SMCallcycleScreen); i++) {
            Thread.sleep(700);
            main.onBackPressed();
            idle();
        }
        SmartRun.menu(main.getString(R.string.menu_stock_report));
        Spinner types = (Spinner) main.findViewById(R.id.spin_ordertype);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < types.getCount(); i++) shown.add(types.getItemAtPosition(i));
        // The first type, Beverages, is selected at first, so only its products show until
        // position 1, Staples, is chosen.
        assertEquals(Arrays.asList("Beverages", "Staples", "Household"), shown);
        idle();
        assertNotNull(SmartRun.withText("Rooibos Tea 80s"));
        assertNotNull(SmartRun.withText("23"));
        assertNull(SmartRun.withText("Maize Meal 5kg"));
        types.setSelection(1);
        idle();
        assertNotNull(SmartRun.withText("Maize Meal 5kg"));
        assertNull(SmartRun.withText("Rooibos Tea 80s"));
        shot(main, "sm-stock-report");
    }
}
