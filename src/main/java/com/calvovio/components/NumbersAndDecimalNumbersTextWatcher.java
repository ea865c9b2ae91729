/*
 * Validates a plain numeric field after each edit by parsing the whole text as a double and
 * checking it against the model's minimum and maximum through FormBuilder.isInRange. Text that
 * does not parse, a value out of range, or more digits after the first period than allowed all end
 * with the error icon set. The field's text is never rewritten.
 */
package com.calvovio.components;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.calvovio.R;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.ui.baseform.FormBuilder;

public class NumbersAndDecimalNumbersTextWatcher implements TextWatcher {

    private PlexiceObject plexiceObject;
    private EditText editText;
    private Drawable errorIcon;
    private Context context;

    public NumbersAndDecimalNumbersTextWatcher(EditText editText, PlexiceObject plexiceObject, Context context) {
        this.plexiceObject = plexiceObject;
        this.editText = editText;
        this.context = context;
        // The bounds are set once so setError can draw the icon.
        errorIcon = ContextCompat.getDrawable(context, R.drawable.error_icon);
        errorIcon.setBounds(new Rect(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight()));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String searchWord = editable.toString().toLowerCase().trim();
        double inputValue = 0.0;
        Boolean errorExists = false;
        // Any earlier error is cleared first, so each edit is judged on its own.
        editText.setError(null);
        // Empty input keeps the value at 0, which is still range-checked.
        if (!searchWord.isEmpty() && !searchWord.equalsIgnoreCase(" ") && !searchWord.equalsIgnoreCase("")) {
            try {
                inputValue = Double.parseDouble(searchWord);

            } catch (NumberFormatException ignored) {
                errorExists = true;
            }
        }

        // In this branch errorExists is already true, so the decimal count below does not change
        // the outcome.
        if (!FormBuilder.isInRange(plexiceObject.getMinLimit(), plexiceObject.getMaxLimit(), inputValue)) {
            errorExists = true;
            if (searchWord.indexOf('.') != -1) {
                int indeoxOfDecimalPoint = searchWord.indexOf('.');
                int length = searchWord.length();
                String newStringOfDecimals = searchWord.substring(indeoxOfDecimalPoint + 1, length);
                int dP = newStringOfDecimals.length();
                int decimalPlaces = plexiceObject.getDecimalPlaces() < 1 ? 2 : plexiceObject.getDecimalPlaces();
                if (dP > decimalPlaces) {
                    errorExists = true;
                }
            }
        } else {
            editText.setError("", null);
            if (searchWord.indexOf('.') != -1) {
                int indeoxOfDecimalPoint = searchWord.indexOf('.');
                int length = searchWord.length();
                String newStringOfDecimals = searchWord.substring(indeoxOfDecimalPoint + 1, length);
                int dP = newStringOfDecimals.length();
                // A model with fewer than 1 decimal place is allowed 2: "3.145" has 3 digits after
                // the period, which exceeds a limit of 2, so it is flagged.
                int decimalPlaces = plexiceObject.getDecimalPlaces() < 1 ? 2 : plexiceObject.getDecimalPlaces();
                if (dP > decimalPlaces) {
                    errorExists = true;
                } else editText.setError("", null);
            }
        }
        if (errorExists) {
            editText.setError(null, errorIcon);
        }

    }
}
