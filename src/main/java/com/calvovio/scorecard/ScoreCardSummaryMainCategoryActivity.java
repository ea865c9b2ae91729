/*
 * Lists the main categories of a score card. onCreate sets the toolbar colour, reads ProjectId,
 * flow key, employee number and total-score flag, and copies the unique-field extras named in
 * UniqueFields; the title comes from the CN_Scrd_Type unique field. Unlike the other summary
 * screens, this one fetches the list inside setupRecyclerViewForSummaryInfoListCards. The adapter
 * receives the unique fields, flow key, flag and employee number along with the list. After the
 * list is bound, ScoreCardSaveDataHelper.clearScoreSaveData is called.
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
import android.util.Log;

import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.scorecard.adapter.ScoreCardSummaryMainCategoryAdapter;
import com.calvovio.scorecard.helpers.ScoreCardSaveDataHelper;
import com.calvovio.scorecard.helpers.ScoreCardSummaryService;
import com.calvovio.scorecard.model.ScoreCardMainCategoryInfo;
import com.calvovio.ui.style.StyleInitializer;

import java.util.List;
import java.util.StringTokenizer;

public class ScoreCardSummaryMainCategoryActivity extends AppCompatActivity {

    private List<ScoreCardMainCategoryInfo> mSummaryInfoList;
    private String mProjectId;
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
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent details = getIntent();
        if (details != null) {
            String seperatedNames = null;
            StringTokenizer st = null;
            // Created here, inside the non-null intent branch, which the CN_Scrd_Type lookup below
            // relies on.
            mUnqiueFields = new ContentValues();

            // These four values stay null when ProjectId is absent, and are still passed to the
            // service and the adapter.
            if (details.hasExtra("ProjectId")) {
                mProjectId = details.getStringExtra("ProjectId");
                flowkey = details.getStringExtra("baseform_flowkey");
                cn_empno = details.getStringExtra("CN_EMPLOYEENO");
                total_score_flag = details.getStringExtra("SSTotalScore");
            }
            if (details.hasExtra("UniqueFields")) {
                seperatedNames = details.getStringExtra("UniqueFields");
                // Same "|"-separated name list as the other summary screens: each named extra
                // present on the intent is copied, and the others are skipped.
                st = new StringTokenizer(seperatedNames, "|");
                while (st.hasMoreTokens()) {
                    String name = st.nextToken();
                    if (details.hasExtra(name)) {
                        mUnqiueFields.put(name, details.getStringExtra(name));
                    }
                }
            }
        }

        // The title comes from the CN_Scrd_Type unique field, title-cased and cut to 25 characters
        // plus "..." when longer; null or empty falls back to a fixed label.
        String scoreCardName = mUnqiueFields.getAsString("CN_Scrd_Type");
        if (scoreCardName != null && !scoreCardName.isEmpty()) {
            scoreCardName = StringUtil.toTitleCase(scoreCardName);
            if (scoreCardName.length() > 25) scoreCardName = scoreCardName.substring(0, 25).concat("...");
        } else {
            scoreCardName = "Score Card Main Categories";
        }
        setTitle(scoreCardName);

        setupRecyclerViewForSummaryInfoListCards();
        // Runs after the list and adapter are set up, clearing whatever ScoreCardSaveDataHelper
        // holds each time this screen is created.
        ScoreCardSaveDataHelper.clearScoreSaveData();
    }


    private void setupRecyclerViewForSummaryInfoListCards() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scorecard_summary_list_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

// showing baseform flow key in logcat
        Log.d("FLOWKEY : ", String.valueOf(flowkey));

        mSummaryInfoList = ScoreCardSummaryService.getScoreCardSummaryMainCategoryInfoList(mProjectId, mUnqiueFields, flowkey, total_score_flag, cn_empno);
        ScoreCardSummaryMainCategoryAdapter listAdapter =
                new ScoreCardSummaryMainCategoryAdapter(mSummaryInfoList, mUnqiueFields, flowkey, total_score_flag, cn_empno);
        recyclerView.setAdapter(listAdapter);

    }
}
