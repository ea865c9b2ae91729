/*
 * Displays a question's text as a TextView that also implements QuestionComponent. The text
 * constructor picks one of three renderings. Text containing "http" in any case is styled as a
 * link, and a click opens the first http-prefixed word. Text with "%%" tags is converted by
 * ComponentUtils, and any other text is set as is. Every constructor passes the label to
 * DependantQuestionHelper, and the remaining methods store and return the QuestionComponent
 * values.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.calvovio.entity.PlexiceObject;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.interfaces.QuestionComponent;
import com.calvovio.ui.baseform.FormDataHelper;

import java.util.ArrayList;

/**
 * Component to allow a user to display text in a question
 *
 *
 */
public class PlexiceLabel  extends TextView implements QuestionComponent {

    public int objectID;
    public String containerName;
    public String containerValue;
    public String labelType;
    public ArrayList<String> extraTagParam;
    public ArrayList<String> dataListReaderInputs;
    public String dataListID;
    /**
     * Backing field for getShowing and setShowing; because it is public, it can also be set
     * directly.
     */
    public boolean showing;
    public int pageNumber;

    //Entity Reference fields
    private String questionId;
    private String questionPk;
    private String parentQuestionId;
    private String required;
    private String originalRequiredValue;
    private String storeCode;
    private String scheduleID;
    /**
     * Assigned only by the height constructor, so getPlexiceObjectForMasterQuestion returns null
     * for labels built the other two ways.
     */
    private PlexiceObject plexiceObject;


    public PlexiceLabel(final Context context, String text, int formHeight,PlexiceObject plexiceObject) {
        super(context);
        setDefaultPadding();
        if (text != null) {
            // The check lowercases the text first, so "HTTP" matches too.
            if (text.toLowerCase().contains("http")) {
                //Set the text as underlined to indicate a link
                final SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                // Underline and italic cover the whole text, while blue covers characters 0 to 5
                // wherever the link sits.
                content.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 5, 0);
                content.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), 0);
                setText(content);
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the link part of the label text is parsed as the URI.
                        String url = extractLink(text);
                        // The parsed URI goes to ACTION_VIEW, which leaves the system to choose
                        // the activity that opens it.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    }
                });
            } else {
                //Check for %% formatting tags
                if (text.contains("%%")) {
                    // Text with %% formatting tags is turned into styled spans by ComponentUtils.
                    SpannableStringBuilder wordToSpan = ComponentUtils.getSpannableStringBuilderForTags(text,context);
                    setText(wordToSpan);
                } else {
                    setText(text);
                }

            }
        } else {
            // A null text still yields an empty label, and the missing text is reported through
            // FormDataHelper.setError instead of being thrown.
            setText("");
            FormDataHelper.setError("No text specified for label");
        }

        mapQuestionId(plexiceObject);
    }

    /**
     * For text the caller has already styled; no link or tag handling is applied.
     */
    public PlexiceLabel(Context context, SpannableStringBuilder wordToSpan,PlexiceObject plexiceObject) {
        super(context);
        setDefaultPadding();
        setText(wordToSpan);
        mapQuestionId(plexiceObject);
    }

    /**
     * Blank label sized from the given height, so 900 gives 60 px. Unlike the other constructors,
     * it gets no default padding and it keeps plexiceObject.
     */
    public PlexiceLabel(Context context, int height,PlexiceObject plexiceObject) {
        super(context);
        this.plexiceObject=plexiceObject;
        setHeight(height / 15);
        setText("");
        mapQuestionId(plexiceObject);
    }

    /**
     * Every constructor ends here, passing this label and its object to DependantQuestionHelper.
     */
    private void mapQuestionId(PlexiceObject plexiceObject) {
        DependantQuestionHelper.mapQuestionFromPlexiceObject(this,plexiceObject);
    }

    /**
     * Returns the text from the first "http", in any case, up to the next whitespace or the end;
     * for example, "see httpX now" gives "httpX". It is only called when the text contains "http",
     * so start is never -1.
     */
    private static String extractLink(String text) {
        int start = text.toLowerCase().indexOf("http");
        int end = start;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
            end++;
        }
        return text.substring(start, end);
    }

    private void setDefaultPadding() {
        // setPadding takes pixels: 8 above, 15 below and none at the sides.
        setPadding(0, 8, 0, 15); //Add some padding to the bottom of a label
    }

    /**
     * The QuestionComponent accessors below only store and return plain fields with no checks, so
     * any value never set comes back null.
     */
    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public void setQuestionId(String questionId) {
        this.questionId=questionId;
    }

    @Override
    public String getQuestionPk() {
        return questionPk;
    }

    @Override
    public void setQuestionPk(String questionPk) {
        this.questionPk=questionPk;
    }

    @Override
    public String getRequired() {
        return required;
    }

    @Override
    public void setRequired(String required) {
        this.required=required;
    }

    @Override
    public String getOriginalRequiredValue() {
        return originalRequiredValue;
    }

    @Override
    public void setOriginalRequiredValue(String originalRequiredValue) {
        this.originalRequiredValue=originalRequiredValue;
    }

    @Override
    public boolean getShowing() {
        return showing;
    }

    @Override
    public void setShowing(boolean showing) {
        this.showing=showing;
    }

    @Override
    public void setStoreCode(String storeCode) {
        this.storeCode=storeCode;
    }

    @Override
    public String getStoreCode() {
        return storeCode;
    }

    @Override
    public void setScheduleID(String scheduleID) {
        this.scheduleID=scheduleID;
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
    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId=parentQuestionId;
    }
}
