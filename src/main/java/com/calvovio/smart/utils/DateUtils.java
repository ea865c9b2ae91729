/*
 * Gives the present moment as a UTC timestamp string.
 */
package com.calvovio.smart.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /** The current time in UTC as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentUTCDate() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, and
        // the English locale keeps the digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }
}
