/*
 * Integer version of the column validation: the constructor parses each response with
 * Integer.parseInt and reads a "low:high" integer range, and isValid combines a blank check on
 * compulsory columns with a range check on filled ones. Both record per-column error flags and
 * messages on the shared DQAnswer. The range check handles an already-flagged column differently,
 * counting it without rewriting or clearing its message.
 */
package com.calvovio.smart.data.model;

import android.content.Context;

import com.calvovio.database.PlexiceDBHelper;

public class SMNumericList {
    private static final String TAG = SMNumericList.class.getSimpleName();
    private Context mContext;
    private PlexiceDBHelper db;
    private boolean isCompulsory;
    private String range;
    private int[] responses;
    private DQAnswer dQAnswer;

    private int low = 0;
    private int high = 0;

    public SMNumericList(Context mContext, DQAnswer answer, PlexiceDBHelper db) {
        this.mContext = mContext;
        this.dQAnswer = answer;
        this.db = db;
        // Any "1" in the mandatory text, for example "0:1", makes the answer compulsory.
        isCompulsory = answer.getQuestion().mandatory.contains("1") ? true : false;
        // Relies on dQAnswer already being assigned, since getResponses reads its column count.
        responses = getResponses(answer.getResponses());
        range = answer.getQuestion().range;
        separateRanges();
    }

    public boolean isCompulsory() {
        return isCompulsory;
    }

    /**
     * Decimal text such as "2.5" does not parse as an int and becomes 0, as does blank text; if
     * the response count differs from the column count, every entry stays 0.
     */
    private int[] getResponses(String[] responses) {
        int[] res = new int[dQAnswer.getColCount()];

        if (responses.length == dQAnswer.getColCount()) {
            for (int i = 0; i < dQAnswer.getColCount(); i++) {
                try {
                    res[i] = Integer.parseInt(responses[i]);
                } catch (Exception e) {
                    res[i] = 0;
                }
            }
        }
        return res;
    }

    /**
     * "1:10" gives low 1 and high 10, while "1.5:10" fails to parse its low bound, so low becomes
     * 0. A reversed pair resets both to 0, which the range check treats as no range.
     */
    private void separateRanges() {
        if (range != null && range.contains(":")) {
            String[] temp = range.split("\\:");
            try {
                low = Integer.parseInt(temp[0]);
            } catch (Exception e) {
                low = 0;
            }
            try {
                high = Integer.parseInt(temp[1]);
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
     * The range check runs whether or not the answer is compulsory; the blank check only for
     * compulsory answers.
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
        // A value of exactly "1" covers every column; a colon list such as "1:0" is applied column
        // by column.
        if (mandat.equalsIgnoreCase("1")) {
            int count = 0;
            for (int i = 0; i < checkBlank.length; i++) {
                if (checkBlank[i] == null || checkBlank[i].equalsIgnoreCase("")) {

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
            // Precondition: at least as many parts as responses, or comps[i] throws.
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
     * Equal bounds skip the check and return true. With range 1:10 a filled column holding "12"
     * fails with "Allow data between 1 and 10"; blank columns are not tested.
     */
    private boolean isWithinRange() {
        boolean rangeRespect = true;
        int count = 0;
        if (low != high) {
            String[] res = dQAnswer.getResponses();
            // Bounded only by the parsed array, whose length is the column count, so the raw
            // response array must have at least that many entries.
            for (int i = 0; i < responses.length; i++) {
                if (res[i] != null && !res[i].equalsIgnoreCase("") && res[i].length() > 0) {
                    if (responses[i] < low || responses[i] > high) {
                        // A column whose flag is already raised is still counted as failing, but
                        // its current message is kept.
                        if (!dQAnswer.getErrColoumnID(i)) {
                            count++;
                            dQAnswer.setErrColoumnID(i);
                            String terr = "Allow data between " + low + " and " + high;
                            dQAnswer.setErr(terr, i);
                        } else {
                            count++;
                        }
                    } else {
                        // An in-range value clears the column's error only when its flag is not
                        // raised; a raised flag and its message are left in place.
                        if (!dQAnswer.getErrColoumnID(i)) {
                            dQAnswer.setErrColoumnID(null);
                            dQAnswer.setErr(null, i);
                        }
                    }
                }
                // Once count passes zero it stays there, so one failing column makes the whole
                // range check fail.
                if (count > 0)
                    rangeRespect = false;
                else
                    rangeRespect = true;
            }
        }
        return rangeRespect;
    }
}
