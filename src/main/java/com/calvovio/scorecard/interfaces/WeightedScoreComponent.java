package com.calvovio.scorecard.interfaces;

/**
 * Contract for a component whose score counts with a weight read from a data list field.
 */
public interface WeightedScoreComponent {
    /**
     * Get the weighted score
     */
    double getCurrentWeight();

    /**
     * Name and text value identify the container that the weight belongs to.
     */
    String getContainerName();
    String getContainerTextValue();

    /**
     * Get the data list field that holds the score weighting.
     */
    String getWeightedDataListField();
    /**
     * The field named here is read to find the weight for each option value.
     */
    void setWeightedDataListField(String scoreWeightDataListField);

    /**
     * Whether this component is weighted
     */
    boolean isWeighted();
    /**
     * Turns weighting on or off, whatever the parameter name says.
     */
    void setIsWeighted(boolean trackable);
}
