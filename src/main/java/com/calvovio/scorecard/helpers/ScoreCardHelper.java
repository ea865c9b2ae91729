/*
 * Keeps process-wide static score card state: the score labels made for scoreable components, the
 * current score card widget, weighted score items, saved score card items and the category
 * container detail. addScoreComponentDetails creates a right-aligned label for a scoreable
 * component and registers it. updateScoreTextView then pushes that component's score to its label
 * and recomputes the page total by summing current and target scores over every registered label.
 * The total is written as "current/target" into a text view found on the main activity held by
 * AppData, and is copied to the widget if one is set. resetScoreCardDetails hides the info layout
 * and empties the label list, so earlier labels stop counting.
 */
package com.calvovio.scorecard.helpers;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.components.PlexiceScoreCardWidget;
import com.calvovio.components.PlexiceScoreTextLabel;
import com.calvovio.data.AppData;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.scorecard.interfaces.ScoredComponent;
import com.calvovio.scorecard.interfaces.WeightedScoreComponent;
import com.calvovio.scorecard.model.ScoreCardCategoryContainerDetail;
import com.calvovio.scorecard.model.ScoreCardItem;
import com.calvovio.scorecard.model.WeightedScoreItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreCardHelper {
    /**
     * Created lazily by getScoredComponents. Every label here adds to the page totals until
     * resetScoreCardDetails clears the list.
     */
    private static ArrayList<PlexiceScoreTextLabel> mScoredComponents;
    /**
     * Set only by setScoreCardWidget. While it is null, updateOverallScore updates just the page
     * text view.
     */
    private static PlexiceScoreCardWidget mScoreCardWidget;
    /**
     * ScoreCardSaveDataHelper keys these by container name, so a later item for the same container
     * replaces the earlier one.
     */
    private static HashMap<String, WeightedScoreItem> mWeightedScoreItems;//Weight items
    private static ArrayList<ScoreCardItem> mScoreCardItems;//Score card items
    private static ScoreCardCategoryContainerDetail mScoreCardContainerDetail;


    public static ArrayList<PlexiceScoreTextLabel> getScoredComponents() {
        if (mScoredComponents == null) {
            mScoredComponents = new ArrayList<>();
        }
        return mScoredComponents;
    }

    /**
     * Sums getTargetScore over every registered label; an empty list gives 0.
     */
    private static double getTotalTargetScore(){
        double targetScore = 0;
        for (PlexiceScoreTextLabel scoreTextLabel: getScoredComponents()) {
            targetScore+=scoreTextLabel.getTargetScore();
        }
        return targetScore;
    }

    private static double getTotalCurrentScore(){
        double currentScore = 0;
        for (PlexiceScoreTextLabel scoreTextLabel: getScoredComponents()) {
            currentScore+=scoreTextLabel.getCurrentScore();
        }
        return currentScore;
    }


    /**
     * Copies the scoring settings only when the object is scoreable; otherwise nothing is reset
     * and the component keeps its existing values.
     */
    public static void mapScoreableDetails( ScoredComponent scoredComponent, PlexiceObject plexObject) {
        if(plexObject.isScoreable()){
            scoredComponent.setScorable(true);
            scoredComponent.setScoreTarget(plexObject.getScoreTarget());
            scoredComponent.setScoreTargetDataListField(plexObject.getScoreTargetDataListField());
        }
    }

    /**
     * Unlike mapScoreableDetails this copies unconditionally, so a non-weighted object sets the
     * weighted flag to false.
     */
    public static void mapScoreWeightingDetails( WeightedScoreComponent scoredComponent, PlexiceObject plexObject) {
        scoredComponent.setIsWeighted(plexObject.isWeightedField());
        scoredComponent.setWeightedDataListField(plexObject.getScoreWeightDataListField());
    }

    /**
     * The display label is attached only by addScoreComponentDetails for scoreable objects, so
     * this relies on that call having come first.
     */
    public static void updateScoreTextView(ScoredComponent scoredComponent) {
        scoredComponent.getDisplayScoreTextView().setCurrentScore(scoredComponent.getCurrentScore());
        updateOverallScore();
    }

    /**
     * Example: labels with current scores 2 and 3 and targets 5 and 5 give the text "5.0/10.0",
     * because %s formats each double with its toString form.
     */
    private static void updateOverallScore() {
        double currentScore = getTotalCurrentScore();
        double targetScore = getTotalTargetScore();
        TextView textView = getPageScoreView();
        String pageScore = String.format("%s/%s",currentScore,targetScore);
        textView.setText(pageScore);

        if(mScoreCardWidget !=null){
            mScoreCardWidget.setCurrentScore(String.valueOf(currentScore));
            mScoreCardWidget.setTargetScore(String.valueOf(targetScore));
        }
    }

    private static TextView getPageScoreView(){
        return getPageScoreView(R.id.score_info_text_view);
    }

    private static TextView getPageScoreDescriptionView(){
        return getPageScoreView(R.id.score_info_label_view);
    }

    /**
     * Looks the view up on the activity stored in AppData at each call, so it reflects that
     * activity's current layout.
     */
    private static TextView getPageScoreView(int resId){
        return (TextView) AppData.getInstance().mainActivity.findViewById(resId);
    }

    public static void resetScoreCardDetails() {
        hideScoreCardInfoLayout();
        getScoredComponents().clear();
    }

    public static void hideScoreCardInfoLayout() {
        showScoreCardInfoLayout(false);
    }

    private static void showScoreCardInfoLayout() {
        showScoreCardInfoLayout(true);
    }

    /**
     * Finds the layout on the calling thread but changes its visibility inside runOnUiThread. Does
     * nothing if AppData holds no main activity.
     */
    public static void showScoreCardInfoLayout(boolean shouldShow) {
        if(AppData.getInstance().mainActivity !=null) {
            final LinearLayout scoreInfoLayout = (LinearLayout) AppData.getInstance().mainActivity.findViewById(R.id.score_info_layout);
            AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scoreInfoLayout.setVisibility(shouldShow ? View.VISIBLE: View.GONE);
                }
            });
        }
    }


    /**
     * Starts the label at the component's existing current score rather than 0.
     */
    private static PlexiceScoreTextLabel createScoreTextView(Context context, ScoredComponent scoredComponent,PlexiceObject plexObject) {
        return createScoreTextView(context,scoredComponent.getCurrentScore(),plexObject);
    }

    /**
     * Starts the label at a score of 0.
     */
    public static PlexiceScoreTextLabel createScoreTextView(Context context, PlexiceObject plexObject) {
        return createScoreTextView(context,0,plexObject);
    }

    /**
     * The label is built from the score, the object's target and its description, and then shows
     * its own toString as its text. bottomMargin is set after setLayoutParams, but it changes the
     * same params object the view holds, so the 15 margin still applies.
     */
    private static PlexiceScoreTextLabel createScoreTextView(Context context, double score, PlexiceObject plexObject) {
        PlexiceScoreTextLabel textView = new PlexiceScoreTextLabel(context, score,plexObject.getScoreTarget(),plexObject.description);
        textView.setText(textView.toString());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        layoutParams.bottomMargin = 15;
        textView.setGravity(Gravity.RIGHT);
        textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), 25, textView.getPaddingBottom());
        return textView;
    }

    /**
     * Overwrites the object's description before delegating, so the label shows the given text.
     */
    public static void addScoreComponentDetails
            (Context context, PlexiceObject plexObject, ArrayList<View> createdComponents, ScoredComponent scoredComponent, String description) {
        plexObject.description = description;
        addScoreComponentDetails(context,plexObject,createdComponents,scoredComponent);
    }

    /**
     * Non-scoreable objects get no label. A scoreable one gets a label that is linked to the
     * component, counted in the page totals and appended to createdComponents.
     */
    public static void addScoreComponentDetails(Context context, PlexiceObject plexObject, ArrayList<View> createdComponents, ScoredComponent scoredComponent) {
        if(plexObject.isScoreable()) {
            PlexiceScoreTextLabel textView = createScoreTextView(context, scoredComponent, plexObject);
            scoredComponent.setDisplayScoreTextView(textView);
            getScoredComponents().add(textView);
            createdComponents.add(textView);
        }
    }

    /**
     * Stores the widget first, so later updateOverallScore calls reach it. The brace-less if
     * guards only the runOnUiThread call; showScoreCardInfoLayout runs either way.
     */
    public static void setScoreCardWidget(PlexiceScoreCardWidget scoreCardWidget) {
        mScoreCardWidget = scoreCardWidget;
        final String scoreDesc = scoreCardWidget.getDescription();
        if(AppData.getInstance().mainActivity !=null)

       AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPageScoreDescriptionView().setText(scoreDesc);
            }
        });

        showScoreCardInfoLayout();
    }

    public static HashMap<String, WeightedScoreItem> getWeightedScoreComponents(){
        if(mWeightedScoreItems==null){
            mWeightedScoreItems = new HashMap<>();
        }
        return mWeightedScoreItems;
    }

    public static ArrayList<ScoreCardItem> getScoreCardItems(){
        if(mScoreCardItems==null){
            mScoreCardItems = new ArrayList<>();
        }
        return mScoreCardItems;
    }

    /**
     * The constructor takes the main container value before the subcategory name, an order that
     * differs from this method's parameters.
     */
    public static void setScoreCardCategoryContainerDetail(String scoreCardMainCategoryContainer, String scoreCardSubcategoryContainer, String scoreCardMainCategoryContainerValue, ArrayList<String> uniqueContainers) {
        mScoreCardContainerDetail = new ScoreCardCategoryContainerDetail(scoreCardMainCategoryContainer,scoreCardMainCategoryContainerValue,scoreCardSubcategoryContainer,uniqueContainers);
    }

    /**
     * Returns an empty detail object when none has been set, so callers such as clearScoreSaveData
     * always get an instance.
     */
    public static ScoreCardCategoryContainerDetail getScoreCardCategoryContainerDetail() {
        if(mScoreCardContainerDetail ==null){
            mScoreCardContainerDetail = new ScoreCardCategoryContainerDetail();
        }
        return mScoreCardContainerDetail;
    }

    /**
     * Sets the target from the data list item's score targets for listitem, but only when that
     * item exists and has extra scoring fields. Returns whether that lookup happened.
     */
    public static boolean setScoreTarget( PlexiceObject plexObject, String listitem) {
        boolean mapDataListItem = plexObject.getScoreDataListItem() !=null && plexObject.getScoreDataListItem().hasExtraFieldsForScoring();
        if(mapDataListItem){
            plexObject.setScoreTarget(plexObject.getScoreDataListItem().getScoreTargets().get(listitem));
        }
        return mapDataListItem;
    }

    /**
     * Same lookup pattern for weight options, but no result is returned.
     */
    public static void setScoreWeighting(PlexiceObject plexObject, String listitem) {
        boolean mapDataListItem = plexObject.getWeightedDataListItem() !=null && plexObject.getWeightedDataListItem().hasExtraFieldsForWeighting();
        if(mapDataListItem){
            plexObject.setScoreWeight(plexObject.getWeightedDataListItem().getWeightOptions().get(listitem));
        }
    }
}
