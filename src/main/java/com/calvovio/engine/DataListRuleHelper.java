/*
 * Fills a form builder's data list from a local data-list table for one form object, either as a
 * plain distinct list or filtered by engine rules. applyDataListRulesToPlexiceObject is the entry
 * point: it looks for a rule on the current screen with an action aimed at the object, calls
 * queryDistinct when none exists and queryT otherwise, and stores the resulting size on the base
 * form. queryDistinct picks one of three populate overloads. Both paths write
 * formBuilder.dataList, the object's unique-field map and its score and weighting items, then sort
 * the list unless a sort option other than Alphabetic is set.
 */
package com.calvovio.engine;

import android.content.ContentValues;
import android.util.Log;

import com.eltatro.util.StringUtil;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ActionObject;
import com.calvovio.entity.EngineRuleObject;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.QueryTObject;
import com.calvovio.entity.RuleObject;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormBuilder;
import com.calvovio.ui.baseform.FormDataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DataListRuleHelper {
    /**
     * Function for query distinct by using datalistid and datalistfiled
     *
     * @param plexiceObject
     * @param formBuilder
     * @return
     */
    private static int queryDistinct(PlexiceObject plexiceObject, FormBuilder formBuilder) {
        // Returns the size of formBuilder.dataList after filling and sorting;
        // applyDataListRulesToPlexiceObject stores it as baseForm.dataListSize.
        String table = plexiceObject.dataListID;
        String displayNameColumn = plexiceObject.dataListInputField;
        String uniqueFieldColumn = plexiceObject.dataListUniqueField;
        boolean filterIsScoreCard = false;
        boolean filterIsWeighted = false;

        // Each flag is true only when its item exists and reports extra fields; either one forces
        // the row-level overload, which records per-value score or weighting data, even when no
        // unique field is set.
        if (plexiceObject.getScoreDataListItem() != null) {
            if (plexiceObject.getScoreDataListItem().hasExtraFieldsForScoring()) {
                filterIsScoreCard = true;
            }
        }

        if (plexiceObject.getWeightedDataListItem() != null) {
            if (plexiceObject.getWeightedDataListItem().hasExtraFieldsForWeighting()) {
                filterIsWeighted = true;
            }
        }

        boolean routeOptimize = false;
        String containerName = plexiceObject.containerName;

        // A container named RouteRequest, in any case, uses a raw query keeping rows where at
        // least one coordinate is non-null and at least one is non-empty; routeOptimize then skips
        // the other two overloads.
        if (containerName != null && containerName.equalsIgnoreCase("RouteRequest")) {
            String query = "select  " + displayNameColumn + "  from " + table + " where (f_longitude is not null or f_latitude is not null) and (f_longitude <> '' or f_latitude <> '')";
            routeOptimize = true;
            populateDistinctFormBuilderDataList(query, formBuilder);
        }

        if (!routeOptimize) {
            // The plain column read is used only when no unique, score or weighting field has to
            // travel with each value; otherwise whole rows are needed.
            if (StringUtil.isNullorEmpty(uniqueFieldColumn) && !filterIsScoreCard && !filterIsWeighted) {
                populateDistinctFormBuilderDataList(table, displayNameColumn, formBuilder);
            } else {
                populateDistinctFormBuilderDataList(table, displayNameColumn, uniqueFieldColumn, formBuilder, plexiceObject, filterIsScoreCard, filterIsWeighted);
            }
        }

        if (plexiceObject != null) {
            String sortOption = plexiceObject.getSortDataBy();
            // A null option sorts, "Alphabetic" in any case sorts, and any other value keeps the
            // database order; String natural order is case-sensitive, so "Zulu" sorts before
            // "apple".
            if (sortOption != null) {
                if (sortOption.equalsIgnoreCase("Alphabetic")) {
                    Collections.sort(formBuilder.dataList);
                }
            } else {
                // datalist default is always alphabetical
                Collections.sort(formBuilder.dataList);
            }
        }

        return formBuilder.dataList.size();
    }

    /**
     * Function for populating distinct datalist values together with unique, score and weighting fields
     *
     * @param table
     * @param displayNameColumn
     * @param uniqueFieldColumn
     * @param formBuilder
     * @param plexiceObject
     * @param filterIsScoreCard
     * @param filterIsWeighted
     */
    private static void populateDistinctFormBuilderDataList(String table, String displayNameColumn, String uniqueFieldColumn, FormBuilder formBuilder, PlexiceObject plexiceObject, boolean filterIsScoreCard, boolean filterIsWeighted) {
        try {
            PlexiceDBHelper dbh = AppData.getInstance().dbHelper;
            // Lower-cased, trimmed display column first, then the unique column if set; the same
            // list is handed to the score and weighting items before any row is read.
            List<String> xColumns = new ArrayList<>();
            xColumns.add(displayNameColumn.toLowerCase().trim());
            boolean filterByUniqueField = false;
            if (!StringUtil.isNullorEmpty(uniqueFieldColumn)) {
                filterByUniqueField = true;
            }

            if (filterByUniqueField) {
                xColumns.add(uniqueFieldColumn.toLowerCase().trim());
            }
            if (filterIsScoreCard) {
                plexiceObject.getScoreDataListItem().setColumnsForScoreTarget(xColumns);
            }
            if (filterIsWeighted) {
                plexiceObject.getWeightedDataListItem().setColumnsForScoreWeighting(xColumns);
            }

            List<ContentValues> rs = dbh.selectDataLists(table, 0, 20000);

            // Both the list and the unique-field map are emptied first, so values from an earlier
            // fill of the same object do not survive.
            formBuilder.dataList.clear();
            plexiceObject.getDataListUniqueFields().clear();
            for (ContentValues dr : rs) {
                if(dr.getAsString(displayNameColumn.toLowerCase().trim())!=null)
                {
                    String columnData = dr.getAsString(displayNameColumn.toLowerCase().trim());
                    // The first row with a given display value wins: for rows ("A", u1) and ("A",
                    // u2) the map holds A to u1, and the score and weighting values also come from
                    // the first row only.
                    if (!formBuilder.dataList.contains(columnData)) {
                        formBuilder.dataList.add(columnData);
                        if (filterByUniqueField) {
                            String uniqueFieldData = dr.getAsString(uniqueFieldColumn.toLowerCase().trim());
                            plexiceObject.getDataListUniqueFields().put(columnData, uniqueFieldData);
                        }
                        if (filterIsScoreCard) {
                            plexiceObject.getScoreDataListItem().setScoreOptionsValues(columnData, dr);
                        }
                        if (filterIsWeighted) {
                            plexiceObject.getWeightedDataListItem().setScoreWeightingOptionValues(columnData, dr);
                        }
                    }
                }

                }
        } catch (Exception ex) {
            // Any failure is reported through FormDataHelper and logged, so the list may be left
            // partly filled rather than the exception reaching the caller.
            FormDataHelper.setError(ex,"Error populating distinct form builder datalist");
            Log.e("SMOLLAN", "Exception: " + ex.getMessage());
        }
    }

    /**
     * Function for populating distinct search result values according to the table name and column name
     *
     * @param table
     * @param displayNameColumn
     * @param formBuilder
     */
    private static void populateDistinctFormBuilderDataList(String table, String displayNameColumn, FormBuilder formBuilder) {
        try {
            PlexiceDBHelper dbh = AppData.getInstance().dbHelper;
            List<String> rs = dbh.getColumnValues(table, displayNameColumn.toLowerCase().trim(), true);

            formBuilder.dataList.clear();
            {
                if (rs != null) {
                    for (int i = 0; i < rs.size(); i++) {
                        // Null and empty values are skipped, and values are trimmed before the
                        // duplicate check, so "Cape " and "Cape" end up as one "Cape"; each check
                        // scans the whole list.
                        if (StringUtil.isNullorEmpty(rs.get(i))) {
                            continue;
                        }
                        String region = rs.get(i).trim();
                        if (!formBuilder.dataList.contains(region)) {
                            formBuilder.dataList.add(region);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            FormDataHelper.setError(ex,"Error populate distinct Form Builder datalist");
            Log.e("SMOLLAN", "Exception: " + ex.getMessage());
        }
    }

    /**
     * Function for query distinct value according to table name and column name
     * like select column_name from table_name
     *
     * @param query
     * @param formBuilder
     */
    private static void populateDistinctFormBuilderDataList(String query, FormBuilder formBuilder) {
        try {
            PlexiceDBHelper dbh = AppData.getInstance().dbHelper;
            List<String> rs = dbh.getColumnValues(query);
            formBuilder.dataList.clear();
            {
                if (rs != null) {
                    for (int i = 0; i < rs.size(); i++) {
                        // Unlike the table overload, only null is skipped here, so a blank or
                        // whitespace-only value is kept once as "".
                        if (rs.get(i) != null) {
                            String region = rs.get(i).trim();
                            if (!formBuilder.dataList.contains(region)) {
                                formBuilder.dataList.add(region);
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            FormDataHelper.setError(ex,"Error populate distinct form builder datalist");
            Log.e("SMOLLAN", "Exception: " + ex.getMessage());
        }
    }

    /**
     * Function for filter the datalist as per plexice object and formbuilder
     *
     * @param index
     * @param type
     * @param plexiceObject
     * @param formBuilder
     * @param ruleObjects
     * @return
     */
    public static QueryTObject queryT(int index, String type, PlexiceObject plexiceObject, FormBuilder formBuilder, List<RuleObject> ruleObjects) {
        // index is the first result row to read; the returned datalistSize counts every row the
        // query matched, not just the page, and the method also sets baseForm.done and
        // baseForm.componentChangeIndex.
        String table = plexiceObject.dataListID;
        String displayNameColumn = plexiceObject.dataListInputField;
        String uniqueFieldColumn = plexiceObject.dataListUniqueField;
        QueryTObject queryTObject = new QueryTObject();
        try {
            PlexiceDBHelper dbh = AppData.getInstance().dbHelper;
            boolean filterByUniqueField = false;
            if (!StringUtil.isNullorEmpty(uniqueFieldColumn)) {
                filterByUniqueField = true;
            }
            formBuilder.dataList.clear();
            // dataFiltered stays false unless the whole fill finishes, since an exception jumps
            // past the line that sets it to true.
            formBuilder.dataFiltered = false;
            plexiceObject.getDataListUniqueFields().clear();
            boolean filterIsScoreCard = false;
            if (plexiceObject.getScoreDataListItem() != null) {
                if (plexiceObject.getScoreDataListItem().hasExtraFieldsForScoring()) {
                    filterIsScoreCard = true;
                }
            }
            boolean filterIsWeighted = false;
            if (plexiceObject.getWeightedDataListItem() != null) {
                if (plexiceObject.getWeightedDataListItem().hasExtraFieldsForWeighting()) {
                    filterIsWeighted = true;
                }
            }
            // Maps column name to container value; a column filled by a later action or rule
            // overwrites the earlier value.
            HashMap<String, String> whereVariables = new HashMap<String, String>();
            if (ruleObjects != null) for (RuleObject ruleObject : ruleObjects) {
                for (ActionObject actionObject : ruleObject.getActionObjects()) {
                    // Only actions with condition "Filter" that carry values and target this
                    // object's id add where terms.
                    if (actionObject.getActionCondition().equals("Filter") && actionObject != null && actionObject.hasActionValues() && actionObject.actionObjectID == plexiceObject.objectId) {
                        List<String> colTempVal = EngineRuleAction.getColumnNames(actionObject.getActionValues());
                        List<String> valuesTempVal = EngineRuleAction.getContainerNames(actionObject.getActionValues());

                        /*
                         * With several containers, every container but the last adds its value to the where clause
                         * (unless it is this object's own container); an empty value in the rule's own container stops filtering.
                         * With a single container, the rule's container value is used; an empty value stops filtering.
                         */

                        if (valuesTempVal.size() > 1) {
                            // Container i pairs with column i; for containers [Region, Store, X]
                            // only Region and Store are read, and a non-empty value is added only
                            // when this object has a container name different from that container.
                            boolean breakingchk = false;
                            for (int i = 0; i < valuesTempVal.size() - 1; i++) {
                                String conNm = valuesTempVal.get(i);
                                String contValue = getContValue(conNm, formBuilder.baseForm);
                                if (conNm.equalsIgnoreCase(ruleObject.getName()) && StringUtil.isNullorEmpty(contValue)) {
                                    breakingchk = true;
                                    break;
                                }
                                else
                                if (plexiceObject.getContainerName() != null && !StringUtil.isNullorEmpty(contValue) && !plexiceObject.getContainerName().equalsIgnoreCase(conNm)) {
                                    whereVariables.put(colTempVal.get(i), contValue);
                                }
                            }
                            if (breakingchk) {
                                // This break and the one in the single-container branch leave only
                                // the current rule's action loop; later rules are still processed.
                                break;
                            }
                        }
                        else {
                            // The value here comes from the container named after the rule itself,
                            // not from the action's container list.
                            String conNm = ruleObject.getName();
                            String contValue = getContValue(conNm, formBuilder.baseForm);
                            if (!StringUtil.isNullorEmpty(contValue)) {
                                // A User Alias rule always filters column 0; other rule types
                                // filter only when the first container entry has no "=".
                                if (valuesTempVal.size() == 1 && ruleObject.getType().equalsIgnoreCase(RuleType.USER_ALIAS)) {
                                    whereVariables.put(colTempVal.get(0), contValue);
                                } else {
                                    if (!contValue.equals("") && !valuesTempVal.get(0).contains("="))
                                        whereVariables.put(colTempVal.get(0), contValue);
                                }
                            }
                            else {
                                break;
                            }
                        }
                    }
                }
            }

            List<ContentValues> rs = dbh.selectResultsWithWhere(table, displayNameColumn, whereVariables);
            formBuilder.dataList.clear();
            // The size is taken before paging so the pager can count pages from the full result.
            queryTObject.datalistSize = rs.size();
            // A control per row (data-list types, or radio and check choices with inputs) shows a
            // page of 20 rows from index; the pager counts pages from the whole result. Option
            // lists (combo boxes) keep every row.
            boolean paged = type.toUpperCase().startsWith("DATALIST") || !plexiceObject.inputs.isEmpty() && !"ComboBox".equalsIgnoreCase(plexiceObject.type);
            // With 45 rows and index 20 a paged read takes rows 20 to 39 and leaves index at 40;
            // the next call takes 40 to 44 and sets done on the last row; an index past the end
            // yields an empty slice and leaves index unchanged.
            for (ContentValues dr : rs.subList(Math.min(index, rs.size()), paged ? Math.min(index + 20, rs.size()) : rs.size())) {
                if(dr.getAsString(displayNameColumn.toLowerCase().trim())!=null)
                {
                    String columnData = dr.getAsString(displayNameColumn.toLowerCase().trim());
                    // No duplicate check here, unlike the distinct overloads, so repeated display
                    // values all appear.
                    formBuilder.dataList.add(columnData);
                    if (filterByUniqueField) {
                        String uniqueFieldData = dr.getAsString(uniqueFieldColumn.toLowerCase().trim());
                        plexiceObject.getDataListUniqueFields().put(columnData, uniqueFieldData);
                    }
                    if (filterIsScoreCard) {
                        plexiceObject.getScoreDataListItem().setScoreOptionsValues(columnData, dr);
                    }
                    if (filterIsWeighted) {
                        plexiceObject.getWeightedDataListItem().setScoreWeightingOptionValues(columnData, dr);
                    }
                }
                // index counts rows consumed, starting from the passed value, including rows
                // whose display value is null.
                index++;
                if (index >= rs.size()) {
                    formBuilder.baseForm.done = true;
                }

            }
            formBuilder.dataFiltered = true;
        } catch (Exception ex) {
            FormDataHelper.setError(ex,"Error in QueryT");
            Log.e("SMOLLAN", "Exception: " + ex.getMessage());
        }
        // Sorting happens after paging, so only the current page is ordered, not the whole result.
        if (plexiceObject != null) {
            String sortOption = plexiceObject.getSortDataBy();
            if (sortOption != null) {
                if (sortOption.equalsIgnoreCase("Alphabetic")) {
                    Collections.sort(formBuilder.dataList);
                }
            } else {
                // datalist default is always alphabetical
                Collections.sort(formBuilder.dataList);
            }
        }
        // Holds the row position after this page, or wherever reading stopped when an exception
        // occurred, for the next paged call.
        formBuilder.baseForm.componentChangeIndex = index;
        return queryTObject;
    }

    /**
     * Keeps rows whose scrdLevelName column equals scrdLevelValue, ignoring case; rows with a null
     * value never match.
     */
    public static List<ContentValues> refineRs(List<ContentValues> rs, String scrdLevelName, String scrdLevelValue) {
        List<ContentValues> rsTemp = new ArrayList<ContentValues>();
        for (ContentValues ct : rs) {
            // Records may carry the scorecard type in f_scorecard instead of f_scorecardtype
            if (ct.containsKey("f_scorecard") && scrdLevelName.equalsIgnoreCase("f_scorecardtype")) {
                // The switch lasts for this row and every later row, because the parameter itself
                // is reassigned.
                scrdLevelName = "f_scorecard";
            }

            if (ct.getAsString(scrdLevelName) != null && ct.getAsString(scrdLevelName).equalsIgnoreCase(scrdLevelValue)) {
                rsTemp.add(ct);
            }
        }
        return rsTemp;
    }

    /**
     * Function for get the baseform value which ir passed through object
     *
     * @param contName
     * @param baseForm
     * @return
     */
    public static String getContValue(String contName, BaseForm baseForm) {
        // baseForm and its engineRuleAction must both be set; the container lookup itself is left
        // to EngineRuleAction.
        return baseForm.engineRuleAction.getContValue(contName);
    }

    /**
     * Function for passing plexice object and FormBuilder object and get all the stuff from that and give datalistobj and dataList size
     *
     * @param plexObject
     * @param objectType
     * @param formBuilder
     */
    public static void applyDataListRulesToPlexiceObject(PlexiceObject plexObject, String objectType, FormBuilder formBuilder) {
        // Objects missing a data-list id or input field, or whose id is "DL", leave the form
        // builder untouched.
        if (plexObject.dataListID != null && plexObject.dataListInputField != null) {
            if (!plexObject.dataListID.equals("DL")) {
                formBuilder.baseForm.dataListID = plexObject.dataListID;
                formBuilder.baseForm.dataListInputField = plexObject.dataListInputField;
                boolean booldone = false;
                int srnNum;
                int rulePos;
                RuleObject ruleObject;
                EngineRuleObject engineRuleObject;
                List<RuleObject> ruleObjects = new ArrayList<>();
                if (formBuilder.rules != null) {
                    int ruleSize = formBuilder.rules.size();
                    // Only rules for the current screen page are searched; once one rule matches,
                    // the rest of that screen entry is still scanned, so every matching rule in it
                    // is collected, and later screen entries are skipped.
                    for (srnNum = 0; srnNum < ruleSize; srnNum++) {
                        engineRuleObject = formBuilder.rules.get(srnNum);
                        if (engineRuleObject.getScreenID() == formBuilder.scrn.pageNumber) {
                            ArrayList<RuleObject> ruleList = engineRuleObject.getRuleVector();
                            int ruleListSize = ruleList.size();
                            for (rulePos = 0; rulePos < ruleListSize; rulePos++) {
                                ruleObject = ruleList.get(rulePos);
                                for (ActionObject item : ruleObject.getActionObjects()) {
                                    if (item.getActionObjectID() == plexObject.objectId) {
                                        ruleObjects.add(ruleObject);
                                        booldone = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (booldone) {
                            break;
                        }
                    }
                }
                // Without a matching rule the distinct list is used; with one, filtering starts at
                // row 0 and the size is the full match count from queryT.
                if (!booldone) {
                    formBuilder.baseForm.dataListSize = queryDistinct(plexObject, formBuilder);
                } else {
                    formBuilder.baseForm.queryTObj = queryT(0, objectType, plexObject, formBuilder, ruleObjects);
                    formBuilder.baseForm.dataListSize = formBuilder.baseForm.queryTObj.datalistSize;
                }
            }
        }
    }
}
