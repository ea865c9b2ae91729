/*
 * Holds one action entry: two IDs, a type, a condition, a raw values string, two string lists and
 * an orAnd string. Accessors read and write fields directly with no checks or parsing, so the raw
 * actionValues string and the two lists are stored separately and nothing here keeps them in step.
 */
package com.calvovio.entity;

import com.eltatro.util.StringUtil;

import java.util.ArrayList;

public class ActionObject {

    /**
     * Public as well as wrapped by accessors, so a direct write and setActionObjectID change the
     * same value.
     */
    public int actionObjectID;
    private int actionID;
    private String actionObjectType;
    private String actionCondition;
    private String actionValues;


    /**
     * Both lists start empty, not null. Getters return the live list, so a caller's add or clear
     * changes this object, and setters keep the passed reference without copying it.
     */
    private ArrayList<String> actionValueList = new ArrayList<String>();
    private ArrayList<String> actionValueVector = new ArrayList<String>();


    private String orAnd;


    public int getActionID() {
        return actionID;
    }


    public void setActionID(int actionID) {
        this.actionID = actionID;
    }


    public int getActionObjectID() {
        return actionObjectID;
    }


    public void setActionObjectID(int actionObjectID) {
        this.actionObjectID = actionObjectID;
    }


    public String getActionObjectType() {
        return actionObjectType;
    }


    public void setActionObjectType(String actionObjectType) {
        this.actionObjectType = actionObjectType;
    }


    public String getActionCondition() {
        return actionCondition;
    }


    public void setActionCondition(String actionCondition) {
        this.actionCondition = actionCondition;
    }


    public String getActionValues() {
        return actionValues;
    }


    public void setActionValues(String actionValues) {
        this.actionValues = actionValues;
    }

    /**
     * Negates StringUtil.isNullorEmpty on the raw actionValues string only; neither list is
     * consulted.
     */
    public boolean hasActionValues() {
        return !StringUtil.isNullorEmpty(actionValues);
    }


    public ArrayList<String> getActionValueList() {
        return actionValueList;
    }


    public void setActionValueList(ArrayList<String> actionValueList) {
        this.actionValueList = actionValueList;
    }


    public ArrayList<String> getActionValueVector() {
        return actionValueVector;
    }


    public void setActionValueVector(ArrayList<String> actionValueVector) {
        this.actionValueVector = actionValueVector;
    }


    public String getOrAnd() {
        return orAnd;
    }


    public void setOrAnd(String orAnd) {
        this.orAnd = orAnd;
    }


}
