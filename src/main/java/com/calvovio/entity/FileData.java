/*
 * Holds one answer record: question text and ids, typed answer strings, a variable name and value,
 * a data list ID, device time, image fields, schedule and store codes, and a page number given at
 * construction. Accessors are plain reads and writes. clone returns a copy whose two string lists
 * are new ArrayList instances holding the same elements, so adding to or removing from the copy's
 * lists leaves the original's lists unchanged.
 */
package com.calvovio.entity;

import java.util.ArrayList;

public class FileData {
    private String fQuestion;
    private String fNumeric;
    private String fFloat;
    private String fChoice;
    private String fImage;
    private String fText;
    private String fVarName;
    private String fVarValue;
    private String fDataListID;
    /**
     * These four fields are public with no accessors, so callers set them directly. fimage differs
     * from the private fImage only in case and is a separate field.
     */
    public String fDeviceDatetime;
    public String fimgsnap;
    public String fimage;
    public String fimagepath;
    private String scheduleID;
    private String storeCode;
    /**
     * Defaults to false; the accessors drop the Is prefix from the name.
     */
    private boolean IsMasterQuestionBatch = false;


    public boolean isMasterQuestionBatch() {
        return IsMasterQuestionBatch;
    }

    public void setMasterQuestionBatch(boolean masterQuestionBatch) {
        IsMasterQuestionBatch = masterQuestionBatch;
    }

    public String getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getfQuestion() {
        return fQuestion;
    }


    public void setfQuestion(String fQuestion) {
        this.fQuestion = fQuestion;
    }


    public String getfNumeric() {
        return fNumeric;
    }


    public void setfNumeric(String fNumeric) {
        this.fNumeric = fNumeric;
    }


    public String getfFloat() {
        return fFloat;
    }


    public void setfFloat(String fFloat) {
        this.fFloat = fFloat;
    }


    public String getfChoice() {
        return fChoice;
    }


    public void setfChoice(String fChoice) {
        this.fChoice = fChoice;
    }


    public String getfImage() {
        return fImage;
    }


    public void setfImage(String fImage) {
        this.fImage = fImage;
    }


    public String getfText() {
        return fText;
    }


    public void setfText(String fText) {
        this.fText = fText;
    }


    public String getfVarName() {
        return fVarName;
    }


    public void setfVarName(String fVarName) {
        this.fVarName = fVarName;
    }


    public String getfVarValue() {
        return fVarValue;
    }


    public void setfVarValue(String fVarValue) {
        this.fVarValue = fVarValue;
    }


    public String getfDataListID() {
        return fDataListID;
    }


    public void setfDataListID(String fDataListID) {
        this.fDataListID = fDataListID;
    }

    private int pageNumber;

    /**
     * This is the only constructor, so every instance starts with a page number; the other strings
     * stay null and both lists stay empty.
     */
    public FileData(int intOtherpage) {
        this.pageNumber = intOtherpage;
    }


    public int getPageNumber() {
        return pageNumber;
    }


    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Starts empty; the getter returns the live list and the setter keeps the caller's reference.
     */
    private ArrayList<String> extraTagParam = new ArrayList<String>();


    public ArrayList<String> getExtraTagParam() {
        return extraTagParam;
    }


    public void setExtraTagParam(ArrayList<String> extraTagParam) {
        this.extraTagParam = extraTagParam;
    }


    private ArrayList<String> checkBxValues = new ArrayList<String>();

    /**
     * Public here, unlike the protected clone in the other entity classes, so code outside the
     * package can call it. It builds the copy by hand instead of calling Object.clone, so FileData
     * needs no Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        FileData fd = new FileData(this.pageNumber);
        fd.fQuestion = this.fQuestion;
        fd.fNumeric = this.fNumeric;
        fd.fFloat = this.fFloat;
        fd.fChoice = this.fChoice;
        fd.fImage = this.fImage;
        fd.fimage = this.fimage;
        fd.fText = this.fText;
        fd.fVarName = this.fVarName;
        fd.fVarValue = this.fVarValue;
        fd.fDataListID = this.fDataListID;
        fd.pageNumber = this.pageNumber;
        // ArrayList.clone copies the list but not the strings. Strings are immutable, so the two
        // lists still behave independently.
        fd.extraTagParam = (ArrayList<String>) this.extraTagParam.clone();
        fd.checkBxValues = (ArrayList<String>) this.checkBxValues.clone();
        fd.fDeviceDatetime = this.fDeviceDatetime;
        fd.mTextOnly = this.mTextOnly;
        fd.fParentQuestionId = this.fParentQuestionId;
        return fd;
    }

    /**
     * Read and written through setTextOnly and getTextOnly, whose names drop the m prefix.
     */
    private String mTextOnly;

    public void setTextOnly(String text) {
        mTextOnly = text;

    }

    public String getTextOnly() {
        return mTextOnly;
    }

    private String fQuestionId;

    public String getfQuestionId() {
        return fQuestionId;
    }

    public void setfQuestionId(String fQuestionId) {
        this.fQuestionId = fQuestionId;
    }

    private String fParentQuestionId;

    public String getfParentQuestionId() {
        return fParentQuestionId;
    }

    public void setfParentQuestionId(String fParentQuestionId) {
        this.fParentQuestionId = fParentQuestionId;
    }

    private String fQuestionPk;

    public String getfQuestionPk() {
        return fQuestionPk;
    }

    public void setfQuestionPk(String fQuestionPk) {
        this.fQuestionPk = fQuestionPk;
    }


}
