/*
 * Renders one choice of a question as a radio button and carries the question, persistence,
 * data-list and scoring state that the shared helpers and interfaces read and write. The
 * constructor maps the PlexiceObject first, then splits a "label|number" option into label and
 * score or weight, then chooses an icon, hidden or text display. Checked state is saved as "true"
 * or "false" and restored from the same strings. getContainerKey combines container, extra tags,
 * question key and label, so each option of a question is stored under its own key.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.widget.RadioButton;

import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.components.PlexiceScoreTextLabel;
import com.calvovio.databoundcontrols.helpers.DataListComponentHelper;
import com.calvovio.databoundcontrols.interfaces.DataListComponent;
import com.calvovio.entity.ChoiceOption;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.flow.interfaces.CommonSaveDataComponent;
import com.calvovio.flow.interfaces.SaveDataComponent;
import com.calvovio.grid.interfaces.GridComponent;
import com.calvovio.persistence.interfaces.PersistentComponent;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.interfaces.DependantQuestion;
import com.calvovio.question.interfaces.QuestionComponent;
import com.calvovio.scorecard.helpers.ScoreCardHelper;
import com.calvovio.scorecard.interfaces.ScoredComponent;
import com.calvovio.scorecard.interfaces.WeightedScoreComponent;

import java.util.ArrayList;
import java.util.HashMap;

public class PlexiceRadioButton extends RadioButton implements QuestionComponent, DependantQuestion, PersistentComponent,
        SaveDataComponent, CommonSaveDataComponent, GridComponent, ScoredComponent, WeightedScoreComponent, DataListComponent {


    /**
     * Filled from the PlexiceObject by both mapping methods; the constructor's local of the same
     * name does not touch it.
     */
    public String containerValue;
    public int objectID;
    public int pageNumber;
    public String required;
    public String objType;
    public String dataListIDOutput;
    public String dataListID;
    public String dataListInputField;
    public String containerName;
    /**
     * Set true in the constructor even when a blank label hides the button.
     */
    public boolean showing;
    /**
     * Holds the same list object as the PlexiceObject, so changes made through either one are seen
     * by both.
     */
    public ArrayList<ChoiceOption> dependantQuestions;
    public String sortDataBy;
    public ArrayList<String> extraTagParam;
    private String questionId;
    private String questionPk;
    private String originalRequiredValue;
    private String storeCode;
    private String scheduleID;
    private boolean persistData;
    /**
     * Starts as an empty map, so the getter gives null only after the setter is passed null.
     */
    private HashMap<String, String> mDataListUniqueFields;
    private PlexiceObject plexiceObject;
    private boolean mIsScoreable;
    private double mScoreTarget;
    /**
     * Read from the option text in the constructor; stays 0 unless the button is weighted.
     */
    private double mCurrentWeight;
    /**
     * Read from the option text in the constructor; stays 0 unless the button is scoreable.
     */
    private double mCurrentScore;
    private String mScoreTargetField;
    private PlexiceScoreTextLabel mDisplayScoreTextField;
    /**
     * Null until setScoreTargetsFromDataList is called.
     */
    private HashMap<String, Double> mScoreTargetsFromDataList;
    private boolean mIsWeighted;
    private String mWeightedDataListField;
    private String parentQuestionId;


    /**
     * Constructor
     */
    public PlexiceRadioButton(Context context, String string, PlexiceObject plexiceObject) {
        super(context);
        this.plexiceObject = plexiceObject;
        this.extraTagParam = new ArrayList<>();
        this.mDataListUniqueFields = new HashMap<>();
        this.showing = true;

        // Mapping runs before the split below, so that whatever the helpers set through
        // setScorable and setIsWeighted is in place when isScoreable and isWeighted are checked.
        mapUsingPlexiceObject(plexiceObject);

        String[] values;
        // Keeps the raw option text, because the scoring branch overwrites string with the label
        // only.
        String option = string;
        if (isScoreable()) {
            // "Good|2,5" gives label "Good" and score 2.5 once the comma becomes a dot; an option
            // with no pipe makes values[1] throw ArrayIndexOutOfBoundsException, and a non-numeric
            // part throws NumberFormatException.
            values = string.split("\\|");
            string = values[0];
            mCurrentScore = Double.valueOf(values[1].replace(",", "."));
        }
        // Weighted options follow the same pattern; "Good|3" shows "Good" with weight 3. The
        // option's own text is read, as scoring has already cut string down to the label.
        if(isWeighted()){
            values = option.split("\\|");
            string = values[0];
            mCurrentWeight = Double.valueOf(values[1].replace(",","."));
        }


        // Shadows the field of the same name; the display choice reads the object's type, not its
        // mapped containerValue.
        final String containerValue = plexiceObject.getType();

        // For a ThumbsUpDown question, label "0" becomes a thumbs-down icon with no text, and the
        // label is kept in the tag so getContainerKey can still tell the options apart.
        if (string.equalsIgnoreCase("0") && containerValue.equalsIgnoreCase("ThumbsUpDown")) {
            setText("");
            setButtonDrawable(R.drawable.thumbsdown);
            this.setTag(string);
        } else if (string.equalsIgnoreCase("1") && containerValue.equalsIgnoreCase("ThumbsUpDown")) {
            this.setText("");
            this.setButtonDrawable(R.drawable.thumbsup);
            this.setTag(string);
        } else if (string.trim().equalsIgnoreCase("")) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.setText(string);
        }

    }

    /**
     * Used by the constructor; maps only the common fields plus containerValue and leaves the
     * data-list ids null.
     */
    public void mapUsingPlexiceObject(PlexiceObject plexObject) {
        mapCommonItems(plexObject);
        containerValue = plexObject.containerValue;
    }

    /**
     * Same as mapUsingPlexiceObject, but also copies the data-list ids this button uses as a
     * data-bound control.
     */
    public void mapUsingPlexiceObjectForDataLists(PlexiceObject plexObject) {
        mapCommonItems(plexObject);
        containerValue = plexObject.containerValue;
        dataListIDOutput = plexObject.dataListIDOutput;
        dataListID = plexObject.dataListID;
        dataListInputField = plexObject.dataListInputField;
    }

    /**
     * Copies plain fields before handing this object to the helpers, so the helpers can read them
     * back through the getters.
     */
    private void mapCommonItems(PlexiceObject plexiceObject) {
        this.containerName = plexiceObject.containerName;
        // The copy means later changes to the object's extraParam list do not change this button's
        // tags.
        this.extraTagParam = new ArrayList<>(plexiceObject.extraParam);
        this.objectID = plexiceObject.objectId;
        this.required = plexiceObject.response;
        this.objType = plexiceObject.objectType;
        this.sortDataBy = plexiceObject.sortDataBy;
        this.dependantQuestions = plexiceObject.dependantQuestions;
        this.persistData = plexiceObject.persistData;
        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, plexiceObject);
        ScoreCardHelper.mapScoreableDetails(this, plexiceObject);
        ScoreCardHelper.mapScoreWeightingDetails(this, plexiceObject);
        DataListComponentHelper.mapUsingPlexiceObject(this, plexiceObject);
    }

    @Override
    public String getQuestionId() {
        return this.questionId;
    }

    @Override
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public String getQuestionPk() {
        return this.questionPk;
    }

    @Override
    public void setQuestionPk(String questionPk) {
        this.questionPk = questionPk;
    }

    @Override
    public String getRequired() {
        return this.required;
    }

    @Override
    public void setRequired(String required) {
        this.required = required;
    }

    @Override
    public String getOriginalRequiredValue() {
        return this.originalRequiredValue;
    }

    @Override
    public void setOriginalRequiredValue(String originalRequiredValue) {
        this.originalRequiredValue = originalRequiredValue;
    }

    @Override
    public boolean getShowing() {
        return this.showing;
    }

    @Override
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    @Override
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public String getStoreCode() {
        return this.storeCode;
    }

    @Override
    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    @Override
    public String getScheduleID() {
        return this.scheduleID;
    }

    @Override
    public PlexiceObject getPlexiceObjectForMasterQuestion() {
        return this.plexiceObject;
    }

    @Override
    public ArrayList<ChoiceOption> getDependantQuestions() {
        return this.dependantQuestions;
    }

    @Override
    public String getContainerName() {
        return this.containerName;
    }

    @Override
    public String getContainerTextValue() {
        // For an icon-only thumbs option this gives the empty label, not the "0" or "1" kept in
        // the tag.
        return (String) getText();
    }

    @Override
    public void setWeightedDataListField(String scoreTargetDataListField) {
        this.mWeightedDataListField = scoreTargetDataListField;
    }

    @Override
    public String getWeightedDataListField() {
        return this.mWeightedDataListField;
    }

    @Override
    public int getPageNumber() {
        return this.pageNumber;
    }

    @Override
    public String getValue() {
        // Gives "true" when the button is checked and "false" otherwise.
        Boolean result = new Boolean(isChecked());
        return result.toString();
    }

    @Override
    public String getContainerKey() {
        // A null or empty container name means the button has no storage key, and null is
        // returned.
        if (StringUtil.isNullorEmpty(this.containerName)) {
            return null;
        }
        // The label, or the tag of an icon-only option, is part of the key so options sharing a
        // container and question stay distinct, for example "Visit|[a, b]|42|Yes".
        return String.format("%s|%s|%s|%s", containerName, extraTagParam, this.questionPk,
                getText().length() == 0 && getTag() != null ? getTag() : getText());
    }

    @Override
    public String getValueForPersistence() {
        // Saved in the same "true"/"false" form that setValueForPersistence parses.
        Boolean result = new Boolean(isChecked());
        return result.toString();
    }

    @Override
    public void setValueForPersistence(String value) {
        // Null leaves the checked state unchanged; Boolean.parseBoolean accepts "true" in any
        // letter case and treats every other string as false, which unchecks the button.
        if (value != null) {
            setChecked(Boolean.parseBoolean(value));
        }
    }

    @Override
    public boolean getPersistData() {
        return this.persistData;
    }

    @Override
    public String getDataListIDOutput() {
        return this.dataListIDOutput;
    }


    @Override
    public String getContainerValue() {
        return this.containerValue;
    }

    @Override
    public HashMap<String, String> getDataListUniqueFields() {
        return this.mDataListUniqueFields;
    }

    @Override
    public void setDataListUniqueFields(HashMap<String, String> dataListUniqueFieldMap) {
        this.mDataListUniqueFields = dataListUniqueFieldMap;
    }

    @Override
    public ArrayList<String> getExtraTagParam() {
        return this.extraTagParam;
    }

    @Override
    public double getScoreTarget() {
        return mScoreTarget;
    }

    @Override
    public void setScoreTarget(double scoreTarget) {
        mScoreTarget = scoreTarget;
    }

    @Override
    public boolean isScoreable() {
        return mIsScoreable;
    }

    @Override
    public void setScorable(boolean isScoreable) {
        mIsScoreable = isScoreable;
    }

    @Override
    public void setScoreTargetDataListField(String scoreTargetField) {
        this.mScoreTargetField = scoreTargetField;
    }

    @Override
    public String getScoreTargetDataListField() {
        return this.mScoreTargetField;
    }

    @Override
    public HashMap<String, Double> getScoreTargetsFromDataList() {
        // May be null until a list of targets is supplied.
        return mScoreTargetsFromDataList;
    }

    @Override
    public void setScoreTargetsFromDataList(HashMap<String, Double> scoreTargetsFromDataList) {
        this.mScoreTargetsFromDataList = scoreTargetsFromDataList;
    }

    @Override
    public double getCurrentScore() {
        // Fixed at construction from the option text, independent of whether the button is
        // checked.
        return mCurrentScore;
    }


    @Override
    public void setDisplayScoreTextView(PlexiceScoreTextLabel scoreTextField) {
        this.mDisplayScoreTextField = scoreTextField;
    }

    @Override
    public PlexiceScoreTextLabel getDisplayScoreTextView() {
        return mDisplayScoreTextField;
    }


    @Override
    public boolean isWeighted() {
        return mIsWeighted;
    }

    @Override
    public void setIsWeighted(boolean isWeighted) {
        this.mIsWeighted = isWeighted;
    }

    @Override
    public double getCurrentWeight() {
        // Fixed at construction, like the score, for example 3 for "Good|3".
        return mCurrentWeight;
    }

    @Override
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    @Override
    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

}
