/*
 * Holds the string constants that the score card code shares as table names, column names and
 * lookup keys, so each place that reads or writes score card data spells them the same way. The
 * constants only carry names, and each value is the exact text matched elsewhere, so changing one
 * changes which table, column or key is found.
 */
package com.calvovio.scorecard.lookup;

public class ScoreCardFields {
    /**
     * Batch table and its columns; the batch project column uses the same "project_id" text as the
     * project column further down, so both name the project identically.
     */
    public static final String SCORE_CARD_BATCH_TABLE_NAME             = "ScoreCardBatch";
    public static final String SCORE_CARD_BATCH_ID                     = "batch_id";
    public static final String SCORE_CARD_BATCH_COLUMN_PROJECT         = "project_id";
    public static final String SCORE_CARD_BATCH_COLUMN_DATE            = "date_capture";
    /**
     * Table names for the summary and the containers; the snake_case constants that follow are
     * column names.
     */
    public static final String SCORE_CARD_TABLE_NAME                   = "ScoreCardSummary";
    public static final String SCORE_CARD_CONTAINERS_TABLE_NAME        = "ScoreCardContainers";
    public static final String SCORE_CARD_TABLE_COLUMN_PROJECT_ID      = "project_id";
    public static final String SCORE_CARD_TABLE_COLUMN_MAIN_CATEGORY_NAME = "main_category_name";
    public static final String SCORE_CARD_TABLE_COLUMN_MAIN_CATEGORY_VALUE = "main_category_value";
    public static final String SCORE_CARD_TABLE_COLUMN_MAIN_CATEGORY_WEIGHTING = "main_category_weighting";
    public static final String SCORE_CARD_TABLE_COLUMN_SUBCATEGORY_NAME = "subcategory_name";
    public static final String SCORE_CARD_TABLE_COLUMN_SUBCATEGORY_VALUE = "subcategory_value";
    public static final String SCORE_CARD_TABLE_COLUMN_SUBCATEGORY_PERCENTAGE = "subcategory_percentage";
    public static final String SCORE_CARD_TABLE_COLUMN_SUBCATEGORY_WEIGHTING = "subcategory_weighting";
    /**
     * The column behind the subcategory target constant is named "subcategory_score", so queries
     * must go through this constant rather than a name built from the word target.
     */
    public static final String SCORE_CARD_TABLE_COLUMN_SUBCATEGORY_TARGET = "subcategory_score";
    public static final String SCORE_CARD_TABLE_COLUMN_SUBCATEGORY_TOTAL = "subcategory_subtotal";
    public static final String SCORE_CARD_TABLE_COLUMN_QUESTION        = "question";
    public static final String SCORE_CARD_TABLE_COLUMN_QUESTION_WEIGHTING = "question_weighting";
    public static final String SCORE_CARD_TABLE_COLUMN_QUESTION_ACHIEVED = "question_achieved";
    public static final String SCORE_CARD_TABLE_COLUMN_QUESTION_SCORE_ACHIEVED = "question_score_achieved";
    public static final String SCORE_CARD_TABLE_COLUMN_QUESTION_SCORE_TARGET = "question_score_target";
    public static final String SCORE_CARD_TABLE_COLUMN_QUESTION_SCORE_PERCENTAGE = "question_score_percentage";
    public static final String SCORE_CARD_TABLE_COLUMN_FLOW_KEY        = "flowkey";
    /**
     * Container name and value columns: the name is stored under "container" and the value under
     * "container_value".
     */
    public static final String SCORE_CARD_CONTAINERS_VALUE             = "container_value";
    public static final String SCORE_CARD_CONTAINERS_NAME              = "container";
    public static final String SCORE_CARD_TABLE_COLUMN_DATE            = "score_card_date_capture";
    public static final String SCORE_CARD_TABLE_COLUMN_TAGS            = "tags";
    /**
     * From here on the values are PascalCase key names for containers, the score target and the
     * EXTRA lookups, distinct from the snake_case column names above.
     */
    public static final String SCORE_CARD_SUBCATEGORY_CONTAINER        = "SubCategoryContainer";
    public static final String SCORE_CARD_MAIN_CATEGORY_CONTAINER      = "CategoryContainer";
    public static final String SCORE_CARD_SCORE_TARGET                 = "ScoreTarget";
    public static final String SCORE_CARD_EXTRA_SAVE_CONTAINERS        = "UniqueFields";
    public static final String SCORE_CARD_EXTRA_SELECTED_MAIN_CATEGORY = "SelectedMainCategory";
    public static final String SCORE_CARD_EXTRA_SELECTED_SUBCATEGORY   = "SelectedSubcategory";
    public static final String SCORE_CARD_EXTRA_TOTAL_SCORE_FLAG       = "SSTotalScore";
    public static final String SCORE_CARD_EXTRA_EMPLOYEE               = "CN_EMPLOYEENO";
    public static final String SCORE_CARD_EXTRA_PROJECT_ID             = "ProjectId";
    public static final String SCORE_CARD_EXTRA_BASEFORM               = "baseform_flowkey";


    /**
     * Key for the scoreable flag, paired with the weighted flag key below.
     */
    public static final String SCORE_CARD_IS_SCOREABLE                 = "IsScoreable";

    // For the weighted data list items
    public static final String SCORE_CARD_IS_WEIGHTED_FIELD             = "IsScoreCardWeightCategory";

    /**
     * The name of the score weighting field within the data catalogue item.
     */
    public static final String SCORE_CARD_WEIGHT_FIELD                  = "ScoreWeightField";

    // ScoreTarget fields
    /**
     * The name of the score target field within the data catalogue item.
     */
    public static final String SCORE_CARD_TARGET_FIELD = "ScoreTargetField";
}
