package com.calvovio.scorecard.model;

import android.content.ContentValues;

import com.calvovio.entity.PlexiceObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scored data list item is to help score "scoreable" PlexiceColumns in a data list item.
 */
public class ScoredDataListItem {

    /**
     * The name of the score target field within the data catalogue item.
     */
    private String mScoreTargetField;

    /**
     * The score field options. It is the additional data catalogue values and their associated
     * score field.
     * Each input looks like "[option field]|[option score field]".
     * The first value is the option field. The second value is the score field.
     */
    private HashMap<String, String> mScoreOptionFieldsFromDataList = new HashMap<>();

    /**
     * Organise the score options. The key will be the option value.
     * The hashmap value maps "[option field]|[option score field]" to
     * "[option field value]|[option score value]" from the data row.
     */
    private HashMap<String, HashMap<String, String>> mScoreOptions = new HashMap<>();

    /**
     * The score targets for each data catalogue option value. The key will be the
     * data catalogue option value and the value is the score target of
     * that specific data catalogue item.
     */
    private HashMap<String, String> mScoreTargets = new HashMap<>();

    /**
     * The object's target field name must not be null. It is lowercased and trimmed here, so later
     * row lookups use that form.
     */
    public ScoredDataListItem(final PlexiceObject object) {

        // Retrieve the score target data catalogue field from the object
        mScoreTargetField = object.getScoreTargetDataListField().toLowerCase().trim();

        // Retrieve the rest of the data catalogue fields
        if(!object.inputs.isEmpty()){
            mapScoreTargetOptionFields(object.inputs);
        }
    }
    /**
     * Each input must contain a "|" followed by text. Without it, values[1] throws
     * ArrayIndexOutOfBoundsException. A repeated option field keeps only the last score field.
     */
    private void mapScoreTargetOptionFields(ArrayList<String> inputs){
        for (String input : inputs){
            // split takes a regex, so the pipe is escaped. Parts after a second "|" are ignored.
            String[] values = input.split("\\|");
            mScoreOptionFieldsFromDataList.put(values[0], values[1]);
        }
    }
    /**
     * Adds the columns a data row query must return: the target field, then each option field and
     * its score field. Option field names are lowercased and trimmed to match the row keys.
     */
    public void setColumnsForScoreTarget(final List<String> columnList){

        // The main score target field
        columnList.add(mScoreTargetField);

        // The additional score values
        for(Map.Entry<String, String> entry : mScoreOptionFieldsFromDataList.entrySet()){
            columnList.add(entry.getKey().toLowerCase().trim());
            columnList.add(entry.getValue().toLowerCase().trim());
        }
    }

    /**
     * Call once per option value. A repeated option value replaces both its options and its
     * target.
     */
    public void setScoreOptionsValues(final String optionValue, final ContentValues dataRow) {
        mapScoresUsingDataListFieldValues(optionValue, dataRow);
    }

    /**
     * Maps the option value to the captured score option field values and the score target value
     * @param dataRow  the data row holding the score target field and the score option fields
     */
    private void mapScoresUsingDataListFieldValues(final String optionValue, final ContentValues dataRow){

        // Retrieve the captured values for each of the additional score fields
        final HashMap<String, String> scoreDataListInput = new HashMap<>();
        for(Map.Entry<String, String> entry : mScoreOptionFieldsFromDataList.entrySet()){
            // Find the field key and value
            final String optionField = entry.getKey().toLowerCase().trim();
            final String optionScoreField = entry.getValue().toLowerCase().trim();

            // The field value and field score value
            final boolean hasOptionField = dataRow.containsKey(optionField);
            final boolean hasOptionScoreField = dataRow.containsKey(optionScoreField);

            // An option pair is recorded only when both fields are present in the row. Otherwise
            // it is skipped without error.
            if(hasOptionField && hasOptionScoreField){
                // Keys keep the original case of the configured fields, while row lookups use the
                // lowercased form.
                scoreDataListInput.put(entry.getKey()+"|"+entry.getValue(),
                        dataRow.getAsString(optionField)+"|"+dataRow.getAsString(optionScoreField));
            }
        }
        // The target is stored even when the row lacks the target field. In that case getAsString
        // gives null.
        mScoreOptions.put(optionValue, scoreDataListInput);

        // Set the score target value
        mScoreTargets.put(optionValue, dataRow.getAsString(mScoreTargetField));
    }
    /**
     * True when the object listed any option fields in its inputs.
     */
    public boolean hasExtraFieldsForScoring(){
        return mScoreOptionFieldsFromDataList.size() > 0;
    }

    public HashMap<String, HashMap<String, String>> getScoreOptions(){
        return mScoreOptions;
    }

    public HashMap<String, String> getScoreTargets(){
        return mScoreTargets;
    }
}
