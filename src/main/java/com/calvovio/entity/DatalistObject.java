/*
 * A bean of three String fields, each with a plain getter and setter and no checks; every field is
 * null until set.
 */
package com.calvovio.entity;

public class DatalistObject {
    private String dataListId;
    private String dlField;
    private String userAlias;

    public String getDataListId() {
        return dataListId;
    }


    public void setDataListId(String dataListId) {
        this.dataListId = dataListId;
    }


    public String getDlField() {
        return dlField;
    }


    public void setDlField(String dlField) {
        this.dlField = dlField;
    }


    public String getUserAlias() {
        return userAlias;
    }


    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }


}
