/*
 * A Switch used as a yes/no question control. It is filled from a PlexiceObject, reports its
 * checked state as the string "true" or "false" for saving and persistence, and restores that
 * state from a stored string. mapUsingPlexiceObject copies the object's fields and then passes the
 * component to DependantQuestionHelper and DataListComponentHelper.
 * mapUsingPlexiceObjectForDataLists runs that mapping first and then adds the data-list fields.
 * Ids, store code, schedule id and the data-list unique-field map sit in plain fields behind the
 * interface getters and setters.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.widget.Switch;

import com.eltatro.util.StringUtil;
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

import java.util.ArrayList;
import java.util.HashMap;

public class PlexiceToggleButton extends Switch implements QuestionComponent, DependantQuestion, PersistentComponent, SaveDataComponent, CommonSaveDataComponent, GridComponent, DataListComponent {

    /**
     * Holds the PlexiceObject's response after mapping, and is read and replaced through
     * getRequired and setRequired.
     */
    public String required;

    public int pageNumber;
    public int objectID;
    public String objType;
    public String sortDataBy;
    public String containerName;

    public String dataListID;
    public String dataListInputField;
    public String dataListIDOutput;
    public String containerValue;
    /**
     * Starts true, so a freshly built button counts as showing until setShowing(false) is called.
     */
    public boolean showing = true;
    public ArrayList<String> extraTagParam = new ArrayList<String>();
    private String originalRequiredValue;
    private PlexiceObject plexiceObject;
    private ArrayList<ChoiceOption> dependantQuestions;

    /**
     * Stays null until setDataListUniqueFields is called.
     */
    private HashMap<String, String> mDataListUniqueFieldMap;

    private String questionId;
    private String questionPk;

    private String storeCode;
    private String scheduleID;

    private boolean persistData;

    private String parentQuestionId;

    /**
     * textof must not be null, because equalsIgnoreCase is called on it. A value of "0" or "1"
     * gives an empty label, and any other text, such as "Fridge clean", becomes the label.
     */
    public PlexiceToggleButton(Context context, String textof, int height) {
        super(context);

        if(!textof.equalsIgnoreCase("0") && !textof.equalsIgnoreCase("1")) {
            setText(textof);
        } else {
            setText("");
        }

    }

    /**
     * extraTagParam gets a new ArrayList copied from the object's list, so later adds or removes
     * on plexiceObject.extraParam do not change it. The two helpers are called only after every
     * field has been copied.
     */
    public void mapUsingPlexiceObject(PlexiceObject plexiceObject) {
        this.plexiceObject = plexiceObject;

        containerName = plexiceObject.containerName;
        extraTagParam = new ArrayList<String>(plexiceObject.extraParam);
        objectID = plexiceObject.objectId;
        required = plexiceObject.response;
        objType = plexiceObject.objectType;
        sortDataBy = plexiceObject.sortDataBy;
        dependantQuestions = plexiceObject.dependantQuestions;
        persistData = plexiceObject.persistData;

        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, plexiceObject);
        DataListComponentHelper.mapUsingPlexiceObject(this, plexiceObject);
    }

    /**
     * The four data-list fields are assigned after the full mapping, so any value the helper calls
     * put in these public fields is replaced here.
     */
    public void mapUsingPlexiceObjectForDataLists(PlexiceObject plexiceObject)
    {
        mapUsingPlexiceObject(plexiceObject);

        dataListID = plexiceObject.dataListID;
        dataListInputField = plexiceObject.dataListInputField;
        dataListIDOutput = plexiceObject.dataListIDOutput;
        containerValue = plexiceObject.containerValue;
    }

    @Override
    public String getQuestionId()
    {
        return questionId;
    }

    @Override
    public void setQuestionId(String qid)
    {
        questionId = qid;
    }

    @Override
    public String getQuestionPk()
    {
        return questionPk;
    }

    @Override
    public void setQuestionPk(String qpk)
    {
        questionPk = qpk;
    }

    @Override
    public String getRequired()
    {
        return required;
    }

    @Override
    public void setRequired(String req)
    {
        required = req;
    }

    @Override
    public String getOriginalRequiredValue()
    {
        return originalRequiredValue;
    }

    @Override
    public void setOriginalRequiredValue(String val)
    {
        originalRequiredValue = val;
    }

    @Override
    public boolean getShowing()
    {
        return showing;
    }

    @Override
    public void setShowing(boolean showing)
    {
        this.showing = showing;
    }

    @Override
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public String getStoreCode() {
        return storeCode;
    }

    @Override
    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    @Override
    public String getScheduleID() {
        return scheduleID;
    }

    @Override
    public PlexiceObject getPlexiceObjectForMasterQuestion() {
        return plexiceObject;
    }

    @Override
    public ArrayList<ChoiceOption> getDependantQuestions()
    {
        return dependantQuestions;
    }

    @Override
    public String getContainerName() {
        return containerName;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public String getValue() {
        // Boolean.toString gives exactly "true" or "false", matching what setValueForPersistence
        // parses back.
        return new Boolean(isChecked()).toString();
    }

    @Override
    public String getContainerKey()
    {
        // Returns null when StringUtil.isNullorEmpty rejects the container name. Otherwise four
        // parts are joined with '|', and the list is printed by ArrayList.toString. For example,
        // container "Shelf", params [a, b], pk "42" and label "Yes" give "Shelf|[a, b]|42|Yes".
        return StringUtil.isNullorEmpty(containerName) ? null : String.format("%s|%s|%s|%s", containerName, extraTagParam, this.questionPk, getText());
    }

    @Override
    public String getValueForPersistence()
    {
        return new Boolean(isChecked()).toString();
    }

    @Override
    public void setValueForPersistence(String value)
    {
        // A null value leaves the current state unchanged. Boolean.parseBoolean is true only for
        // "true" in any case, so "1" or "yes" unchecks the switch.
        if(value != null) {
            setChecked(Boolean.parseBoolean(value));
        }
    }

    @Override
    public boolean getPersistData() {
        return persistData;
    }

    @Override
    public String getDataListIDOutput() {
        return dataListIDOutput;
    }

    @Override
    public String getContainerValue() {
        return containerValue;
    }

    @Override
    public ArrayList<String> getExtraTagParam() {
        return extraTagParam;
    }

    @Override
    public HashMap<String, String> getDataListUniqueFields() {
        return mDataListUniqueFieldMap;
    }

    @Override
    public void setDataListUniqueFields(HashMap<String, String> uniqueFieldMap) {
        mDataListUniqueFieldMap = uniqueFieldMap;
    }

    @Override
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    @Override
    public void setParentQuestionId(String parentQId)
    {
        parentQuestionId = parentQId;
    }
}
