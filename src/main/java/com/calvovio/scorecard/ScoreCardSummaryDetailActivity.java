/*
 * Shows the score-card detail rows for one selected subcategory. onCreate sets the toolbar colour
 * and copies the unique-field extras named in the intent into a ContentValues. When a ProjectId
 * extra is present, it loads the detail list from ScoreCardSummaryService using the project,
 * categories, unique fields, flow key, total-score flag and employee number. It then sets a
 * shortened title and binds the list to a RecyclerView; loading must finish first, as the adapter
 * receives the list at construction.
 */
package com.calvovio.scorecard;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.scorecard.adapter.ScoreCardSummaryDetailAdapter;
import com.calvovio.scorecard.helpers.ScoreCardSummaryService;
import com.calvovio.scorecard.model.ScoreCardSubcategoryDetail;
import com.calvovio.ui.style.StyleInitializer;

import java.util.List;
import java.util.StringTokenizer;

/**
 * An activity representing a single ScoreCardSummary detail screen.
 */
public class ScoreCardSummaryDetailActivity extends AppCompatActivity {

    private String mProjectId;
    private String mSelectedMainCategory;
    private String mSelectedSubCategory;
    private List<ScoreCardSubcategoryDetail> mSummaryDetailList;
    /**
     * Holds only extras whose names appear in the UniqueFields list. It is created before the
     * intent is read, so it is non-null even when that extra is absent.
     */
    private ContentValues mUnqiueFields;
    private String cn_empno;
    private String flowkey;
    private String total_score_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_card_summary_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        StyleInitializer styles = StyleInitializer.getInstance(getApplicationContext());
        // The PrimaryColor style is trimmed before parsing; Color.parseColor throws
        // IllegalArgumentException for text it cannot read.
        toolbar.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        setSupportActionBar(toolbar);

        mUnqiueFields = new ContentValues();
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent details = getIntent();
        if (details != null) {
            String seperatedNames = null;
            StringTokenizer st = null;

            if (details.hasExtra("UniqueFields")) {
                seperatedNames = details.getStringExtra("UniqueFields");
                // UniqueFields is a "|"-separated list of extra names; for "A|B", extras A and B
                // are copied if present and skipped otherwise, and StringTokenizer drops empty
                // tokens.
                st = new StringTokenizer(seperatedNames, "|");
                while (st.hasMoreTokens()) {
                    String name = st.nextToken();
                    if (details.hasExtra(name)) {
                        mUnqiueFields.put(name, details.getStringExtra(name));
                    }
                }
            }

            // Without ProjectId no list is loaded, and mSummaryDetailList stays null when handed
            // to the adapter.
            if (details.hasExtra("ProjectId")) {
                mProjectId = details.getStringExtra("ProjectId");
                mSelectedMainCategory = details.getStringExtra("SelectedMainCategory");
                mSelectedSubCategory = details.getStringExtra("SelectedSubcategory");

                flowkey = details.getStringExtra("baseform_flowkey");
                cn_empno = details.getStringExtra("CN_EMPLOYEENO");
                total_score_flag = details.getStringExtra("SSTotalScore");
                mSummaryDetailList = ScoreCardSummaryService.getScoreCardSummarySubCategoryDetailList(mProjectId, mSelectedMainCategory, mSelectedSubCategory, mUnqiueFields, flowkey, total_score_flag, cn_empno);
            }
        }

        String title = mSelectedSubCategory;
        if (title != null && !title.isEmpty()) {
            title = StringUtil.toTitleCase(title);
            // Titles over 25 characters are cut to 25 and get "...", so a 30-character name
            // becomes 28 characters; a null or empty subcategory uses the fixed fallback.
            if (title.length() > 25) title = title.substring(0, 25).concat("...");

        } else {
            title = "Score Card Sub Category";
        }
        setTitle(title);

        setupRecyclerViewForSummaryInfoListCards();

    }


    private void setupRecyclerViewForSummaryInfoListCards() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scorecard_summary_detail_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ScoreCardSummaryDetailAdapter listAdapter = new ScoreCardSummaryDetailAdapter(mSummaryDetailList);
        recyclerView.setAdapter(listAdapter);
    }

}
