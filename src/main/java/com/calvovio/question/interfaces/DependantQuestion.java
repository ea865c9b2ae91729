/*
 * Contract returning a question's dependant questions as ChoiceOption entries.
 */
package com.calvovio.question.interfaces;

import com.calvovio.entity.ChoiceOption;

import java.util.ArrayList;

public interface DependantQuestion {
	public ArrayList<ChoiceOption> getDependantQuestions();
}
