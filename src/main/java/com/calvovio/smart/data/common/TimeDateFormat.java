/*
 * Formats the device's current time, or a time shifted from it, into fixed text patterns, and
 * parses a few fixed patterns back into Date objects. Most getters build a new formatter for each
 * call, format the current instant, store the text in currentDateTime and return that field, so
 * the field holds whatever the latest call produced. Getters built on SimpleDateFormat pin
 * Locale.ENGLISH, while those built on android.text.format.DateFormat use the device's locale. The
 * parsers handle failure in different ways: the minute difference gives -1, parseTimekkmmss gives
 * the current time, and parseDate gives null.
 */
package com.calvovio.smart.data.common;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeDateFormat {

    /**
     * Holds the last formatted result and is overwritten by every getter that writes it;
     * getDateTime never touches it.
     */
    private String currentDateTime;

    /**
     * The context is ignored and nothing is stored, so the instance holds no state except
     * currentDateTime.
     */
    public TimeDateFormat(Context mContext) {
    }

    public String getCurrentDateTime() {
        // Locale.ENGLISH keeps digits ASCII and month names English whatever the device language
        // is.
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        currentDateTime = parseFormat.format(new Date());
        return currentDateTime;
    }

    public String getCurrentDateTimeHHMMSS() {
        // The pattern is the same as in getCurrentDateTime, so both methods return identical text
        // for the same instant.
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        currentDateTime = parseFormat.format(new Date());
        return currentDateTime;
    }

    public String getCurrentCustomFormatted(String customDateFormat) {
        // The field is reset first so that an invalid pattern, which makes the SimpleDateFormat
        // constructor throw, returns "" rather than the result of an earlier call.
        currentDateTime = "";
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat(customDateFormat, Locale.ENGLISH);
            currentDateTime = parseFormat.format(new Date());
        } catch (Exception ex) {

        }
        return currentDateTime;
    }


    public String getCurrentCustomFormatted(String customDateFormat, String prefix) {
        // The prefix is returned only when formatting fails; on success the formatted text
        // replaces it and is not joined to it.
        currentDateTime = prefix;
        try {


            SimpleDateFormat parseFormat = new SimpleDateFormat(customDateFormat, Locale.ENGLISH);
            currentDateTime = parseFormat.format(new Date());
        } catch (Exception ex) {

        }

        return currentDateTime;
    }

    /**
     * addType is a Calendar field constant and addValue may be negative. Calendar.add carries into
     * larger fields, so adding 2 to HOUR_OF_DAY at 23:30 gives 01:30 on the following day.
     */
    public String getFutureDate(int addType, int addValue, String dateFormat) {
        Calendar cal = Calendar.getInstance();
        cal.add(addType, addValue);


        currentDateTime = "";
        try {

            // Concatenating with "" leaves the result empty when formatting throws.
            currentDateTime = currentDateTime + DateFormat.format(dateFormat, cal.getTime()).toString();

        } catch (Exception ex) {

        }
        return currentDateTime;
    }
    public String getCurrentDate() {
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        currentDateTime = parseFormat.format(new Date());
        return currentDateTime;
    }


    public String getCurrentDateSlashYear() {

        // This uses android.text.format.DateFormat, so any localised text follows the device
        // locale rather than English.
        currentDateTime =android.text.format.DateFormat.format("yyyy/MM/dd", Calendar.getInstance().getTime()).toString();
        return currentDateTime;
    }

    public String getCurrentDisplayDateSlashYear() {

        currentDateTime = android.text.format.DateFormat.format("dd/MM/yyyy", Calendar.getInstance().getTime()).toString();
        return currentDateTime;
    }

    public String getCurrentDateSlash() {
        // The month comes first here, unlike the day-first getCurrentDisplayDateSlashYear.
        SimpleDateFormat parseFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        currentDateTime = parseFormat.format(new Date());
        return currentDateTime;
    }

    public String getCurrentDateTimeSlash() {

        // The text this produces matches the pattern that parseDate reads, so the two methods
        // round-trip.
        currentDateTime = android.text.format.DateFormat.format("MM/dd/yyyy HH:mm:ss", Calendar.getInstance().getTime()).toString();
        return currentDateTime;
    }
    public String getCurrentDateTimeTFormat() {
        // Z prints the zone offset with no colon, for example +0530, and SSS prints milliseconds.
        currentDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        return currentDateTime;
    }


    public String getCurrentDateWordFormat() {
        // MMM gives the three-letter English month abbreviation.
        SimpleDateFormat parseFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        currentDateTime = parseFormat.format(new Date());
        return currentDateTime;
    }

    public String getCurrentDateTimeWordFormat() {
        SimpleDateFormat parseFormat = new SimpleDateFormat("dd MMM yyyy , HH:mm:ss", Locale.ENGLISH);
        currentDateTime = parseFormat.format(new Date());
        return currentDateTime;
    }


    public String getDateTime() {
        // HH is the 0–23 hour field, as in the other getters, so morning and afternoon times
        // print differently.
        java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date).toString();
    }

    public String getCurrentTime() {
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        currentDateTime = parseFormat.format(new Date());
        return currentDateTime;
    }


    public String getCurrentTime1() {
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        currentDateTime = parseFormat.format(new Date());
        return currentDateTime;
    }


    public String getCurrentMilliTimeFormat() {
        // The milliseconds follow a colon rather than a dot, for example 14:05:09:123.
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.ENGLISH);
        currentDateTime = parseFormat.format(new Date());
        return currentDateTime;
    }


    public String getCurrentDateTimeInsert() {
        // The result is fourteen digits with no separators, so plain string order matches time
        // order while years have four digits.
        currentDateTime = android.text.format.DateFormat.format("yyyyMMddHHmmss", Calendar.getInstance().getTime()).toString();
        return currentDateTime;
    }

    public String getCurrentDayMonth() {
        // The day comes before the month and no year is included, so the same text recurs every
        // year.
        currentDateTime = android.text.format.DateFormat.format("ddMM", Calendar.getInstance().getTime()).toString();
        return currentDateTime;
    }


    /**
     * Returns whole minutes, because the long division truncates before widening to double: 90
     * seconds gives 1.0. Both times fall on the same epoch day, so 23:50:00 to 00:10:00 gives 10 -
     * 1430 = -1420. Unparsable input gives -1.
     */
    public double getMinuteDifferenceForOnlyTime(String startTime, String endTime) {

        double diff = -1;
        try {

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            Date d1 = formatter.parse(startTime);
            Date d2 = formatter.parse(endTime);
            diff = (d2.getTime() - d1.getTime()) / 60000;

        } catch (Exception e) {
        }


        return diff;

    }


    public Date parseTimekkmmss(String dateToFormat) {
        // The default is now, so a failed parse returns the current instant instead of null. A
        // successful parse sets only the time of day, on the epoch day.
        Date d = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

        try {
            d = formatter.parse(dateToFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }


    public Date parseDate(String dtStart) {

        System.out.println("Parsable Date ->" + dtStart);
        // On failure the value stays null, and the println inside the try is skipped.
        Date date = null;

        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing; month 13 moves into the next year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);


        try {
            date = format.parse(dtStart);
            System.out.println("Date ->" + date + "|Milli:" + date.getTime());
        } catch (Exception e) {

            e.printStackTrace();
        }

        return date;
    }


    public String giveFormattedDate(String s) {

        // The input is expected in the same layout that getCurrentDateTime produces.
        String inputFormat = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat fmt = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        Date cal = null;
        try {
            cal = fmt.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sd = new SimpleDateFormat("d", Locale.ENGLISH);
        // "d" gives the day without padding, from "1" to "31", which the suffix tests below rely
        // on.
        String th = sd.format(cal);

        SimpleDateFormat iso8601Sdf = new SimpleDateFormat("d MMM, yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat;
        // Pick the ordinal suffix for the day of month
        if (th.endsWith("1") && !th.endsWith("11")) {
            // The exclusions send 11, 12 and 13 to 'th'. Meanwhile 21 and 31 give "st", 22 gives
            // "nd" and 23 gives "rd", so the 21st day prints as "21st".
            simpleDateFormat = new SimpleDateFormat("d'st' MMM, yyyy HH:mm:ss", Locale.ENGLISH);
        } else if (th.endsWith("2") && !th.endsWith("12")) {
            simpleDateFormat = new SimpleDateFormat("d'nd' MMM, yyyy HH:mm:ss", Locale.ENGLISH);
        } else if (th.endsWith("3") && !th.endsWith("13")) {
            simpleDateFormat = new SimpleDateFormat("d'rd' MMM, yyyy HH:mm:ss", Locale.ENGLISH);
        } else {
            simpleDateFormat = new SimpleDateFormat("d'th' MMM, yyyy HH:mm:ss", Locale.ENGLISH);
        }

        System.out.println("Date  2->" + simpleDateFormat.format(cal.getTime()));

        return simpleDateFormat.format(cal.getTime());
    }
}
