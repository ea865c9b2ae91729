/*
 * Realm-persisted name/value pair linked to a data list by its id; all three values are strings
 * and none are checked.
 */
package com.calvovio.sync.models;

import io.realm.RealmObject;

public class AnswerDetail extends RealmObject {
    private String DataListID;
    private String VarName;
    private String VarValue;

    public String getVarName() {
        return VarName;
    }

    public void setVarName(String varName) {
        VarName = varName;
    }

    public String getVarValue() {
        return VarValue;
    }

    public void setVarValue(String varValue) {
        VarValue = varValue;
    }

    public String getDataListID() {
        return DataListID;
    }

    public void setDataListID(String dataListID) {
        DataListID = dataListID;
    }
}
