/*
 * Shows a dialog-mode dropdown of form options and reports its selection through the question,
 * flow, persistence, score-card, weighting and data-list interfaces it implements. setComboBoxData
 * turns raw entries into shown labels: it sorts them, drops empty and repeated entries, and when
 * scoring or weighting is on splits each "label|number" entry and stores the number under the
 * label. The labels fill listForSpinner and an adapter whose last, uncounted item is a hint, and
 * that hint is selected after every load. Selected values are read back as the shown text through
 * FormDataHelper.NoStars, and the score and weight maps are looked up by that text. Settings such
 * as sortDataBy and the two score flags are read only while a list is parsed, so changing them has
 * no effect until setComboBoxData runs again.
 */
package com.calvovio.ui.components;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.components.PlexiceScoreTextLabel;
import com.calvovio.databoundcontrols.helpers.DataListComponentHelper;
import com.calvovio.databoundcontrols.interfaces.DataListComponent;
import com.calvovio.entity.ChoiceOption;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.flow.interfaces.CommonSaveDataComponent;
import com.calvovio.flow.interfaces.FlowComponent;
import com.calvovio.flow.interfaces.SaveDataComponent;
import com.calvovio.grid.interfaces.GridComponent;
import com.calvovio.persistence.interfaces.PersistentComponent;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.interfaces.DependantQuestion;
import com.calvovio.question.interfaces.QuestionComponent;
import com.calvovio.scorecard.helpers.ScoreCardHelper;
import com.calvovio.scorecard.interfaces.ScoredComponent;
import com.calvovio.scorecard.interfaces.WeightedScoreComponent;
import com.calvovio.ui.baseform.FormDataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlexiceComboBox extends Spinner implements QuestionComponent, DependantQuestion, FlowComponent, PersistentComponent, SaveDataComponent, CommonSaveDataComponent, GridComponent, ScoredComponent, WeightedScoreComponent, DataListComponent {

    public Context context;
    /**
     * Null until setComboBoxData first runs, so the selection and persistence methods need a load
     * before use.
     */
    public List<String> listForSpinner;
    private String originalRequiredValue;

    /**
     * Count of raw entries given to the last load, including empty and repeated ones that were
     * dropped, so it can exceed the number of shown options.
     */
    public int listSize;
    public String containerName;
    public ArrayList<String> extraTagParam = new ArrayList<>();


    /**
     * Copy of the last load's raw entries in the order given, taken before sorting and before any
     * number is split off.
     */
    public List<String> comboList;
    public boolean showing;
    

    //data list extra variables needed for data list
    public String dataListID;
    public String dataListInputField;
    public String dataListIDOutput;
    public List<String> comboResultValues;

    public String objType;
    public boolean HideComboB;
    public List<ContentValues> filteredList;
    public String containerValue;
    public boolean disableComboB;
    public String required;
    public String sortDataBy;


    private PlexiceObject plexiceObject;
    public int objectID;
    public String scanDataListField;

    public boolean scannable;

    public int pageNumber;
    /**
     * Raw entries given to the list constructor, cloned after setComboBoxData sorted them in
     * place; later loads do not change it.
     */
    private ArrayList<String> originalComboList;

    /**
     * True until the first performClick; while true the getSelectedItemPosition override reports
     * 0.
     */
    private boolean mToggleFlag = true;
    private boolean persistData;
    private ArrayList<ChoiceOption> dependantQuestions;
    private String storeCode;
    private String scheduleID;
    private PlexiceObject mPlexiceObject;

    public String flowOption;
    private String questionId;
    private String questionPk;
    /**
     * Score per label, filled while parsing when scoring is on; entries from earlier loads are
     * never removed, and mScoreWeightings works the same way for weights.
     */
    private Map<String, Double> mScoresList;
    private boolean mIsScoreable;
    private String mScoreTargetField;
    private boolean mIsWeighted;
    private Map<String, Double> mScoreWeightings;
    private double mScoreTarget;
    private HashMap<String, String> mDataListUniqueFields;
    private HashMap<String, Double> mScoreTargets;
    private PlexiceScoreTextLabel mDisplayScoreTextField;

    private String mWeightedDataListField;
    private String parentQuestionId;


    /**
     * listForSpinner, comboList and originalComboList stay null and
     * getPlexiceObjectForMasterQuestion returns null with this constructor, so setComboBoxData
     * must run before any selection is read.
     */
    public PlexiceComboBox(Context context) {
        super(context, Spinner.MODE_DIALOG);
        extraTagParam = new ArrayList<>();

        this.context = context;
        showing = true;

        filteredList = new ArrayList<>();
        mScoresList = new HashMap<>();
        mScoreWeightings = new HashMap<>();
        mDataListUniqueFields = new HashMap<>();
        mScoreTargets = new HashMap<>();

    }

    /**
     * mapCommonItems runs before the load so mPlexiceObject, which the weighted branch reads, is
     * already set; the list must be an ArrayList and is sorted in place by the load.
     */
    public PlexiceComboBox(Context context, List<String> list, String sortDataBy, PlexiceObject plexiceObject) {
        super(context, Spinner.MODE_DIALOG);

        this.plexiceObject = plexiceObject;
        extraTagParam = new ArrayList<String>();
        mScoresList = new HashMap<>();
        mScoreWeightings = new HashMap<>();
        mDataListUniqueFields = new HashMap<>();
        mScoreTargets = new HashMap<>();
        showing = true;
        this.context = context;
        this.sortDataBy = sortDataBy;
        mapCommonItems(plexiceObject);


        // set the combo box values
        setComboBoxData(list);
        filteredList = new ArrayList<>();
        setOriginalComboListData((ArrayList<String>) list);
    }

    private void setOriginalComboListData(ArrayList<String> data) {
        // A shallow clone, so later in-place changes to the caller's list, such as sorting by
        // another load, do not reach this copy.
        originalComboList = (ArrayList<String>) data.clone();
    }

    public ArrayList<String> getOriginalComboList() {
        return originalComboList;
    }

    /**
     * Casts to ArrayList, so any other List type throws ClassCastException.
     */
    public void setComboBoxData(List<String> list) {
        setComboBoxData((ArrayList<String>) list);
    }

    /**
     * Rebuilds all shown options from raw entries, sorting the argument list itself in place.
     * Example with scoring on and entries "No|0" and "Yes|1,5": the labels are "No" and "Yes", the
     * scores 0.0 and 1.5, and the adapter holds No, Yes and the hint while counting only two.
     */
    public void setComboBoxData(ArrayList<String> list) {
        comboList = new ArrayList<>(list);

        //Temporary list of data binded to the Spinner
        List<String> listDataUser = new ArrayList<>();
        if (!list.isEmpty()) {
            sortListOptions(list);

            for (int i = 0; i < list.size(); i++) {
                String data = list.get(i);
                String[] parts;


                // Skips null or empty entries and any entry equal to a label already added; the
                // check uses the raw entry, before any split.
                if ((!StringUtil.isNullorEmpty(data)) && (!listDataUser.contains(data))) {
                    if (mIsScoreable) {
                        parts = data.split("\\|");


                        try {
                            // Comma decimal marks become dots, so "1,5" parses as 1.5; an entry
                            // without "|" throws on parts[1], is logged, and keeps its whole text
                            // as the label with no score.
                            mScoresList.put(FormDataHelper.NoStars(parts[0]), Double.valueOf(parts[1].replace(",", ".")));
                        } catch (Exception e) {
                            Log.e("Parse Double: ", e.getMessage());
                        }

                        data = parts[0];
                    }

                    // Runs after the score split, so data is already just the label when both
                    // flags are set; the weight is read from the entry itself.
                    if (mIsWeighted) {
                        boolean useWeightField = false;
                        double weight;

                        // The weight comes from the PlexiceObject's weight options when a weighted
                        // data list field is set, otherwise from the number after the "|".
                        if (StringUtil.isNullorEmpty(getWeightedDataListField()) == false) {
                            useWeightField = true;
                        }

                        parts = list.get(i).split("\\|");
                        data = parts[0];

                        try {
                            if (useWeightField) {
                                // Looks the label up with every "*" removed; a missing key or an
                                // unset object throws and is caught below, leaving that label
                                // without a weight.
                                weight = Double.valueOf(mPlexiceObject.getWeightedDataListItem().getWeightOptions().get(data.replace("*", "")).replace(",", "."));
                            } else {
                                weight = Double.valueOf(parts[1].replace(",", "."));
                            }

                            // Keyed like the score: by the label without its star, as the
                            // selected text is looked up.
                            mScoreWeightings.put(FormDataHelper.NoStars(parts[0]), weight);
                        } catch (Exception e) {
                            Log.e("Parse Double: ", e.getMessage());
                        }
                    }
                    listDataUser.add(data);
                }
            }
        }
        // Holds the options as the adapter shows them, so a position picked there reads the same
        // entry here.
        listForSpinner = new ArrayList<>(listDataUser);
        // The hint is appended after listForSpinner is copied, so it sits one past the last label
        // and is absent from listForSpinner.
        listDataUser.add(context.getResources().getString(R.string.please_select_an_option));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listDataUser) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // getCount() here is the overridden count, so this position is the hint's; its
                // text is cleared and shown as a hint instead.
                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                }

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount() - 1; // you dont display last item. It is used as hint.
            }

        };
        listSize = list.size();
        adapter.notifyDataSetChanged();
        adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);

        setAdapter(adapter);
        // adapter.getCount() equals the label count, which is the hint's index; with no labels
        // that index is 0.
        setSelection(adapter.getCount()); //display hint
    }

    private void sortListOptions(ArrayList<String> list) {

        // A null sortDataBy sorts too, and any value other than "Alphabetic" in any case keeps the
        // given order; Collections.sort uses String's natural, case-sensitive order.
        if (this.sortDataBy != null) {
            if (this.sortDataBy.equalsIgnoreCase("Alphabetic")) {
                Collections.sort(list);
            }
        } else {
            Collections.sort(list);
        }
    }

    /**
     * clear options from the data list
     */
    public void clearComboBoxData() {
        // Leaves only the hint: listForSpinner and comboList become empty, while scores and
        // weights from earlier loads stay in their maps.
        setComboBoxData(new ArrayList<String>());
    }

    /**
     * Method to change list values
     */
    public void changeSelectedData(String newData) {
        // The real position: the override below reports 0 until the spinner is first clicked.
        int indexSelected = super.getSelectedItemPosition();

        // At the hint the index equals listForSpinner's size and set throws
        // IndexOutOfBoundsException, so a real option must be selected.
        listForSpinner.set(indexSelected, newData);

        ArrayAdapter<String> adapter = (ArrayAdapter<String>) this.getAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * returns the selected data in the data list (spinner)
     */
    public String getSelectedData() {
        int indexSelected = super.getSelectedItemPosition();

        // Spinner's getCount is the adapter's overridden count, so the hint position returns ""
        // rather than reading past listForSpinner.
        return indexSelected >= this.getCount() ? "" : listForSpinner.get(indexSelected);
    }


    /**
     * @return the comboList
     */
    public List<String> getComboList() {
        return comboList;
    }


    public boolean isDisableComboB() {
        return disableComboB;
    }

    public void setDisableComboB(boolean disableComboB) {
        this.disableComboB = disableComboB;
    }

    public boolean isHideComboB() {
        return HideComboB;
    }

    public void setHideComboB(boolean hideComboB) {
        HideComboB = hideComboB;
    }

    /**
     * Copies the data-list fields, then everything mapUsingPlexiceObjectSimple copies.
     */
    public void mapUsingPlexiceObject(PlexiceObject PlexiceObj) {
    	
        this.dataListID = PlexiceObj.dataListID;
        this.dataListInputField = PlexiceObj.dataListInputField;

        this.dataListIDOutput = PlexiceObj.dataListIDOutput;
        this.containerValue = PlexiceObj.containerValue;

        mapUsingPlexiceObjectSimple(PlexiceObj);

    }

    public void mapUsingPlexiceObjectSimple(PlexiceObject PlexiceObj) {
        this.containerName = PlexiceObj.containerName;
        this.objectID = PlexiceObj.objectId;
        this.required = PlexiceObj.response;

        // A new list, so later changes to this component's extraTagParam do not reach the
        // PlexiceObject's list.
        this.extraTagParam = new ArrayList<String>(PlexiceObj.extraParam);
        this.objType = PlexiceObj.objectType;


        this.flowOption = PlexiceObj.flowOption;

        // property to sort the list items
        this.sortDataBy = PlexiceObj.sortDataBy;
        mapCommonItems(PlexiceObj);
    }

    /**
     * Shared by both mapping paths and the list constructor; it stores the object in
     * mPlexiceObject, while plexiceObject is set only by that constructor, and passes this
     * component to each helper.
     */
    private void mapCommonItems(PlexiceObject PlexiceObj) {
        dependantQuestions = PlexiceObj.dependantQuestions;
        persistData = PlexiceObj.persistData;
        mPlexiceObject = PlexiceObj;

        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, PlexiceObj);
        ScoreCardHelper.mapScoreableDetails(this, PlexiceObj);
        ScoreCardHelper.mapScoreWeightingDetails(this, PlexiceObj);
        DataListComponentHelper.mapUsingPlexiceObject(this, PlexiceObj);

    }

    // ++++++++++++++ Question Interface Calls ++++++++++++

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public String getQuestionPk() {
        return questionPk;
    }

    @Override
    public void setQuestionPk(String questionPk) {
        this.questionPk = questionPk;
    }

    @Override
    public String getRequired() {
        return required;
    }

    @Override
    public void setRequired(String response) {
        this.required = response;

    }

    @Override
    public String getOriginalRequiredValue() {
        return originalRequiredValue;
    }

    @Override
    public void setOriginalRequiredValue(String value) {
        this.originalRequiredValue = value;
    }

    @Override
    public boolean getShowing() {
        return showing;
    }

    @Override
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    // +++++++++++++++++++ Flow Component Calls +++++++++++++++++++++

    @Override
    public void setStoreCode(String value) {
        storeCode = value;
    }

    @Override
    public String getStoreCode() {
        return storeCode;
    }

    @Override
    public void setScheduleID(String value) {
        scheduleID = value;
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
    public String getContainerTextValue() {
        return getValueForPersistence();
    }

    @Override
    public void setWeightedDataListField(String value) {
        mWeightedDataListField = value;
    }

    @Override
    public String getWeightedDataListField() {
        return mWeightedDataListField;
    }
    // +++++++++++++++++++ Page adapter Component Calls +++++++++++++++++++++

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public String getValue() {
        // Unlike getValueForPersistence this casts the selected view without a null check, so a
        // view must be selected; at the hint its text is empty.
        return FormDataHelper.NoStars(((TextView) this.getSelectedView()).getText().toString());
    }


    // ++++++++++++++ Persistent Component Calls ++++++++++++

    @Override
    public String getContainerKey() {
        // Example: containerName "Shop", extraTagParam ["a", "b"] and questionPk "7" give
        // "Shop|[a, b]|7", since the list is formatted by its toString; a null or empty
        // containerName gives null.
        String containerKey = null;
        if (!StringUtil.isNullorEmpty(containerName)) {
            containerKey = String.format("%s|%s|%s", containerName, extraTagParam, questionPk);
        }

        return containerKey;
    }

    @Override
    public String getValueForPersistence() {
    	// Returns "" before any view is selected; otherwise the shown text through NoStars, the
    	// same key the score and weight maps use.
    	return this.getSelectedView() == null ? "" : FormDataHelper.NoStars(((TextView) this.getSelectedView()).getText().toString());
    }

    @Override
    public void setValueForPersistence(String value) {
        // A null value leaves the selection as it is.
        if (value != null) {
        	// The position is that of the shown option, flagged with a star or not; a value not
        	// shown gives -1, which leaves the selection as it is.
        	int position = listForSpinner.indexOf(value);
        	setSelection(position >= 0 ? position : listForSpinner.indexOf("*" + value));
        }
    }

    @Override
    public boolean getPersistData() {
        return persistData;
    }

    // ++++++++++++++ Common Save Data Component Calls ++++++++++++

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
        return mDataListUniqueFields;
    }

    @Override
    public void setDataListUniqueFields(HashMap<String, String> value) {
        mDataListUniqueFields = value;
    }

    // ++++++++++++++ Score Card Component Calls ++++++++++++

    @Override
    public double getScoreTarget() {
        return mScoreTarget;
    }

    @Override
    public void setScoreTarget(double value) {
        mScoreTarget = value;
    }

    @Override
    public void setScoreTargetDataListField(String value) {
        mScoreTargetField = value;
    }

    @Override
    public String getScoreTargetDataListField() {
        return mScoreTargetField;
    }

    @Override
    public HashMap<String, Double> getScoreTargetsFromDataList() {
        return mScoreTargets;
    }

    @Override
    public void setScoreTargetsFromDataList(HashMap<String, Double> value) {
        mScoreTargets = value;
    }

    @Override
    public boolean isScoreable() {
        return mIsScoreable;
    }

    @Override
    public void setScorable(boolean value) {
        mIsScoreable = value;
    }

    @Override
    public double getCurrentScore() {
        // Returns 0 when the selected label (or the hint, read as "") has no parsed score;
        // otherwise its stored score, keyed like the label without its star.
        Double score = mScoresList.get(getValueForPersistence());
        return score == null ? 0 : score;
    }

    @Override
    public void setDisplayScoreTextView(PlexiceScoreTextLabel value) {
        mDisplayScoreTextField = value;
    }

    @Override
    public PlexiceScoreTextLabel getDisplayScoreTextView() {
        return mDisplayScoreTextField;
    }

    // ++++++++++++++ Weighted Score Card Component Calls ++++++++++++

    @Override
    public boolean isWeighted() {
        return mIsWeighted;
    }

    @Override
    public void setIsWeighted(boolean value) {
        mIsWeighted = value;
    }

    @Override
    public double getCurrentWeight() {
        // Looked up by the same shown text as the score, giving 0 when no weight was parsed for
        // it.
        Double weight = mScoreWeightings.get(getValueForPersistence());
        return weight == null ? 0 : weight;
    }
    
    @Override
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    @Override
    public void setParentQuestionId(String value) {
        parentQuestionId = value;
    }
    
    @Override
    public int getSelectedItemPosition()
    {
    	// Reports the first position until the spinner has been clicked.
        return mToggleFlag ? 0 : super.getSelectedItemPosition();
    }

    @Override
    public boolean performClick()
    {
    	// The flag is cleared once super returns, whatever its result, and is never set back, so
    	// later loads still report real positions.
    	boolean result = super.performClick();
    	mToggleFlag = false;
    	return result;
    }
}
