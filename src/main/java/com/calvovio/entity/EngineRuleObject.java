package com.calvovio.entity;

import java.util.ArrayList;

/**
 * The rules of one screen, in the order the rule XML lists them.
 */
public class EngineRuleObject {

    private int screenID;
    private final ArrayList<RuleObject> ruleVector = new ArrayList<RuleObject>();

    public int getScreenID() {
        return screenID;
    }

    public void setScreenID(int screenID) {
        this.screenID = screenID;
    }

    public ArrayList<RuleObject> getRuleVector() {
        return ruleVector;
    }
}
