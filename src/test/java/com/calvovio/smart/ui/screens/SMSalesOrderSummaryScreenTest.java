package com.calvovio.smart.ui.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SMSalesOrderSummaryScreenTest {
    /** Fills the edit boxes that follow a product's name, in order. */
    static void fill(PlexiceActivity main, String product, String... values) {
        List<View> all = SmartUser.all(main.getWindow().getDecorView(), new ArrayList<View>());
        int n = 0, at = -1;
        for (int i = 0; i < all.size() && at < 0; i++)
            if (all.get(i) instanceof android.widget.TextView && all.get(i).isShown()
                    && String.valueOf(((android.widget.TextView) all.get(i)).getText()).startsWith(product)) at = i;
        for (int i = at; i < all.size() && n < values.length; i++)
            if (all.get(i) instanceof EditText) ((EditText) all.get(i)).setText(values[n++]);
    }

    static void orderType(PlexiceActivity main, String code) {
        Spinner types = (Spinner) main.findViewById(R.id.spin_ordertype);
        for (int i = 0; i < types.getCount(); i++)
            if (String.valueOf(types.getItemAtPosition(i)).contains("(" + code + ")")) types.setSelection(i);
        idle();
    }

    /**
     * SalesQuestion=Yes: the order reference is a header question (attr2), SL details are the grid
     * (qty, mrp, batch attr1); save, summary, submit (stock and task reference updated); then a
     * sales return (SLR) through its details list; OP and RE open on their (empty) details.
     */
    @Test
    public void salesOrderAndReturnAreSavedAndSubmitted() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        SmartUser.startStore("S001");
        SmartUser.tapText("Sales Order");
        assertTrue(main.formForProject.smScreenManager.fragment instanceof SMSalesOrderSummaryScreen);
        assertEquals(5, ((Spinner) main.findViewById(R.id.spin_ordertype)).getCount());
        ((EditText) main.findViewById(R.id.edt_character)).setText("PO-7781");
        SmartUser.tap(main.findViewById(R.id.btn_add_edit));
        fill(main, "Instant Coffee 200g", "3", "90", "B-17");
        shot(main, "sm-sales-grid");
        SmartUser.tap(main.findViewById(R.id.btn_save));
        SmartUser.tap(main.findViewById(R.id.btn_back_sl));
        assertEquals("270", String.valueOf(((android.widget.TextView) main.findViewById(R.id.txt_total_value)).getText()));
        assertNotNull(SmartUser.withText("Instant Coffee 200g"));
        shot(main, "sm-sales-summary");
        SmartUser.tap(main.findViewById(R.id.btn_submit));
        SmartUser.dialogButton("Ok").performClick();
        waitFor("the task list", 10000, () -> main.formForProject.smScreenManager.fragment instanceof SMTaskListScreen);
        List<String> sl = SmartUser.rows("select salesType, basepackCode, qty, mrp, attr1, attr2, status, sync from SMSales where storeCode='S001'");
        assertEquals(Arrays.asList("SL|P101|3|90|B-17|PO-7781|1|0"), sl);
        assertEquals(Arrays.asList("10|19"), SmartUser.rows("select sales, sac from STOCK_2 where storecode='S001' and basepackcode='P101'"));
        assertEquals(Arrays.asList("Sales Order|1|1|0"), SmartUser.rows("select task, assigned, completed, synced from SMReference where storeCode='S001'"));

        SmartUser.tapText("Sales Order");
        orderType(main, "OP");
        SmartUser.tap(main.findViewById(R.id.btn_add_edit));
        shot(main, "sm-sales-op-details");
        SmartUser.tap(main.findViewById(R.id.btn_back_op));
        orderType(main, "RE");
        SmartUser.tap(main.findViewById(R.id.btn_add_edit));
        SmartUser.tap(main.findViewById(R.id.btn_back_op));
        orderType(main, "SLR");
        SmartUser.tap(main.findViewById(R.id.btn_add_edit));
        shot(main, "sm-sales-slr-details");
        fill(main, "Rooibos Tea 80s", "2");
        SmartUser.tap(main.findViewById(R.id.btn_save));
        SmartUser.tap(main.findViewById(R.id.btn_back_sl));
        shot(main, "sm-sales-slr-summary");
        SmartUser.tap(main.findViewById(R.id.btn_submit));
        SmartUser.dialogButton("Ok").performClick();
        idle();
        assertEquals(Arrays.asList("SLR|P100|2|1"), SmartUser.rows("select salesType, basepackCode, qty, status from SMSales where storeCode='S001' and salesType='SLR' and qty<>'0'"));
        assertEquals(Arrays.asList("2|20"), SmartUser.rows("select salesreturn, sac from STOCK_2 where storecode='S001' and basepackcode='P100'"));
    }
}
