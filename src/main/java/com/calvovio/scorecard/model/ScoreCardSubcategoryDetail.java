/*
 * Holds one question row within a chosen main category and subcategory: the question text, its
 * target, achieved score and percentage, the project id and a total-row flag. Every value comes
 * from the constructor and is only read afterwards; the percentage is taken as given, not worked
 * out from the two scores.
 */
package com.calvovio.scorecard.model;

public class ScoreCardSubcategoryDetail {
    private String mQuestion;

    private float mQuestionWeighting;
    private float mQuestionScore;
    private float mQuestionPercentage;

    private String mProjectId;

    private String mMainCategory;
    private String mSubcategory;

    private boolean mIsTotalRow;

    public ScoreCardSubcategoryDetail(final String question, final float scoreTarget, final float scoreAchieved,
                                      final float percentage, final String projectId,
                                      final String selectedMainCategory, final String selectedSubcategory,
                                      final boolean isTotalRow) {
        mQuestion = question;
        // The scoreTarget argument is stored as the weighting, so getQuestionWeighting returns the
        // question's target.
        mQuestionWeighting = scoreTarget;
        mQuestionScore = scoreAchieved;
        mQuestionPercentage = percentage;

        mProjectId = projectId;

        mMainCategory = selectedMainCategory;
        mSubcategory = selectedSubcategory;

        // True marks a totals row rather than a single question.
        mIsTotalRow = isTotalRow;
    }

    public float getQuestionWeighting() {
        return mQuestionWeighting;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public float getQuestionScore() {
        return mQuestionScore;
    }

    public String getProjectId() { return mProjectId; }

    public String getMainCategory() {
        return mMainCategory;
    }

    public String getSubcategory() {
        return mSubcategory;
    }

    public float getQuestionPercentage() {
        return mQuestionPercentage;
    }

    public boolean getIsTotalRow() {
        return mIsTotalRow;
    }
}
