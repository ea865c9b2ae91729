/*
 * Robolectric tests that drive the app through a tabbed product form, the start menu and a survey
 * to check three form rules: a tab rule that narrows a product list, per-step menu flags, and a
 * currency field's shown and saved value. Each test opens the project, fills and saves a form
 * through the shared driver, and then checks the views or the saved batch's JSON.
 */
package com.calvovio.ui.baseform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;
import static com.calvovio.AppDriver.*;
import static com.calvovio.ui.baseform.FormJobsTest.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class FormRulesJobsTest {

    @After
    public void tearDown() throws Exception {
        // The screen a save leads to is still being built in the background: let it finish.
        long settled = System.currentTimeMillis() + 3000;
        // The condition turns true only once three seconds have passed, so this is a fixed pause,
        // and the five-second limit never ends it.
        waitFor("the last screen", 5000, () -> System.currentTimeMillis() > settled);
        reset();
    }

    /**
     * Reads the completion flag of the menu button that holds the given label. It finds the button
     * by climbing from the label's view through its parents until one is the button class, so a
     * label outside any such button runs out of parents and fails with an exception instead of
     * returning false.
     */
    static boolean flagged(String button) {
        android.view.View v = find(main, button);
        while (!(v instanceof com.calvovio.ui.components.PlexiceButton)) v = (android.view.View) v.getParent();
        return ((com.calvovio.ui.components.PlexiceButton) v).Complete;
    }

    static String options(String label) {
        android.widget.Spinner sp = (android.widget.Spinner) field(label);
        StringBuilder b = new StringBuilder();
        // Each item is followed by a semicolon, so two items give "A;B;" and an empty list gives
        // an empty string.
        for (int i = 0; i < sp.getAdapter().getCount(); i++) b.append(sp.getAdapter().getItem(i)).append(';');
        return b.toString();
    }

    static void openTabs() throws Exception {
        click(find(main, "Product Details"));
        waitFor("the tabs", 20000, () -> find(main.getWindow().getDecorView(), "Quantity on shelf") != null);
    }

    static void saveTabs() throws Exception {
        click(find(main, "Notes"));
        click(find(main, "Save"));
        waitFor("the start screen", 20000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        // After the start screen shows, a fixed 1.5-second pause gives its menu flags time to
        // appear before callers such as the flag test read them.
        long t = System.currentTimeMillis() + 1500;
        waitFor("the start screen's flags", 5000, () -> System.currentTimeMillis() > t);
    }

    /** A Show Where rule in a tab (EngineRuleAction.getDataListID) narrows the products, again and again. */
    @Test
    public void tabRuleNarrowsTheProducts() throws Exception {
        openProject();
        openTabs();
        pick("Category", "Staples");
        // Changing the category a second time checks that the product list is filtered again from
        // the new choice, not from the list the first choice had already narrowed.
        pick("Category", "Beverages");
        assertEquals("Instant Coffee 200g;Rooibos Tea 80s;", options("Product"));
        pick("Product", "Rooibos Tea 80s");
        shot(main, "rules-tab-filter");
        saveTabs();
        String batch = batchJson();
        // Splitting on the Product entry and subtracting one counts how often it occurs: a single
        // entry splits the text into two pieces, which gives 1.
        assertEquals(batch, 1, batch.split("\"ContainerName\":\"Product\"").length - 1);
        assertTrue(batch, batch.contains("{\"ContainerName\":\"Product\",\"ContainerValue\":\"Rooibos Tea 80s\"}"));
    }

    /** After a step only its own menu item is flagged, not the others of the same container. */
    @Test
    public void menuFlagsTheDoneStep() throws Exception {
        openProject();
        assertFalse(flagged("Product Details"));
        openTabs();
        pick("Product", "Maize Meal 5kg");
        saveTabs();
        shot(main, "rules-flags");
        assertTrue(flagged("Product Details"));
        assertFalse(flagged("Store Survey"));
        assertFalse(flagged("Stock Count"));
        // The header follows to the start screen's panel, at its top.
        android.view.View header = ((com.calvovio.PlexiceActivity) main).header;
        assertTrue(header.isShown());
        assertEquals(0, ((android.view.ViewGroup) header.getParent()).indexOfChild(header));
    }

    /** A currency field shows the amount behind a symbol and saves it as a number. */
    @Test
    public void currencySavesItsAmount() throws Exception {
        openProject();
        click(find(main, "Store Survey"));
        waitFor("the survey", 30000, () -> find(main.getWindow().getDecorView(), "Store manager name") != null);
        pick("Store", "Sandton City");
        type("Store manager name", "Thandi Mokoena");
        click(find(main, "Yes"));
        type("Promotion value (R)", "1234.50");
        String shown = ((android.widget.EditText) field("Promotion value (R)")).getText().toString();
        // The shown text must end with the amount grouped by thousands and must not start with a
        // digit, so something such as a currency symbol comes before it.
        assertTrue(shown, shown.endsWith("1,234.50") && !shown.startsWith("1"));
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(com.calvovio.sync.models.SaveBatch.class) > 0);
        String batch = batchJson();
        // The typed 1234.50 is saved as the plain number 1234.5, without grouping or the trailing
        // zero.
        assertTrue(batch, batch.contains("\"Question\":\"Promotion value (R)\",\"QuestionId\":\"\",\"ParentQuestionId\":\"\",\"Numeric\":\"-1\",\"Float\":\"1234.5\""));
    }
}
