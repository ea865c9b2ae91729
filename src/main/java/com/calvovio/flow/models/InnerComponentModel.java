/*
 * Groups check boxes and radio buttons in two public lists. getAllChildren builds a new list on
 * each call, with every check box first and then every radio button, so changing the result leaves
 * both lists untouched.
 */
package com.calvovio.flow.models;

import android.view.View;

import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.components.PlexiceRadioButton;

import java.util.ArrayList;

public class InnerComponentModel {

    public ArrayList<PlexiceCheckBox> mCheckBoxes = new ArrayList<PlexiceCheckBox>();

    public ArrayList<PlexiceRadioButton> mRadioButtons = new ArrayList<PlexiceRadioButton>();

    public ArrayList<View> getAllChildren() {
        ArrayList<View> allComponents = new ArrayList<View>();
        allComponents.addAll(mCheckBoxes);
        allComponents.addAll(mRadioButtons);
        return allComponents;
    }

}
