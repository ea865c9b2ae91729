/*
 * Holds the attributes of one AnswerHeader element as raw strings. Date-time, numeric, float and
 * choice values are kept unparsed and unchecked. Each setter receives the result of
 * attributes.getValue, so an attribute missing from the element leaves its field null.
 */
package com.calvovio.batch.model;

public class BatchAnswerHeader {
    private String mDeviceDateTime;
    private String mUserAccountId;
    private String mQuestion;
    private String mText;
    private String mImage;
    /**
     * Numeric and float answers stay text here; turning them into numbers is up to whoever reads
     * them.
     */
    private String mNumeric;
    private String mFloat;
    private String mChoice;
    private String mExtraTagParameter;


    public void setDeviceDateTime(String deviceDateTime) {
        mDeviceDateTime = deviceDateTime;
    }

    public void setUserAccountId(String userAccountId) {
        mUserAccountId = userAccountId;
    }

    public void setQuestion(String question) {
        mQuestion = question;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setExtraTagParameter(String extraTagParameter) {
        mExtraTagParameter = extraTagParameter;
    }

    public void setNumeric(String numeric) {
        mNumeric = numeric;
    }

    public void setFloat(String aFloat) {
        mFloat = aFloat;
    }

    public void setChoice(String choice) {
        mChoice = choice;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public String getText() {
        return mText;
    }

    public String getDeviceDateTime() {
        return mDeviceDateTime;
    }

    public String getUserAccountId() {
        return mUserAccountId;
    }

    public String getImage() {
        return mImage;
    }

    /**
     * Returns the value stored by setExtraTagParameter, which comes from the FETP attribute.
     */
    public String getExtraTagParamer() {
        return mExtraTagParameter;
    }

    public String getNumeric() {
        return mNumeric;
    }

    public String getFloat() {
        return mFloat;
    }

    public String getChoice() {
        return mChoice;
    }
}
