/*
 * Turns a JSON array of option/dependant string pairs into ChoiceOption objects with Gson, and
 * offers a field-by-field copy.
 */
package com.calvovio.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChoiceOption {
    public String option;
    public String dependant;

    public static ArrayList<ChoiceOption> getChoiceOptionsFromJsonString(String choiceInputOptions) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<ChoiceOption>>() {
        }.getType();
        // Apostrophes inside words are masked before parsing and restored afterwards
        ArrayList<ChoiceOption> listOfChoiceOptions = gson.fromJson(choiceInputOptions.replaceAll("(?<=[a-zA-Z])(')(?=[a-zA-Z])", "&apos"), listType);
        // For input [{"option":"don't"}] the regex sees the apostrophe between n and t, so Gson
        // gets don&apost and this loop turns it back into don't. An apostrophe next to a space,
        // digit or quote is never masked.
        for (ChoiceOption choiceOption : listOfChoiceOptions) {
            choiceOption.option = choiceOption.option.replace("&apos", "'");
            if (choiceOption.dependant != null) {
                choiceOption.dependant = choiceOption.dependant.replace("&apos", "'");
            }
        }
        return listOfChoiceOptions;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Copies both string references into a new instance without calling Object.clone, so the
        // class needs no Cloneable.
        ChoiceOption clonedChoiceOption = new ChoiceOption();
        clonedChoiceOption.option = this.option;
        clonedChoiceOption.dependant = this.dependant;
        return clonedChoiceOption;
    }

}
