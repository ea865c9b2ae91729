package com.calvovio.scorecard.helpers;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvovio.scorecard.interfaces.ScoredComponent;

/**
 * Re-scores a scoreable text answer after each edit and refreshes its label and the page total.
 */
public class ScoreTextWatcher implements TextWatcher {

    private final ScoredComponent scoredComponent;

    public ScoreTextWatcher(ScoredComponent scoredComponent) {
        this.scoredComponent = scoredComponent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (scoredComponent.isScoreable() && scoredComponent.getDisplayScoreTextView() != null) {
            try {
                ScoreCardHelper.updateScoreTextView(scoredComponent);
            } catch (NumberFormatException e) {
                // a partly typed number ("-", ".") keeps the last score
            }
        }
    }
}
