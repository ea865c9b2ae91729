/*
 * Turns "QuestionInput" entries on a screen into concrete question objects built from rows of a
 * SQLite data list table. addMasterQuestionsToScreen first strips earlier master questions. For
 * the first question input it then builds a filtered SELECT from the screen's "filter" rules and
 * the answers held in the form's save containers, reads the rows, and maps each row to a
 * PlexiceObject. Rows the rules reject are dropped, dependant questions are linked to their
 * parents, and the rest go to FormBuilder's shared main list. Rules are tied to a screen by page
 * number, and answers are found by container name across all screen components.
 */
package com.calvovio.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.eltatro.util.StringUtil;
import com.calvovio.data.AppData;
import com.calvovio.entity.ActionObject;
import com.calvovio.entity.ChoiceOption;
import com.calvovio.entity.EngineRuleObject;
import com.calvovio.entity.FileData;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.RuleObject;
import com.calvovio.entity.Screen;
import com.calvovio.question.lookup.QuestionFields;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MasterQuestionBuilder
{
    /**
     * Also a regex metacharacter, which is why every split on it prefixes a backslash so it
     * matches a literal pipe.
     */
    public static final String SEPARATOR = "|";
    
    /**
     * Rebuilt on each createScreenObjectsFromQuestionInput call. It gets the container name of
     * every data row read, including rows later dropped by the filter rules.
     */
    public static List<String> masterQuestionsContainersOnScreen;
    
    public static void addMasterQuestionsToScreen(List<EngineRuleObject> rules, Screen scrn, BaseForm baseForm)
    {
        // Clearing first keeps repeated calls from stacking duplicate derived questions or
        // placeholder labels on the screen.
        removeMasterQuestionsFromScreenObjects(scrn);
        ArrayList<PlexiceObject> result = getQuestionInputsForCurrentScreen(scrn);
        if (result.size() > 0)
        {
            int numberOfCreatedQuestions = createScreenObjectsFromQuestionInput(result, rules, scrn, baseForm);
            
            // Zero means rows were all filtered out or the data list was empty. The placeholder
            // label goes at index 0 so it is shown first, and is flagged as a master question so
            // the next removal pass clears it too.
            if (numberOfCreatedQuestions == 0)
            {
                PlexiceObject plexiceObject = new PlexiceObject();
                plexiceObject.description = "There are no items for this screen.";
                plexiceObject.objectType = "TEXTLABEL";
                plexiceObject.setIsMasterQuestion(true);
                baseForm.formBuilder.scrn.plexObjects.add(0, plexiceObject);
            }
        }
    }
    
    /**
     * Maps one data-list row onto a new question object, then appends display fields, extra
     * parameters and choice options in that order. objectId is the running count of kept rows, so
     * ids start at 100 and only advance when a row is kept.
     */
    private static PlexiceObject createPlexiceObjectFromMasterQuestionsDataList(ContentValues dataRow, int objectId)
    {
        PlexiceObject plexiceObject = new PlexiceObject();
        plexiceObject.description = dataRow.getAsString(QuestionFields.QUESTION_TEXT);
        plexiceObject.objectType = dataRow.getAsString(QuestionFields.ANSWER_TYPE);
        plexiceObject.type = dataRow.getAsString(QuestionFields.DISPLAY_TYPE);
        String dataListId = dataRow.getAsString(QuestionFields.DATALIST_ID);
        // The lookup id gets a "DL" prefix while the output id keeps the raw value; for a row
        // value of 5 these are "DL5" and "5".
        plexiceObject.dataListID = "DL" + dataListId;
        plexiceObject.dataListIDOutput = dataListId;
        plexiceObject.dataListInputField = dataRow.getAsString(QuestionFields.DATALIST_DISPLAYFIELD);
        
        plexiceObject.containerName = dataRow.getAsString(QuestionFields.SAVE_CONTAINER);
        
        String response = dataRow.getAsString(QuestionFields.RESPONSE_REQUIRED);

        // Null or empty yields false; otherwise Boolean.parseBoolean accepts only "true" in any
        // letter case, so "yes" or "1" also yield false.
        boolean resp = StringUtil.isNullorEmpty(response) ? false : Boolean.parseBoolean(response) ? true : false;

        plexiceObject.response = resp ? "Yes" : "No";
        plexiceObject.objectId = objectId + 100;
        plexiceObject.displayOrder = dataRow.getAsInteger(QuestionFields.DISPLAY_ORDER);
        plexiceObject.isDependantQuestion = dataRow.getAsBoolean(QuestionFields.IS_DEPENDANT);
        plexiceObject.questionId = dataRow.getAsString(QuestionFields.QUESTION_ID);
        plexiceObject.questionPk = dataRow.getAsString(QuestionFields.QUESTION_PK);
        plexiceObject.persistData = dataRow.getAsBoolean(QuestionFields.PERSIST_DATA);
        plexiceObject.scheduleId = dataRow.getAsString(QuestionFields.SCHEDULE_ID);
        String minValue = dataRow.getAsString(QuestionFields.MIN);
        String maxValue = dataRow.getAsString(QuestionFields.MAX);
        String decimalPlaces = dataRow.getAsString(QuestionFields.DECIMAL_PLACES);
        // Missing min, max or decimal places default to "0" so the setters always receive a
        // numeric string.
        if(StringUtil.isNullorEmpty(minValue))
            minValue="0";
        plexiceObject.setMinLimit(minValue);
        if(StringUtil.isNullorEmpty(maxValue))
            maxValue="0";
        plexiceObject.setMaxLimit(maxValue);
        if(StringUtil.isNullorEmpty(decimalPlaces))
            decimalPlaces="0";
        plexiceObject.setDecimalPlaces(decimalPlaces);
        plexiceObject.setIsMasterQuestion(true);
        
        mapDisplayFields(dataRow, plexiceObject);
        
        mapExtraParameters(dataRow, plexiceObject);
        
        mapChoiceInput(dataRow, plexiceObject);
        return plexiceObject;
    }
    
    /**
     * Appends the pipe-separated display fields to the description after a "%%" marker, joined
     * with semicolons. For description "Q" and fields "a|b" the loop builds "Q%%a;b;" and the
     * trailing semicolon is cut to give "Q%%a;b".
     */
    private static void mapDisplayFields(ContentValues dataRow, PlexiceObject plexiceObject)
    {
        String displayFields = dataRow.getAsString(QuestionFields.PRODUCT_DISPLAY_FIELD);
        if (displayFields != null && !displayFields.equals(""))
        {
            plexiceObject.productDisplayFields = displayFields;
            String[] displayFieldValues = displayFields.split("\\" + SEPARATOR);
            
            plexiceObject.description += "%%";
            for (String displayField : displayFieldValues)
            {
                plexiceObject.description += displayField + ";";
            }
            // Safe to trim one character here because the loop always appends at least one ";"
            // when the field is non-empty.
            plexiceObject.description = plexiceObject.description.substring(0, plexiceObject.description.length() - 1);
        }
    }
    
    /**
     * With a pipe present, the extra parameters replace the list with the split values; a single
     * value is appended to the object's existing list instead.
     */
    private static void mapExtraParameters(ContentValues dataRow, PlexiceObject plexiceObject)
    {
        String extraParams = dataRow.getAsString(QuestionFields.EXTRA_PARAMETERS);
        if (!StringUtil.isNullorEmpty(extraParams))
        {
            if (extraParams.contains(SEPARATOR))
                plexiceObject.extraParam = new ArrayList<String>(Arrays.asList(extraParams.split("\\" + SEPARATOR)));
            else
                plexiceObject.extraParam.add(extraParams);
        }
    }

    /**
     * Each parsed option supplies both a visible choice label and an entry in dependantQuestions,
     * which mapParentQuestions later scans to link child questions.
     */
    private static void mapChoiceInput(ContentValues dataRow, PlexiceObject plexiceObject)
    {
        String choiceInputOptions = dataRow.getAsString(QuestionFields.CHOICE_INPUT_OPTIONS);
        if (!StringUtil.isNullorEmpty(choiceInputOptions))
        {
            ArrayList<ChoiceOption> choiceOptions = ChoiceOption.getChoiceOptionsFromJsonString(choiceInputOptions);
            for (ChoiceOption option : choiceOptions)
            {
                plexiceObject.inputs.add(option.option);
                plexiceObject.dependantQuestions.add(option);
            }
        }
    }
    
    /**
     * Searches every screen component list for the first FileData whose variable name equals the
     * container name, ignoring case, and returns its value. Returns null when there are no
     * components or no name matches.
     */
    private static String getSaveContainerValue(String saveContainerName, BaseForm baseForm)
    {
        String saveContainerValue = null;
        if (!(baseForm.allScrnComp == null))
        {
            for (int k = 0; k < baseForm.allScrnComp.size(); k++)
            {
                ArrayList<FileData> scrnVector = (ArrayList<FileData>) baseForm.allScrnComp.get(k);
                {
                    for (int i = 0; i < scrnVector.size(); i++)
                    {
                        FileData fData = scrnVector.get(i);
                        if (!StringUtil.isNullorEmpty(fData.getfVarName()) && fData.getfVarName().equalsIgnoreCase(saveContainerName))
                        {
                            saveContainerValue = fData.getfVarValue();
                            return saveContainerValue;
                        }
                    }
                }
            }
        }
        return saveContainerValue;
    }
    
    /**
     * Flattens the rule lists of every engine rule whose screen id equals the screen's page number
     * into one list, keeping their order. A null rules list yields an empty list.
     */
    private static ArrayList<RuleObject> getRuleObjects(List<EngineRuleObject> rules, Screen screen)
    {
        ArrayList<RuleObject> ruleObjects = new ArrayList<RuleObject>();
        if (rules != null)
        {
            EngineRuleObject engineRuleObject;
            
            int ruleSize = rules.size();
            for (int srnNum = 0; srnNum < ruleSize; srnNum++)
            {
                engineRuleObject = rules.get(srnNum);
                if (engineRuleObject.getScreenID() == screen.pageNumber)
                {
                    ArrayList<RuleObject> ruleList = engineRuleObject.getRuleVector();
                    RuleObject ruleObject;
                    int ruleListSize = ruleList.size();
                    for (int rulePos = 0; rulePos < ruleListSize; rulePos++)
                    {
                        ruleObject = ruleList.get(rulePos);
                        ruleObjects.add(ruleObject);
                    }
                }
            }
        }
        return ruleObjects;
    }
    
    /**
     * Skips objects already held in the screen's own list and adds the rest to FormBuilder's
     * static main list, not to the screen.
     */
    private static void addQuestionsToParentScreen(ArrayList<PlexiceObject> derivedObjects, FormBuilder formBuilder)
    {
        for (PlexiceObject screenObjects : derivedObjects)
        {
            if (!formBuilder.scrn.plexObjects.contains(screenObjects))
            {
                FormBuilder.mainPlexiceObjects.add(screenObjects);
            }
        }
    }
    
    public static String getSqlFilterStatement(String dataListId, List<EngineRuleObject> rules, Screen scrn, BaseForm baseForm)
    {
        //TODO: Cache
        String query = "SELECT _id, StoreCode FROM QuestionsStoreCodes";
        Cursor optimizedStoreCodes = AppData.getInstance().dbHelper.selectQuery(query);
        optimizedStoreCodes.moveToFirst();
        int optimizedStoreCodesCount = optimizedStoreCodes.getCount();
        optimizedStoreCodes.close();
        String columnsQuery = String.format("PRAGMA table_info(\"%s\");", dataListId);
        Cursor columnsInDatalist = AppData.getInstance().dbHelper.selectQuery(columnsQuery);
        ArrayList<String> columns = new ArrayList<String>();
        while (columnsInDatalist.moveToNext())
        {
            columns.add(columnsInDatalist.getString(columnsInDatalist.getColumnIndex("name")));
        }
        columnsInDatalist.close();
        if (optimizedStoreCodesCount > 0)
        {
            // For columns [_id, f_storecode] this gives "SELECT _id,QS.StoreCode AS f_storecode
            // FROM DL5 Inner join QuestionsStoreCodes QS on QS._id = DL5.f_storecode".
            columns.set(columns.indexOf("f_storecode"), "QS.StoreCode AS f_storecode");
        }
        String sqlStatement = String.format("SELECT %s FROM %s ", TextUtils.join(",", columns), dataListId);

        if (optimizedStoreCodesCount > 0)
        {
            sqlStatement = sqlStatement + String.format("Inner join QuestionsStoreCodes QS on QS._id = %s.f_storecode", dataListId);
        }
        boolean firstCondition = true;
        ArrayList<RuleObject> ruleObjects = getRuleObjects(rules, scrn);
        for (RuleObject ruleObject : ruleObjects)
        {
            for (ActionObject actionObject : ruleObject.getActionObjects())
            {
                boolean isFilterRule = actionObject.getActionCondition().equalsIgnoreCase("filter");
                if (isFilterRule)
                {
                    // The rule's name doubles as the save container name whose current answer
                    // becomes the filter value. Rules whose container has no answer add no
                    // condition.
                    String saveContainerName = ruleObject.getName();
                    String saveContainerValue = getSaveContainerValue(saveContainerName, baseForm);
                    if (!StringUtil.isNullorEmpty(saveContainerValue))
                    {
                        String filterByField = actionObject.getActionValues().toLowerCase();
                        // escape quotes so the value stays a SQL string literal
                        String escapedValue = saveContainerValue.trim().replace("'", "''");
                        
                        // The first applied filter opens the WHERE clause and each later one is
                        // joined with AND, so all filters must match.
                        if (firstCondition)
                        {
                            sqlStatement += " WHERE ";
                            firstCondition = false;
                        }
                        else
                        {
                            sqlStatement += " AND ";
                        }
                        // With the join active, store code filters compare against the joined
                        // QS.StoreCode rather than the raw column.
                        if (filterByField.equalsIgnoreCase("f_storecode") && optimizedStoreCodesCount > 0)
                        {
                            sqlStatement += " QS.StoreCode LIKE '%%" + escapedValue + "%%'";

                        }
                        else
                        {
                            // The doubled percent signs become single wildcards after formatting,
                            // so field f_region with answer North gives " IFNULL(f_region,
                            // 'North') LIKE '%North%'". Through the IFNULL, rows with a null
                            // column still pass.
                            sqlStatement += String.format(" IFNULL(%s, '%s') LIKE '%%%s%%'", filterByField.toLowerCase().trim(), escapedValue, escapedValue);
                        }
                    }
                    
                }
            }
        }

        // build flavor check
        if("playstore".contentEquals("china")){
            sqlStatement += " ORDER BY CAST(f_displayorder AS int)";
        }else{
            // Sorts by display fields, then question id, then question pk, so rows sharing display
            // fields stay grouped.
            sqlStatement += " ORDER BY f_productdisplayfields,f_questionid,f_questionpk";
        }
        
        return sqlStatement;
    }
    
    /**
     * A row is kept unless any rule for this screen asks for its removal; the loop stops at the
     * first such rule.
     */
    public static boolean shouldPlexiceObjectBeAddedToScreen(ContentValues dataRow, List<EngineRuleObject> rules, Screen scrn, BaseForm baseForm)
    {
        boolean shouldBeAddedToScreen = true;
        ArrayList<RuleObject> ruleObjects = getRuleObjects(rules, scrn);
        for (RuleObject ruleObject : ruleObjects)
        {
            if (shouldRemoveFilteredObjectFromActionObjectsFilterRules(dataRow, baseForm, ruleObject))
            {
                shouldBeAddedToScreen = false;
                break;
            }
        }
        return shouldBeAddedToScreen;
    }
    
    /**
     * Only filter actions whose field, lowercased, is a key of the row are checked. A row without
     * that key, or with an empty value there, is not removed by that action.
     */
    private static boolean shouldRemoveFilteredObjectFromActionObjectsFilterRules(ContentValues dataRow, BaseForm baseForm, RuleObject ruleObject)
    {
        boolean shouldRemove = false;
        for (ActionObject actionObject : ruleObject.getActionObjects())
        {
            boolean isFilterRule = actionObject.getActionCondition().equalsIgnoreCase("filter");
            if (isFilterRule)
            {
                String dataRowFilterKey = actionObject.getActionValues().toLowerCase();
                
                boolean dataRowContainsFilterKey = dataRow.containsKey(dataRowFilterKey);
                if (dataRowContainsFilterKey)
                {
                    String dataRowFilterValue = dataRow.getAsString(dataRowFilterKey);
                    if (StringUtil.isNullorEmpty(dataRowFilterValue)) { continue; }
                    
                    boolean doFilterAndSaveContainerValuesMatch = doFilterAndSaveContainersMatch(baseForm, ruleObject, dataRowFilterValue);
                    // we shouldRemove this object if the filter and saveContainer values don't match
                    if (!doFilterAndSaveContainerValuesMatch)
                    {
                        shouldRemove = true;
                        break;
                    }
                }
            }
        }
        return shouldRemove;
    }
    
    /**
     * Compares a row's filter value with the current answer of the rule's save container, ignoring
     * case.
     */
    private static boolean doFilterAndSaveContainersMatch(BaseForm baseForm, RuleObject ruleObject, String dataRowFilterValue)
    {
        boolean doFilterAndSaveContainerValuesMatch = false;
        String saveContainerName = ruleObject.getName();
        String saveContainerValue = getSaveContainerValue(saveContainerName, baseForm);
        // With no answer recorded the method returns true, so the row is kept rather than filtered
        // out.
        if (saveContainerValue == null) { return !doFilterAndSaveContainerValuesMatch; }
        boolean dataRowFilterValueContainsMultipleFilters = dataRowFilterValue.contains(SEPARATOR);
        // two cases we need to consider here. 1) the data row filter value has only one value (it is equal to saveContainerValue)
        // 2) the data row filter value has multiple values separated by |, one of which can equal the saveContainerValue
        doFilterAndSaveContainerValuesMatch = dataRowFilterValue.equalsIgnoreCase(saveContainerValue); // this takes care of case 1
        if (!doFilterAndSaveContainerValuesMatch && dataRowFilterValueContainsMultipleFilters)
        { // in this case, the data row filter value has potentially multiple values and we check to see if any of them are equal
            // to the saveContainer answer.
            String[] filterValues = dataRowFilterValue.split("\\|");
            // For row value "North | South" and answer "south", the whole-string comparison fails,
            // but the trimmed part "South" matches.
            for (String filterValue : filterValues)
            {
                if (!StringUtil.isNullorEmpty(saveContainerValue) && saveContainerValue.equalsIgnoreCase(filterValue.trim()))
                {
                    doFilterAndSaveContainerValuesMatch = true;
                }
            }
        }
        return doFilterAndSaveContainerValuesMatch;
    }
    
    /**
     * Returns the number of derived questions kept for the first question input. It returns -1
     * when the list is empty or when any step throws, since exceptions are caught and logged here.
     */
    public static int createScreenObjectsFromQuestionInput(ArrayList<PlexiceObject> result, List<EngineRuleObject> rules, Screen scrn, BaseForm baseForm)
    {
        int objectCount = 0;
        try
        {
            masterQuestionsContainersOnScreen = new ArrayList<String>();
            // only the first question input of the screen is processed
            for (PlexiceObject plexObj : result)
            {
                ArrayList<PlexiceObject> derivedObjects = new ArrayList<PlexiceObject>();
                String sqlStatement = getSqlFilterStatement(plexObj.dataListID, rules, scrn, baseForm);
                List<ContentValues> dataListResult = AppData.getInstance().dbHelper.getDataFromSqlStatement(sqlStatement);
                // The store code is worked out once per input and copied onto every derived
                // question, with an empty string when no store filter applies.
                String storeCode = getStoreCode(rules, scrn, baseForm);
                
                for (ContentValues dataRow : dataListResult)
                {
                    PlexiceObject derivedObject = createPlexiceObjectFromMasterQuestionsDataList(dataRow, objectCount);
                    if (derivedObject.containerName != null)
                    {
                        masterQuestionsContainersOnScreen.add(derivedObject.containerName);
                    }
                    derivedObject.storeCode = storeCode != null ? storeCode : "";
                    // The rules are checked against the raw row, not the mapped object, so keys
                    // must match the data list's lowercase column names.
                    boolean shouldBeAddedToScreen = shouldPlexiceObjectBeAddedToScreen(dataRow, rules, scrn, baseForm);
                    if (shouldBeAddedToScreen)
                    {
                        derivedObjects.add(derivedObject);
                        objectCount++;
                    }
                }
                
                // Parent links are set before the questions leave this method, so each dependant
                // question already carries its parent's pk when added.
                mapParentQuestions(derivedObjects);
                
                addQuestionsToParentScreen(derivedObjects, baseForm.formBuilder);
                return derivedObjects.size();
            }
        }
        catch (Exception ex)
        {
            Log.wtf("FIELDAPP", "Something went wrong " + ex.getMessage(), ex);
        }
        return -1;
    }
    
    /**
     * Returns the trimmed answer of the first filter rule whose action targets f_storecode and
     * whose container holds a non-empty value. The inner break and the outer check stop both loops
     * at that first match; null means none matched.
     */
    public static String getStoreCode(List<EngineRuleObject> rules, Screen screen, BaseForm baseForm)
    {
        String storeCode = null;
        
        ArrayList<RuleObject> ruleObjects = getRuleObjects(rules, screen);
        for (RuleObject ruleObject : ruleObjects)
        {
            for (ActionObject actionObject : ruleObject.getActionObjects())
            {
                boolean isFilterRule = actionObject.getActionCondition().equalsIgnoreCase("filter");
                if (isFilterRule)
                {
                    String saveContainerName = ruleObject.getName();
                    String saveContainerValue = getSaveContainerValue(saveContainerName, baseForm);
                    if (!StringUtil.isNullorEmpty(saveContainerValue) && actionObject.getActionValues().toLowerCase().equalsIgnoreCase("f_storecode"))
                    {
                        storeCode = saveContainerValue.trim();
                        break;
                    }
                }
            }
            if (storeCode != null)
            {
                break;
            }
        }
        return storeCode;
    }
    
    /**
     * For each dependant question, scans every choice option of every derived question for one
     * naming its question id. With several matches the last one scanned sets the parent pk.
     */
    private static void mapParentQuestions(ArrayList<PlexiceObject> derivedObjects)
    {
        for (PlexiceObject screenObject : derivedObjects)
        {
            if (screenObject.isDependantQuestion)
            {
                for (PlexiceObject masterQuestion : derivedObjects)
                {
                    for (ChoiceOption option : masterQuestion.dependantQuestions)
                    {
                        if (option.dependant != null && option.dependant.equals(screenObject.questionId))
                        {
                            //found parent
                            screenObject.parentQuestionId = masterQuestion.questionPk;
                        }
                    }
                    
                }
            }
        }
    }

    /**
     * Matches the "QuestionInput" type in any letter case and keeps the screen's order.
     */
    private static ArrayList<PlexiceObject> getQuestionInputsForCurrentScreen(Screen scrn)
    {
        ArrayList<PlexiceObject> result = new ArrayList<PlexiceObject>();
        for (PlexiceObject plexObject : scrn.plexObjects)
        {
            if (plexObject.objectType.equalsIgnoreCase("QuestionInput"))
            {
                result.add(plexObject);
            }
        }
        return result;
    }
    
    /**
     * Removes every object flagged as a master question, both derived questions and the
     * placeholder label.
     */
    public static void removeMasterQuestionsFromScreenObjects(Screen screen)
    {
        for (int i = 0; i < screen.plexObjects.size(); i++)
        {
            PlexiceObject plexiceObject = screen.plexObjects.get(i);
            if (plexiceObject.getIsMasterQuestion())
            {
                screen.plexObjects.remove(i);
                // Stepping back after a removal keeps the index on the element that shifted into
                // this slot, so consecutive flagged objects are all removed.
                i--;
            }
        }
    }
}
