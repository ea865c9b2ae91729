/*
 * Holds one subcategory row of the score card under a named main category: its name, weighting,
 * achieved score, percentage and project id, with flags for total and title rows. All values are
 * fixed in the constructor; the percentage is stored as passed in, with no check against weighting
 * and score.
 */
package com.calvovio.scorecard.model;

public class ScoreCardSubcategoryInfo {

    private String mSubcategoryName;

    private float mCategoryWeighting;
    private float mCategoryScore;

    private float mCategoryPercentage;

    private String mProjectId;

    private String mMainCategoryName;

    private boolean mIsTotalRow;

    // Whether this item is a title row
    private boolean mIsTitleRow;

    public ScoreCardSubcategoryInfo(final String category, final float weighting, final float achieved,
                                    final float percentage, final String projectId, final String mainCategoryName,
                                    final boolean isTotalRow, final boolean isTitleRow) {
        // The category argument becomes the subcategory name.
        mSubcategoryName = category;
        mCategoryWeighting = weighting;
        mCategoryScore = achieved;

        mProjectId = projectId;

        mMainCategoryName = mainCategoryName;

        mIsTotalRow = isTotalRow;
        mIsTitleRow = isTitleRow;
        // Assigned last, but taken from the constructor's fourth argument, which follows the
        // achieved score in the parameter list.
        mCategoryPercentage = percentage;
    }

    public String getSubategoryName() {
        return mSubcategoryName;
    }


    public float getCategoryScore() {
        return mCategoryScore;
    }

    public float getCategoryWeighting() {
        return mCategoryWeighting;
    }

    public float getCategoryPercentage() {
        return mCategoryPercentage;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public String getMainCategoryName() {
        return mMainCategoryName;
    }

    public boolean getIsTotalRow() {
        return mIsTotalRow;
    }

    public boolean getIsTitleRow() {
        return mIsTitleRow;
    }
}
