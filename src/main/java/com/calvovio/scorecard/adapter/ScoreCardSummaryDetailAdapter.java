/*
 * Binds a list of question-level score details to card rows in a RecyclerView, showing each
 * question with its percentage and its weighted score out of its weighting. The list is held by
 * reference and read on every bind and count, so the caller must notify the adapter after changing
 * it. onCreateViewHolder captures the parent's context, and onBindViewHolder then uses it to look
 * up the shared style map. A row flagged as total is drawn on the style's success color with white
 * text; the others are drawn on white.
 */
package com.calvovio.scorecard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.scorecard.model.ScoreCardSubcategoryDetail;
import com.calvovio.ui.style.StyleInitializer;

import java.util.List;

/**
 * Adapter that displays summary detail information from scorecard table
 */

public class ScoreCardSummaryDetailAdapter extends RecyclerView.Adapter<ScoreCardSummaryDetailAdapter.ScoreCardSummaryDetailViewHolder> {
    /**
     * Assigned by reference in the constructor; its size drives getItemCount and its order fixes
     * which detail appears at each position.
     */
    private List<ScoreCardSubcategoryDetail> mSummaryDetailList;
    /**
     * Set in onCreateViewHolder, so it is null until the first holder is created; RecyclerView
     * creates a holder before binding it, so onBindViewHolder can rely on it.
     */
    private Context mContext;

    public ScoreCardSummaryDetailAdapter(List<ScoreCardSubcategoryDetail> summaryDetailList) {
        mSummaryDetailList = summaryDetailList;
    }

    @Override
    public ScoreCardSummaryDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scorecard_summary_detail_row, parent, false);
        return new ScoreCardSummaryDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ScoreCardSummaryDetailViewHolder holder, int position) {
        final ScoreCardSubcategoryDetail subcategoryDetail = mSummaryDetailList.get(position);

        holder.scoreSummaryQuestion.setText(subcategoryDetail.getQuestion());
        // The percentage is used as already computed by the model, so 87.5 shows as "87.5%";
        // String.format uses the default locale, so the decimal separator can differ by device.
        holder.scoreSummaryQuestionScore.setText(String.format("%.1f%%", subcategoryDetail.getQuestionPercentage()));
        // A score of 3.5 against a weighting of 4 shows as "Weighted: 3.5/4.0".
        holder.scoreSummaryQuestionWeighting.setText(String.format("Weighted: %.1f/%.1f", subcategoryDetail.getQuestionScore(), subcategoryDetail.getQuestionWeighting()));

        StyleInitializer styles = StyleInitializer.getInstance(mContext);
        // The style value must be a color string Color.parseColor accepts, such as #RRGGBB, or
        // binding throws IllegalArgumentException.
        int successColor = Color.parseColor(styles.getStyles().get("SuccessColor"));

        // Both branches set the background and every text color, because a recycled holder may
        // last have shown the other kind of row.
        if (subcategoryDetail.getIsTotalRow()) {
            holder.summaryDetailCardView.setCardBackgroundColor(successColor);
            holder.scoreSummaryQuestion.setTextColor(Color.parseColor("#FFFFFF"));
            holder.scoreSummaryQuestionScore.setTextColor(Color.parseColor("#FFFFFF"));
            holder.scoreSummaryQuestionWeighting.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.summaryDetailCardView.setCardBackgroundColor(Color.WHITE);
            holder.scoreSummaryQuestion.setTextColor(Color.parseColor("#6D7F99"));
            holder.scoreSummaryQuestionScore.setTextColor(Color.parseColor("#6D7F99"));
            holder.scoreSummaryQuestionWeighting.setTextColor(Color.parseColor("#97989A"));
        }
    }

    @Override
    public int getItemCount() {
        return mSummaryDetailList.size();
    }

    /**
     * Looks up the card and its three text views once per inflated row, so binding does not repeat
     * findViewById; the ids must exist in scorecard_summary_detail_row or the fields stay null.
     */
    public static class ScoreCardSummaryDetailViewHolder extends RecyclerView.ViewHolder {
        CardView summaryDetailCardView;
        TextView scoreSummaryQuestion;
        TextView scoreSummaryQuestionScore;
        TextView scoreSummaryQuestionWeighting;

        public ScoreCardSummaryDetailViewHolder(View itemView) {
            super(itemView);
            summaryDetailCardView = (CardView) itemView.findViewById(R.id.scorecard_summary_detail_card_view);
            scoreSummaryQuestion = (TextView) itemView.findViewById(R.id.scorecard_summary_detail_question);
            scoreSummaryQuestionScore = (TextView) itemView.findViewById(R.id.scorecard_summary_detail_question_score);
            scoreSummaryQuestionWeighting = (TextView) itemView.findViewById(R.id.scorecard_summary_detail_question_weighting);
        }
    }
}
