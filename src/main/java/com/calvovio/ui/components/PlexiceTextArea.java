/*
 * Provides a free-text EditText that takes part in question handling and grid layout, keeping the
 * question identity, required flags, store and schedule codes, and parent question for the helpers
 * that use it. One constructor is for a standalone field with starting text; the other places an
 * empty cell at a row and column of a grid. Both keep the PlexiceObject and pass this object to
 * DependantQuestionHelper once their own fields are set.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.widget.EditText;

import com.calvovio.entity.PlexiceObject;
import com.calvovio.grid.interfaces.GridComponent;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.interfaces.QuestionComponent;

import java.util.ArrayList;

public class PlexiceTextArea extends EditText implements QuestionComponent, GridComponent {

    /**
     * Public fields like these are not set by either constructor, so callers assign them directly.
     */
    public String labelType;
    public String containerValue;
    public int objectID;
    public int pageNumber;
    public String geoData, geoDat;
    public String dataListID;
    /**
     * Created only by the grid-cell constructor; after the text constructor it stays null.
     */
    public ArrayList<String> dataListReaderInputs;
    public String containerName;
    /**
     * True after the grid-cell constructor; the text constructor leaves it at the Java default,
     * false.
     */
    public boolean showing;
    public int column;
    public int row;
    public ArrayList<String> extraTagParam;
    private String questionId;
    private String questionPk;
    private String required;
    private String originalRequiredValue;
    private String storeCode;
    private String scheduleID;
    private PlexiceObject plexiceObject;
    private String parentQuestionId;


    /**
     * Sets the starting text before mapping, so the helper sees a field that already shows its
     * text.
     */
    public PlexiceTextArea(Context context, String string, int screenheight, PlexiceObject plexiceObject) {
        super(context);
        this.plexiceObject = plexiceObject;
        this.extraTagParam = new ArrayList<>();
        this.setText(string);

        // Called after plexiceObject is stored, so getPlexiceObjectForMasterQuestion already
        // returns it during the mapping.
        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, plexiceObject);
    }

    /**
     * Constructor for a cell in the grid
     */
    public PlexiceTextArea(int row, int column, Context context, PlexiceObject plexiceObject) {
        super(context);
        this.plexiceObject = plexiceObject;

        this.extraTagParam = new ArrayList<>();
        this.dataListReaderInputs = new ArrayList<>();
        this.row = row;
        this.column = column;
        this.showing = true;

        // Runs last, so row, column and showing are in place when the helper reads this object.
        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, plexiceObject);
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

    /**
     * Holds whatever string the caller supplies; the original value is kept apart in
     * originalRequiredValue.
     */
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
        // Returns the object given to the constructor, which is never replaced afterwards.
        return this.plexiceObject;
    }


    @Override
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    @Override
    public void setParentQuestionId(String parentQuestionId) {
        // Set only from outside; neither constructor assigns it.
        this.parentQuestionId = parentQuestionId;
    }
}
