/*
 * Robolectric tests that drive the sales order screen as a user would, using helpers that tap,
 * fill and wait, then check what the screen shows, the rows written to SMSales, STOCK_2 and
 * SMReference, and what the store's sync uploads. Each test opens a project, marks the user
 * present and starts store S001 before it opens the Sales Order task, and the shared state is
 * reset after every test. The static helpers find views by id or by walking the window's view
 * tree, and some of them call idle so the screen settles before the next step.
 */
package com.calvovio.smart.ui.screens;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartRun;
import com.calvovio.smart.SmartUser;

import org.junit.After;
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

/**
 * The qualifiers fix the screen size, which decides how the grid rows and fields are laid out and
 * so what fill finds when it walks the views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SMSalesOrderSummaryScreenTest {
    @After
    public void tearDown() throws Exception {
        // Clears the app state the test left behind, so the next test starts from a fresh login
        // and database.
        reset();
    }

    /** Fills the edit boxes that follow a product's name, in order. */
    static void fill(PlexiceActivity main, String product, String... values) {
        // Collects every view under the decor view into one flat list; fill relies on that order
        // matching the screen, with a label coming before its edit boxes.
        List<View> all = SmartRun.all(main.getWindow().getDecorView(), new ArrayList<View>());
        int n = 0, at = -1;
        // Stops at the first shown TextView whose text begins with the product name; if none is
        // shown, at stays at minus one, so the product must be on screen before this is called.
        for (int i = 0; i < all.size() && at < 0; i++)
            if (all.get(i) instanceof android.widget.TextView && all.get(i).isShown()
                    && String.valueOf(((android.widget.TextView) all.get(i)).getText()).startsWith(product)) at = i;
        // Edit boxes are taken in walk order from the label on, so any extra values spill into the
        // next row's boxes; for example "3", "90" and "B-17" land in the quantity, price and batch
        // boxes of the coffee row.
        for (int i = at; i < all.size() && n < values.length; i++)
            if (all.get(i) instanceof EditText) ((EditText) all.get(i)).setText(values[n++]);
    }

    /** Taps the Sales Order task and waits for its screen: the form loads a page's definition on a thread of its own. */
    static void openSalesOrder(PlexiceActivity main) throws Exception {
        SmartRun.tapRow("Sales Order");
        // The fragment check is polled for up to ten seconds because the page definition loads off
        // the main thread; idle then lets the views it posts be laid out.
        waitFor("the sales order screen", 10000, () -> main.formForProject.smScreenManager.fragment instanceof SMSalesOrderSummaryScreen);
        idle();
    }

    static void orderType(PlexiceActivity main, String code) {
        // Matches the "(code)" part of a spinner item, so "(SL)" does not match an item labelled
        // "(SLR)"; if several items match, the last one selected wins.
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
        openSalesOrder(main);
        assertTrue(main.formForProject.smScreenManager.fragment instanceof SMSalesOrderSummaryScreen);
        // Five order types are expected in the spinner for this user's TYPE rows.
        assertEquals(5, ((Spinner) main.findViewById(R.id.spin_ordertype)).getCount());
        ((EditText) main.findViewById(R.id.edt_character)).setText("PO-7781");
        SmartRun.tap(main.findViewById(R.id.btn_add_edit));
        fill(main, "Instant Coffee 200g", "3", "90", "B-17");
        shot(main, "sm-sales-grid");
        SmartRun.tap(main.findViewById(R.id.btn_save));
        SmartRun.tap(main.findViewById(R.id.btn_back_sl));
        // The summary total is quantity times price: 3 × 90 gives 270.0.
        assertEquals("270.0", String.valueOf(((android.widget.TextView) main.findViewById(R.id.txt_total_value)).getText()));
        assertNotNull(SmartRun.withText("Instant Coffee 200g"));
        shot(main, "sm-sales-summary");
        SmartRun.tap(main.findViewById(R.id.btn_submit));
        // Cancel leaves the order saved but not submitted, which the status 0 row below confirms.
        SmartRun.dialogButton("Cancel").performClick(); // the order stays open, and can be submitted again
        idle();
        assertEquals(Arrays.asList("0"), SmartRun.rows("select status from SMSales where storeCode='S001'"));
        SmartRun.tap(main.findViewById(R.id.btn_submit));
        SmartRun.dialogButton("Ok").performClick();
        waitFor("the task list", 10000, () -> main.formForProject.smScreenManager.fragment instanceof SMTaskListScreen);
        // Columns are joined with a bar in select order, so the expected line reads salesType,
        // basepackCode, qty, mrp, attr1, attr2, status and sync; status 1 marks the submitted
        // order and sync 0 shows it has not been uploaded yet.
        List<String> sl = SmartRun.rows("select salesType, basepackCode, qty, mrp, attr1, attr2, status, sync from SMSales where storeCode='S001'");
        assertEquals(Arrays.asList("SL|P101|3|90.0|B-17|PO-7781|1|0"), sl);
        assertEquals(Arrays.asList("10|19"), SmartRun.rows("select sales, sac from STOCK_2 where storecode='S001' and basepackcode='P101'"));
        // Submitting also marks the Sales Order task as assigned and completed in SMReference,
        // with synced still 0.
        assertEquals(Arrays.asList("Sales Order|1|1|0"), SmartRun.rows("select task, assigned, completed, synced from SMReference where storeCode='S001' and task='Sales Order'"));

        openSalesOrder(main);
        // Picking a restricted type shows the server restriction dialog, which must be dismissed
        // before another type can be chosen.
        orderType(main, "STR"); // RestrictOrder in TYPE
        assertNotNull(SmartRun.dialogText("Selected Order restricted from server!"));
        SmartRun.dialogButton("Ok").performClick();
        orderType(main, "OP");
        SmartRun.tap(main.findViewById(R.id.btn_add_edit));
        shot(main, "sm-sales-op-details");
        SmartRun.tap(main.findViewById(R.id.btn_back_op));
        orderType(main, "RE");
        SmartRun.tap(main.findViewById(R.id.btn_add_edit));
        SmartRun.tap(main.findViewById(R.id.btn_back_op));
        orderType(main, "SLR");
        SmartRun.tap(main.findViewById(R.id.btn_add_edit));
        shot(main, "sm-sales-slr-details");
        fill(main, "Rooibos Tea 80s", "2");
        SmartRun.tap(main.findViewById(R.id.btn_save));
        SmartRun.tap(main.findViewById(R.id.btn_back_sl));
        shot(main, "sm-sales-slr-summary");
        SmartRun.tap(main.findViewById(R.id.btn_submit));
        SmartRun.dialogButton("Ok").performClick();
        idle();
        // The qty<>'0' filter leaves out the unfilled rows of the return's details list, so only
        // the entered product is expected.
        assertEquals(Arrays.asList("SLR|P100|2|1"), SmartRun.rows("select salesType, basepackCode, qty, status from SMSales where storeCode='S001' and salesType='SLR' and qty<>'0'"));
        assertEquals(Arrays.asList("2|20"), SmartRun.rows("select salesreturn, sac from STOCK_2 where storecode='S001' and basepackcode='P100'"));

        // the store's sync from the call cycle uploads the submitted orders
        SmartUser.endVisitAndSync(main);
        // Polls for up to a minute until no SMSales row has sync 0, and only then reads the
        // uploaded files.
        waitFor("the orders synced", 60000, () -> SmartRun.rows("select * from SMSales where sync='0'").isEmpty());
        String sent = String.join("", com.calvovio.sync.SyncRun.uploads(com.calvovio.sync.SyncRun.STORE, "sync_smsavedata"));
        // The whole upload is the failure message, so a failed check shows what was sent; the
        // checks cover the master name, the sales type, the product code and the order reference.
        assertTrue(sent, sent.contains("\"Master\":\"SALES\"") && sent.contains("SL/") && sent.contains("P101") && sent.contains("PO-7781"));
    }

    /** Enters the quantity on the details row of the product the spinners show, saves and goes back. */
    static void enterQty(PlexiceActivity main, String qty) throws Exception {
        ((EditText) SmartRun.withText("0")).setText(qty);
        SmartRun.tap(main.findViewById(R.id.btn_save));
        SmartRun.tap(main.findViewById(R.id.btn_back_op));
    }

    /**
     * SalesQuestion=No (user orders' own TYPE row): OP and RE details come from the category,
     * brand and product spinners; the quantities are saved, submitted into the stock master and
     * uploaded by the store's sync.
     */
    @Test
    public void openingStockAndReceiptAreEnteredAndSubmitted() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject("orders", "orders123");
        SmartUser.markPresent();
        SmartUser.startStore("S001");
        openSalesOrder(main);
        // This user's TYPE row sets SalesQuestion to No, so the details come from the spinners
        // rather than from the grid.
        orderType(main, "SL"); // the spinners' product, Rooibos Tea 80s, listed at its price
        SmartRun.tap(main.findViewById(R.id.btn_add_edit));
        assertNotNull(SmartRun.withText("42.99"));
        SmartRun.tap(main.findViewById(R.id.btn_back_sl));
        orderType(main, "OP");
        SmartRun.tap(main.findViewById(R.id.btn_add_edit));
        assertEquals("Rooibos Tea 80s", ((Spinner) main.findViewById(R.id.spn3)).getSelectedItem());
        shot(main, "sm-sales-op-spinners");
        enterQty(main, "5");
        shot(main, "sm-sales-op-summary");
        SmartRun.tap(main.findViewById(R.id.btn_submit));
        SmartRun.dialogButton("Ok").performClick();
        idle();

        openSalesOrder(main);
        orderType(main, "RE");
        SmartRun.tap(main.findViewById(R.id.btn_add_edit));
        ((Spinner) main.findViewById(R.id.spn2)).setSelection(1); // Coffee
        idle();
        assertEquals("Instant Coffee 200g", ((Spinner) main.findViewById(R.id.spn3)).getSelectedItem());
        shot(main, "sm-sales-re-details");
        enterQty(main, "4");
        // 4 × 89.50 gives 358.0.
        assertEquals("358.0", String.valueOf(((android.widget.TextView) main.findViewById(R.id.txt_total_value)).getText())); // 4 × 89.50
        SmartRun.tap(main.findViewById(R.id.btn_submit));
        SmartRun.dialogButton("Ok").performClick();
        idle();
        // Ordered by salesType, so OP comes before RE whatever the insert order.
        assertEquals(Arrays.asList("OP|P100|2026-11|5|1", "RE|P101|2026-11|4|1"),
                SmartRun.rows("select salesType, basepackCode, pkd, qty, status from SMSales where userId='108' order by salesType"));
        assertEquals(Arrays.asList("P100|10|23|42.99", "P101|14|26|89.5"),
                SmartRun.rows("select basepackcode, receipts, sac, mrp from STOCK_2 where storecode='S001' and type='Beverages' order by basepackcode"));

        SmartUser.endVisitAndSync(main);
        waitFor("the orders synced", 60000, () -> SmartRun.rows("select * from SMSales where sync='0'").isEmpty());
        String sent = String.join("", com.calvovio.sync.SyncRun.uploads(com.calvovio.sync.SyncRun.STORE, "sync_smsavedata"));
        // The upload fields are joined with carets; the checks look for the user and store prefix
        // and for the OP and RE lines with their price and quantity.
        assertTrue(sent, sent.contains("108^S001^") && sent.contains("^OP^1^1^P100^2026-11^42.99^5^")
                && sent.contains("^RE^1^1^P101^2026-11^89.5^4^"));
    }

    /**
     * Grid questions laid out over two rows (spans 2, 1, 2) with a decimal price: the batch field
     * goes into the second row, and a price begun with a dot is taken as it is typed.
     */
    @Test
    public void gridOverTwoRowsTakesADecimalPrice() throws Exception {
        PlexiceActivity main = SmartUser.openSmartProject();
        SmartUser.markPresent();
        SmartUser.startStore("S001");
        android.database.sqlite.SQLiteDatabase db = com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper.getInstance().db;
        ContentValues spans = new ContentValues(), decimal = new ContentValues();
        spans.put("audit", "a:b");
        decimal.put("responsetype", "Decimal");
        // Setting audit to "a:b" on questions 15 and 17 and the Decimal response type on question
        // 16 happens before openSalesOrder, so the grid that opens is built from the changed rows.
        db.update("QUESTION_2", spans, "qid in (?, ?)", new String[]{"15", "17"});
        db.update("QUESTION_2", decimal, "qid=?", new String[]{"16"});
        openSalesOrder(main);
        SmartRun.tap(main.findViewById(R.id.btn_add_edit));
        // Types "." and then ".5" into the same boxes; the second fill overwrites the first, and
        // the saved mrp is 0.5.
        fill(main, "Instant Coffee 200g", "3", ".", "B-17");
        fill(main, "Instant Coffee 200g", "3", ".5", "B-17");
        SmartRun.tap(main.findViewById(R.id.btn_save));
        assertEquals(Arrays.asList("3|0.5|B-17"), SmartRun.rows("select qty, mrp, attr1 from SMSales where storeCode='S001' and basepackCode='P101' and salesType='SL'"));
    }
}
