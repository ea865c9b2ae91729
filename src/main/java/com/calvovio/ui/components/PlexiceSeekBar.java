/*
 * A horizontal slider question that copies a PlexiceObject into its fields and range, then builds
 * a SeekBar whose progress is an offset from minValue. mapUsingPlexiceObject must run before
 * initView, because initView sizes the bar from the range. setValueForPersistence does nothing
 * until initView has created the bar. The valueSet flag tells an untouched bar, which persists as
 * an empty string, apart from one set to its lowest value. The rest are plain accessors for the
 * question and persistence interfaces.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltatro.util.StringUtil;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.flow.interfaces.CommonSaveDataComponent;
import com.calvovio.persistence.interfaces.PersistentComponent;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.interfaces.QuestionComponent;

import java.util.ArrayList;

/**
 * Slider answer for text inputs of type 7 to 10: whole numbers from the object's min limit to its
 * max limit (0 to 100 when no range is given), with the chosen number shown beside the bar. The
 * value is "" until the user moves the bar or a persisted value is restored.
 */
public class PlexiceSeekBar extends LinearLayout implements QuestionComponent, PersistentComponent, CommonSaveDataComponent {

    /**
     * Holds a copy of the object's extra parameters, and its list text becomes part of the
     * container key.
     */
    public ArrayList<String> extraTagParam = new ArrayList<>();
    public int pageNumber;
    public String inputType;
    public String containerName;
    public String containerValue;
    public String dataListIDOutput;
    public String required;
    public boolean showing = true;
    private String questionId;
    private String questionPk;
    private String parentQuestionId;
    private String originalRequiredValue;
    private String storeCode;
    private String scheduleID;
    private boolean persistData;
    private PlexiceObject plexiceObject;

    /**
     * This default range stays when the object's max limit is not above its min limit, for example
     * when both are 0.
     */
    private int minValue = 0;
    private int maxValue = 100;
    /**
     * Only ever set to true; neither initView nor a new mapping clears it.
     */
    private boolean valueSet;
    private SeekBar seekBar;
    private TextView valueView;

    public PlexiceSeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void mapUsingPlexiceObject(PlexiceObject plexiceObject) {
        this.plexiceObject = plexiceObject;
        this.containerName = plexiceObject.containerName;
        this.extraTagParam = new ArrayList<>(plexiceObject.extraParam);
        this.required = plexiceObject.response;
        this.persistData = plexiceObject.persistData;
        // Limits are rounded to whole numbers, so a limit of 2.5 becomes 3. Equal or reversed
        // limits leave the range at 0 to 100.
        if (plexiceObject.getMaxLimit() > plexiceObject.getMinLimit()) {
            minValue = (int) Math.round(plexiceObject.getMinLimit());
            maxValue = (int) Math.round(plexiceObject.getMaxLimit());
        }
        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, plexiceObject);
    }

    public void setInputType(String inputType, Context context) {
        this.inputType = inputType;
    }

    /**
     * Builds the bar and its value label; call after mapUsingPlexiceObject.
     */
    public void initView() {
        // Clears any earlier bar, so calling initView again rebuilds the views instead of stacking
        // new ones.
        removeAllViews();
        seekBar = new SeekBar(getContext());
        // SeekBar progress starts at 0, so the bar spans the width of the range. For 10 to 50,
        // progress runs 0 to 40 and the value is 10 plus the progress.
        seekBar.setMax(maxValue - minValue);
        // The bar copies the layout's focusability only when it is built.
        seekBar.setFocusable(isFocusable());
        valueView = new TextView(getContext());
        valueView.setMinEms(3);
        valueView.setGravity(Gravity.CENTER);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress set from code does not mark the value as set here; only a user drag
                // does. A restore sets the flag itself before moving the bar.
                if (fromUser) {
                    valueSet = true;
                }
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // A touch marks the value as set even without movement, so tapping the bar at its
                // current spot answers the question.
                valueSet = true;
                showValue();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Zero width with weight 1 lets the bar take all the space the label leaves.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The label starts empty until a value is set.
        showValue();
    }

    private void showValue() {
        valueView.setText(getValueForPersistence());
    }

    @Override
    public String getValueForPersistence() {
        // Returns empty before initView or before any answer, so an untouched slider reads as
        // unanswered instead of as minValue.
        if (!valueSet || seekBar == null) {
            return "";
        }
        return String.valueOf(minValue + seekBar.getProgress());
    }

    @Override
    public void setValueForPersistence(String value) {
        // Null or empty values, and calls made before initView, are ignored and leave the bar as
        // it is.
        if (StringUtil.isNullorEmpty(value) || seekBar == null) {
            return;
        }
        try {
            // Accepts a decimal comma and rounds, so "7,6" becomes 8. The result is then clamped
            // into the range, so 150 with a 0 to 100 range restores as 100.
            int number = (int) Math.round(Double.parseDouble(value.replace(",", ".")));
            number = Math.max(minValue, Math.min(maxValue, number));
            valueSet = true;
            seekBar.setProgress(number - minValue);
            showValue();
        } catch (NumberFormatException e) {
            // not a number: keep the current value
        }
    }

    @Override
    public String getContainerKey() {
        if (StringUtil.isNullorEmpty(this.containerName)) {
            return null;
        }
        // Joins the container name, the list text of the extra parameters and the question key
        // with '|', as in "box|[a, b]|42". Returns null when there is no container name.
        return String.format("%s|%s|%s", containerName, extraTagParam, this.questionPk);
    }

    @Override
    public boolean getPersistData() {
        return persistData;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public ArrayList<String> getExtraTagParam() {
        return extraTagParam;
    }

    @Override
    public boolean getShowing() {
        return showing;
    }

    @Override
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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
    public String getStoreCode() {
        return storeCode;
    }

    @Override
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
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
    public PlexiceObject getPlexiceObjectForMasterQuestion() {
        return plexiceObject;
    }

    @Override
    public String getScheduleID() {
        return scheduleID;
    }

    @Override
    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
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
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    @Override
    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }
}
