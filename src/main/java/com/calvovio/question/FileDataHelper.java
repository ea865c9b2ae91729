/*
 * Fills FileData fields with defaults: numeric and float become "-1", question ids become blank
 * and the image becomes "0", optionally with the choice set to "Yes".
 */
package com.calvovio.question;

import com.calvovio.entity.FileData;

public class FileDataHelper
{

    public static void setDefaultValuesWithFChoiceYes(FileData value)
    {
        value.setfChoice("Yes");
        setDefaultValues(value);
    }

    public static void setDefaultValues(FileData value)
    {
        value.setfNumeric("-1");
        value.setfFloat("-1");
        value.setfParentQuestionId("");
        value.setfQuestionId("");
        value.fimage = "0";
    }

    /**
     * Unlike setDefaultValues, leaves the question ids and the image field unchanged.
     */
    public static void setChoiceNo(FileData value)
    {
        value.setfNumeric("-1");
        value.setfChoice("No");
        value.setfFloat("-1");
    }

}
