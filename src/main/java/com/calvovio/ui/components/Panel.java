/*
 * Vertical LinearLayout that acts as a question component holding other views. Controls mirrors
 * the views added through addChild and removed through removeChild, and clear empties both.
 * Question fields are filled from the PlexiceObject by DependantQuestionHelper, and that same
 * object is returned as the master-question object.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.entity.PlexiceObject;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.interfaces.QuestionComponent;

import java.util.ArrayList;

public class Panel extends LinearLayout implements QuestionComponent {
    public int Width;
    public int Height;
    public int objectId;
    /**
     * Kept in step with the layout's children by addChild, removeChild and clear; views added
     * straight through addView are not listed here.
     */
    public ArrayList<View> Controls;

    private String questionId;
    private String questionPk;
    private String required;
    private String originalRequiredValue;
    /**
     * Starts true, so a new panel counts as shown.
     */
    private boolean showing = true;
    public ArrayList<String> data;
    private String scheduleID;
    private String storeCode;
    private String parentQuestionId;
    private PlexiceObject plexiceObject;


    public Panel(Context context, AttributeSet attributeSet, PlexiceObject dr) {
        super(context, attributeSet);
        Controls = new ArrayList<View>();
        setOrientation(LinearLayout.VERTICAL);
        // Mapping runs here before plexiceObject is stored, while the other constructor stores it
        // first.
        mapUsingPlexiceObject(dr);
        this.plexiceObject = dr;
    }

    public Panel(Context context, PlexiceObject dr) {
        super(context);
        Controls = new ArrayList<View>();
        setOrientation(LinearLayout.VERTICAL);
        this.plexiceObject = dr;
        mapUsingPlexiceObject(dr);
    }

    private void mapUsingPlexiceObject(PlexiceObject dr) {
        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, dr);
    }

    public void clear() {
        removeAllViews();
        Controls.clear();
    }

    /**
     * Adds to Controls before the layout, so both keep the same order; any exception is caught and
     * dropped.
     */
    public void addChild(View child) {
        try {
            Controls.add(child);
            addView(child);
        } catch (Exception ex) {
        }
    }

    public void removeChild(View child) {
        try {
            // Removes the first equal entry; a view not in Controls leaves the list unchanged.
            Controls.remove(child);
            removeView(child);
        } catch (Exception ex) {
        }
    }

    public void removeChildAtIndex(int indexChild) {
        // The index counts into Controls, not the layout's children; an index out of range throws
        // before removeChild runs.
        View child = Controls.get(indexChild);
        removeChild(child);
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionPk() {
        return this.questionPk;
    }

    public void setQuestionPk(String questionPk) {
        this.questionPk = questionPk;
    }

    public String getRequired() {
        return this.required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getOriginalRequiredValue() {
        return this.originalRequiredValue;
    }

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

    public void setStoreCode(String code) {
        this.storeCode = code;
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getScheduleID() {
        return this.scheduleID;
    }

    @Override
    public PlexiceObject getPlexiceObjectForMasterQuestion() {
        return plexiceObject;
    }

    public String getParentQuestionId(){
        return this.parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

}
