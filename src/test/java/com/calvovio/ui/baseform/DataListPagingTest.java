/*
 * Checks that a data list spread over two pages shows Bay 01 to Bay 20 on the first page and Bay
 * 21 onward on the second, and that one save keeps the answers typed on both pages. It borrows
 * openProject, find, click, text, count and batchJson from FormJobsTest; row reads a bay's input
 * as the view right after its label.
 */
package com.calvovio.ui.baseform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.calvovio.sync.models.SaveBatch;

import static org.junit.Assert.*;
import static com.calvovio.AppDriver.*;
import static com.calvovio.ui.baseform.FormJobsTest.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class DataListPagingTest {

    /** The text field that follows the row label with this text. */
    static android.widget.EditText row(String label) {
        android.view.View l = find(main.getWindow().getDecorView(), label);
        android.view.ViewGroup p = (android.view.ViewGroup) l.getParent();
        // The input must be the next sibling of the label in the same parent, or the cast fails.
        return (android.widget.EditText) p.getChildAt(p.indexOfChild(l) + 1);
    }

    @Test
    public void nextPageShowsTheRest() throws Exception {
        openProject();
        click(find(main, "Shelf Count"));
        waitFor("the shelf count", 20000, () -> find(main.getWindow().getDecorView(), "Bay 01") != null);
        String page = text(main.getWindow().getDecorView());
        // The newline that text adds after each shown line makes "Bay 20" match only as a whole
        // line.
        assertTrue(page, page.contains("Bay 20\n") && !page.contains("Bay 21"));
        row("Bay 03").setText("4");
        shot(main, "paging-1");
        // The pager button's text gives the current page and the page count, here 1 of 2.
        click(find(main, ">>(1/2)"));
        waitFor("page 2", 20000, () -> find(main.getWindow().getDecorView(), "Bay 25") != null);
        long t = System.currentTimeMillis() + 1000;
        waitFor("page 2 to settle", 5000, () -> System.currentTimeMillis() > t);
        page = text(main.getWindow().getDecorView());
        assertTrue(page, page.contains("Bay 21\n") && !page.contains("Bay 20"));
        row("Bay 22").setText("7");
        shot(main, "paging-2");
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(SaveBatch.class) > 0);
        String batch = batchJson();
        // Each bay once, with the answers of both pages.
        assertTrue(batch, batch.contains("\"Question\":\"Bay 03\",\"QuestionId\":\"\",\"Numeric\":\"4\""));
        assertTrue(batch, batch.contains("\"Question\":\"Bay 22\",\"QuestionId\":\"\",\"Numeric\":\"7\""));
        // split yields one more piece than there are matches, so subtracting one counts the
        // questions. For example, 3 matches give 4 pieces; 26 means each bay appears exactly once.
        assertEquals(batch, 26, batch.split("\"Question\":").length - 1);
    }
}
