package com.calvovio.scorecard.model;

import android.content.ContentValues;

import com.eltatro.util.StringUtil;
import com.calvovio.entity.PlexiceObject;

import java.util.HashMap;
import java.util.List;

/**
 * The weighted data list item for weighting that is assigned to a PlexiceObject
 */
public class WeightedDataListItem {

    /**
     * Lowercased and trimmed at construction to match the data row keys.
     */
    private String mScoreWeightingField;

    /**
     * The score weight options. The hashmap key will match the option value from the data list
     * catalogue and the hashmap value will be the score weight of that option value.
     */
    private HashMap<String, String> mWeightOptions = new HashMap<>();

    private PlexiceObject mPlexiceObject;
    /**
     * The object's weight field name must not be null, or toLowerCase throws.
     */
    public WeightedDataListItem(final PlexiceObject object){
        // Retrieve the score weighting data catalogue field from the object
        mScoreWeightingField = object.getScoreWeightDataListField().toLowerCase().trim();
        mPlexiceObject = object;
    }

    public void setColumnsForScoreWeighting(final List<String> columnList){
        columnList.add(mScoreWeightingField);
    }

    /**
     * Key will be option value, value will be score weight
     */
    public void setScoreWeightingOptionValues(final String optionValue, final ContentValues dataRow){
        // The row must contain the weighting field, or replace is called on null. Commas become
        // points, so "0,5" is stored as "0.5". Every comma is replaced.
        mWeightOptions.put(optionValue, dataRow.getAsString(mScoreWeightingField).replace(",","."));
    }

    /**
     * Reads the object's current settings on every call, not the field name captured at
     * construction.
     */
    public boolean hasExtraFieldsForWeighting(){
        return mPlexiceObject.isWeightedField() && !StringUtil.isNullorEmpty(mPlexiceObject.getScoreWeightDataListField());
    }

    public HashMap<String, String> getWeightOptions(){
        return mWeightOptions;
    }
}
