/*
 * Holds one main-category row of the score card: its name, weighting, achieved score and project
 * id, plus flags marking the row as a total or a title row. All values are set once in the
 * constructor and only read afterwards.
 */
package com.calvovio.scorecard.model;

public class ScoreCardMainCategoryInfo {

    private String mCategoryName;

    private float mCategoryWeighting;
    private float mCategoryScore;

    private String mProjectId;

    private boolean mIsTotalRow;

    private boolean mIsTitleRow;

    public ScoreCardMainCategoryInfo(final String category, final float weighting, final float achieved,
                                     final String projectId, final boolean isTotalRow, final boolean isTitleRow) {
        mCategoryName = category;

        mCategoryWeighting = weighting;
        // The constructor's achieved argument is what getCategoryScore returns.
        mCategoryScore = achieved;

        mProjectId = projectId;

        mIsTotalRow = isTotalRow;
        mIsTitleRow = isTitleRow;
    }

    public String getCategoryName() {
        return mCategoryName;
    }


    public float getCategoryScore() {
        return mCategoryScore;
    }

    public float getCategoryWeighting() {
        return mCategoryWeighting;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public boolean getIsTotalRow() {
        return mIsTotalRow;
    }

    public boolean getIsTitleRow() {
        return mIsTitleRow;
    }
}
