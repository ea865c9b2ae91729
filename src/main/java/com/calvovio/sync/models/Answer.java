/*
 * Realm-persisted record of one answer to a question. It is tied to a user account, a schedule and
 * a product code, records the device time, and can point to a parent question. Every answer form,
 * whether numeric, decimal, choice, text or image, is held as a String, so the code that writes or
 * reads a value must convert it.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class Answer extends RealmObject {
    private String ProductCode;
    /**
     * A plain string rather than a date type, so its format is whatever the writer used.
     */
    private String DeviceDatetime;
    private String UserAccountID;
    private String ScheduleId;
    private String Question;
    private String QuestionId;
    private String ParentQuestionId;
    private String Numeric;
    /**
     * Named like java.lang.Float, so inside this class a bare Float in an expression means this
     * field, and the wrapper type would need its full name.
     */
    private String Float;
    private String Choice;
    private String Text;
    private String Image;
    private String ExtraParams;

    public String getScheduleId() {
        return ScheduleId;
    }

    public void setScheduleId(String scheduleId) {
        ScheduleId = scheduleId;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getDeviceDatetime() {
        return DeviceDatetime;
    }

    public void setDeviceDatetime(String deviceDatetime) {
        DeviceDatetime = deviceDatetime;
    }

    public String getUserAccountID() {
        return UserAccountID;
    }

    public void setUserAccountID(String userAccountID) {
        UserAccountID = userAccountID;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getParentQuestionId() {
        return ParentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        ParentQuestionId = parentQuestionId;
    }

    public String getNumeric() {
        return Numeric;
    }

    public void setNumeric(String numeric) {
        Numeric = numeric;
    }

    public String getFloat() {
        return Float;
    }

    public void setFloat(String aFloat) {
        Float = aFloat;
    }

    public String getChoice() {
        return Choice;
    }

    public void setChoice(String choice) {
        Choice = choice;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getExtraParams() {
        return ExtraParams;
    }

    public void setExtraParams(String extraParams) {
        ExtraParams = extraParams;
    }
}
