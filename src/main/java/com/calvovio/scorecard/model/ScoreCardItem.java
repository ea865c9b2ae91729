/*
 * Holds one scored question's text, achieved score and target, and derives a percentage from them.
 */
package com.calvovio.scorecard.model;

public class ScoreCardItem {
    private double mCurrentScore;
    private double mTargetScore;
    private String mScoreQuestionText;

    public ScoreCardItem(final double currentScore, final double scoreTarget, final String scoreQuestionText){
        mCurrentScore = currentScore;
        mTargetScore = scoreTarget;
        mScoreQuestionText = scoreQuestionText;
    }

    public String getScoreQuestionText(){
        return mScoreQuestionText;
    }
    public double getCurrentScore(){
        return mCurrentScore;
    }
    public double getTargetScore(){
        return mTargetScore;
    }

    /**
     * Get the percentage of the score for this question
     */
    public double getScorePercentage() {
        // Current over target times 100, e.g. 3 of 4 gives 75.0; a target of 0 yields Infinity, or
        // NaN when the score is also 0.
        return mCurrentScore / mTargetScore * 100;
    }
}
