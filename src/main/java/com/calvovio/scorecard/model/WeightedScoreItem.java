/*
 * Holds a scoreable container's name, text value and weight, plus score and target strings set
 * later, and turns those strings into a percentage. setScore and setTarget must both be called
 * before getScorePercentage.
 */
package com.calvovio.scorecard.model;

/**
 * Holds the weighted score values of a scoreable container in the score card.
 */
public class WeightedScoreItem {
    private String mContainerName;
    private double mCurrentWeight;
    private String mContainerTextValue;
    private String mScore;
    private String mScoreTarget;
    public WeightedScoreItem(final String containerName, final String valueContainer, final double score){
        mContainerName = containerName;
        mContainerTextValue = valueContainer;
        // The constructor's score argument is kept as the current weight that getCurrentWeight
        // returns.
        mCurrentWeight = score;
    }
    public String getContainerName(){
        return mContainerName;
    }
    public void setScore(final String score){
        mScore = score;
    }
    public void setTarget(final String target){
        mScoreTarget = target;
    }
    public String getContainerTextValue(){
        return mContainerTextValue;
    }
    public double getCurrentWeight(){
        return mCurrentWeight;
    }
    public String getScore(){ return mScore; }
    public String getScoreTarget(){ return mScoreTarget; }

    /**
     * Get the percentage of the score for this question
     */
    public float getScorePercentage() {
        // Parses both strings as floats, e.g. "3" and "4" give 75.0; a null string throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        return Float.valueOf(getScore()) / Float.valueOf(getScoreTarget()) * 100;
    }
}
