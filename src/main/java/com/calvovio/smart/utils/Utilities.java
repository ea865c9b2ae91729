package com.calvovio.smart.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Display, layout and small text helpers of the smart module.
 */
public class Utilities {

    /** Separator between a column name and its value in the strings given to generateContentValues. */
    private static final String KEY_VALUE_SEPARATOR = "!@#";

    private Context context;

    public Utilities(Context context) {
        this.context = context;
    }

    /** MATCH_PARENT for true, WRAP_CONTENT for false. */
    public int getLength(boolean matchParent) {
        return matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Screen width in pixels. */
    public int getDisplayWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen size class: 1 small, 2 normal, 3 large, 4 xlarge (normal when undefined). Widths
     * are divided by it, so larger screens get proportionally narrower columns.
     */
    public int getDisplayIndex() {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_UNDEFINED ? Configuration.SCREENLAYOUT_SIZE_NORMAL : size;
    }

    public int getDisplayDensityDpi() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public void changeBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public void changeBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * Builds ContentValues from "column!@#value" strings. The value is stored as given, so a null
     * concatenated into the string arrives as the text "null".
     */
    public ContentValues generateContentValues(String... columnValues) {
        ContentValues cv = new ContentValues();
        for (String columnValue : columnValues) {
            int i = columnValue.indexOf(KEY_VALUE_SEPARATOR);
            if (i < 0) {
                cv.putNull(columnValue);
            } else {
                cv.put(columnValue.substring(0, i), columnValue.substring(i + KEY_VALUE_SEPARATOR.length()));
            }
        }
        return cv;
    }

    public double calculateDistance(double lat1, double lon1, double lat2, double lon2, double el) {
        return LocationUtils.calculateDistance(lat1, lon1, lat2, lon2, el);
    }

    /**
     * Formula checks. With isExpression true: the text holds an arithmetic operator, as the
     * "A+B" side of "Total=A+B" does and the "Total" side does not. With false: the text is a
     * plain arithmetic expression (digits, '.', operators, brackets, spaces) ready to evaluate,
     * i.e. no column name is left in it.
     */
    public static boolean stringValidation(String text, boolean isExpression) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        if (isExpression) {
            return Pattern.compile("[-+*/]").matcher(text).find();
        }
        return text.matches("[0-9.()+\\-*/ ]+");
    }

    /** The first group of the first match of regex in text, or text itself when nothing matches. */
    public static String performRegEx(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (m.find()) {
            return m.group(1);
        }
        return text;
    }
}
