package com.calvovio.question.lookup;

/**
 
<p>Yes and No values used for required fields</p>
 
 */
public class ResponseRequiredFields {
    /**
     * These are the values for QuestionComponent's String required flag. Case matters in String
     * comparisons, so use "Yes", not "YES".
     */
    public static final String YES = "Yes";
    public static final String NO = "No";
}
