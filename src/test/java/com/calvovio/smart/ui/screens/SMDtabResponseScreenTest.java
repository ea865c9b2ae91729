/*
 * Robolectric test of the grid question page. It opens store S001, starts the visit, and opens the
 * Price Check task's Prices category, where each product row has Facings and Price cells. The
 * first product's cells are filled and the page is saved. Then a single SMResponse row for
 * activity A301 by user 101 must hold the typed values.
 */
package com.calvovio.smart.ui.screens;

import android.view.View;
import android.widget.EditText;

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
public class SMDtabResponseScreenTest {
    @Test
    public void priceGridIsFilledAndSaved() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartRun.reloadAndOpenStore("S001");
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        SmartRun.tap(main.findViewById(R.id.btnStart));
        waitFor("the task list", 60000, () -> SmartRun.withText("Price Check") != null);
        SmartRun.tapRow("Price Check");
        waitFor("the categories", 20000, () -> SmartRun.withText("Prices") != null);
        SmartRun.tapRow("Prices");
        waitFor("the grid", 20000, () -> SmartRun.withText("Rooibos Tea 80s") != null);
        List<EditText> cells = new ArrayList<>();
        // Collects every visible EditText in view-tree order; the first two are the first
        // product's Facings and Price cells.
        for (View v : SmartRun.all(main.getWindow().getDecorView(), new ArrayList<>()))
            if (v instanceof EditText && v.isShown()) cells.add((EditText) v);
        assertEquals(4, cells.size()); // two products, Facings and Price each
        cells.get(0).setText("12");
        cells.get(1).setText("42.99");
        shot(main, "sm-dtab");
        SmartRun.tap(SmartRun.withText("Save"));
        SmartRun.dialogButton("Yes,save it!").performClick();
        waitFor("the save", 20000, () -> SmartRun.dialogText("Saved!") != null);
        shot(main, "sm-dtab-saved");
        // The like '%12%' filter finds the row holding the typed facings; the whole grid is
        // expected as one A301 row.
        assertEquals(Arrays.asList("A301|101"), SmartRun.rows("select activitycode, userid from SMResponse where storecode='S001' and response like '%12%'"));
    }
}
