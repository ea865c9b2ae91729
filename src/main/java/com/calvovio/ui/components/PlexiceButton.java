/*
 * A Button that carries form-question settings copied from a PlexiceObject and exposes them
 * through the question, flow, save-data and grid accessors. Each constructor pads the button by
 * device type, marks it showing and not captured, and sets its text and height. The public
 * mapUsing… methods all run mapCommonItems, which copies the shared settings, passes the button to
 * DependantQuestionHelper and then runs simpleMapUsingPlexiceObject. Each variant then adds its
 * own navigation, required or page-number fields. A string-keyed property map lets callers attach
 * extra values that no typed field covers.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.widget.Button;

import com.calvovio.entity.PlexiceObject;
import com.calvovio.flow.interfaces.CommonSaveDataComponent;
import com.calvovio.flow.interfaces.FlowComponent;
import com.calvovio.grid.interfaces.GridComponent;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.interfaces.QuestionComponent;
import com.calvovio.ui.style.StyleHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlexiceButton extends Button implements QuestionComponent, FlowComponent, CommonSaveDataComponent,GridComponent {
    public boolean Complete;

    public String name;
    /**
     * Copied from PlexiceObject.action by mapUsingPlexiceObject and
     * mapUsingPlexiceObjectWithRequired; mapUsingPlexiceObjectWithPageNo leaves it untouched.
     */
    public int navigation;
    public String dataList;
    public String dataListInputField;
    private String questionId;
    private String questionPk;
    /**
     * Filled from PlexiceObject.response by the WithPageNo and WithRequired mapping variants or by
     * setRequired; mapUsingPlexiceObject does not assign it here.
     */
    public String required;
    private String originalRequiredValue;
    public int objectID;
    public String origDescrip;
    private String parentQuestionId;
    private String storeCode;
    private String scheduleID;


    public String image;
    public int backColor;
    public String trackType;
    public boolean showing;
    public String type;
    public int pageNumber;
    public boolean disableMenuB;
    public boolean hideMenuB;
    public String flowOption;
    public boolean allowPhotoFromGallery;
    public boolean applyWatermark;
    public String watermarkContainerName;

    public String containerName;
    public String containerValue;
    private PlexiceObject plexiceObject;
    /**
     * Replaced by a fresh copy of the object's extraParam on every mapping, so edits to this list
     * do not change the PlexiceObject's own list.
     */
    public ArrayList<String> extraTagParam = new ArrayList<>();

    private boolean persistData;
    public boolean closeProjectOnSave;
    public String LocationCaptureTimeInSeconds;
    public String IsLocationMandatory;

    public boolean isCaptured;
    public boolean hideTimestamp;
    private String imagePath;
    private String fullText;

    /**
     * Extra key-value storage; later puts under the same key overwrite earlier ones.
     */
    private Map<String, String> properties = new HashMap<>();

    public PlexiceButton(Context context) {
        super(context);
        setButtonPadding();
        showing = true;
        setText("");
        isCaptured=false;

    }

    public PlexiceButton(Context context, String text, int cellHeight) {

        super(context);
        setButtonPadding();
        super.setText(text);
        showing = true;
        isCaptured=false;
        // The full cell height is used here, unlike the two-argument constructor, which divides it
        // by ten.
        setHeight((cellHeight));
    }

    public PlexiceButton(Context context, int cellHeight) {
        super(context);
        setButtonPadding();
        showing = true;
        // Integer division: a cellHeight of 400 gives a height of 40, and any value below 10 gives
        // 0.
        setHeight((cellHeight / 10));
        setText("");
        isCaptured=false;
    }

    /**
     * Applies equal padding on all four sides, in pixels: 5 when StyleHelpers reports a tablet, 15
     * otherwise.
     */
    private void setButtonPadding() {
        int res;
        if (StyleHelpers.isTablet(getContext())) {
            res = 5;
        } else {
            res = 15;
        }
        setPadding(res, res, res, res);
    }

    /**
     * Returns null for a key never added through addProperties.
     */
    public String getPropertyValue(String propKey){
        return this.properties.get(propKey);
    }

    public void addProperties(String key, String value){
        this.properties.put(key, value);
    }

    public boolean isDisableMenuB() {
        return this.disableMenuB;
    }

    public void setDisableMenuB(boolean disablePrviousButton) {
        this.disableMenuB = disablePrviousButton;
    }

    public boolean isHideMenuB() {
        return this.hideMenuB;
    }

    public boolean isAllowPhotoFromGallery() {
        return this.allowPhotoFromGallery;
    }

    public boolean isApplyWatermark() {
        return applyWatermark;
    }

    public String getWatermarkContainerName() {
        return watermarkContainerName;
    }

    public void setAllowPhotoFromGallery(boolean allowPhotoFromGallery) {
        this.allowPhotoFromGallery = allowPhotoFromGallery;
    }

    public void setHideMenuB(boolean hideNextButton) {
        this.hideMenuB = hideNextButton;
    }

    public String getFlowOption() {
        return flowOption;
    }

    public void setFlowOption(String flowOption) {
        this.flowOption = flowOption;
    }

    /**
     * Maps the shared settings and then sets navigation from the object's action; required and
     * pageNumber are not assigned by this variant.
     */
    public void mapUsingPlexiceObject(PlexiceObject plexiceObject) {
        this.plexiceObject = plexiceObject;

        mapCommonItems(plexiceObject);

        navigation = plexiceObject.action;
    }

    /**
     * Order matters: the plain fields are copied first, then the helper runs, and
     * simpleMapUsingPlexiceObject goes last, so objectID and extraTagParam end with the object's
     * values whatever the helper did.
     */
    private void mapCommonItems(PlexiceObject plexiceObject) {
        this.plexiceObject=plexiceObject;
        this.closeProjectOnSave=plexiceObject.closeProjectOnSave;
        this.containerName = plexiceObject.containerName;
        this.containerValue=plexiceObject.containerValue;
        this.persistData=plexiceObject.persistData;
        this.applyWatermark=plexiceObject.applyWatermark;
        this.hideTimestamp=plexiceObject.hideTimestamp;
        this.watermarkContainerName=plexiceObject.watermarkContainerName;
        this.IsLocationMandatory=plexiceObject.IsLocationMandatory;
        this.LocationCaptureTimeInSeconds=plexiceObject.LocationCaptureTimeInSeconds;

        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, plexiceObject);

        simpleMapUsingPlexiceObject(plexiceObject);
    }

    /**
     * Sets required and pageNumber after the common mapping, so these two assignments win over any
     * value set during it; navigation is not touched.
     */
    public void mapUsingPlexiceObjectWithPageNo(PlexiceObject plexObject){
        mapCommonItems( plexObject);
        required=plexObject.response;
        pageNumber=plexObject.pageNo;
    }

    /**
     * Sets navigation and required after the common mapping; pageNumber stays at whatever it held
     * before.
     */
    public void mapUsingPlexiceObjectWithRequired(PlexiceObject plexObject) {
        this.plexiceObject=plexObject;

        mapCommonItems(plexObject);
        navigation = plexObject.action;
        required = plexObject.response;

    }

    /**
     * Callable on its own for a light mapping that sets only the stored object, objectID and the
     * copied extra parameters.
     */
    public void simpleMapUsingPlexiceObject(PlexiceObject plexiceObject) {
        this.plexiceObject=plexiceObject;

        this.objectID = plexiceObject.objectId;

        extraTagParam = new ArrayList<>(plexiceObject.extraParam);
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
        return showing;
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

    /**
     * Returns the object from the last mapping call, or null if no mapping method has run yet.
     */
    @Override
    public PlexiceObject getPlexiceObjectForMasterQuestion() {
        return plexiceObject;
    }

    @Override
    public String getContainerName() {
        return containerName;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * The reported value is the container value taken from the PlexiceObject, not the button's
     * text.
     */
    @Override
    public String getValue() {
        return containerValue;
    }

    @Override
    public ArrayList<String> getExtraTagParam() {
        // Returns the live list, so callers that modify it change this button's parameters.
        return extraTagParam;
    }

    public void setFullText(String text) {
        this.fullText=text;
    }

    public String getFullText(){
        return this.fullText;
    }

    @Override
    public String getParentQuestionId() {
        return this.parentQuestionId;
    }


    @Override
    public void setParentQuestionId(String parentId) {
        this.parentQuestionId = parentId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

}
