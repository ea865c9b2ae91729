/*
 * Collects score card data from a form's views and passes it to ScoreCardService for storage.
 * saveScoreCardRelatedData is called per view: checked radio buttons in panels, weighted
 * components and scored components add entries to the shared collections in ScoreCardHelper. A
 * score card widget records the category containers and copies its totals onto the matching
 * weighted item. Because that widget step searches weighted items already stored, weighted
 * components must be processed before the widget for their score to be filled.
 * saveScoreCardDataToDb writes the accumulated data and then clears only the score card items,
 * while clearScoreSaveData empties all three stores.
 */
package com.calvovio.scorecard.helpers;

import android.view.View;

import com.eltatro.util.StringUtil;
import com.calvovio.components.PlexiceScoreCardWidget;
import com.calvovio.entity.ContainerData;
import com.calvovio.entity.FileData;
import com.calvovio.entity.FlowSequence;
import com.calvovio.flow.models.GoWithTheFlow;
import com.calvovio.flow.models.InnerComponentModel;
import com.calvovio.scorecard.interfaces.ScoredComponent;
import com.calvovio.scorecard.interfaces.WeightedScoreComponent;
import com.calvovio.scorecard.model.ScoreCardItem;
import com.calvovio.scorecard.model.WeightedScoreItem;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.ComponentUtils;
import com.calvovio.ui.components.Panel;
import com.calvovio.ui.components.PlexiceRadioButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreCardSaveDataHelper {

    /**
     * The checks are independent, so one view can add data through more than one branch.
     */
    public static void saveScoreCardRelatedData(BaseForm baseForm, View item) {
        if(item instanceof Panel){
            InnerComponentModel innerComponentModel = ComponentUtils.getChildComponentsFromPanel(item);
            // For a checked weighted radio button, the weighted item is built from the panel
            // (item), not from the button. A scoreable button adds its own score card item.
            for(PlexiceRadioButton radioButton : innerComponentModel.mRadioButtons){
                if(radioButton.isChecked()){
                    if(radioButton.isWeighted()){
                        addWeightedScoreItem((WeightedScoreComponent)item);
                    }
                    if(radioButton.isScoreable()){
                        addScoreCardItem(radioButton);
                    }
                }
            }
        }

        if(item instanceof WeightedScoreComponent){
            addWeightedScoreItem((WeightedScoreComponent)item);
        }

        if(item instanceof ScoredComponent){
            addScoreCardItem((ScoredComponent)item);
        }

        if(item instanceof PlexiceScoreCardWidget){
            saveScoreCategoryData((PlexiceScoreCardWidget)item,baseForm);
        }

    }

    private static void saveScoreCategoryData(PlexiceScoreCardWidget scoreCardWidget, BaseForm baseForm) {
        String mainCategoryContainerValue = getMainCategoryContainerValue(scoreCardWidget.getScoreCardMainCategoryContainer(),baseForm);
        ScoreCardHelper.setScoreCardCategoryContainerDetail(scoreCardWidget.getScoreCardMainCategoryContainer(),scoreCardWidget.getScoreCardSubcategoryContainer(), mainCategoryContainerValue,scoreCardWidget.getUniqueContainers());
        setWeightedItemSubCategoryScore(scoreCardWidget);
    }

    /**
     * Scans all screen components for a variable name equal to mainCategoryContainer, ignoring
     * case. It prefers the display text and falls back to the stored value when the text is null
     * or empty, and returns "" when nothing matches. break leaves only the inner loop, so a match
     * in a later list overwrites an earlier one.
     */
    private static String getMainCategoryContainerValue(String mainCategoryContainer, BaseForm baseForm) {
        String mainCategoryValue="";
        for (List<FileData> fdList : baseForm.allScrnComp) {
            for (FileData fd : fdList) {
                if(fd.getfVarName()!=null && fd.getfVarName().equalsIgnoreCase(mainCategoryContainer)){
                    mainCategoryValue =  StringUtil.isNullorEmpty(fd.getTextOnly())? fd.getfVarValue() :fd.getTextOnly();
                    break;
                }
            }
        }
        return mainCategoryValue;
    }

    /**
     * Stops at the first weighted item whose container name matches the widget's subcategory
     * container, ignoring case, so at most one item gets the widget's totals.
     */
    private static void setWeightedItemSubCategoryScore( PlexiceScoreCardWidget scoreCardWidget) {
        for (WeightedScoreItem weightedScoreItem : ScoreCardHelper.getWeightedScoreComponents().values()){
            if(weightedScoreItem.getContainerName().equalsIgnoreCase(scoreCardWidget.getScoreCardSubcategoryContainer())){
                weightedScoreItem.setScore(scoreCardWidget.getCurrentScore());
                weightedScoreItem.setTarget(scoreCardWidget.getTargetScore());
                break;
            }
        }
    }

    /**
     * put replaces any earlier item for the same container name, so only the latest weight per
     * container is saved.
     */
    private static void addWeightedScoreItem(WeightedScoreComponent weightedScoreComponent) {
        if(weightedScoreComponent.isWeighted()){
            WeightedScoreItem weightedScoreItem = new WeightedScoreItem(weightedScoreComponent.getContainerName(),weightedScoreComponent.getContainerTextValue(),weightedScoreComponent.getCurrentWeight());
            ScoreCardHelper.getWeightedScoreComponents().put(weightedScoreComponent.getContainerName(),weightedScoreItem);
        }
    }

    /**
     * The question text is read from the component's display label, which
     * ScoreCardHelper.addScoreComponentDetails attaches.
     */
    private static void addScoreCardItem(ScoredComponent scoredComponent) {
        if(scoredComponent.isScoreable()){
            ScoreCardItem scoreCardItem = new ScoreCardItem(scoredComponent.getCurrentScore(),scoredComponent.getScoreTarget(), scoredComponent.getDisplayScoreTextView().getQuestionText());
            ScoreCardHelper.getScoreCardItems().add(scoreCardItem);
        }
    }

    /**
     * The flow key stays empty on the start screen page. Weighted items and the container detail
     * are not cleared here and remain until clearScoreSaveData.
     */
    public static void saveScoreCardDataToDb( BaseForm baseForm, String fileID, List<List<FileData>> allScrnComp) {
        String flowKey = "";
        if (baseForm.naviPgNumber != baseForm.startScreenPgNumber) {
            flowKey =  getFlowKey(GoWithTheFlow.getCurrentFlow(), baseForm.SequenceNo);
        }
        ScoreCardService scoreCardService = new ScoreCardService();
        scoreCardService.insertScoreCardData(fileID, ScoreCardHelper.getScoreCardItems(), ScoreCardHelper.getWeightedScoreComponents(), ScoreCardHelper.getScoreCardCategoryContainerDetail(), allScrnComp, flowKey);
        ScoreCardHelper.getScoreCardItems().clear();
    }

    public static void clearScoreSaveData( ) {
        ScoreCardHelper.getScoreCardItems().clear();
        ScoreCardHelper.getWeightedScoreComponents().clear();
        ScoreCardHelper.getScoreCardCategoryContainerDetail().clearContainerDetails();
    }

    //Builds the key from the container names and values of the current flow
    private static String getFlowKey(List<FlowSequence> currentFlow, int sequenceNo) {
        // A later flow step overwrites an earlier value for the same container name, so each name
        // appears once.
        HashMap<String,String> containers = new HashMap<>();
        for (FlowSequence flowSequence : currentFlow){
            for (ContainerData containerData : flowSequence.getContainers()){
                containers.put(containerData.getContainerName(),containerData.getContainerValue());
            }
        }
        StringBuilder key= new StringBuilder();

        // HashMap order is unspecified, so segment order can vary. Example: A=x and B=y give
        // "|A|x||B|y|" or "|B|y||A|x|".
        for (Map.Entry<String,String> pair : containers.entrySet()){
            key.append(String.format("|%s|%s|",pair.getKey(),pair.getValue()));
        }

        return String.valueOf(key);
    }
}
