/*
 * Marks flow progress on a form's menu buttons and combo boxes by querying today's task list
 * through FlowEngineHelper.checkFlow and applying each control's flow option. Matching combo box
 * items get a leading '*', Disable and Hide set the component's disable or hide flags, and menu
 * buttons get Complete set and may be disabled. flagItemDone drives a pass over a container:
 * flagParent first counts still-incomplete Flag controls, then each combo box is rebuilt from its
 * cursor rows. When a container counts as done, the last FlowSequence in GoWithTheFlow's current
 * flow gets flagParent set, which is the shared state these methods write.
 */
package com.calvovio.flow;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.FlowSequence;
import com.calvovio.flow.models.GoWithTheFlow;
import com.calvovio.persistence.PersistenceHelper;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceComboBox;
import com.calvovio.ui.components.PlexiceContainer;

import java.util.ArrayList;
import java.util.List;

public class FlaggingHelper {

    /**
     * Reads column colNeeded of the cursor's current row once per spinner item, so the caller must
     * have positioned rs on a row; this method never moves it. Items are appended to
     * dataForComboBox in spinner order, starred when they match, and dropped only when their text
     * is null or empty.
     */
    public static void flagSpinnerItems(PlexiceComboBox pcb, Cursor rs, int colNeeded, List<String> dataForComboBox, String flowOption) {
        for (int i = 0; i < pcb.listForSpinner.size(); i++) {
            String comboText = pcb.listForSpinner.get(i);
            String valueForAddingToComboBox = comboText;
            String stringValue = rs.getString(colNeeded);
            if (stringValue != null) {
                // Doubled single quotes are removed outright here, and single quotes are removed
                // from the item text below, so quoting differences between the two do not block a
                // match.
                stringValue = stringValue.replace("''", "");
            }
            String stringValueUpperCase;
            if (stringValue != null) {
                stringValueUpperCase = stringValue.toUpperCase();
            } else {
                stringValueUpperCase = "";
            }
            String comboTextUpperCase;
            if (comboText != null) {
                comboTextUpperCase = comboText.toUpperCase();
            } else {
                comboTextUpperCase = "";
            }
            comboTextUpperCase = comboTextUpperCase.replace("'", "");
            String contVal;
            // Only the text after the first '=' is compared, e.g. a stored 'Fruit=Apple' gives
            // contVal APPLE, which matches an item 'Apple' case-insensitively and turns it into
            // '*Apple'.
            if (stringValueUpperCase.indexOf("=") != -1) {
                contVal = stringValueUpperCase.substring(stringValueUpperCase.indexOf("=") + 1);
            } else {
                contVal = stringValueUpperCase;
            }
            if (!"".equals(stringValue) && !"".equals(comboTextUpperCase) && contVal.equalsIgnoreCase(comboTextUpperCase)) {
                valueForAddingToComboBox = handleFlowOptionsForSpinners(pcb, flowOption, comboText, valueForAddingToComboBox);
            }
            if (!StringUtil.isNullorEmpty(valueForAddingToComboBox)) {
                dataForComboBox.add(valueForAddingToComboBox);
            }
        }
    }

    /**
     * Returns comboText with a '*' prefix for Flag, Disable or Hide; any other option returns the
     * passed value unchanged. Flag is compared case-sensitively while Disable and Hide are not,
     * and Hide keeps the starred item in the list rather than removing it.
     */
    private static String handleFlowOptionsForSpinners(PlexiceComboBox pcb, String flowOption, String comboText, String valueForAddingToComboBox) {
        if (flowOption.equals("Flag")) {
            valueForAddingToComboBox = addStarToComboBox(comboText);
        }
        if(flowOption.equalsIgnoreCase("Disable")) {
            valueForAddingToComboBox = addStarToComboBox(comboText);
            pcb.setDisableComboB(true);
        }
        if(flowOption.equalsIgnoreCase("Hide")){
            valueForAddingToComboBox = addStarToComboBox(comboText);
            pcb.setHideComboB(true);
        }
        return valueForAddingToComboBox;
    }

    private static String addStarToComboBox(String comboText) {
        return "*" + comboText;
    }

    /**
     * Passes GoWithTheFlow's current flow to the form's resource manager, so the saved sequence
     * reflects whatever flow state is current at call time.
     */
    public static void saveSequenceToDB(boolean blContainersOnSave, String strContainerName, String strVal, BaseForm baseForm) {
        baseForm.resourceManager.saveSequenceToDB(GoWithTheFlow.getCurrentFlow(), blContainersOnSave, strContainerName, strVal);
    }

    /**
     * Saves a sequence with no container name or value only when both signatureSaved and RanOnce
     * are true on the form.
     */
    public static void flagParentAllComponentsDone(BaseForm baseForm) {
        if (baseForm.signatureSaved && baseForm.RanOnce) {
            saveSequenceToDB(false, "", "", baseForm);
        }
    }

    /**
     * @param btnMENUBTN The menu button to flag according to the current flow
     * @param baseForm   The form that owns the button
     */
    public static void doFlagChecking(PlexiceButton btnMENUBTN, BaseForm baseForm) {
        // The cursor has rows only when today's task list holds a row for this button's container
        // at the current flow position; it is closed below whenever it is not null.
        Cursor rs = FlowEngineHelper.checkFlow(btnMENUBTN.containerName, baseForm.mContext, baseForm);
        if (rs != null) {
            if (rs.moveToFirst()) {
                // Default to flagging the button when no display option is set
                if (btnMENUBTN.getFlowOption() == null) {
                    btnMENUBTN.setFlowOption("Flag");
                }
                // An explicit None option leaves Complete and the styling untouched even though a
                // matching row exists.
                if (!btnMENUBTN.getFlowOption().equalsIgnoreCase("None")) {
                    btnMENUBTN.flowOption = btnMENUBTN.getFlowOption();
                    // Any option other than None marks the button complete, so the Flag branch
                    // below changes nothing further.
                    btnMENUBTN.Complete = true;

                    if (btnMENUBTN.getFlowOption().equalsIgnoreCase("Flag")) {
                        btnMENUBTN.Complete = true;
                    }

                    if (btnMENUBTN.getFlowOption().equalsIgnoreCase("Disable")) {
                        btnMENUBTN.Complete = true;
                        disableMenuButton(btnMENUBTN);
                    }
                    // The Sign Off button overrides the sign-off state of the form
                    if ("Sign Off".equalsIgnoreCase(btnMENUBTN.getText().toString())) {

                        baseForm.overRideSignOff = true;
                        // A Disable button labelled Sign Off is disabled again only while no
                        // sign-off has been captured on the form.
                        if (!baseForm.signOffCaptured) {

                            if (btnMENUBTN.flowOption.equalsIgnoreCase("Disable")) {
                                disableMenuButton(btnMENUBTN);
                            }
                        }
                    }
                    // Styling runs after Complete and the disable flags are set, so the styled
                    // button reflects them.
                    baseForm.formBuilder.styleComponent(btnMENUBTN);
                }
            } else {
                // No matching row clears Complete, which flagParent then counts as an incomplete
                // Flag button.
                btnMENUBTN.Complete = false;
            }
            rs.close();
        }
    }

    /**
     * Sets both the component's own disable flag and the standard View enabled state, so the
     * button stops responding to taps.
     */
    private static void disableMenuButton(PlexiceButton btnMENUBTN) {
        btnMENUBTN.setDisableMenuB(true);
        btnMENUBTN.setEnabled(false);
    }

    /**
     * @param startScreen The root PlexiceContainer from which flags will be propagated
     */
    public static void flagItemDone(PlexiceContainer startScreen, Context context, BaseForm baseForm) {
        if (startScreen != null) {
            try {
                // flagParent runs before flagByComponents rewrites any combo box data in this
                // pass, so it judges completion from the items as they were on entry.
                flagParent(startScreen);
                if (startScreen.Controls.size() > 0) {
                    for (View item : startScreen.Controls) {
                        flagByComponents(item, context, baseForm);
                        // Last captured data is restored per control right after flagging it; an
                        // exception from any control is reported with the tag flagItemDone and
                        // skips the remaining controls.
                        PersistenceHelper.getLastCapturedData(baseForm, item);
                    }
                }
            } catch (Exception e) {
                FormDataHelper.setError(e, "flagItemDone");
            }
        }
    }

    //Used by combobox

    private static void flagByComponents(View item, Context context, BaseForm baseForm) {
        // Only combo boxes with a non-empty container name are processed; other views and unnamed
        // boxes are left as they are. Each cursor row rebuilds the item list from listForSpinner
        // and sets it on the box, then flagParentContainerDoneForComboBox runs once after the last
        // row.
        if (item instanceof PlexiceComboBox) {
            PlexiceComboBox plexiceComboBox = (PlexiceComboBox)item;
            if (!StringUtil.isNullorEmpty(plexiceComboBox.containerName)) {
                Cursor rs = FlowEngineHelper.checkFlow(plexiceComboBox.containerName, context, baseForm);
                try {
                if ((rs != null) && (rs.getCount() > 0)) {
                    rs.moveToFirst();
                    do {
                        String flowOption;
                        if (StringUtil.isNullorEmpty(plexiceComboBox.flowOption)){
                            flowOption = "Flag";
                        }else{
                            flowOption = plexiceComboBox.flowOption;
                        }
                        // Reads column index SequenceNo + 2 of the current row; the text after its
                        // first '=' is taken as the selected value.
                        String sequenceValue = rs.getString(baseForm.SequenceNo + 2);
                        String stringValue;
                        if(StringUtil.isNullorEmpty(sequenceValue)){
                            stringValue = sequenceValue;
                        }else{
                            // Doubled single quotes are collapsed to one before the pair is
                            // parsed.
                            stringValue = sequenceValue.replace("''", "'");
                        }
                        String stringValueUpperCase;
                        if (stringValue != null) {
                            stringValueUpperCase = stringValue.toUpperCase();
                        } else {
                            stringValueUpperCase = "";
                        }
                        String containerValue;
                        if (stringValueUpperCase.contains("=")) {
                            containerValue = stringValueUpperCase.substring(stringValueUpperCase.indexOf('=') + 1);
                            // The first and last characters after '=' are dropped as the quotes
                            // around the value, e.g. FRUIT='APPLE' gives APPLE, which the
                            // upper-cased item text must then equal exactly.
                            containerValue = containerValue.substring(1, containerValue.length() - 1);
                        } else {
                            containerValue = stringValueUpperCase;
                        }
                        List<String> dataForComboBox = new ArrayList<>();
                        for (int i = 0; i < plexiceComboBox.listForSpinner.size(); i++) {
                            String comboText = plexiceComboBox.listForSpinner.get(i);
                            String valueForAddingToComboBox = comboText;
                            String comboTextUpercase;
                            if (comboText != null) {
                                comboTextUpercase = comboText.toUpperCase();
                            } else {
                                comboTextUpercase = "";
                            }
                            if (!StringUtil.isNullorEmpty(stringValue)
                                    && !StringUtil.isNullorEmpty(comboTextUpercase)
                                    && comboTextUpercase.equals(containerValue)) {

                                // Unlike flagSpinnerItems, options are compared case-sensitively
                                // here, and Hide sets the value to empty so the item is left out
                                // of the rebuilt list.
                                if (flowOption.equals("Flag")) {
                                    valueForAddingToComboBox = String.format("*%s", comboText);

                                }else if (flowOption.equals("Disable")) {
                                    valueForAddingToComboBox = String.format("*%s", comboText);
                                    plexiceComboBox.setDisableComboB(true);

                                }else if (flowOption.equals("Hide")) {
                                    valueForAddingToComboBox = "";
                                    plexiceComboBox.setHideComboB(true);
                                }
                            }
                            if (!StringUtil.isNullorEmpty(valueForAddingToComboBox)) {
                                dataForComboBox.add(valueForAddingToComboBox);
                            }
                        }
                        plexiceComboBox.setComboBoxData(dataForComboBox);
                        // A hidden box whose list is now empty shows the category-completed status
                        // on the main activity.
                        if (plexiceComboBox.listSize < 1 && plexiceComboBox.isHideComboB()) {
                            AppData.getInstance().mainActivity.setStatusLoading(true, context.getString(R.string.category_completed));
                        }
                    } while (rs.moveToNext());
                    // Reached only when the cursor had rows; the finally block closes the cursor
                    // on every path, including exceptions.
                    flagParentContainerDoneForComboBox(plexiceComboBox);
                }
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the current flow is empty. Counts only controls whose option is Flag and
     * that are not yet done, buttons by their Complete field and combo boxes by flagComboBox;
     * controls with any other option or none never count.
     */
    private static void flagParent(PlexiceContainer startScreen) {
        if (GoWithTheFlow.getCurrentFlow().size() != 0) {
            int unCompleteButtonCount = 0;
            int unCompleteComboBoxCount = 0;

            for (View item : startScreen.Controls) {

                if (item instanceof PlexiceButton) {
                    PlexiceButton plexiceButton = (PlexiceButton)item;
                    if (!StringUtil.isNullorEmpty(plexiceButton.flowOption) &&
                            (plexiceButton.flowOption.equals("Flag"))) {
                        if (!plexiceButton.Complete) {
                            unCompleteButtonCount++;
                        }
                    }
                } else if (item instanceof PlexiceComboBox) {
                    PlexiceComboBox plexiceComboBox = (PlexiceComboBox)item;
                    boolean checkDone = flagComboBox(plexiceComboBox);
                    if (!checkDone) {
						if (!StringUtil.isNullorEmpty(plexiceComboBox.flowOption)) {
							if (plexiceComboBox.flowOption.equals("Flag")) {
								unCompleteComboBoxCount++;
							}
						}
					}
				}


            }
            // The last sequence is marked when no Flag combo box is pending and at most one Flag
            // button is, e.g. two Flag buttons with one incomplete still set flagParent.
            if ((unCompleteComboBoxCount < 1) && (unCompleteButtonCount <= 1)) {
                GoWithTheFlow.getCurrentFlow().get(GoWithTheFlow.getCurrentFlow().size() - 1).flagParent = true;
            }
        }
    }

    /**
     * Marks the last sequence of the current flow as soon as this one box is done, without looking
     * at the container's other controls.
     */
    private static void flagParentContainerDoneForComboBox(PlexiceComboBox plexiceComboBox) {
        boolean checkDone = flagComboBox(plexiceComboBox);
        if (checkDone) {
            if (GoWithTheFlow.getCurrentFlow().size() != 0) {
                int lastSequence = GoWithTheFlow.getCurrentFlow().size() - 1;
                GoWithTheFlow.getCurrentFlow().get(lastSequence).flagParent = true;
            }
        }
    }

    /**
     * Counts items starting with '*', with null and empty items counted as unstarred. The added
     * one lets a box be done with one unstarred item, e.g. three items with two starred give 3 >=
     * 3, true; an empty list also returns true.
     */
    private static boolean flagComboBox(PlexiceComboBox plexiceComboBox) {
        int iCount = 0;
        for (String item : plexiceComboBox.listForSpinner) {

            if (!StringUtil.isNullorEmpty(item)) {
                if (item.substring(0, 1).equals("*")) {
                    iCount++;
                }
            }
        }
        iCount = iCount + 1;
        return iCount >= plexiceComboBox.listForSpinner.size();
    }
}
