/*
 * Lists the subcategories of one main category as card rows and opens the question-detail screen
 * when the user taps a subcategory. Unlike the main-category list, the percentage comes ready-made
 * from the model, and the weighted text is set once before the total and non-total branch. The
 * context captured in onCreateViewHolder feeds the style lookup at bind time. The constructor's
 * flow key, employee number, total-score flag and unique fields are forwarded as extras on each
 * launched intent, together with the project id and the main-category and subcategory names.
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
import com.calvovio.scorecard.ScoreCardSummaryDetailActivity;
import com.calvovio.scorecard.model.ScoreCardSubcategoryInfo;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This displays the subcategory information under the main category
 */

public class ScoreCardSummarySubcategoryAdapter extends RecyclerView.Adapter<ScoreCardSummarySubcategoryAdapter.ScoreCardSummarySubcategoryViewHolder> {

    /**
     * Assigned by reference; row order and getItemCount follow this list, so changes need a notify
     * call on the adapter.
     */
    List<ScoreCardSubcategoryInfo> summarySubcategoryInfoList;
    Context mContext;
    /**
     * Each key becomes its own intent extra and is listed in UniqueFields; values must be
     * non-null, since toString is called on each in the click handler.
     */
    private ContentValues mUnqiueFields;
    private String flowkey, cn_empno, total_score_flag;

    @Override
    public ScoreCardSummarySubcategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the style lookup in onBindViewHolder, which RecyclerView always runs on a
        // holder after creating it.
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.scorecard_summary_subcategory_row, parent, false);
        return new ScoreCardSummarySubcategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ScoreCardSummarySubcategoryViewHolder holder, int position) {
        final ScoreCardSubcategoryInfo summaryInfo = summarySubcategoryInfoList.get(position);

        StyleInitializer styles = StyleInitializer.getInstance(mContext);
        // The style value must be a color string Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        int successColor = Color.parseColor(styles.getStyles().get("SuccessColor"));

        holder.scoreSummaryCategoryName.setText(summaryInfo.getSubategoryName());
        // The empty-string prefix leaves the text unchanged; a model percentage of 62.5 shows as
        // "62.5%".
        holder.scoreSummaryCategoryScore.setText("" + String.format("%.1f%%", summaryInfo.getCategoryPercentage()));
        // The text is the same for total and non-total rows; a score of 5 against a weighting of 8
        // gives "Weighted: 5.0/8.0".
        holder.scoreSummaryCategoryWeighting.setText(String.format("Weighted: %.1f/%.1f", summaryInfo.getCategoryScore(), summaryInfo.getCategoryWeighting()));

        // Both branches set the background, all text colors and the listener state, so a recycled
        // holder does not keep the look or the tap action of its previous row.
        if (summaryInfo.getIsTotalRow()) {
            holder.summaryListCardView.setCardBackgroundColor(successColor);
            holder.scoreSummaryCategoryName.setTextColor(Color.parseColor("#FFFFFF"));
            holder.scoreSummaryCategoryScore.setTextColor(Color.parseColor("#FFFFFF"));
            holder.scoreSummaryCategoryWeighting.setTextColor(Color.parseColor("#FFFFFF"));
            //a recycled holder may still carry the click listener of a subcategory row
            holder.itemView.setOnClickListener(null);
        } else {
            holder.summaryListCardView.setCardBackgroundColor(Color.WHITE);
            holder.scoreSummaryCategoryName.setTextColor(Color.parseColor("#6D7F99"));
            holder.scoreSummaryCategoryScore.setTextColor(Color.parseColor("#6D7F99"));
            holder.scoreSummaryCategoryWeighting.setTextColor(Color.parseColor("#97989A"));
            // Each bind replaces the previous listener; the captured summaryInfo is this
            // position's item, so a tap opens the subcategory currently shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Intent intent = new Intent(v.getContext(), ScoreCardSummaryDetailActivity.class);
                    intent.putExtra("ProjectId", summaryInfo.getProjectId());
                    // Both the parent category name and the subcategory name are sent, so the
                    // detail screen receives the full path to the subcategory.
                    intent.putExtra("SelectedMainCategory", summaryInfo.getMainCategoryName());
                    intent.putExtra("SelectedSubcategory", summaryInfo.getSubategoryName());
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
                    // The receiver can split this on "|" to find which extras to read back as
                    // strings.
                    intent.putExtra("UniqueFields", TextUtils.join("|", uniqueFields));
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return summarySubcategoryInfoList.size();
    }

    /**
     * total_score_flag precedes cn_empno here, as in the main-category adapter, so positional
     * string arguments must keep that order.
     */
    public ScoreCardSummarySubcategoryAdapter(List<ScoreCardSubcategoryInfo> summaryInfoList, ContentValues unqiueFields, String flowkey, String total_score_flag, String cn_empno) {
        summarySubcategoryInfoList = summaryInfoList;
        mUnqiueFields = unqiueFields;
        this.flowkey = flowkey;
        this.cn_empno = cn_empno;
        this.total_score_flag = total_score_flag;
    }

    /**
     * View Holder is used to initialize the fields that will be used to set the text when you have the correct score info.
     */
    public static class ScoreCardSummarySubcategoryViewHolder extends RecyclerView.ViewHolder {
        CardView summaryListCardView;
        TextView scoreSummaryCategoryName;
        TextView scoreSummaryCategoryScore;
        TextView scoreSummaryCategoryWeighting;

        /**
         * Looks up the four views once per inflated row; the ids must exist in
         * scorecard_summary_subcategory_row or the fields stay null.
         */
        public ScoreCardSummarySubcategoryViewHolder(View itemView) {
            super(itemView);
            summaryListCardView = (CardView) itemView.findViewById(R.id.scorecard_summary_list_card_view);
            scoreSummaryCategoryName = (TextView) itemView.findViewById(R.id.scorecard_summary_list_category_name);
            scoreSummaryCategoryScore = (TextView) itemView.findViewById(R.id.scorecard_summary_list_category_score);
            scoreSummaryCategoryWeighting = (TextView) itemView.findViewById(R.id.scorecard_summary_list_category_weighting);
        }
    }

}
