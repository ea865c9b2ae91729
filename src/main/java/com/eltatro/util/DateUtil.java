package com.eltatro.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats that SQLite's date() and datetime() read: "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd", in local time.
 */
public class DateUtil {

    public static String getDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    public static String getShortDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
