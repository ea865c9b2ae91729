package com.calvovio.scorecard.interfaces;

import com.calvovio.components.PlexiceScoreTextLabel;

import java.util.HashMap;

/**
 * Contract for a component that carries a score target, a current score and the label that shows
 * it. The target can be set directly or looked up per option from a data list field.
 */
public interface ScoredComponent {
    /**
     * Get the target score of the scoreable
     */
    double getScoreTarget();

    /**
     * Get the current score of the scoreable
     */
    double getCurrentScore();

    /**
     * Gets the score target data list fields
     */
    String getScoreTargetDataListField();

    /**
     * Sets the score target data list value
     */
    void setScoreTargetDataListField(String dataListField);

    /**
     * Set the score target for this scorable
     */
    void setScoreTarget(double target);

    /**
     * Whether this component is scoreable
     */
    boolean isScoreable();

    /**
     * Get the score targets retrieved from the data list
     */
    HashMap<String, Double> getScoreTargetsFromDataList();
    /**
     * Replaces the per-option targets. Keys are option values and values are their targets.
     */
    void setScoreTargetsFromDataList(HashMap<String, Double> options);

    /**
     * Turns scoring on or off for this component, whatever the parameter name says.
     */
    void setScorable(boolean needTrackable);

    /**
     * Get the text view that displays the score for this scoreable component.
     */
    PlexiceScoreTextLabel getDisplayScoreTextView();

    /**
     * Set the display text view that will display the score of this scoreable component
     */
    void setDisplayScoreTextView(PlexiceScoreTextLabel displayScoreTextView);
}
