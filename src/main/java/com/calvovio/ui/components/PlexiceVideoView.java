/*
 * A VideoView that takes part in questions and grids. The constructor that takes a PlexiceObject
 * gives the view fixed, centred LinearLayout params and copies the object's parent question id,
 * question id and response. The other three constructors only build the view, so those fields and
 * plexiceObject stay null and showing stays true until setters run. Everything else is plain
 * getters and setters over private fields.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.calvovio.entity.PlexiceObject;
import com.calvovio.grid.interfaces.GridComponent;
import com.calvovio.question.interfaces.QuestionComponent;

public class PlexiceVideoView extends VideoView implements QuestionComponent, GridComponent {

    /**
     * Set only by the PlexiceObject constructor. For the other constructors
     * getPlexiceObjectForMasterQuestion returns null.
     */
    private PlexiceObject plexiceObject;

    private String questionId;
    private String questionPk;
    private String required;
    private String originalRequiredValue;
    private boolean showing = true;
    private String storeCode;
    private String scheduleID;

    private String parentQuestionId;

    public PlexiceVideoView(Context context) {
        super(context);
    }

    public PlexiceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlexiceVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlexiceVideoView(Context context, PlexiceObject plexiceObject) {
        super(context);

        this.plexiceObject = plexiceObject;

        // The width 480 and height 320 are given in pixels, and gravity only takes effect when the
        // parent is a LinearLayout.
        LinearLayout.LayoutParams fllp = new LinearLayout.LayoutParams(480, 320);
        fllp.gravity = Gravity.CENTER;

        setLayoutParams(fllp);

        mapUsingPlexiceObject(plexiceObject);
    }

    /**
     * The response is stored both as required and as originalRequiredValue, so the two start
     * equal. A later setRequired changes only the current value, while the original keeps the
     * mapped one.
     */
    private void mapUsingPlexiceObject(PlexiceObject plexiceObject)
    {
        parentQuestionId = plexiceObject.parentQuestionId;
        questionId = plexiceObject.questionId;

        required = plexiceObject.response;
        originalRequiredValue = plexiceObject.response;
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
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    @Override
    public void setParentQuestionId(String parentQId)
    {
        parentQuestionId = parentQId;
    }
}
