/*
 * A CheckBox that acts as a question, persistent, save-data, grid and data-list component. Its
 * value is always its checked state as the string "true" or "false". mapUsingPlexiceObject copies
 * the container, required flag, sort order, dependant questions and persistence flag from a
 * PlexiceObject. It then hands the checkbox to DependantQuestionHelper and
 * DataListComponentHelper. mapUsingPlexiceObjectForDataLists runs that mapping first and then
 * writes the data-list fields and container value on top. For persistence, the checked state is
 * saved as a string and restored from one, under a key built from the container name, extra
 * parameters, question pk and label.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.widget.CheckBox;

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

public class PlexiceCheckBox extends CheckBox implements QuestionComponent, DependantQuestion, PersistentComponent, SaveDataComponent, CommonSaveDataComponent,GridComponent, DataListComponent {
    public ArrayList<String> extraTagParam = new ArrayList<>();
    public String containerName;
    public int objectID;
    public String objType;
    public boolean showing = true;
    public int pageNumber;
    public String required;
    private String originalRequiredValue;
    private String questionId;
    private String questionPk;
    private String storeCode;
    private String parentQuestionId;


    public String containerValue;
    /**
     * Holds the same list reference as the mapped PlexiceObject, and stays null until a mapping
     * runs.
     */
    private ArrayList<ChoiceOption> dependantQuestions;
    private boolean persistData;
    private String scheduleID;
    public String dataListID;
    public String dataListInputField;
    public String dataListIDOutput;

    public String sortDataBy;

    /**
     * Null until setDataListUniqueFields is called; nothing in this class fills it by itself.
     */
    private HashMap<String, String> mDataListUniqueFieldMap;

    private PlexiceObject plexiceObject;

    /**
     * The name becomes the checkbox label, which is also part of the container key.
     */
    public PlexiceCheckBox(Context context,String name,int cellheight) {
        super(context);
        super.setText(name);
    }

    /**
     * The data-list fields and containerValue are not assigned here directly, only possibly
     * through DataListComponentHelper, which runs last.
     */
    public void mapUsingPlexiceObject(PlexiceObject plexiceObject) {
        this.plexiceObject=plexiceObject;
        this.containerName = plexiceObject.containerName;
        this.extraTagParam=new ArrayList<String>(plexiceObject.extraParam);
        this.objectID = plexiceObject.objectId;
        this.required = plexiceObject.response;
        this.objType = plexiceObject.objectType;
        this.sortDataBy=plexiceObject.sortDataBy;
        this.dependantQuestions = plexiceObject.dependantQuestions;
        this.persistData=plexiceObject.persistData;

        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, plexiceObject);

        DataListComponentHelper.mapUsingPlexiceObject(this,plexiceObject);
    }

    /**
     * The data-list fields and containerValue are assigned after the full mapping, so they
     * overwrite anything the helpers left in them.
     */
    public void mapUsingPlexiceObjectForDataLists(PlexiceObject plexiceObject) {
        mapUsingPlexiceObject(plexiceObject);
        this.dataListID = plexiceObject.dataListID;
        this.dataListInputField = plexiceObject.dataListInputField;
        this.dataListIDOutput = plexiceObject.dataListIDOutput;
        this.containerValue=plexiceObject.containerValue;
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public void setQuestionId(String id) {
        this.questionId = id;
    }

    @Override
    public String getQuestionPk() {
        return questionPk;
    }

    @Override
    public void setQuestionPk(String id) {
        this.questionPk = id;
    }

    @Override
    public String getRequired() {
        return required;
    }

    @Override
    public void setRequired(String required) {
        this.required = required;
    }

    @Override
    public String getOriginalRequiredValue() {
        return originalRequiredValue;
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
    public void setShowing(boolean val) {
        this.showing = val;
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
    public ArrayList<ChoiceOption> getDependantQuestions() {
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
        // Ignores containerValue and reports only the checked state, so the result is "true" or
        // "false".
        return new Boolean(isChecked()).toString();
    }

    @Override
    public String getContainerKey() {
        // Returns null when StringUtil.isNullorEmpty flags the container name. Otherwise, with
        // container "Stock", extra params [a, b], questionPk "7" and label "Yes", the key is
        // "Stock|[a, b]|7|Yes"; a null questionPk appears as "null".
        return StringUtil.isNullorEmpty(containerName)
                ? null
                : String.format("%s|%s|%s|%s", containerName, extraTagParam,questionPk, getText());
    }

    @Override
    public String getValueForPersistence() {
        return new Boolean(isChecked()).toString();
    }

    @Override
    public void setValueForPersistence(String value) {
        // A null value leaves the box as it is; Boolean.parseBoolean is true only for "true" in
        // any letter case, so any other string unchecks it.
        if (value != null)
            setChecked(Boolean.parseBoolean(value));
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
        // Returns the live list, which the mapping replaces with a fresh copy of the object's
        // extraParam.
        return extraTagParam;
    }

    @Override
    public HashMap<String, String> getDataListUniqueFields() {
        return mDataListUniqueFieldMap;
    }

    @Override
    public void setDataListUniqueFields(HashMap<String, String> stringStringHashMap) {
        mDataListUniqueFieldMap=stringStringHashMap;
    }

    @Override
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    @Override
    public void setParentQuestionId(String parentId) {
        this.parentQuestionId=parentId;
    }
}
