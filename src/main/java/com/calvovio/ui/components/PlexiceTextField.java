/*
 * Provides a single text input question whose keyboard, validation watchers, persistence and
 * scoring depend on the PlexiceObject it is mapped from. A caller builds it with a form height,
 * maps it with mapUsingPlexiceObject or mapUsingPlexiceObjectForDataLists, then calls setInputType
 * with a numeric code. The mapping must come first, because setInputType passes the stored
 * PlexiceObject to the watchers it adds. The typed text is both the persisted value and, for a
 * scoreable field, the score, read with a comma decimal separator turned into a dot.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.widget.EditText;

import com.eltatro.util.StringUtil;
import com.calvovio.components.CurrencyTextWatcher;
import com.calvovio.components.NumbersAndDecimalNumbersTextWatcher;
import com.calvovio.components.PlexiceScoreTextLabel;
import com.calvovio.databoundcontrols.helpers.DataListComponentHelper;
import com.calvovio.databoundcontrols.interfaces.DataListComponent;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.flow.interfaces.CommonSaveDataComponent;
import com.calvovio.grid.interfaces.GridComponent;
import com.calvovio.persistence.interfaces.PersistentComponent;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.interfaces.QuestionComponent;
import com.calvovio.scorecard.helpers.ScoreCardHelper;
import com.calvovio.scorecard.helpers.ScoreTextWatcher;
import com.calvovio.scorecard.interfaces.ScoredComponent;

import java.util.ArrayList;
import java.util.HashMap;

public class PlexiceTextField extends EditText implements QuestionComponent, PersistentComponent, CommonSaveDataComponent,
        GridComponent, ScoredComponent, DataListComponent {

    /**
     * Replaced by a copy of the object's extraParam list on every mapping.
     */
    public ArrayList<String> extraTagParam = new ArrayList<>();
    public int objectID;
    public int pageNumber;
    public String type, objType;
    public String containerValue;
    public String required;
    public String inputType;
    public String containerName;
    public String dataListID;
    public String dataListInputField;
    public String dataListIDOutput;
    /**
     * Starts true, so a field counts as shown until setShowing(false) is called.
     */
    public boolean showing = true;
    public String sortDataBy;
    public boolean done;
    private String questionId;
    private String questionPk;
    private String originalRequiredValue;
    private PlexiceObject plexiceObject;
    private String storeCode;
    private String scheduleID;
    private boolean persistData;
    private boolean mIsScoreable;
    private double mScoreTarget;
    private String mScoreTargetField;
    /**
     * Starts empty, so the getter gives null only after the setter is passed null.
     */
    private HashMap<String,String> mDataListUniqueFields = new HashMap<>();
    /**
     * Starts empty, unlike the radio button's map, so the getter does not give null before targets
     * are set.
     */
    private HashMap<String,Double> mScoreTargets = new HashMap<>();
    private PlexiceScoreTextLabel mDisplayScoreTextField;
    /**
     * Only stored by setInputType; the constructor's context is not kept here.
     */
    private Context context;
    private String parentQuestionId;

    public PlexiceTextField(Context context, int formHeight) {
        super(context);

        // Integer division, so a form height of 900 gives a 60 pixel field and 14 gives 0.
        this.setHeight(formHeight / 15);
        // Allows the text to wrap onto several lines within the fixed height.
        this.setSingleLine(false);
    }

    /**
     * Set the type of input
     */
    public void setInputType(String inputType, Context context) {

        // The raw code is kept as given, even when it matches none of the cases below.
        this.inputType = inputType;
        this.context = context;
        // A non-numeric code throws NumberFormatException; codes 5, 7 and above match no case, and
        // the input type and watchers stay unchanged.
        Integer integerType = new Integer(inputType);

        switch (integerType) {
            case 0: {
                // Default
                this.setInputType(InputType.TYPE_CLASS_TEXT);
                return;
            }
            case 1: {
                // 1 = Integer
                this.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Each call adds another watcher rather than replacing one, so calling
                // setInputType twice with 1 leaves two watchers on the field.
                this.addTextChangedListener(new NumbersAndDecimalNumbersTextWatcher(this, this.plexiceObject, context));
                return;
            }
            case 2: {
                // 2 = Decimal
                this.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                this.addTextChangedListener(new NumbersAndDecimalNumbersTextWatcher(this, this.plexiceObject, context));
                return;
            }
            case 3: {
                // 3 = Date
                this.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
                return;
            }
            case 4: {
                // 4 = Time
                this.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
                return;
            }
            case 6: {
                // 6 = Currency
                this.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                // Currency uses the same decimal keyboard as code 2 but a different watcher.
                this.addTextChangedListener(new CurrencyTextWatcher(this, this.plexiceObject, context));
                return;
            }
        }
    }


    /**
     * Stores the object before mapping, so both the helpers and later watchers can get it from
     * this field.
     */
    public void mapUsingPlexiceObject(PlexiceObject plexiceObject) {
        this.plexiceObject = plexiceObject;
        mapCommonItems(plexiceObject);
        this.sortDataBy = plexiceObject.sortDataBy;
        this.type = plexiceObject.type;
    }

    /**
     * Maps the data-list ids and containerValue, but leaves sortDataBy and type unset; the object
     * is stored only after the helpers have run.
     */
    public void mapUsingPlexiceObjectForDataLists(PlexiceObject  plexObject) {
        mapCommonItems(plexObject);
        this.dataListID = plexObject.dataListID;
        this.dataListInputField = plexObject.dataListInputField;
        this.dataListIDOutput = plexObject.dataListIDOutput;
        this.containerValue = plexObject.containerValue;

        this.plexiceObject=plexObject;
    }

    /**
     * Maps across the common Plexice Object properties
     */
    private void mapCommonItems(PlexiceObject plexiceObject) {
        this.required = plexiceObject.response;
        this.containerName = plexiceObject.containerName;
        // Copies the list, so later changes to the object's extraParam do not change this field's
        // tags.
        this.extraTagParam = new ArrayList<>(plexiceObject.extraParam);
        this.objectID = plexiceObject.objectId;
        this.required = plexiceObject.response;
        this.objType = plexiceObject.objectType;
        this.persistData = plexiceObject.persistData;

        // Runs after the plain fields are copied, because the helpers read them back through this
        // object's getters.
        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, plexiceObject);
        ScoreCardHelper.mapScoreableDetails(this, plexiceObject);
        DataListComponentHelper.mapUsingPlexiceObject(this, plexiceObject);
    }

    /**
     * Shows only the error icon at the end of the field, without the error popup
     */
    @Override
    public void setError(CharSequence error, Drawable icon) {
        // The error text is ignored, and the icon goes in the end position; a null icon clears
        // that position, and a drawable without bounds set is not drawn by setCompoundDrawables.
        this.setCompoundDrawables(null, null, icon, null);
    }

    @Override
    public void setQuestionId(String questionId) {
        this.questionId = questionId;

    }

    @Override
    public String getQuestionId() {
        return this.questionId;
    }

    @Override
    public void setQuestionPk(String questionPk) {
        this.questionPk = questionPk;
    }

    @Override
    public String getQuestionPk() {
        return this.questionPk;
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
    public ArrayList<String> getExtraTagParam() {
        return this.extraTagParam;
    }

    @Override
    public double getScoreTarget() {
        return mScoreTarget;
    }

    @Override
    public void setScoreTarget(double scoreTarget) {
        this.mScoreTarget = scoreTarget;
    }

    @Override
    public boolean isScoreable() {
        return mIsScoreable;
    }

    @Override
    public void setScorable(boolean isScoreable) {
        this.mIsScoreable = isScoreable;
    }

    @Override
    public double getCurrentScore() {
        double score = 0;
        // The text is read twice, and both reads must give the same string.
        if (mIsScoreable && !StringUtil.isNullorEmpty(getValueForPersistence())) {
            String scoreString = getValueForPersistence().replace(",",".");
            // "7,5" becomes "7.5" and scores 7.5; empty text gives 0, and text that is not a
            // number throws NumberFormatException.
            score = Double.valueOf(scoreString);
        }
        return score;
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
        return this.mScoreTargets;
    }

    @Override
    public void setScoreTargetsFromDataList(HashMap<String, Double> scoreTargets) {
        this.mScoreTargets = scoreTargets;
    }


    @Override
    public void setDisplayScoreTextView(PlexiceScoreTextLabel displayScoreTextField) {
        this.mDisplayScoreTextField = displayScoreTextField;
        // Every call adds another ScoreTextWatcher, so setting the label twice attaches two
        // watchers to this field.
        this.addTextChangedListener(new ScoreTextWatcher(this));
    }

    @Override
    public PlexiceScoreTextLabel getDisplayScoreTextView() {
        return mDisplayScoreTextField;
    }


    @Override
    public int getPageNumber() {
        return this.pageNumber;
    }

    @Override
    public String getContainerKey() {
        // A null or empty container name means the field has no storage key.
        if (StringUtil.isNullorEmpty(this.containerName)) {
            return null;
        }
        // ArrayList's toString supplies the brackets, for example "Visit|[a, b]|42".
        return String.format("%s|%s|%s", containerName, extraTagParam, this.questionPk);
    }

    @Override
    public String getValueForPersistence() {
        // The displayed text is the saved value, so the value restored later is the same string.
        return this.getText().toString();
    }

    @Override
    public void setValueForPersistence(String value) {
        // Null leaves the current text in place, while an empty string clears it.
        if (value != null) {
            this.setText(value);
        }
    }

    @Override
    public boolean getPersistData() {
        return this.persistData;
    }

    @Override
    public HashMap<String, String> getDataListUniqueFields() {
        return this.mDataListUniqueFields;
    }

    @Override
    public void setDataListUniqueFields(HashMap<String, String> dataListUniqueFields) {
        this.mDataListUniqueFields = dataListUniqueFields;
    }

    @Override
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    @Override
    public void setParentQuestionId(String parentQuestionId) {
        // Set only from outside; neither the constructor nor the mapping methods assign it.
        this.parentQuestionId = parentQuestionId;
    }

}
