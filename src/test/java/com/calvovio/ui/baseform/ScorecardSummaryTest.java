/*
 * Robolectric test that scores one store audit category in two sections and then checks the
 * weighted score summary at three levels: categories, subcategories and questions. Each scoring
 * run opens the scorecard from the start menu, fills and saves it, and waits until the start
 * screen is back.
 */
package com.calvovio.ui.baseform;

import android.app.Activity;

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
public class ScorecardSummaryTest {

    /** The category as shown: once scored, the flow flags it with a star. */
    static void openScorecard(String category) throws Exception {
        click(find(main, "Store Scorecard"));
        waitFor("the scorecard type", 20000, () -> find(main.getWindow().getDecorView(), "Score the store") != null);
        pick("Scorecard", category);
        click(find(main, "Score the store"));
        waitFor("the scorecard", 20000, () -> find(main.getWindow().getDecorView(), "Own-brand facings") != null);
    }

    /**
     * Answers one section's two questions and saves, returning once the start screen is back.
     */
    static void score(String category, String section, String facings, String tags) throws Exception {
        openScorecard(category);
        pick("Store", "Sandton City");
        pick("Section", section);
        type("Own-brand facings", facings);
        type("Correct price tags", tags);
        click(find(main, "Save"));
        waitFor("the start screen", 20000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
    }

    @Test
    public void summaryShowsPercentages() throws Exception {
        openProject();
        score("Store audit", "Shelf", "8", "5");    // 13/15 of weight 40
        // The category was scored on the line before, so it is now listed with the star.
        score("*Store audit", "Display", "5", "0"); // 5/15 of weight 60
        openScorecard("*Store audit");
        click(find(main, "Score summary"));
        Activity cats = next();
        shot(cats, "scorecard-categories");
        assertEquals("Store Audit", cats.getTitle().toString());
        // Shelf gives 13 of 15 points, which is 86.7% and 34.7 of its weight of 40, and Display
        // gives 5 of 15, which is 33.3% and 20.0 of its weight of 60; together they make 54.7 of
        // 100.
        assertEquals("Store audit\n54.7%\nWeighted: 54.7/100.0\nTotal Score\n54.7%\nWeighted: 54.7/100.0\n", text(cats.findViewById(com.calvovio.R.id.scorecard_summary_list_recycler_view)));
        click(find(cats, "Store audit"));
        Activity subs = next();
        shot(subs, "scorecard-subcategories");
        assertEquals("Shelf\n86.7%\nWeighted: 34.7/40.0\nDisplay\n33.3%\nWeighted: 20.0/60.0\nSubcategory Score\n54.7%\nWeighted: 54.7/100.0\n",
                text(subs.findViewById(com.calvovio.R.id.scorecard_summary_list_recycler_view)));
        click(find(subs, "Shelf"));
        Activity qs = next();
        // Facings at 8 of 10 is 80% and tags at 5 of 5 is 100%, so the section's 15 possible
        // points are 10 plus 5.
        shot(qs, "scorecard-questions");
        assertEquals("Own-brand facings\n80.0%\nWeighted: 8.0/10.0\nCorrect price tags\n100.0%\nWeighted: 5.0/5.0\nScore\n86.7%\nWeighted: 13.0/40.0\n",
                text(qs.findViewById(com.calvovio.R.id.scorecard_summary_detail_recycler_view)));
    }
}
