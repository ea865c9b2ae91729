/*
 * Lists the subcategories of one selected main category. onCreate sets the toolbar colour and
 * copies the unique-field extras named in UniqueFields. When ProjectId is present, it reads the
 * main category, flow key, employee number and total-score flag and fetches the subcategory list
 * from ScoreCardSummaryService. The selected main category becomes the title. The list is bound to
 * a RecyclerView whose adapter also receives the unique fields, flow key, flag and employee
 * number.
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
import com.calvovio.scorecard.adapter.ScoreCardSummarySubcategoryAdapter;
import com.calvovio.scorecard.helpers.ScoreCardSummaryService;
import com.calvovio.scorecard.model.ScoreCardSubcategoryInfo;
import com.calvovio.ui.style.StyleInitializer;

import java.util.List;
import java.util.StringTokenizer;

public class ScoreCardSummarySubcategoryActivity extends AppCompatActivity {

    private List<ScoreCardSubcategoryInfo> mSummaryInfoList;
    private String mProjectId;
    private String mSelectedMainCategory;
    private ContentValues mUnqiueFields;
    private String flowkey;
    private String cn_empno;
    private String total_score_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_card_summary_subcategory);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        StyleInitializer styles = StyleInitializer.getInstance(getApplicationContext());
        toolbar.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        setSupportActionBar(toolbar);
        // Created before the intent is read, so the adapter always gets a map, empty when no
        // unique fields were passed.
        mUnqiueFields = new ContentValues();
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent details = getIntent();
        if (details != null) {

            String seperatedNames = null;
            StringTokenizer st = null;

            if (details.hasExtra("UniqueFields")) {
                seperatedNames = details.getStringExtra("UniqueFields");
                // Names are split on "|"; a name listed but not present as an extra is skipped
                // rather than stored as null.
                st = new StringTokenizer(seperatedNames, "|");
                while (st.hasMoreTokens()) {
                    String name = st.nextToken();
                    if (details.hasExtra(name)) {
                        mUnqiueFields.put(name, details.getStringExtra(name));
                    }
                }
            }

            // The list is fetched only here, so without ProjectId mSummaryInfoList stays null when
            // the adapter is built.
            if (details.hasExtra("ProjectId")) {
                mProjectId = details.getStringExtra("ProjectId");
                mSelectedMainCategory = details.getStringExtra("SelectedMainCategory");
                flowkey = details.getStringExtra("baseform_flowkey");
                cn_empno = details.getStringExtra("CN_EMPLOYEENO");
                total_score_flag = details.getStringExtra("SSTotalScore");
                mSummaryInfoList = ScoreCardSummaryService.getScoreCardSummarySubcategoryInfoList(mProjectId, mSelectedMainCategory, mUnqiueFields, flowkey, total_score_flag, cn_empno);
            }

        }

        String title = mSelectedMainCategory;
        if (title != null && !title.isEmpty()) {
            title = StringUtil.toTitleCase(title);
            // A main category longer than 25 characters keeps its first 25 and gains "...", so 40
            // characters become 28.
            if (title.length() > 25) title = title.substring(0, 25).concat("...");

        } else {
            title = "Score Card Main Category";
        }
        setTitle(title);

        setupRecyclerViewForSummaryInfoListCards();

    }


    /**
     * Must run after onCreate has loaded the list, since the adapter takes mSummaryInfoList when
     * constructed.
     */
    private void setupRecyclerViewForSummaryInfoListCards() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scorecard_summary_list_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ScoreCardSummarySubcategoryAdapter listAdapter = new ScoreCardSummarySubcategoryAdapter(mSummaryInfoList, mUnqiueFields, flowkey, total_score_flag, cn_empno);
        recyclerView.setAdapter(listAdapter);
    }

}
