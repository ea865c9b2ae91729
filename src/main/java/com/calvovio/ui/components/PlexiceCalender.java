/*
 * A LinearLayout that inflates a calendar layout and holds question settings copied from a
 * PlexiceObject. Choosing a date writes it into containerValue as a yyyy/MM/dd string. It then
 * drives the owning BaseForm: it gives the form's buttonForClick this calendar's navigation value,
 * saves that button's data and navigates. mapUsingPlexiceObject is what sets navigation, and the
 * three-argument constructor is what sets baseForm, so both must happen before a selection for
 * that path to behave as intended.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.grid.interfaces.GridComponent;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.interfaces.QuestionComponent;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

public class PlexiceCalender extends LinearLayout implements QuestionComponent, GridComponent {

    public int objectID;
    public String labelType;
    public String containerName;
    public String containerValue;
    public int navigation;
    public int pageNumber;
    /**
     * Only read inside the date-selection listener, so it can be assigned after the listener is
     * registered.
     */
    public BaseForm baseForm;
    public String dataListID;

    private boolean showing = true;
    private String scheduleID;
    private String storeCode;
    private String required;
    private String originalRequiredValue;
    private String questionId;
    private String questionPk;
    private PlexiceObject plexiceObject;
    private String parentQuestionId;
    MaterialCalendarView calendar;

    /**
     * Uses the main activity held by AppData as context and skips the view set-up, so calendar
     * stays null and baseForm unset on this path.
     */
    public PlexiceCalender() {
        super(AppData.getInstance().mainActivity);
    }

    public PlexiceCalender(Context context, BaseForm baseForm, int cellHeight) {
        super(context);
        // initView must come first, because initializeCalendar looks up R.id.calendarView among
        // the children that initView adds.
        initView();
        initializeCalendar();
        this.baseForm = baseForm;
    }

    private void initView() {
        // The child is inflated without a parent, so addView gives it this LinearLayout's default
        // layout params. That is why the cast below succeeds; both dimensions are then widened to
        // fill the layout.
        View child = inflate(getContext(), R.layout.calendar, null);
        this.addView(child);
        LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        child.setLayoutParams(layoutParams);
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

    @Override
    public PlexiceObject getPlexiceObjectForMasterQuestion() {
        return plexiceObject;
    }

    /**
     * Copies the display and container settings and the navigation action, then hands the question
     * fields to DependantQuestionHelper; required and pageNumber are not set here.
     */
    public void mapUsingPlexiceObject(PlexiceObject plexiceObject) {
        this.plexiceObject=plexiceObject;
        this.labelType = plexiceObject.objectType;

        this.containerName = plexiceObject.containerName;
        this.containerValue = plexiceObject.containerValue;
        this.objectID = plexiceObject.objectId;
        this.dataListID=plexiceObject.dataListID;

        navigation = plexiceObject.action;
        DependantQuestionHelper.mapQuestionFromPlexiceObject(this, plexiceObject);
    }

    @Override
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    @Override
    public void setParentQuestionId(String parentId) {
        this.parentQuestionId=parentId;
    }

    public void initializeCalendar() {

        calendar=(MaterialCalendarView)findViewById(R.id.calendarView);
        StyleInitializer sh = StyleInitializer.getInstance(this.getContext());

        // Color.parseColor throws if the PrimaryColor style is missing or is not a colour string
        // it accepts.
        calendar.setSelectionColor(Color.parseColor(sh.getStyles().get("PrimaryColor")));

        // Selecting a date stores it and navigates on as if the form's button was clicked
        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // The CharSequence from DateFormat is turned into a String with a four-digit year
                // and a two-digit month and day, separated by slashes.
                containerValue=""+ DateFormat.format("yyyy/MM/dd", date.getDate());
                // navigation is copied before the save and the navigation call, so the form's
                // button acts with this calendar's action rather than its own.
                baseForm.buttonForClick.navigation=navigation;
                baseForm.saveObjData(baseForm.buttonForClick);
                baseForm.navigateFromButtonClick();
            }
        });

    }
}
