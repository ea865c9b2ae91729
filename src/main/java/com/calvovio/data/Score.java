package com.calvovio.data;

/**
 * A gap-report score: actual against criteria, with the text shown for it.
 */
public class Score {
    public long actual;
    public long criteria;
    public String display;

    public Score(long actual, long criteria, String display) {
        this.actual = actual;
        this.criteria = criteria;
        this.display = display;
    }
}
