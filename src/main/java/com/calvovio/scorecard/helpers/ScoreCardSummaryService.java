/*
 * Reads back the ScoreCardSummary rows at three levels: the main categories, the subcategories of
 * one main category, and the questions of one subcategory. Each level first calls getBatchIds to
 * find the batches whose stored container values match the caller's fields. It then keeps the
 * project's rows in those batches whose tags contain the card type and whose flowkey contains
 * either the flow key or the employee segment. Values pass through escapeSql before being
 * concatenated into the SQL text. When total_score_flag equals "0", ignoring case, a total row
 * flagged true is appended after the item rows.
 */
package com.calvovio.scorecard.helpers;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.scorecard.model.ScoreCardMainCategoryInfo;
import com.calvovio.scorecard.model.ScoreCardSubcategoryDetail;
import com.calvovio.scorecard.model.ScoreCardSubcategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class ScoreCardSummaryService {

    /**
     * mUnqiueFields must hold CN_Scrd_Type, because ContentValues.get returns null for a missing
     * key and toString then throws NullPointerException. The returned list holds
     * ScoreCardMainCategoryInfo entries.
     */
    public static List<ScoreCardMainCategoryInfo> getScoreCardSummaryMainCategoryInfoList(String projectId, ContentValues mUnqiueFields, String flowkey, String total_score_flag, String cn_empno) {
        List<ScoreCardMainCategoryInfo> scoreCardSubcategoryInfoList = new ArrayList<>();
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;
        String cardTypeName = mUnqiueFields.get("CN_Scrd_Type").toString();

        List<String> batchIds = getBatchIds(mUnqiueFields, dbHelper);

        // Selecting distinct value and weighting gives one row per main category and weighting
        // pair. The flowkey test is an OR of two substring matches, so an empty flow key or an
        // empty employee string matches every non-null flowkey.
        List<ContentValues> categories = dbHelper.getDataFromSqlStatement("select distinct main_category_value, main_category_weighting"
                + " from ScoreCardSummary"
                + " where project_id = '" + escapeSql(projectId) + "'"
                + " and batch_id in (" + TextUtils.join(",", batchIds) + ")"
                + " and tags like '%" + escapeSql(cardTypeName) + "%'" + " and (flowkey like '%" + escapeSql(flowkey) + "%'"
                + " or flowkey like '%" + escapeSql(cn_empno) + "%') ");

        float totalAchieved = 0f;
        for (ContentValues row : categories) {
            String subcategoryName = row.getAsString("main_category_value");
            float subcategoryWeighting = row.getAsFloat("main_category_weighting");

            // Grouping by main and subcategory value returns one subcategory_subtotal per
            // subcategory. insertScoreCardData repeats that subtotal on every question row, so
            // without the grouping it would be counted once per question.
            List<ContentValues> categoryTotals = dbHelper.getDataFromSqlStatement("select subcategory_subtotal"
                    + " from ScoreCardSummary"
                    + " where (flowkey like '%" + escapeSql(flowkey) + "%'" + "or flowkey like '%" + escapeSql(cn_empno) + "%') "
                    + " and main_category_value = '" + escapeSql(subcategoryName) + "'"
                    + " and batch_id in (" + TextUtils.join(",", batchIds) + ")"
                    + " and project_id = '" + escapeSql(projectId) + "'"
                    + " and tags like '%" + escapeSql(cardTypeName) + "%'"
                    + " group by main_category_value, subcategory_value"
            );

            float categoryTotal = 0f;
            // Subtotals are stored as weighted shares, so subtotals of 20 and 15 give a category
            // total of 35 out of the category's weighting.
            for (ContentValues totals : categoryTotals) {
                String subCategoryTotal = totals.getAsString("subcategory_subtotal");
                categoryTotal += Float.valueOf(subCategoryTotal);
            }
            // This running sum over all main categories feeds the Total Score row, whose weighting
            // is fixed at 100.
            totalAchieved += categoryTotal;

            scoreCardSubcategoryInfoList.add(new ScoreCardMainCategoryInfo(
                    subcategoryName,
                    subcategoryWeighting,
                    categoryTotal,
                    projectId,
                    false,false));
        }

        if(total_score_flag.equalsIgnoreCase("0")) {
            scoreCardSubcategoryInfoList.add(new ScoreCardMainCategoryInfo("Total Score",
                    100f,
                    totalAchieved,
                    projectId,
                    true,false));
        }
        return scoreCardSubcategoryInfoList;
    }

    public static List<ScoreCardSubcategoryInfo> getScoreCardSummarySubcategoryInfoList(String projectId, String selectedMainCategory, ContentValues mUnqiueFields, String flowkey, String total_score_flag, String cn_empno) {
        List<ScoreCardSubcategoryInfo> scoreCardSubcategoryInfoList = new ArrayList<>();
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;
        String cardTypeName = mUnqiueFields.get("CN_Scrd_Type").toString();

        List<String> batchIds = getBatchIds(mUnqiueFields, dbHelper);

        // Distinct over these five columns yields one row per subcategory, provided its stored
        // values are the same on every one of its question rows.
        List<ContentValues> dbResult = dbHelper.getDataFromSqlStatement("select distinct subcategory_value"
                + ", subcategory_subtotal"
                + ", subcategory_weighting"
                + ", subcategory_percentage"
                + ", main_category_weighting"
                + " from ScoreCardSummary"
                + " where project_id = '" + escapeSql(projectId) + "'"
                + " and main_category_value = '" + escapeSql(selectedMainCategory) + "'"
                + " and batch_id in (" + TextUtils.join(",", batchIds) + ")"
                + " and tags like '%" + escapeSql(cardTypeName) + "%'"
                + " and (flowkey like '%" + escapeSql(flowkey) + "%'"
                + " or flowkey like '%" + escapeSql(cn_empno) + "%')");

        float totalAchieved = 0f;
        float mainCategoryWeighting = 0f;
        for (ContentValues row : dbResult) {
            String subcategoryName = row.getAsString("subcategory_value");
            float subcategorySubTotal = row.getAsFloat("subcategory_subtotal");
            float subcategoryPercentage = row.getAsFloat("subcategory_percentage");
            float subcategoryWeighting = row.getAsFloat("subcategory_weighting");
            // This value is overwritten on each row, so the total row uses the main-category
            // weighting of the last row read. All rows here share one main category value.
            mainCategoryWeighting = row.getAsFloat("main_category_weighting");

            totalAchieved += subcategorySubTotal;

            ScoreCardSubcategoryInfo scoreCardSubcategoryInfo = new ScoreCardSubcategoryInfo(
                    subcategoryName,
                    subcategoryWeighting,
                    subcategorySubTotal,
                    subcategoryPercentage,
                    projectId,
                    selectedMainCategory,
                    false, false
            );
            scoreCardSubcategoryInfoList.add(scoreCardSubcategoryInfo);
        }

        if(total_score_flag.equalsIgnoreCase("0")) {
            // Gives the percentage of the main category's weight achieved: subtotals summing to 20
            // under a weighting of 25 give (20 / 25) * 100 = 80.
            scoreCardSubcategoryInfoList.add(new ScoreCardSubcategoryInfo("Subcategory Score",
                    mainCategoryWeighting,
                    totalAchieved,
                    (totalAchieved / mainCategoryWeighting) * 100,
                    projectId,
                    selectedMainCategory,
                    true, false));
        }
        return scoreCardSubcategoryInfoList;
    }

    public static List<ScoreCardSubcategoryDetail> getScoreCardSummarySubCategoryDetailList(String projectId, String selectedMainCategory, String selectedSubcategory, ContentValues mUnqiueFields, String flowkey, String total_score_flag, String cn_empno) {
        List<ScoreCardSubcategoryDetail> result = new ArrayList<>();
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;

        List<String> batchIds = getBatchIds(mUnqiueFields, dbHelper);
        String cardTypeName = mUnqiueFields.get("CN_Scrd_Type").toString();

        // Filters on both category values and selects distinct question columns. The same question
        // scored differently in two matched batches therefore yields two rows.
        List<ContentValues> dbResult = dbHelper.getDataFromSqlStatement("select distinct question"
                + ", question_score_percentage"
                + ", question_achieved"
                + ", question_score_achieved"
                + ", question_weighting"
                + ", subcategory_weighting"
                + ", question_score_target"
                + " from ScoreCardSummary"
                + " where project_id = '" + escapeSql(projectId) + "'"
                + " and main_category_value = '" + escapeSql(selectedMainCategory) + "'"
                + " and subcategory_value = '" + escapeSql(selectedSubcategory) + "'"
                + " and batch_id in (" + TextUtils.join(",", batchIds) + ")"
                + " and tags like '%" + escapeSql(cardTypeName) + "%'"
                + " and (flowkey like '%" + escapeSql(flowkey) + "%'"
                + " or flowkey like '%" + escapeSql(cn_empno) + "%')");

        float totalPercentageAchieved = 0f;
        float totalAchieved = 0f;
        float subCategoryWeighting = 0f;
        for (ContentValues row : dbResult) {
            String question = row.getAsString("question");
            float scoreAchieved = row.getAsFloat("question_score_achieved");
            float scoreTarget = row.getAsFloat("question_score_target");
            float achieved = row.getAsFloat("question_achieved");
            row.getAsFloat("question_weighting").floatValue();
            float percentage = row.getAsFloat("question_score_percentage");
            subCategoryWeighting = row.getAsFloat("subcategory_weighting");

            // question_achieved is each question's share of the subcategory target, so scores of 3
            // and 4 against a target of 20 add 15 and 20, for 35 percent. totalAchieved sums the
            // raw scores, giving 7.
            totalPercentageAchieved += achieved;
            totalAchieved += scoreAchieved;

            ScoreCardSubcategoryDetail item = new ScoreCardSubcategoryDetail(
                    question,
                    scoreTarget,
                    scoreAchieved,
                    percentage,
                    projectId,
                    selectedMainCategory,
                    selectedSubcategory,
                    false
            );

            result.add(item);
        }

        if(total_score_flag.equalsIgnoreCase("0")) {
            // The Score row puts the subcategory weighting in the target slot. That weighting
            // comes from the last row read, or is 0 when no rows matched.
            result.add(new ScoreCardSubcategoryDetail("Score",
                    subCategoryWeighting,
                    totalAchieved,
                    totalPercentageAchieved,
                    projectId,
                    selectedMainCategory,
                    selectedSubcategory,
                    true));
        }

        return result;
    }

    /**
     * Returns batch IDs as strings for a SQL in list. The inner subquery picks batches that have a
     * container named as a key in mUnqiueFields whose stored value equals that field's value. The
     * join with ScoreCardSummary keeps only batches that have summary rows.
     */
    @NonNull
    private static List<String> getBatchIds(ContentValues mUnqiueFields, PlexiceDBHelper dbHelper) {
        //Query distinct containers
        List<ContentValues> containers = dbHelper.getDataFromSqlStatement("select distinct container from ScoreCardContainers");

        //Query batches matching the containers found in mUniqueFields
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct scc.batch_id")
                .append(" from ScoreCardContainers")
                .append(" scc join ScoreCardSummary")
                .append(" scs on scs.batch_id")
                .append(" = scc.batch_id")
                .append(" where scc.batch_id")
                .append(" in (select batch_id")
                .append(" From ScoreCardContainers").append(" ");

        int counter = 0;
        StringBuilder whereString = new StringBuilder();
        // Only containers that were stored and are also keys in mUnqiueFields produce clauses, and
        // the clauses are joined with OR. Fields A=1 and B=2 give "(container = 'A' and
        // container_value = '1') OR (container = 'B' and container_value = '2')", so a batch that
        // matches just one container qualifies.
        for (ContentValues values : containers) {
            String containerName = values.getAsString("container");
            if (mUnqiueFields.containsKey(containerName)) {
                if(counter > 0){
                    whereString.append(" OR ");
                }
                whereString.append("(")
                        .append("container = '").append(escapeSql(containerName)).append("'")
                        .append(" and container_value = '").append(escapeSql(mUnqiueFields.getAsString(containerName))).append("') ");

                counter++;
            }
        }

        // With no matching container the subquery has no WHERE clause, and every stored batch that
        // has summary rows is returned.
        if(!whereString.toString().isEmpty()) {
            sb.append(" WHERE ").append(whereString.toString());
        }
        // Grouping by batch and category names yields one row per combination, and select distinct
        // then reduces these to one row per batch ID.
        sb.append("order by batch_id desc) group by scs.batch_id")
                .append(", scs.main_category_name")
                .append(", scs.subcategory_name");

        List<String> batchIds = new ArrayList<>();
        List<ContentValues> batches = dbHelper.getDataFromSqlStatement(sb.toString());

        for (ContentValues values : batches) {
            batchIds.add(values.getAsString("batch_id"));
        }
        return batchIds;
    }

    // Doubles single quotes so a value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // A null value passes through unchanged, and "it's" becomes "it''s".
        return value == null ? null : value.replace("'", "''");
    }
}
