package com.calvovio.entity;

import com.eltatro.util.StringUtil;
import com.calvovio.scorecard.model.ScoredDataListItem;
import com.calvovio.scorecard.model.WeightedDataListItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One question or control on a screen, with its capture, display and scoring settings. Most fields
 * are public and also have accessors, so writes can come from either path.
 */
public class PlexiceObject {

    public String projectName;
    public int objectId;
    public String objectType;
    public String description;
    public String dataListID;
    public String dataListInputField;
    public String type;
    public String trackingType;
    public String trackingInterval;
    public int pageNo;
    public int action;
    public ArrayList<String> inputs;
    private double mScoreTarget;
    public boolean allowPhotoFromGallery;
    private double mScoreWeight;
    public String containerName;
    public String link;
    public String uid;
    public String display;
    public String containerValue;
    public String dataListIDOutput;
    public String response;
    public ArrayList<String> ruleVector;
    public String choiceType;
    public ArrayList<String> extraParam;
    public String color;
    public boolean bold;
    public String searchable="";
    public String flowOption;
    public String sortDataBy;
    public String scannable="";
    public String scanDataListField;
    public String pdfUid;
    public boolean applyWatermark;
    public int displayOrder;
    public String productDisplayFields;
    public String radiusInMetersField;
    public String latitudeField;
    public String longitudeField;
    public Boolean isDependantQuestion = false;
    public String questionId;
    public String parentQuestionId;
    /**
     * Starts empty, never null. clone() gives the copy a new list holding the same ChoiceOption
     * elements.
     */
    public ArrayList<ChoiceOption> dependantQuestions = new ArrayList<ChoiceOption>();
    private int imgHeight = 640;
    private int imgWidth = 480;
    private int imgQuality = 30;
    private double maxLimit=0;
    private double minLimit=0;
    private int decimalPlaces=2;
    public Boolean persistData=false;//default is false
    private int vidQuality = 0;
    private long vidDuration = 60000;
    public boolean allowFutureDates=true;  // date editable by default
    public boolean closeProjectOnSave;
    private boolean isMasterQuestion;
    public String dataListUniqueField;
    public String questionPk;
    public String scheduleId;
    private HashMap<String,Double> mScoreTargetFromDataLists;
    private HashMap<String,String> mDataListUniqueFields;
    private HashMap<String,Double> mScoreWeightingsFromDataList;
    /**
     * Boxed but never null here: the constructor sets false, and Boolean.valueOf always returns a
     * value. That keeps the unboxing in isScoreable() from throwing.
     */
    private Boolean mIsScoreable;
    private boolean mIsWeightedField;
    private String mScoreTargetDataListField;
    private String mScoreWeightDataListField;
    private ScoredDataListItem mScoreDataListItem;
    private WeightedDataListItem mWeightedDataListItem;
    private String mScoreCardSubcategoryContainer;
    private String mScoreCardMainCategoryContainer;
    /**
     * Kept as text and starts at "0" until setSSTotalScore is called.
     */
    public String ssTotalScore="0";
    public boolean hideTimestamp;
    public String storeCode;

    public int getDecimalPlaces() {
        return decimalPlaces;
    }
    /**
     * Text that Integer.parseInt rejects, including null, keeps the current value (2 by default).
     */
    public void setDecimalPlaces(String decimalPlaces) {
        try {
            this.decimalPlaces = Integer.parseInt(decimalPlaces);
        }catch (NumberFormatException ex){
            //do nothing leave as default
        }
    }

    public double getMinLimit() {
        return minLimit;
    }
    /**
     * Unparseable text keeps the current value (0 by default). Unlike setScoreTarget, commas are
     * not converted, so "12,5" is rejected and the old value stays.
     */
    public void setMinLimit(String minLimit) {
        try {
            this.minLimit = Double.parseDouble(minLimit);
        }catch (NumberFormatException ex){
            //do nothing leave as default
        }

    }
    /**
     * Same parsing rule as setMinLimit. Neither setter checks that min stays at or below max.
     */
    public void setMaxLimit(String maxLimit) {
        try {
            this.maxLimit = Double.parseDouble(maxLimit);
        }catch (NumberFormatException ex){
            //do nothing leave as default
        }

    }
    public double getMaxLimit() {
        return maxLimit;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getVidQuality() {
        return vidQuality;
    }

    /**
     * Only "HIGH", in any letter case, sets 1. Any other value leaves the current setting, so it
     * never goes back to 0 from here. Input must not be null.
     */
    public void setVidQuality(String vidQuality) {
        if(vidQuality.equalsIgnoreCase("HIGH")){
            this.vidQuality = 1;
        }
    }

    public long getVidDuration() {
        return vidDuration;
    }

    public void setVidDuration(long vidDuration) {
        this.vidDuration = vidDuration;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgQuality() {
        return imgQuality;
    }

    public void setImgQuality(int imgQuality) {
        this.imgQuality = imgQuality;
    }

    public String getSortDataBy() {
        return sortDataBy;
    }

    /**
     * Collections and scoring flags start non-null. clone() and addExtraTag rely on that, so
     * setExtraParam must not be given null.
     */
    public PlexiceObject(){
        inputs=new ArrayList<String>();
        extraParam = new ArrayList<String>();
        ruleVector = new ArrayList<String>();
        mScoreTargetFromDataLists = new HashMap<>();
        mDataListUniqueFields = new HashMap<>();
        mScoreWeightingsFromDataList = new HashMap<>();
        mIsScoreable = false;
        mIsWeightedField = false;
    }
    /**
     * Appends without checking, so duplicate tags are kept.
     */
    public void addExtraTag(String tag){
        extraParam.add(tag);
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataListID() {
        return dataListID;
    }

    public void setDataListID(String dataListID) {
        this.dataListID = dataListID;
    }

    public String getDataListInputField() {
        return dataListInputField;
    }

    public void setDataListInputField(String dataListInputField) {
        this.dataListInputField = dataListInputField;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrackingType() {
        return trackingType;
    }

    public String getTrackingInterval() {
        return trackingInterval;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getContainerValue() {
        return containerValue;
    }

    public void setContainerValue(String containerValue) {
        this.containerValue = containerValue;
    }

    public String getDataListIDOutput() {
        return dataListIDOutput;
    }

    public void setDataListIDOutput(String dataListIDOutput) {
        this.dataListIDOutput = dataListIDOutput;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public ArrayList<String> getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(ArrayList<String> extraParam) {
        this.extraParam = extraParam;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean getBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }
    public boolean isAllowPhotoFromGallery() {
        return allowPhotoFromGallery;
    }

    public void setAllowPhotoFromGallery(boolean allowPhotoFromGallery) {
        this.allowPhotoFromGallery = allowPhotoFromGallery;
    }

    public boolean isApplyWatermark() {
        return applyWatermark;
    }

    public String getWatermarkContainerName() {
        return watermarkContainerName;
    }

    public String watermarkContainerName;

    /**
     * Matches on questionId ignoring case; no other field is compared. This object's questionId
     * must be non-null. The other's may be null, which gives false.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean isEqual= false;

        if (object != null && object instanceof PlexiceObject)
        {
            String objObjectId = ((PlexiceObject) object).questionId;
            isEqual= this.questionId.equalsIgnoreCase(objObjectId);
        }
        return isEqual;
    }

    /**
     * questionId must parse as an int, otherwise this throws NumberFormatException. Numeric ids
     * have no case, so two equal objects always share a hash. "007" and "7" share one too but are
     * not equal.
     */
    @Override
    public int hashCode() {
        return Integer.parseInt(questionId);
    }

    /**
     * Builds a fresh object rather than calling super.clone(). Any field not assigned below keeps
     * its declared or constructor default in the copy, so a new field must be added here to
     * survive cloning. vidQuality, vidDuration, allowFutureDates and the scored and weighted data
     * list items are not carried over.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PlexiceObject object=new PlexiceObject();
        object.projectName=this.projectName;
        object.objectId=this.objectId;
        object.objectType=this.objectType;
        object.description=this.description;
        object.dataListID=this.dataListID;
        object.dataListInputField=this.dataListInputField;
        object.type=this.type;
        object.trackingType=this.trackingType;
        object.trackingInterval=this.trackingInterval;
        object.pageNo=this.pageNo;
        object.action=this.action;
        // ArrayList.clone is shallow: the copy gets its own list, but the elements are shared.
        object.inputs=(ArrayList)this.inputs.clone();
        object.containerName=this.containerName;
        object.link=this.link;
        object.uid=this.uid;
        object.display=this.display;
        object.containerValue=this.containerValue;
        object.dataListIDOutput=this.dataListIDOutput;
        object.response=this.response;
        object.ruleVector=(ArrayList)this.ruleVector.clone();
        object.choiceType=this.choiceType;
        object.extraParam=(ArrayList)this.extraParam.clone();
        object.color=this.color;
        object.bold=this.bold;
        object.searchable=this.searchable;
        object.flowOption=this.flowOption;
        object.sortDataBy=this.sortDataBy;
        object.scannable=this.scannable;
        object.scanDataListField=this.scanDataListField;
        object.pdfUid=this.pdfUid;
        object.displayOrder=this.displayOrder;
        object.productDisplayFields=this.productDisplayFields;
        object.isDependantQuestion=this.isDependantQuestion;
        object.questionId=this.questionId;
        object.parentQuestionId=this.parentQuestionId;
        object.dependantQuestions=(ArrayList) this.dependantQuestions.clone();
        object.imgHeight=this.imgHeight;
        object.imgWidth=this.imgWidth;
        object.imgQuality=this.imgQuality;
        object.maxLimit=this.maxLimit;
        object.minLimit=this.minLimit;
        object.decimalPlaces=this.decimalPlaces;
        object.persistData=this.persistData;
        object.isMasterQuestion=this.isMasterQuestion;
        object.dataListUniqueField=this.dataListUniqueField;
        object.mIsScoreable=this.mIsScoreable;
        object.mScoreTarget=this.mScoreTarget;
        object.mScoreWeight=this.mScoreWeight;
        object.mIsWeightedField=this.mIsWeightedField;
        object.mScoreTargetDataListField=this.mScoreTargetDataListField;
        object.mScoreWeightDataListField=this.mScoreWeightDataListField;
        // New maps let either object add or remove entries without affecting the other. The Double
        // values themselves are shared.
        object.mScoreTargetFromDataLists = new HashMap<>(this.mScoreTargetFromDataLists);
        object.mDataListUniqueFields = new HashMap<>(this.mDataListUniqueFields);
        object.mScoreWeightingsFromDataList = new HashMap<>(this.mScoreWeightingsFromDataList);
        object.allowPhotoFromGallery=this.allowPhotoFromGallery;
        object.applyWatermark=this.applyWatermark;
        object.hideTimestamp=this.hideTimestamp;
        object.watermarkContainerName=this.watermarkContainerName;
        object.ssTotalScore=this.ssTotalScore;
        object.StartAction=this.StartAction;
        object.EndAction=this.EndAction;
        object.Reasons=this.Reasons;
        object.IsLocationMandatory=this.IsLocationMandatory;
        object.LocationCaptureTimeInSeconds=this.LocationCaptureTimeInSeconds;

        return object;
    }


    /**
     * Setter for the objects persistence
     * @param retainData flag string to be converted to a bool
     */
    public void setPersistData(String retainData){
        // Boolean.valueOf yields true only for "true" in any case. null and any other text give
        // false.
        this.persistData = Boolean.valueOf(retainData);
    }

    public boolean getIsMasterQuestion(){
        return this.isMasterQuestion;
    }

    public void setIsMasterQuestion(boolean isMasterQuestion){
        this.isMasterQuestion = isMasterQuestion;
    }

    /**
     * Sets whether or not the field is scoreable - plexice specific
     * @param isScoreable flag indicating whether the element is scoreable or not
     */
    public void setIsScoreable(String isScoreable){
        // Skipped when StringUtil.isNullorEmpty holds, so the previous flag stays. Any other text
        // except "true" sets false.
        if (!StringUtil.isNullorEmpty(isScoreable)){
            this.mIsScoreable = Boolean.valueOf(isScoreable);
        }
    }

    /**
     * Sets the score target for a field - plexice specific
     * @param scoreTarget the target to set the objects score target
     */
    public void setScoreTarget(String scoreTarget){
        // A decimal comma is turned into a point first: "7,5" becomes 7.5. Other non-numeric text
        // throws NumberFormatException to the caller.
        if (!StringUtil.isNullorEmpty(scoreTarget)) this.mScoreTarget = Double.valueOf(scoreTarget.replace(",","."));
    }

    /**
     * Sets the weighting for a field - plexice specific
     * @param scoreWeight the weighting of the object
     */
    public void setScoreWeight(String scoreWeight){
        if (!StringUtil.isNullorEmpty(scoreWeight)){
            // Same comma handling as setScoreTarget: "0,25" becomes 0.25. Text that fails to parse
            // throws.
            this.mScoreWeight = Double.valueOf(scoreWeight.replace(",","."));
        }
    }

    /**
     * Checks whether the object is scoreable or not - plexice specific
     * @return flag indicating whether or not it's scoreable
     */
    public boolean isScoreable(){
        return this.mIsScoreable;
    }

    /**
     * Returns the assigned target for a scored field - plexice specific
     * @return double indicating the target score it has to reach
     */
    public double getScoreTarget(){
        return this.mScoreTarget;
    }

    /**
     * Sets the container used as the score card main category - plexice specific
     * @param value container name of the main category
     */
    public void setScoreCardMainCategory(String value) {
        mScoreCardMainCategoryContainer = value;
    }

    public void setScoreCardSubCategory(String value) {
        mScoreCardSubcategoryContainer = value;
    }

    /**
     * Specifies whether the field's weighting is taken from a data list or not - plexice specific
     * @param isWeightedField flag indicating whether or not it's weighted based on a present/set field
     */
    public void setIsWeightedField(String isWeightedField){
        if (!StringUtil.isNullorEmpty(isWeightedField)){
            // Boolean.parseBoolean gives true only for "true" in any case.
            this.mIsWeightedField = Boolean.parseBoolean(isWeightedField);
        }
    }

    /**
     * Flag to indicate whether or not the field is weighted based on a specified data list field - plexice specific
     * @return the flag that indicates whether or not it's weighted off a data list
     */
    public boolean isWeightedField(){
        return this.mIsWeightedField;
    }
    /**
     * Returns the container used as the score card main category - plexice specific
     * @return container indicated as main category field
     */
    public String getScoreCardMainCategoryContainer(){
        return this.mScoreCardMainCategoryContainer;
    }

    /**
     * Returns the container used as the score card subcategory - plexice specific
     * @return container indicated as subcategory field
     */
    public String getScoreCardSubcategoryContainer(){
        return this.mScoreCardSubcategoryContainer;
    }

    /**
     * @param scoreTargetField the container name that indicates it is a score target - plexice specific
     */
    public void setScoreTargetDataListField(String scoreTargetField){
        // The name is always stored, even when empty. The item is built only for a non-empty name.
        // A later empty call does not clear an item built earlier.
        this.mScoreTargetDataListField = scoreTargetField;
        if (!StringUtil.isNullorEmpty(scoreTargetField)){
            // The item is handed this object itself, not a copy.
            this.mScoreDataListItem = new ScoredDataListItem(this);
        }
    }

    /**
     * Returns the target field of the object in a given data list - plexice specific
     * @return container name indicated as a target field
     */
    public String getScoreTargetDataListField(){
        return this.mScoreTargetDataListField;
    }
    /**
     * Returns the data list fields containing the unique values - plexice specific
     * @return hashmap containing unique column values
     */
    public HashMap<String,String> getDataListUniqueFields(){
        // Returns the map itself, so a caller's changes are seen by this object.
        return this.mDataListUniqueFields;
    }
    /**
     * Returns an object containing the scored data list - plexice specific
     * @return data list item containing scoring information
     */
    public ScoredDataListItem getScoreDataListItem(){
        return this.mScoreDataListItem;
    }

    /**
     * Returns an object containing the weighted data list item - plexice specific
     * @return data list item containing weighting information
     */
    public WeightedDataListItem getWeightedDataListItem(){
        return this.mWeightedDataListItem;
    }

    /**
     * Returns the score weighting for each unique column - plexice specific
     * @return Hashmap containing column name and weight value
     */
    public HashMap<String,Double> getScoreWeightingsFromDataList(){
        // Returns the live map; entries a caller adds or removes change this object.
        return this.mScoreWeightingsFromDataList;
    }

    /**
     * @param scoreWeightField Name of the container that the weighting of a field is based off - plexice specific
     */
    public void setScoreWeightDataListField(String scoreWeightField){
        // Same rule as setScoreTargetDataListField. The name is always stored, and the item is
        // built only for a non-empty name.
        this.mScoreWeightDataListField = scoreWeightField;
        if (!StringUtil.isNullorEmpty(scoreWeightField)){
            this.mWeightedDataListItem = new WeightedDataListItem(this);
        }
    }

    /**
     * Returns the name of the container the weighting is based off - plexice specific
     * @return container name indicated as a weight field
     */
    public String getScoreWeightDataListField(){
        return this.mScoreWeightDataListField;
    }

    /*------------ Variables to support the reading of data list fine tuning -----------*/
    public String dataListField1;
    public String dataListField2;

    /**
     * Getter for the parent question ID
     * @return the parent questions ID
     */
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    /**
     * Returns the total score calculated for a given field based off its weighting and unit score - plexice specific
     */
    public String getSSTotalScore() {
        return ssTotalScore;
    }

    /**
     * Sets the total score calculated for a given field based off its weighting and unit score - plexice specific
     * @param ssTotalScore value to set the total score to
     */
    public void setSSTotalScore(String ssTotalScore) {
        this.ssTotalScore = ssTotalScore;
    }

    /**
     * Returns the first data list fine-tuning field's name - plexice specific
     * @return String representation of a container name
     */
    public String getDataListField1() {
        return dataListField1;
    }

    /**
     * Sets data list field 1 - plexice specific
     * @param dataListField1 String to set the field to
     */
    public void setDataListField1(String dataListField1) {
        this.dataListField1 = dataListField1;
    }

    /**
     * Returns the second data list fine-tuning field - plexice specific
     * @return String representation of the field's value
     */
    public String getDataListField2() {
        return dataListField2;
    }

    /**
     * Sets data list field 2 - plexice specific
     * @param dataListField2 String representation of value to set the field to
     */
    public void setDataListField2(String dataListField2) {
        this.dataListField2 = dataListField2;
    }

    /**
     * Held as raw text and copied by clone(). Nothing here parses them.
     */
    public String StartAction;
    public String EndAction;
    public String Reasons;
    public String IsLocationMandatory;
    public String LocationCaptureTimeInSeconds;

    public String getStartAction() {
        return StartAction;
    }

    public String getEndAction() {
        return EndAction;
    }

    public String getReasons() {
        return Reasons;
    }
    public String getIsLocationMandatory() {
        return IsLocationMandatory;
    }

    public void setIsLocationMandatory(String isLocationMandatory) {
        IsLocationMandatory = isLocationMandatory;
    }

    public String getLocationCaptureTimeInSeconds() {
        return LocationCaptureTimeInSeconds;
    }

    public void setLocationCaptureTimeInSeconds(String locationCaptureTimeInSeconds) {
        LocationCaptureTimeInSeconds = locationCaptureTimeInSeconds;
    }
}
