/*
 * Names the dataset keys read from a question widget's record. Each value is lower-cased once,
 * when the class is initialised, so callers compare against lower-case keys.
 */
package com.calvovio.question.lookup;

/**
 
<p>Fields expected to be found in the dataset of a question widget </p> 

 */
public class QuestionFields {
    /**
     * For example, "F_QUESTIONTEXT" becomes "f_questiontext"; a dataset whose keys keep upper case
     * will not match these constants by equals.
     */
    public static final String QUESTION_TEXT = "F_QUESTIONTEXT".toLowerCase();
    public static final String ANSWER_TYPE = "F_ANSWERTYPE".toLowerCase();
    public static final String DISPLAY_TYPE = "F_DISPLAYTYPE".toLowerCase();
    public static final String DATALIST_ID = "F_DATALISTID".toLowerCase();
    public static final String DATALIST_DISPLAYFIELD = "F_DATALISTDISPLAYFIELD".toLowerCase();
    public static final String SAVE_CONTAINER = "F_SAVECONTAINER".toLowerCase();
    public static final String DATALIST_UNIQUE_FIELD = "F_DATALISTUNIQUEFIELD".toLowerCase();
    public static final String DISPLAY_ORDER = "F_DISPLAYORDER".toLowerCase();
    public static final String IS_DEPENDANT = "F_ISDEPENDANT".toLowerCase();
    public static final String QUESTION_ID = "F_QUESTIONID".toLowerCase();
    public static final String QUESTION_PK = "F_QUESTIONPK".toLowerCase();

    public static final String DATALIST_SCORE_VALUE_FIELD = "F_DATALISTSCOREVALUEFIELD".toLowerCase();
    /**
     * Name and value differ: EXTRA_PARAMETERS holds "f_extraparams".
     */
    public static final String EXTRA_PARAMETERS = "F_EXTRAPARAMS".toLowerCase();
    public static final String PRODUCT_DISPLAY_FIELD = "F_PRODUCTDISPLAYFIELDS".toLowerCase();
    public static final String CHOICE_INPUT_OPTIONS = "F_CHOICEINPUTOPTIONS".toLowerCase();

    /**
     * Lower-cased like the rest, so this key is "f_isrequired" even though the constant is named
     * RESPONSE_REQUIRED.
     */
    public static final String RESPONSE_REQUIRED = "F_ISREQUIRED".toLowerCase();
    public static final String PERSIST_DATA = "F_PERSISTDATA".toLowerCase();
    /**
     * MIN and MAX name the keys "f_min" and "f_max", not the bounds themselves.
     */
    public static final String MIN = "F_MIN".toLowerCase();
    public static final String MAX = "F_MAX".toLowerCase();
    public static final String SCHEDULE_ID = "F_SCHEDULEID".toLowerCase();

    public static final String DECIMAL_PLACES = "F_DECIMALPLACES".toLowerCase();

}
