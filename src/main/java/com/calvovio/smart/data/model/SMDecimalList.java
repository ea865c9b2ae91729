/*
 * Validates a decimal answer spread over one or more columns held by a DQAnswer. The constructor
 * parses each response string to a double and splits the question's "low:high" range into two
 * bounds. isValid then runs a blank check on compulsory columns and a range check on filled ones.
 * Both checks set or clear a per-column error flag and message on the shared DQAnswer, and the
 * range check runs second, so its message can replace one left by the blank check.
 */
package com.calvovio.smart.data.model;

import android.content.Context;

import com.calvovio.database.PlexiceDBHelper;

public class SMDecimalList {
    private static final String TAG = SMDecimalList.class.getSimpleName();
    private Context mContext;
    private PlexiceDBHelper db;
    private boolean isCompulsory;
    private String range;
    private double[] responses;
    private DQAnswer dQAnswer;

    private double low = 0;
    private double high = 0;

    public SMDecimalList(Context mContext, DQAnswer answer, PlexiceDBHelper db) {
        this.mContext = mContext;
        this.dQAnswer = answer;
        this.db = db;
        // contains("1") makes the answer compulsory when any part of a per-column value such as
        // "0:1" is set, not only when the whole value is "1".
        isCompulsory = answer.getQuestion().mandatory.contains("1") ? true : false;
        // getResponses reads the column count from dQAnswer, so the assignment above has to come
        // first.
        responses = getResponses(answer.getResponses());
        range = answer.getQuestion().range;
        // Must follow the range assignment, since it splits that field.
        separateRanges();
    }

    public boolean isCompulsory() {
        return isCompulsory;
    }

    /**
     * The array is sized to the column count; if the number of response strings differs, every
     * entry stays 0.0. Blank or non-numeric text also becomes 0.0, so {"2.5", "x"} gives {2.5,
     * 0.0}.
     */
    private double[] getResponses(String[] responses) {
        double[] res = new double[dQAnswer.getColCount()];

        if (responses.length == dQAnswer.getColCount()) {
            for (int i = 0; i < dQAnswer.getColCount(); i++) {
                try {
                    res[i] = Double.parseDouble(responses[i]);
                } catch (Exception e) {
                    res[i] = 0.0;
                }
            }
        }
        return res;
    }

    /**
     * "1.5:10" gives low 1.5 and high 10. An unparseable or missing bound becomes 0, a reversed
     * pair such as "10:1" resets both to 0, and text without a colon leaves both at 0;
     * isWithinRange treats equal bounds as no range.
     */
    private void separateRanges() {
        if (range != null && range.contains(":")) {
            String[] temp = range.split("\\:");
            try {
                low = Double.parseDouble(temp[0]);
            } catch (Exception e) {
                low = 0.0;
            }
            try {
                high = Double.parseDouble(temp[1]);
            } catch (Exception e) {
                high = 0;
            }
            if (high < low) {
                low = 0;
                high = 0;
            }
        }
    }

    /**
     * Only compulsory answers get the blank check, but the range check always runs, so a filled
     * value out of range fails even on an optional question.
     */
    public boolean isValid() {
        boolean isBlank = false;
        if (isCompulsory)
            isBlank = isAnythingBlank();

        boolean withinRange = isWithinRange();

        if (!isBlank && withinRange)
            return true;
        else
            return false;
    }

    private boolean isAnythingBlank() {
        boolean fBlank = false;
        String[] checkBlank = dQAnswer.getResponses();
        String mandat = dQAnswer.getQuestion().mandatory;
        // Exactly "1" makes every column compulsory; a value such as "1:0:1" is matched to columns
        // by position.
        if (mandat.equalsIgnoreCase("1")) {
            int count = 0;
            for (int i = 0; i < checkBlank.length; i++) {
                if (checkBlank[i] == null || checkBlank[i].equalsIgnoreCase("")) {

                    // Each column's flag and message are either set or cleared on every pass, so
                    // errors from an earlier call do not linger.
                    dQAnswer.setErrColoumnID(i);
                    String terr = "Compulsory Field!";
                    dQAnswer.setErr(terr, i);

                    count++;
                } else {
                    dQAnswer.setErrColoumnID(null);
                    dQAnswer.setErr(null, i);
                }
            }
            if (count > 0)
                fBlank = true;
            else
                fBlank = false;
        } else if (mandat.contains(":")) {
            int count = 0;
            // Precondition: the split must have at least as many parts as there are responses, or
            // comps[i] throws.
            String[] comps = mandat.split(":");
            for (int i = 0; i < checkBlank.length; i++) {
                if (comps[i].equalsIgnoreCase("1")) {
                    if (checkBlank[i] == null
                            || checkBlank[i].equalsIgnoreCase("")) {

                        dQAnswer.setErrColoumnID(i);
                        String terr = "Compulsory Field!";
                        dQAnswer.setErr(terr, i);

                        count++;
                    } else {
                        dQAnswer.setErrColoumnID(null);
                        dQAnswer.setErr(null, i);
                    }
                } else {
                    dQAnswer.setErrColoumnID(null);
                    dQAnswer.setErr(null, i);
                }

            }
            if (count > 0)
                fBlank = true;
            else
                fBlank = false;
        }
        return fBlank;
    }

    /**
     * Equal bounds, including the 0:0 no-range case, pass every value. Only non-blank columns are
     * tested, using the parsed doubles; with range 1:10 a column holding "12" gets "Allow data
     * between 1.0 and 10.0", while an empty column is skipped.
     */
    private boolean isWithinRange() {
        boolean rangeRespect = true;
        int count = 0;
        if (low != high) {
            String[] res = dQAnswer.getResponses();
            // Bounded by both arrays, so a length mismatch between parsed and raw responses cannot
            // overrun either.
            for (int i = 0; i < responses.length && i < res.length; i++) {
                if (res[i] != null && !res[i].equalsIgnoreCase("") && res[i].length() > 0) {
                    if (responses[i] < low || responses[i] > high) {
                        // Both branches count the failure and write the message; the first also
                        // raises the column flag.
                        if (!dQAnswer.getErrColoumnID(i)) {
                            count++;
                            dQAnswer.setErrColoumnID(i);
                            String terr = "Allow data between " + low + " and " + high;
                            dQAnswer.setErr(terr, i);
                        } else {
                            count++;
                            dQAnswer.setErr("Allow data between " + low + " and " + high, i);
                        }
                    } else {
                        // An in-range value clears any error left on this column from an earlier
                        // call.
                        dQAnswer.setErrColoumnID(null);
                        dQAnswer.setErr(null, i);
                    }
                }
                // count only grows, so once one column fails, the result stays false for the rest
                // of the loop.
                if (count > 0)
                    rangeRespect = false;
                else
                    rangeRespect = true;
            }
        }
        return rangeRespect;
    }
}
