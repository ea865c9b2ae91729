/*
 * Lists a scorecard's main categories as card rows and opens the subcategory screen for the row
 * the user taps. Each row shows the category name, a percentage computed here from score and
 * weighting, and the weighted score. The total row is highlighted with the style's success color
 * and does not respond to taps. The context captured in onCreateViewHolder supplies the style
 * lookup in onBindViewHolder. The flow key, employee number, total-score flag and unique-field
 * values given to the constructor are forwarded unchanged as extras on every launched intent, so
 * the subcategory screen receives the same record identity.
 */
package com.calvovio.scorecard.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.scorecard.ScoreCardSummarySubcategoryActivity;
import com.calvovio.scorecard.model.ScoreCardMainCategoryInfo;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter that displays main categories from the score card table
 */

public class ScoreCardSummaryMainCategoryAdapter extends RecyclerView.Adapter<ScoreCardSummaryMainCategoryAdapter.ScoreCardSummaryMainCategoryViewHolder> {

    /**
     * Assigned by reference; row order and getItemCount follow this list, so it must not change
     * without notifying the adapter.
     */
    List<ScoreCardMainCategoryInfo> summaryMainCategoryInfoList;
    Context mContext;
    /**
     * Name-to-value pairs that identify the record; each key becomes its own extra and is also
     * listed in the UniqueFields extra. Values must be non-null, because the click handler calls
     * toString on each one.
     */
    private ContentValues mUnqiueFields;
    private String flowkey, cn_empno, total_score_flag;

    /**
     * total_score_flag comes before cn_empno in the parameter list, unlike the field declaration,
     * so callers passing positional strings must not swap them.
     */
    public ScoreCardSummaryMainCategoryAdapter(List<ScoreCardMainCategoryInfo> summaryInfoList, ContentValues unqiueFields, String flowkey, String total_score_flag, String cn_empno) {
        summaryMainCategoryInfoList = summaryInfoList;
        mUnqiueFields = unqiueFields;
        this.flowkey = flowkey;
        this.cn_empno = cn_empno;
        this.total_score_flag = total_score_flag;
    }

    @Override
    public ScoreCardSummaryMainCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the style lookup in onBindViewHolder; RecyclerView creates a holder before
        // binding it, so the field is set by the time any bind runs.
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.scorecard_summary_main_category_row, parent, false);
        return new ScoreCardSummaryMainCategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ScoreCardSummaryMainCategoryViewHolder holder, int position) {
        final ScoreCardMainCategoryInfo summaryInfo = summaryMainCategoryInfoList.get(position);
        // The percentage below is score divided by weighting times 100, so a score of 7.5 against
        // a weighting of 10 shows as "75.0%".
        holder.scoreSummaryCategoryName.setText(summaryInfo.getCategoryName());

        //need to take the overall score and divide it by the weighting to get the
        //correct weighting percent.
        holder.scoreSummaryCategoryScore.setText(String.format("%.1f%%",  (summaryInfo.getCategoryScore() / summaryInfo.getCategoryWeighting() * 100)));

        StyleInitializer styles = StyleInitializer.getInstance(mContext);
        // The style value must be a color string Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        int successColor = Color.parseColor(styles.getStyles().get("SuccessColor"));

        // Both branches set the background, every text color and the listener state, because
        // RecyclerView reuses holders across total and category rows.
        if (summaryInfo.getIsTotalRow()) {
            holder.summaryListCardView.setCardBackgroundColor(successColor);
            holder.scoreSummaryCategoryName.setTextColor(Color.parseColor("#FFFFFF"));
            holder.scoreSummaryCategoryScore.setTextColor(Color.parseColor("#FFFFFF"));
            holder.scoreSummaryCategoryWeighting.setTextColor(Color.parseColor("#FFFFFF"));
            //need to display the total of the scorecard weighting and total of all the weightings
            holder.scoreSummaryCategoryWeighting.setText(String.format("Weighted: %.1f/%.1f", summaryInfo.getCategoryScore(), summaryInfo.getCategoryWeighting()));
            //a recycled holder may still carry the click listener of a category row
            holder.itemView.setOnClickListener(null);

        } else {
            holder.summaryListCardView.setCardBackgroundColor(Color.WHITE);
            holder.scoreSummaryCategoryName.setTextColor(Color.parseColor("#6D7F99"));
            holder.scoreSummaryCategoryScore.setTextColor(Color.parseColor("#6D7F99"));
            holder.scoreSummaryCategoryWeighting.setTextColor(Color.parseColor("#97989A"));
            holder.scoreSummaryCategoryWeighting.setText(String.format("Weighted: %.1f/%.1f", summaryInfo.getCategoryScore(), summaryInfo.getCategoryWeighting()));
            // Each bind attaches a new listener that replaces any earlier one, and it captures
            // this position's summaryInfo, so a tap always opens the category currently shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Intent intent = new Intent(v.getContext(), ScoreCardSummarySubcategoryActivity.class);
                    intent.putExtra("ProjectId", summaryInfo.getProjectId());
                    intent.putExtra("SelectedMainCategory", summaryInfo.getCategoryName());
                    intent.putExtra("baseform_flowkey", flowkey);
                    intent.putExtra("CN_EMPLOYEENO", cn_empno);
                    intent.putExtra("SSTotalScore", total_score_flag);
                    //add the unique fields to the intent, set the name into arraylist
                    ArrayList<String> uniqueFields = new ArrayList<String>();
                    // For unique fields KeyA=42 and KeyB=x, the intent gets extras KeyA="42" and
                    // KeyB="x" plus UniqueFields="KeyA|KeyB", with keys in the set's iteration
                    // order.
                    for (Map.Entry<String, Object> uniqueField : mUnqiueFields.valueSet()) {
                        uniqueFields.add(uniqueField.getKey());
                        intent.putExtra(uniqueField.getKey(), uniqueField.getValue().toString());
                    }
                    // The receiver can split this on "|" to learn which extras to read back; every
                    // value arrives as a string, whatever its stored type.
                    intent.putExtra("UniqueFields", TextUtils.join("|", uniqueFields));
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return summaryMainCategoryInfoList.size();
    }

    /**
     * View Holder is used to initialize the fields that will be used to set the text when you have the correct score info.
     */
    public static class ScoreCardSummaryMainCategoryViewHolder extends RecyclerView.ViewHolder {
        CardView summaryListCardView;
        TextView scoreSummaryCategoryName;
        TextView scoreSummaryCategoryScore;
        TextView scoreSummaryCategoryWeighting;

        /**
         * Looks up the four views once per inflated row; the ids must exist in
         * scorecard_summary_main_category_row or the fields stay null.
         */
        public ScoreCardSummaryMainCategoryViewHolder(View itemView) {
            super(itemView);
            summaryListCardView = (CardView) itemView.findViewById(R.id.scorecard_summary_main_category_card_view);
            scoreSummaryCategoryName = (TextView) itemView.findViewById(R.id.scorecard_summary_main_category_category_name);
            scoreSummaryCategoryScore = (TextView) itemView.findViewById(R.id.scorecard_summary_main_category_category_score);
            scoreSummaryCategoryWeighting = (TextView) itemView.findViewById(R.id.scorecard_summary_main_category_category_weighting);
        }
    }

}
