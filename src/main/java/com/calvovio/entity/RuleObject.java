package com.calvovio.entity;

import java.util.ArrayList;

/**
 * One rule of a screen: the control it watches (ObjectID), how it tests it (Type, Condition, Name,
 * Value) and the actions it runs. ScreenNum stays null unless the rule XML gives one.
 */
public class RuleObject {

    private String RuleID;
    private String Type;
    private String Condition;
    private String Name;
    private String Value = "";
    private String ScreenNum;
    private int ObjectID;
    private final ArrayList<ActionObject> actionObjects = new ArrayList<ActionObject>();

    public String getRuleID() {
        return RuleID;
    }

    public void setRuleID(String ruleID) {
        RuleID = ruleID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getScreenNum() {
        return ScreenNum;
    }

    public void setScreenNum(String screenNum) {
        ScreenNum = screenNum;
    }

    public int getObjectID() {
        return ObjectID;
    }

    public void setObjectID(int objectID) {
        ObjectID = objectID;
    }

    public ArrayList<ActionObject> getActionObjects() {
        return actionObjects;
    }
}
