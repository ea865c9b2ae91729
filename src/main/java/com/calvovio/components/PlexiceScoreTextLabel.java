/*
 * Shows a question's score as current/target, for example 3.0/5.0, using the doubles' default
 * string form.
 */
package com.calvovio.components;

import android.content.Context;
import android.widget.TextView;

public class PlexiceScoreTextLabel extends TextView {

    private double mCurrentScore;
    private double mTargetScore;
    private String mQuestionText;

    /**
     * No text is set here, so the label stays blank until setCurrentScore is first called.
     */
    public PlexiceScoreTextLabel(Context context, double currentScore, double targetScore, String questionText) {
        super(context);
        mCurrentScore = currentScore;
        mTargetScore = targetScore;
        mQuestionText = questionText;
    }

    @Override
    public String toString() {
        return String.format("%s/%s", mCurrentScore, mTargetScore);
    }

    public double getTargetScore() {
        return mTargetScore;
    }

    public double getCurrentScore() {
        return mCurrentScore;
    }

    /**
     * The shown text is refreshed from toString after each update.
     */
    public void setCurrentScore(double currentScore) {
        mCurrentScore = currentScore;
        setText(toString());
    }

    public String getQuestionText() {
        return mQuestionText;
    }

}
