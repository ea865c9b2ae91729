package com.calvovio.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltatro.util.StringUtil;
import com.calvovio.components.PlexiceScoreCardWidget;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ActionObject;
import com.calvovio.entity.EngineRuleObject;
import com.calvovio.entity.FileData;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.RuleObject;
import com.calvovio.entity.Screen;
import com.calvovio.entity.Tab;
import com.calvovio.scorecard.helpers.ScoreCardHelper;
import com.calvovio.sync.models.Alias;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.components.ComponentUtils;
import com.calvovio.ui.components.Panel;
import com.calvovio.ui.components.PictureBox;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.components.PlexiceComboBox;
import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.components.PlexiceHtmlReader;
import com.calvovio.ui.components.PlexiceLabel;
import com.calvovio.ui.components.PlexiceRadioButton;
import com.calvovio.ui.components.PlexiceTextArea;
import com.calvovio.ui.components.PlexiceTextField;
import com.calvovio.ui.components.PlexiceUIComponent;
import com.calvovio.ui.style.ComponentStyleMapper;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one BaseForm. Its fields carry state from one call to the next, so a rule
 * pass and the actions it triggers read values that earlier steps left in ruleObject, con,
 * plexScrn and scrnObj.
 */
public class EngineRuleAction {
	private static final String LOG_TAG = "EngineRuleAction";

	/**
	 * Source of the stored container values (allScrnComp), the screen definitions, the rule set,
	 * the screen list and the form builder used for rebuilds. Set once in the constructor.
	 */
	private BaseForm baseForm;

	/**
	 * Context taken from the form. It is used to create replacement views and to load style data.
	 */
	private Context mContext;

	/**
	 * Object definition left by the last getDataListID call. It is the matched object, or the last
	 * object examined when nothing matched. Rebuild steps read its dataListInputField, inputs,
	 * type and container fields from here.
	 */
	private PlexiceObject plexScrn;
	/**
	 * Screen that getDataListID stopped on. It supplies the page number for newly built views and
	 * the object list that is searched for a score card.
	 */
	private Screen scrnObj;
	private ActionObject actionObject;
	/**
	 * Rule being processed. Several handlers overwrite this field while they iterate, so after a
	 * call it holds the last rule those handlers examined.
	 */
	private RuleObject ruleObject;
	/**
	 * Container that the object handlers act on; componentObjectAction sets it to the first entry
	 * of the screen list. removeCheckChild and radChildToRemove also remove panels from it.
	 */
	private PlexiceContainer con;
	/**
	 * containerAction resets this to 0 for each control. Data-list rebuilds set it to twice the
	 * number of collected values minus a start offset: 3 values with offset 0 give 6, and 3 values
	 * with offset 4 give 2.
	 */
	private int shiftSize;
	private List<String> actValue;
	private PlexiceDBHelper dbh;
	private PlexiceTextArea pta;

	/**
	 * Style mapper and style map handed to ComponentUtils.addComponentsToPanel when a container is
	 * rebuilt around new components.
	 */
	private ComponentStyleMapper mapper;
	private Map<String, String> styles;

	/**
	 * Released by onDestroy when it has been set.
	 */
	public WebView webView;

	public WebViewClient webViewClientListener;

	/* Returns latest value of Container */
	public String getContValue(String contName) {
		// Scans each screen's FileData list in order and returns the value of the first entry
		// whose variable name equals contName, ignoring case. Returns null when no entry matches
		// or contName is null, and "" when the scan throws.
		String contValue = null;
		try {
			contValue = null;
			// The inner break leaves only the inner loop. This flag lets the outer loop stop as
			// well, so the first match across all screens is the one kept.
			Boolean found = false;

			for (int innerVec = 0; innerVec < baseForm.allScrnComp.size(); innerVec++) {

				List<FileData> scn = baseForm.allScrnComp.get(innerVec);
				for (int i = 0; i < scn.size(); i++) {

					FileData fileData = scn.get(i);
					if (fileData.getfVarName() != null) {
						if (fileData.getfVarName().equalsIgnoreCase(contName)) {
							contValue = fileData.getfVarValue();
							found = true;
							break;
						}
					}
				}
				if (found) {
					break;
				}

			}
		} catch (Exception e) {
			FormDataHelper.setError(e, "getContValue");
			contValue = "";
		}
		return contValue;
	}

	/**
	 * Routes one action to the handlers for its action-object type. Matching uses upper-cased
	 * substrings, so several branches can fire for one action: "DATALISTTEXTINPUT" also contains
	 * "TEXTINPUT", "PHOTOUPLOAD" reaches both the button logic and the radio logic, and a
	 * "TEXTINPUT" type runs the text field rules and then the radio logic. Branches run in source
	 * order for the same action, and each handler searches con for its own control kind carrying
	 * the action's object id.
	 */
	private void CheckActionObject(ActionObject actionObject,
			RuleObject ruleObject, PlexiceContainer con, String contValue) {

		// Creates a Looper on a thread that has none, so UI code reached from here that needs a
		// Looper on the current thread can run. Looper.prepare throws if the thread already has
		// one, which is why the check comes first.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		// A "DATALISTTEXTINPUT" type already passes the first test, because it contains
		// "TEXTINPUT".
		if (actionObject.getActionObjectType().toUpperCase()
				.contains("TEXTINPUT".toUpperCase())
				|| actionObject.getActionObjectType()
						.toUpperCase()
						.contains("DATALISTTEXTINPUT".toUpperCase())

		) {
			doTextFieldObjectRules(ruleObject, actionObject, con, contValue);
		}
		// Both the text area logic and the label logic run. Each looks only at controls of its own
		// class, so the one whose object id matches applies the action.
		if (actionObject.getActionObjectType().toUpperCase()
				.contains("PLAINTEXT".toUpperCase())
				|| actionObject.getActionObjectType().toUpperCase()
						.contains("TEXTLABEL".toUpperCase())) {
			doTextAreaObjectLogic(actionObject, con);
			doTextLabelObjectLogic(actionObject, con);
		}

		if (actionObject.getActionObjectType().toUpperCase()
				.contains("MENUBTN".toUpperCase())
				|| actionObject.getActionObjectType().toUpperCase()
						.contains("SAVEBTN".toUpperCase())
				|| actionObject.getActionObjectType().toUpperCase()
						.contains("PHOTOUPLOAD".toUpperCase())) {
			doButtonObjectLogic(ruleObject, actionObject, con);
		}

		// Combo, radio and check box logic all run for choice inputs, and whichever control kind
		// carries the action's object id responds. "DATALISTCHOICEINPUT" already contains
		// "CHOICEINPUT".
		if (actionObject.getActionObjectType().toUpperCase()
				.contains("ChoiceInput".toUpperCase())
				|| actionObject
						.getActionObjectType()
						.toUpperCase()
						.contains("DATALISTCHOICEINPUT".toUpperCase())

		) {
			doCombObectLogic(ruleObject, actionObject, con, contValue);
			doRadioObectLogic(ruleObject, actionObject, con, contValue);
			doCheckBoxObectLogic(ruleObject, actionObject, con, contValue);

		}

		// Photo uploads and text inputs also get the radio logic, after the handlers called above
		// have run for the same action.
		if (actionObject.getActionObjectType().toUpperCase()
				.contains("PHOTOUPLOAD".toUpperCase())
				|| actionObject.getActionObjectType().toUpperCase()
						.contains("TEXTINPUT".toUpperCase())) {
			doRadioObectLogic(ruleObject, actionObject, con, contValue);
		}

	}

	/**
	 * Runs object rules for every direct child except combo boxes. The loop bound comes from the
	 * Controls list while children are read with getChildAt, so the two are expected to have the
	 * same length.
	 */
	public void runAllToolRules(PlexiceContainer plexiceContainer,
			List<PlexiceContainer> screenList, List<EngineRuleObject> rules) {
		for (int ci = 0; ci <= plexiceContainer.Controls.size() - 1; ci++) {
			if (!(plexiceContainer.getChildAt(ci) instanceof PlexiceComboBox)) {
				componentObjectAction(rules, screenList,
						plexiceContainer.getChildAt(ci));
			}
		}
	}

	public void componentObjectAction(List<EngineRuleObject> rules,
			List<PlexiceContainer> screenList, View comp) {
		// With null rules nothing happens. The shared con field is set before any handler runs,
		// because the object handlers act on it rather than on a parameter.
		if (rules != null) {
			View objClass = null;
			try {
				con = screenList.get(0);
				objClass = comp;
			} catch (Exception e) {
				// An empty screen list throws here. objClass then stays null, so none of the type
				// tests below match and no rule runs, and con keeps its previous value.
				FormDataHelper.setError(e, "componentObjectAction");
			}
			try {
				if (objClass instanceof PlexiceTextField) {
					handlePlexiceTextFieldObjectAction(rules,
							(PlexiceTextField) objClass);
				}
				if (objClass instanceof PlexiceComboBox) {
					handlePlexiceComboBoxObjectAction(rules,
							(PlexiceComboBox) objClass);

				}
				if (objClass instanceof PlexiceRadioButton) {
					handlePlexiceRadioButtonObjectAction(rules,
							(PlexiceRadioButton) objClass);

				}

				if (objClass instanceof PlexiceCheckBox) {
					handlePlexiceCheckBoxObjectAction(rules,
							(PlexiceCheckBox) objClass);
				}
			} catch (Exception e) {

				FormDataHelper.setError(e, "Error in ComponentObjectAction");
			}

		}
	}

	/**
	 * Tests the Objects rules of this check box's page against its current state. Rule values go
	 * through getContainerValueForObjectRule: a value naming a stored container is replaced by
	 * that container's trimmed value, and any other value is used as written. An empty result
	 * skips the rule. Satisfied rules pass each of their actions to CheckActionObject.
	 */
	private void handlePlexiceCheckBoxObjectAction(List<EngineRuleObject> rules,
			PlexiceCheckBox objClass) {

		final PlexiceCheckBox plexiceCheckBox = objClass;
		final int ruleSize = rules.size();
		for (int ruleNum = 0; ruleNum < ruleSize; ruleNum++) {
			final EngineRuleObject engineRuleObject = rules.get(ruleNum);
			if (engineRuleObject.getScreenID() == plexiceCheckBox.pageNumber) {
				final List<RuleObject> ruleList = engineRuleObject
						.getRuleVector();
				final int ruleListSize = ruleList.size();
				for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {
					// Assigns the shared ruleObject field, which later handlers and
					// CheckActionObject calls can see.
					ruleObject = ruleList.get(rulePos);
					boolean condition = false;
					if (ruleObject.getObjectID() == plexiceCheckBox.objectID
							&& ruleObject.getType().equalsIgnoreCase("Objects")) {
						final String ruleObjectValue = getContainerValueForObjectRule(ruleObject
								.getValue());

						if (!ruleObjectValue.equals("")) {

							// An unchecked box compares as "". So "Has NO Value" matches an
							// unchecked box, and "Equals" needs the box checked with the same
							// text, ignoring case.
							String checkText = "";
							if (plexiceCheckBox.isChecked()) {
								checkText = plexiceCheckBox.getText()
										.toString();
							}

							if (ruleObject.getCondition().equalsIgnoreCase(
									"Equals")) {
								if (ruleObjectValue
										.equalsIgnoreCase(checkText)) {
									condition = true;
								}

							} else if (ruleObject.getCondition()
									.equalsIgnoreCase("Not Equals")) {
								if (!ruleObjectValue
										.equalsIgnoreCase(checkText)) {
									condition = true;
								}
							} else if (ruleObject.getCondition()
									.equalsIgnoreCase("Contains")) {
								// Contains uses indexOf and is case-sensitive, unlike Equals: the
								// text "Red Apple" contains "Apple" but not "apple".
								int pos = checkText.indexOf(ruleObjectValue, 0);
								if (pos >= 0) {
									condition = true;
								} else {
									condition = false;
								}
							} else if (ruleObject.getCondition()
									.equalsIgnoreCase("Has NO Value")) {
								if (checkText.equalsIgnoreCase(""))
									condition = true;
							}
							if (condition) {

								final List<ActionObject> actionVector = ruleObject
										.getActionObjects();
								final int actionVector_size = actionVector
										.size();
								for (int actPos = 0; actPos < actionVector_size; actPos++) {
									final ActionObject actionObject = actionVector
											.get(actPos);
									String contValue = null;
									// Chooses the value handed to the action. If the box has a
									// container name and the action has values, the box's text is
									// used only when the two names match, ignoring case, and the
									// box is checked; otherwise the value is null. If either name
									// is empty, the action's values are looked up as a container
									// name through getContainerValue.
									if (!StringUtil.isNullorEmpty(plexiceCheckBox.containerName)
											&& !StringUtil.isNullorEmpty(actionObject
											.getActionValues())) {
										if (plexiceCheckBox.containerName
												.equalsIgnoreCase(actionObject
														.getActionValues())) {
											if (plexiceCheckBox.isChecked()) {
												contValue = plexiceCheckBox
														.getText().toString();
											}
										}
									} else {
										contValue = getContainerValue(actionObject);
									}
									CheckActionObject(actionObject, ruleObject,
											con, contValue);
								}
							}

						}
					}
				}
			}

		}

	}

	/**
	 * Runs the same tests as the check box handler, using the radio button's text when it is
	 * checked and "" otherwise. The rule here is a local variable, so the shared ruleObject field
	 * is left unchanged.
	 */
	private void handlePlexiceRadioButtonObjectAction(
			List<EngineRuleObject> rules, PlexiceRadioButton objClass) {
		final PlexiceRadioButton plexiceRadioButton = objClass;
		final int ruleSize = rules.size();
		for (int ruleNum = 0; ruleNum < ruleSize; ruleNum++) {
			final EngineRuleObject engineRuleObject = rules.get(ruleNum);
			if (engineRuleObject.getScreenID() == plexiceRadioButton.pageNumber) {
				final List<RuleObject> ruleList = engineRuleObject
						.getRuleVector();
				final int ruleListSize = ruleList.size();
				for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {
					final RuleObject ruleObject = ruleList.get(rulePos);
					boolean condition = false;
					if (ruleObject.getObjectID() == plexiceRadioButton.objectID
							&& ruleObject.getType().equalsIgnoreCase("Objects")) {
						final String ruleObjectValue = getContainerValueForObjectRule(ruleObject
								.getValue());
						if (!ruleObjectValue.equals("")) {

							String radText = "";
							if (plexiceRadioButton.isChecked()) {
								radText = plexiceRadioButton.getText()
										.toString();
							}

							if (ruleObject.getCondition().equalsIgnoreCase(
									"Equals")) {
								if (ruleObjectValue.equalsIgnoreCase(radText)) {
									condition = true;
								}
							} else if (ruleObject.getCondition()
									.equalsIgnoreCase("Not Equals")) {
								if (!ruleObjectValue.equalsIgnoreCase(radText)) {
									condition = true;
								}
							} else if (ruleObject.getCondition()
									.equalsIgnoreCase("Contains")) {
								// A case-sensitive substring test, as in the check box handler.
								int pos = radText.indexOf(ruleObjectValue, 0);
								if (pos >= 0) {
									condition = true;
								} else {
									condition = false;
								}
							} else if (ruleObject.getCondition()
									.equalsIgnoreCase("Has NO Value")) {
								if (radText.equalsIgnoreCase(""))
									condition = true;
							}
							if (condition) {

								final List<ActionObject> actionVector = ruleObject
										.getActionObjects();
								final int actionVector_size = actionVector
										.size();
								for (int actPos = 0; actPos < actionVector_size; actPos++) {
									final ActionObject actionObject = actionVector
											.get(actPos);
									String contValue = null;
									if (!StringUtil.isNullorEmpty(plexiceRadioButton.containerName)
											&& !StringUtil.isNullorEmpty(actionObject
											.getActionValues())) {
										if (plexiceRadioButton.containerName
												.equalsIgnoreCase(actionObject
														.getActionValues())) {
											if (plexiceRadioButton.isChecked()) {
												contValue = plexiceRadioButton
														.getText().toString();
											}
										}
									} else {
										contValue = getContainerValue(actionObject);
									}
									CheckActionObject(actionObject, ruleObject,
											con, contValue);
								}
							}

						}
					}
				}
			}

		}

	}

	/**
	 * Tests the Objects rules of the combo's page against its selected text, which is read once
	 * before the loops. Unlike the check box and radio handlers, Contains ignores case here, and
	 * "Has Value", "Required" and "Use Value" are also accepted; the last two fire for any
	 * selection, empty included.
	 */
	private void handlePlexiceComboBoxObjectAction(
			List<EngineRuleObject> rules, PlexiceComboBox plexiceComboBox) {
		final PlexiceComboBox plexiceComboBoxFinal = plexiceComboBox;
		String tempSelectedText;
		// With no selected view the combo compares as "". Otherwise the selected TextView's text
		// loses one leading '*', so "*Blue" compares as "Blue".
		if (plexiceComboBoxFinal.getSelectedView() == null) {
			tempSelectedText = "";
		} else {
			tempSelectedText = NoStars(((TextView) plexiceComboBoxFinal
					.getSelectedView()).getText().toString());
		}
		final String selectedText = tempSelectedText;

		// run the rules of this object's screen
		final int ruleSize = rules.size();
		for (int ruleIndex = 0; ruleIndex < ruleSize; ruleIndex++) {
			final EngineRuleObject engineRuleObject = rules.get(ruleIndex);
			if (engineRuleObject.getScreenID() == plexiceComboBoxFinal.pageNumber) {
				final List<RuleObject> ruleList = engineRuleObject
						.getRuleVector();
				final int ruleListSize = ruleList.size();
				for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {
					boolean runThisRule = false;
					ruleObject = ruleList.get(rulePos);
					// make sure the object id is equal and its a Object Type
					if (ruleObject.getObjectID() == plexiceComboBoxFinal.objectID
							&& ruleObject.getType().equalsIgnoreCase("Objects")) {

						// The resolved value is trimmed, and an empty one skips the rule, so a
						// rule naming a stored container that holds only spaces does not fire.
						final String ruleObjectValue = getContainerValueForObjectRule(ruleObject
								.getValue()).trim();
						if (StringUtil.isNullorEmpty(ruleObjectValue)) {
							continue;
						}
						// The first branch whose condition name and value test both hold sets the
						// flag. A condition name none of the branches know leaves the rule
						// unfired.
						if (ruleObject.getCondition().equalsIgnoreCase("Equals")
								&& ruleObjectValue.equalsIgnoreCase(selectedText)) {
							runThisRule = true;
						} else if (ruleObject.getCondition().equalsIgnoreCase(
								"Not Equals")
								&& !ruleObjectValue.equalsIgnoreCase(selectedText)) {

							runThisRule = true;
						} else if (ruleObject.getCondition()
								.equalsIgnoreCase("Contains")
								&& selectedText.toLowerCase().contains(
										ruleObjectValue.toLowerCase())) {

							runThisRule = true;
						} else if (ruleObject.getCondition().equalsIgnoreCase(
								"Has NO Value")
								&& StringUtil.isNullorEmpty(selectedText)) {
							runThisRule = true;
						} else if (ruleObject.getCondition().equalsIgnoreCase(
								"Has Value")
								&& !StringUtil.isNullorEmpty(selectedText)) {
							runThisRule = true;
						} else if (ruleObject.getCondition().equalsIgnoreCase(
								"Required")
								|| ruleObject.getCondition()
										.equalsIgnoreCase("Use Value")) {
							runThisRule = true;

						}

					}

					// if this rule is to be run
					if (runThisRule) {
						// perform every action of the rule
						final List<ActionObject> actionVector = ruleObject
								.getActionObjects();
						final int actionVector_size = actionVector.size();
						for (int actionIndex = 0; actionIndex < actionVector_size; actionIndex++) {
							final ActionObject actionObject = actionVector
									.get(actionIndex);

							// Actions get the selected text, unless the combo has a container name
							// and getContainerValue finds a non-empty stored value for the
							// action's values; then that stored value is passed instead. Example:
							// a selection of "Blue" with a stored lookup of "Green" passes
							// "Green".
							String containerValue = selectedText;
							if (!StringUtil.isNullorEmpty(plexiceComboBoxFinal.containerName)
									&& !StringUtil.isNullorEmpty(getContainerValue(actionObject))) {
								containerValue = getContainerValue(actionObject);

							}

							CheckActionObject(actionObject, ruleObject, con,
									containerValue);
						}

					}

				}
			}
		}
	}

	/**
	 * Tests the Objects rules of the field's page against its text. Input types "0" and "3"
	 * compare text, types "1" and "2" parse the field and the rule value as doubles, and other
	 * types are not evaluated. Actions of a satisfied rule receive the field's containerValue when
	 * its container name matches the action's values, null when both names are set but differ, and
	 * a container lookup when either is empty.
	 */
	private void handlePlexiceTextFieldObjectAction(
			List<EngineRuleObject> rules, PlexiceTextField objClass) {
		final PlexiceTextField plexiceTextField = objClass;
		boolean condition = false;
		final int ruleSize = rules.size();
		for (int srnNum = 0; srnNum < ruleSize; srnNum++) {
			final EngineRuleObject engineRuleObject = rules.get(srnNum);
			if (engineRuleObject.getScreenID() == plexiceTextField.pageNumber) {
				final List<RuleObject> ruleList = engineRuleObject
						.getRuleVector();
				final int ruleListSize = ruleList.size();
				for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {
					ruleObject = ruleList.get(rulePos);
					if (ruleObject.getObjectID() == plexiceTextField.objectID
							&& ruleObject.getType().equalsIgnoreCase("Objects")) {
						final String ruleObjectValue = getContainerValueForObjectRule(ruleObject
								.getValue());
						if (!ruleObjectValue.equals("")) {
							if (plexiceTextField.inputType
									.equalsIgnoreCase("0")
									|| plexiceTextField.inputType
											.equalsIgnoreCase("3")) {
								if (ruleObject.getCondition().equalsIgnoreCase(
										"Equals")) {
									if (ruleObjectValue
											.equalsIgnoreCase(plexiceTextField
													.getText().toString())) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Not Equals")) {
									if (!ruleObjectValue
											.equalsIgnoreCase(plexiceTextField
													.getText().toString())) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Contains")) {
									// A case-sensitive substring test on the raw field text.
									final int pos = plexiceTextField.getText()
											.toString()
											.indexOf(ruleObjectValue, 0);
									if (pos >= 0) {
										condition = true;
									} else {
										condition = false;
									}
								} else if (ruleObject
										.getCondition()
										.equalsIgnoreCase("Has NO Value")) {
									if (StringUtil
											.isNullorEmpty(plexiceTextField
													.getText().toString())) {
										condition = true;
									}

								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has Value")) {
									if (!StringUtil
											.isNullorEmpty(plexiceTextField
													.getText().toString())) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Required")) {
									// Required fires whatever the field holds.
									condition = true;
								}
							} else if (plexiceTextField.inputType
									.equalsIgnoreCase("1")
									|| plexiceTextField.inputType
											.equalsIgnoreCase("2")) {

								// Starts false for each numeric test, so a parse failure below
								// leaves the rule unfired.
								condition = false;
								try {
									// An empty numeric field satisfies only "Has NO Value" and
									// "Not Equals".
									if (StringUtil.isNullorEmpty(plexiceTextField.getText()
											.toString())) {
										if (ruleObject.getCondition()
												.equalsIgnoreCase("Has NO Value")
												|| ruleObject
														.getCondition()
														.equalsIgnoreCase("Not Equals")) {
											condition = true;

										}
									} else {
										// Both sides are parsed on each comparison. Greater Than
										// holds when the field exceeds the rule value: rule "10"
										// and field "12.5" give 10 < 12.5, which is true.
										// Non-numeric text throws, the exception is logged below,
										// and the rule stays unfired.
										final double valueIn = Double.parseDouble(plexiceTextField
												.getText().toString());

										if (ruleObject.getCondition()
												.equalsIgnoreCase("Greater Than")) {
											if (Double
													.parseDouble(ruleObjectValue) < valueIn)
												condition = true;
										} else if (ruleObject.getCondition()
												.equalsIgnoreCase("Equals")) {
											// Exact double equality, so "5" and "5.0" count as
											// equal.
											if (Double
													.parseDouble(ruleObjectValue) == valueIn)
												condition = true;
										} else if (ruleObject.getCondition()
												.equalsIgnoreCase("Not Equals")) {
											if (Double
													.parseDouble(ruleObjectValue) != valueIn)
												condition = true;
										} else if (ruleObject.getCondition()
												.equalsIgnoreCase("Smaller Than")) {
											if (Double
													.parseDouble(ruleObjectValue) > valueIn)
												condition = true;
										} else if (ruleObject
												.getCondition()
												.equalsIgnoreCase("Required")) {
											condition = true;

										} else if (ruleObject.getCondition()
												.equalsIgnoreCase("Has Value")) {
											condition = true;

										}
									}
								} catch (Exception ex) {
									FormDataHelper.setError(ex, "handlePlexiceTextFieldObjectAction");
								}

							}

							if (condition) {
								// Cleared once the rule has fired, so the next rule is tested from
								// an unfired state.
								condition = false;
								final List<ActionObject> actionVector = ruleObject
										.getActionObjects();
								final int actionVector_size = actionVector
										.size();
								for (int actPos = 0; actPos < actionVector_size; actPos++) {
									// Writes the shared actionObject field.
									actionObject = actionVector.get(actPos);
									String contValue = null;
									if (!StringUtil.isNullorEmpty(plexiceTextField.containerName)
											&& !StringUtil
													.isNullorEmpty(actionObject
															.getActionValues())) {
										if (plexiceTextField.containerName
												.equalsIgnoreCase(actionObject
														.getActionValues())) {

											contValue = plexiceTextField.containerValue;
										}
									} else {
										contValue = getContainerValue(actionObject);
									}
									CheckActionObject(actionObject, ruleObject,
											con, contValue);
								}

							}
						}

					}
				}
			}
		}
	}

	// Return the new PlexiceContainer That was Worked upon by
	// this rules engine!
	public PlexiceContainer containerAction(PlexiceContainer con,
			List<EngineRuleObject> rules, List<Alias> alias) {
		// Walks the container's direct controls and runs the container-rule handler that matches
		// each control's type. The bound re-reads Controls.size() on each pass, because handlers
		// can add or remove controls. An exception from any handler is logged and ends the walk.
		try {
			// Keys of the rules fired during this pass, in the form "ruleId||screen". The handlers
			// share this list; a handler that meets a recorded key stops scanning that rule list.
			final List<String> RuleIds = new ArrayList<String>();
			for (int ci = 0; ci <= con.Controls.size() - 1; ci++) {
				if (con.Controls.size() == 0) {
					break;
				}
				if (ci == con.Controls.size()) {
					break;
				}
				shiftSize = 0;
				final Object cmp = con.Controls.get(ci);
				if (cmp instanceof PlexiceButton) {

					doButtonContainerLogic((PlexiceButton) cmp, rules, alias,
							con, RuleIds);

				} else if (cmp instanceof PlexiceHtmlReader) {

					doHtmlReaderContainerLogic((PlexiceHtmlReader) cmp, rules,
							alias, con, RuleIds);

				} else if (cmp instanceof PlexiceTextField) {

					doTextFieldContainerRules((PlexiceTextField) cmp, rules,
							alias, con, RuleIds);

				} else if (cmp instanceof PlexiceComboBox) {

					doComboInputContainerLogic((PlexiceComboBox) cmp, rules,
							alias, con, RuleIds);

				} else if (cmp instanceof Panel) {
					// A panel with at least two children is classified by its second child: a
					// check box, a radio group, or a nested panel that holds a radio group.
					if (((Panel) cmp).Controls.size() > 1) {

						if (((Panel) cmp).Controls.get(1) instanceof PlexiceCheckBox) {
							doCheckBoxInputContainerLogic(
									(PlexiceCheckBox) ((Panel) cmp).Controls
											.get(1), rules, alias, con, RuleIds);

						} else if (((Panel) cmp).Controls.get(1) instanceof RadioGroup) {
							final RadioGroup rgFix = (RadioGroup) ((Panel) cmp).Controls
									.get(1);
							final int count = rgFix.getChildCount();

							for (int i = 0; i < count; i++) {

								final View o = rgFix.getChildAt(i);

								if (o instanceof PlexiceRadioButton) {
									// rules and alias are typed as List, so this call binds to the
									// List overload of doRadioButtonInputContainerLogic, not the
									// ArrayList one.
									final PlexiceRadioButton rb = (PlexiceRadioButton) o;

									// the rules of the group are run once, for its first radio button
									doRadioButtonInputContainerLogic(
											rb, rules,
											alias, con, RuleIds);
									break;

								}
							}
						} else if (((Panel) cmp).Controls.get(1) instanceof Panel) {

							// In the nested case, the radio group is child 1 of the outer panel's
							// first child, and that group's child 0 is taken as the radio button.
							View radPanel = ((Panel) cmp).Controls.get(0);
							radPanel = (Panel) radPanel;
							View radGrp = ((Panel) radPanel).Controls
									.get(1);

							if (radGrp instanceof RadioGroup) {
								radGrp = (RadioGroup) radGrp;
								final PlexiceRadioButton rb = (PlexiceRadioButton) ((RadioGroup) radGrp)
										.getChildAt(0);

								doRadioButtonInputContainerLogic(
										rb, rules, alias,
										con, RuleIds);

							}

						}
					}
				} else if (cmp instanceof PlexiceLabel) {

					doLabelContainerLogic((PlexiceLabel) cmp, rules, alias,
							con, RuleIds);

				}

			}
		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error in container action");
		}
		// Returns the same container object that was passed in, changed in place.
		return con;
	}

	/**
	 * Overload taking ArrayList parameters. The calls in containerAction pass List-typed arguments
	 * and bind to the List overload further down.
	 */
	private void doRadioButtonInputContainerLogic(
			PlexiceRadioButton plexiceRadioButton,
			ArrayList<EngineRuleObject> rules, ArrayList<Alias> alias,
			PlexiceContainer con2, List<String> ruleIds) {

	}

	/**
	 * Configures an HTML reader and loads the data-list row chosen by a "Show All Columns" action.
	 * The settings are applied to plxBt once for each reader among con's children. Rules are read
	 * for con's page number, and only actions whose object id equals the reader's are considered.
	 * The lookup value comes from the container named by the rule, or from its alias. Loading a
	 * row ends the method.
	 */
	public void doHtmlReaderContainerLogic(PlexiceHtmlReader plxBt,
			List<EngineRuleObject> rules, List<Alias> alias,
			PlexiceContainer con, final List<String> RuleIds) {
		try {
			final int compCount = con.getChildCount();

			for (int rulePos = 0; rulePos < compCount; rulePos++) {
				if (con.getChildAt(rulePos) instanceof PlexiceHtmlReader) {
					PlexiceHtmlReader plexiceHtmlReader = plxBt;

					// set WebSettings
					plexiceHtmlReader.getSettings().setLoadWithOverviewMode(
							true);
					plexiceHtmlReader.getSettings().setBuiltInZoomControls(true);

					// allow javascript to process inside the webview
					plexiceHtmlReader.getSettings().setJavaScriptEnabled(true);

					plexiceHtmlReader.setWebChromeClient(new WebChromeClient());

					// allow mixed secure and unsecure content
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						plexiceHtmlReader.getSettings()
								.setMixedContentMode(
										WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
					}

					for (int i = 0; i < rules.size(); i++) {
						EngineRuleObject rule = rules.get(i);

						if (con.pageNumber == rule.getScreenID()) {

							for (int j = 0; j < rule.getRuleVector().size(); j++) {
								RuleObject ruleObj = rule.getRuleVector()
										.get(j);

								for (int k = 0; k < ruleObj.getActionObjects()
										.size(); k++) {

									ActionObject actionObj = ruleObj
											.getActionObjects().get(k);

									if (actionObj.actionObjectID == plexiceHtmlReader.objectID) {

										String contValue = null;

										// Alias rules use the alias value as the lookup value; a
										// null alias object gives null.
										if (ruleObj.getType().equalsIgnoreCase(
												"User Alias")) {
											Alias aliasObject = getAliasValue(
													ruleObj.getName(), alias);
											String aliasValue = null;
											if (aliasObject != null) {
												aliasValue = aliasObject
														.getAliasValue();
											}
											contValue = aliasValue;
										}

										if (actionObj.getActionCondition()
												.equalsIgnoreCase(
														"Show All Columns")) {

											// Passed to selectRuleValue: the data-list id, the
											// column names parsed from the action's values with
											// the reader's own input columns appended, and the
											// lookup value as a one-element list.
											List<String> containerValue = new ArrayList<String>();

											String actValue = actionObj
													.getActionValues();
											String dataListID = getDataListID(actionObj);

											// Get column Name --
											List<String> columnName = getColumnNames(actValue);

											String container = ruleObj
													.getName();
											if (!ruleObj.getType()
													.equalsIgnoreCase(
															"User Alias")) {
												// Container rules read the stored value named by the
												// rule. A null or empty value skips the query
												// altogether.
												actValue = getContValue(container);
											} else {
												actValue = contValue;
											}

											if (actValue != null
													&& !actValue.equals("")) {
												containerValue
														.add(actValue);

												for (int m = 0; m < plexiceHtmlReader.dataListReaderInputs
														.size(); m++) {
													String item = plexiceHtmlReader.dataListReaderInputs
															.get(m);
													columnName.add(item);
												}

												List<String> dataList = dbh
														.selectRuleValue(
																dataListID,
																columnName,
																containerValue);

												String htmlData = null;

												if (dataList.size() > 0) {

													// only the first result is shown
													int i1 = 0;
													if (i1 < dataList.size()) {
														String htmlData1 = dataList
																.get(i1);

														// A row holding both "http" and "iframe" is loaded
														// as a URL. Single quotes become double quotes, and
														// the text from the first "http" up to the last
														// double quote is taken. For an iframe tag whose src
														// is its last quoted attribute, that text is the src
														// value.
														if (htmlData1
																.contains("http")
																&& htmlData1
																		.contains("iframe")) {

															plexiceHtmlReader
																	.setWebViewClient(new WebViewClient());

															htmlData1 = htmlData1
																	.replaceAll(
																			"'",
																			"\"");

															htmlData1 = htmlData1
																	.substring(
																			htmlData1
																					.indexOf("http"),
																			htmlData1
																					.lastIndexOf("\""));

															plexiceHtmlReader
																	.loadUrl(htmlData1);
															return;
														}
														// Strips the CDATA end marker, then loads the row as
														// HTML with an empty base URL.
														htmlData1 = htmlData1
																.replace(
																		"]]>",
																		"");
														plexiceHtmlReader
																.loadDataWithBaseURL(
																		"",
																		htmlData1,
																		"text/html",
																		"UTF-8",
																		"");
														return;

													}

												} else {
													// With no rows a fixed page is shown. The break then
													// leaves only the action loop, so later actions and
													// rules are still scanned and can load again.
													htmlData = "<!DOCTYPE html>           <html>                     <body>                   <h1>No Results</h1> <p> </p></body>                   </html>                   ";
												}

												htmlData = htmlData.replace(
														"]]>", "");
												plexiceHtmlReader
														.loadDataWithBaseURL(
																"", htmlData,
																"text/html",
																"UTF-8", "");
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			FormDataHelper.setError(ex, "Error doing HTML reader container logic");
		}
	}

	/**
	 * Destroys the public webView when it has been set; this class does not assign it.
	 */
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}

	}

	/**
	 * Tests the User Alias and Containers rules of the combo's page. Actions of a satisfied rule
	 * go through CheckActionObject, and the rule's key is recorded. condition is shared across
	 * rules and is cleared after a rule fires; for Containers rules it is also reset before
	 * testing.
	 */
	private void doComboInputContainerLogic(PlexiceComboBox plexComb,
			List<EngineRuleObject> rules, List<Alias> alias,
			PlexiceContainer con, final List<String> RuleIds) {

		try {

			final PlexiceComboBox plexObj = plexComb;

			Boolean condition = false;

			if (rules != null) {
				final int ruleSize = rules.size();
				for (int ruleScrnNum = 0; ruleScrnNum < ruleSize; ruleScrnNum++) {
					final EngineRuleObject engineRuleObject = rules
							.get(ruleScrnNum);
					if (engineRuleObject.getScreenID() == plexObj.pageNumber) {
						final List<RuleObject> ruleList = engineRuleObject
								.getRuleVector();

						final List<List<FileData>> srn = baseForm.allScrnComp;
						final int ruleListSize = ruleList.size();
						for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {

							final RuleObject ruleObject = ruleList
									.get(rulePos);

							// Check to see if we have already ran a rule using
							// this ruleID on this screen
							if (RuleIds.contains(ruleObject.getRuleID() + "||"
									+ engineRuleObject.getScreenID())) {
								break;
							}

							String contValue = "";
							if (ruleObject.getType().equalsIgnoreCase(
									"User Alias")) {
								// get latest value of alias to check
								// condition
								Alias aliasObject = getAliasValue(
										ruleObject.getName(), alias);
								String aliasValue = null;
								if (aliasObject != null) {
									aliasValue = aliasObject.getAliasValue();
								}
								contValue = aliasValue;

								if (ruleObject.getCondition().equalsIgnoreCase(
										"Equals")) {
									if (aliasValue != null) {
										if (aliasValue.equalsIgnoreCase(ruleObject
												.getValue()))
											condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Not Equals")) {
									// With no alias value, Not Equals fires whenever the rule
									// value is non-null.
									if (aliasValue != null
											? !aliasValue.equalsIgnoreCase(ruleObject.getValue())
											: ruleObject.getValue() != null) {
										condition = true;
									}

								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has Value")) {
									if (aliasValue != null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has No Value")) {
									if (aliasValue == null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Use Value")) {
									condition = true;
								}
							}

							if (srn != null) {

								if (ruleObject.getType().equalsIgnoreCase(
										"Containers")) {
									String contName = ruleObject.getName();
									// getContainerValueForObjectRule returns the rule's own name
									// when no stored container has that name, so the tests then
									// compare against the name itself. With no container called
									// "Region", contValue is "Region".
									contValue = getContainerValueForObjectRule(ruleObject
											.getName());
									condition = false;
									// contName is the rule's own name, so the inner name test
									// passes for any non-empty name and only the emptiness check
									// filters.
									if ((contName.length() > 0)) {
										if (contName
												.equalsIgnoreCase(ruleObject
														.getName())) {

											if (ruleObject.getCondition()
													.equalsIgnoreCase("Equals")) {
												condition = ruleObject
														.getValue()
														.equalsIgnoreCase(
																contValue);
											} else if (ruleObject
													.getCondition()
													.equalsIgnoreCase(
															"Not Equals")) {
												condition = !ruleObject
														.getValue()
														.equalsIgnoreCase(
																contValue);
											} else if (ruleObject
													.getCondition()
													.equalsIgnoreCase("Contains")) {
												// A case-sensitive substring test.
												condition = contValue
														.contains(ruleObject
																.getValue());
											} else if (ruleObject
													.getCondition()
													.equalsIgnoreCase(
															"Has NO Value")) {
												condition = contValue == null
														|| StringUtil
																.isNullorEmpty(contValue);
											} else if (ruleObject
													.getCondition()
													.equalsIgnoreCase(
															"Use Value")) {
												condition = true;
											}
										}
									}
								}
							}
							if (condition) {

								condition = false;
								// A later skip needs this key, built from getScreenNum(), to have
								// the same text as the key the skip test builds from the engine
								// rule's getScreenID().
								AddRuleId(RuleIds, ruleObject.getRuleID(),
										ruleObject.getScreenNum());
								final List<ActionObject> actionVector = ruleObject
										.getActionObjects();
								final int actionVecSize = actionVector.size();
								for (int actPos = 0; actPos < actionVecSize; actPos++) {
									final ActionObject actionObject = actionVector
											.get(actPos);
									CheckActionObject(actionObject, ruleObject,
											con, contValue);
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			FormDataHelper.setError(ex, "Error doing combo input container logic");
		}
	}

	/**
	 * Reruns the object rules for the sender view when the form has rules; the event argument is
	 * not read.
	 */
	void combo_LostFocus(Object sender, ContactsContract.CommonDataKinds.Event e) {
		try {
			if (baseForm.rules != null) {
				componentObjectAction(baseForm.rules, baseForm.screenList,
						(View) sender);
			}

		} catch (Exception ex) {

			FormDataHelper.setError(ex, "combo_LostFocus");
		}
	}

	/**
	 * Works like combo_LostFocus, but an exception here is swallowed without being logged.
	 */
	void combo_SelectedIndexChanged(Object sender, ContactsContract.CommonDataKinds.Event e) {
		try {
			if (baseForm.rules != null) {
				componentObjectAction(baseForm.rules, baseForm.screenList,
						(View) sender);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Removes one leading '*': "*Name" becomes "Name" and "**Name" becomes "*Name". null and ""
	 * are returned unchanged.
	 */
	private String NoStars(String s) {
		if (s != null) {
			if (s.length() > 0) {
				if (s.substring(0, 1).equalsIgnoreCase("*")) {
					s = s.substring(1);
				}
			}
		}
		return s;
	}

	/**
	 * Looks up the stored value whose variable name equals the action's values, ignoring case. The
	 * break leaves only the inner loop, so each screen contributes its first match and a match on
	 * a later screen replaces an earlier one: "City" = "A" on screen 0 and "B" on screen 1 gives
	 * "B". Returns "" when nothing matches, including when the action's values are null.
	 */
	private String getContainerValue(ActionObject actionObject) {

		String contValue = "";

		try {

			final List<List<FileData>> srn = baseForm.allScrnComp;

			if (srn != null) {
				int srn_size = srn.size();
				for (int i = 0; i < srn_size; i++) {
					FileData fileData = null;
					List<FileData> scrn = srn.get(i);
					int scrn_size = scrn.size();
					for (int j = 0; j < scrn_size; j++) {
						fileData = scrn.get(j);
						if (fileData.getfVarName() != null) {
							String contName = fileData.getfVarName();
							if ((contName.length() > 0)) {
								if (contName.equalsIgnoreCase(actionObject
										.getActionValues())) {
									contValue = fileData.getfVarValue();
									break;

								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			FormDataHelper.setError(e, "Error getting Container Value (Engine Rule Action)");
			contValue = "";
		}

		return contValue;
	}

	/**
	 * Applies one action to the combo box in con with a matching object id, together with its
	 * label and optional search field. Hide, Disable, Show, Required, Showmessage and Change
	 * Values change that combo. Show Where and Filter query the data list and then either reset
	 * the combo's entries or rebuild the container; both end the method.
	 */
	private void doCombObectLogic(RuleObject ruleObject,
			ActionObject actionObject, PlexiceContainer con, String contValue) {

		final int shiftBck = 0;
		boolean sortOrder = false;

		for (int rulePos1 = 0; rulePos1 < con.getChildCount(); rulePos1++) {

			PlexiceLabel plxLbl = null;
			LinearLayout searcheableField = null;

			if (con.getChildAt(rulePos1) instanceof PlexiceComboBox) {
				PlexiceComboBox plexiceComboBox = (PlexiceComboBox) con.getChildAt(rulePos1);
				// The label is expected directly before the combo. Otherwise it is looked for two
				// places back, with a LinearLayout search field between the label and the combo.
				if (con.getChildAt(rulePos1 - 1) instanceof PlexiceLabel) {
					if (rulePos1 - 1 >= 0) {
						plxLbl = (PlexiceLabel) con.getChildAt(rulePos1 - 1);
					}
				}

				else {
					if (rulePos1 - 2 >= 0) {
						if (con.getChildAt(rulePos1 - 2) instanceof PlexiceLabel) {
							plxLbl = (PlexiceLabel) con.getChildAt(rulePos1 - 2);
							if (con.getChildAt(rulePos1 - 1) instanceof LinearLayout) {
								searcheableField = (LinearLayout) con
										.getChildAt(rulePos1 - 1);
							}
						}
					}
				}
				if (actionObject.getActionObjectID() == plexiceComboBox.objectID) {

					// Entries are sorted when sortDataBy is null or equals "Alphabetic", ignoring
					// case.
					final String sortStr = plexiceComboBox.sortDataBy;
					if (sortStr != null) {
						if (sortStr.equalsIgnoreCase("Alphabetic")) {
							sortOrder = true;
						}
					} else {
						sortOrder = true;
					}
					if (actionObject.getActionCondition().equalsIgnoreCase(
							"Showmessage")) {
						// Here the status call gets false and the bare values string; the text
						// field handler passes true and an "Error : " prefix instead.
						AppData.getInstance().mainActivity.setStatusLoading(
								false, actionObject.getActionValues());

					}

					if (actionObject.getActionCondition().equalsIgnoreCase(
							"Hide")) {
						plexiceComboBox.setVisibility(View.GONE);
						plxLbl.setVisibility(View.GONE);
						plexiceComboBox.setEnabled(false);
						plexiceComboBox.showing = false;
						plxLbl.setEnabled(false);
						if (searcheableField != null) {
							searcheableField.setVisibility(View.GONE);
							searcheableField.setEnabled(false);
						}
					}

					if (actionObject.getActionCondition().equalsIgnoreCase(
							"Disable")) {
						plexiceComboBox.setEnabled(false);
						plexiceComboBox.showing = false;
						plxLbl.setEnabled(false);
						if (searcheableField != null) {
							searcheableField.setEnabled(false);
						}
					}

					if (actionObject.getActionCondition().equalsIgnoreCase(
							"Show")) {
						plexiceComboBox.setVisibility(View.VISIBLE);
						plxLbl.setVisibility(View.VISIBLE);
						plexiceComboBox.setEnabled(true);
						plexiceComboBox.showing = true;
						plxLbl.setEnabled(true);
						if (searcheableField != null) {
							searcheableField.setVisibility(View.VISIBLE);
							searcheableField.setEnabled(true);
						}
					}

					if (actionObject.getActionCondition().equalsIgnoreCase(
							"Required")) {
						if (actionObject.getActionValues().equalsIgnoreCase(
								"Yes")) {
							plexiceComboBox.required = "Yes";
						} else if (actionObject.getActionValues()
								.equalsIgnoreCase("No")) {
							plexiceComboBox.required = "No";
						}
					}
					// Entries come from the action's value list with duplicates dropped in
					// first-seen order, or from the single values string when the list is empty:
					// ["A","B","A"] gives ["A","B"]. A single entry is selected at once.
					if (actionObject.getActionCondition().equalsIgnoreCase(
							"Change Values")) {

						final List<String> dataForSetIntoComboBox = new ArrayList<String>();
						if (actionObject.getActionValueList().size() > 0) {
							for (String item : actionObject.getActionValueList()) {
								if (!dataForSetIntoComboBox.contains(item)) {
									dataForSetIntoComboBox.add(item);
								}
							}
						} else {
							dataForSetIntoComboBox.add(actionObject
									.getActionValues());
						}
						plexiceComboBox.setComboBoxData(dataForSetIntoComboBox);
						if (dataForSetIntoComboBox.size() == 1) {
							plexiceComboBox.setSelection(0);
						}
					}

					if (actionObject.getActionCondition().equalsIgnoreCase(
							"Show Where")) {
						final List<String> columnValue = new ArrayList<String>();

						ArrayList<String> dataList = new ArrayList<String>();
						Cursor rs = null;
						try {
							// getDataListID also sets plexScrn, whose dataListInputField is the
							// column read from each row.
							final String dataListID = getDataListID(actionObject);
							rs = dbh.select(dataListID,
									this.plexScrn.dataListInputField);
							if (rs.moveToFirst()) {

								do {
									String colName;
									// The matched column is the text after the first '=' when '='
									// appears past position 0; otherwise it is the whole values
									// string. "Country=country_code" reads the column
									// "country_code".
									if (actionObject.getActionValues()
											.indexOf("=") > 0) {
										colName = actionObject
												.getActionValues()
												.substring(
														actionObject
																.getActionValues()
																.indexOf(
																		"=") + 1);
									} else {
										colName = actionObject
												.getActionValues();
									}

									final String rw = rs.getString(rs
											.getColumnIndex(colName)).trim();

									// Rows whose trimmed value equals contValue, case-sensitive,
									// contribute their display value once each. dataList mirrors
									// columnValue and is the list used to catch duplicates.
									if (rw.equals(contValue)) {
										if (!dataList
												.contains(rs.getString(rs
														.getColumnIndex(this.plexScrn.dataListInputField)))) {

											columnValue
													.add(rs.getString(rs
															.getColumnIndex(this.plexScrn.dataListInputField)));
											dataList.add(rs.getString(rs
													.getColumnIndex(this.plexScrn.dataListInputField)));
										}
									}
								} while (rs.moveToNext());
							}
							if (rs != null) {
								rs.close();
							}
							// Both lists are sorted, so columnValue and dataList stay in the same
							// order.
							if (sortOrder) {
								Collections.sort(columnValue);
								Collections.sort(dataList);

							}

						} catch (Exception e) {

							FormDataHelper.setError(e, "doCombObectLogic");
							if (rs != null) {
								rs.close();
							}
						}
						if (actionObject
								.getActionObjectType()
								.equalsIgnoreCase("ChoiceInput")) {
							// the list may hold only an empty value, so it is set only with more than one value
							if (columnValue.size() > 1)
							{
								plexiceComboBox.setComboBoxData(columnValue);
							}
							return;
						}

						// Other types rebuild the container. The views after the combo run are
						// held, the combo, its label and any following combo-and-label pairs are
						// removed, new combos are built from dataList, and the held views are
						// appended again.
						final List<Object> tempHold = countAndStoreComp(con, rulePos1, plexiceComboBox);

						con.removeView(plexiceComboBox);

						if (plxLbl != null) {
							con.removeView(plxLbl);

						}
						try {
							// Each pass removes the combo that has moved into this position and
							// the view before it. The loop ends when a non-combo takes the slot or
							// a cast throws.
							while (con.getChildAt(rulePos1) instanceof PlexiceComboBox) {
								plexiceComboBox = (PlexiceComboBox) con
										.getChildAt(rulePos1);
								plxLbl = (PlexiceLabel) con
										.getChildAt(rulePos1 - 1);
								con.removeView(plexiceComboBox);
								con.removeView(plxLbl);

							}
						} catch (Exception ex) {

							FormDataHelper.setError(ex, "doCombObectLogic");

						}
						shiftSize = columnValue.size() + columnValue.size() - shiftBck;

						// Called again so that plexScrn and scrnObj point at this action's object
						// before createComboDataListCompo reads them.
						getDataListID(actionObject);

						createComboDataListCompo(dataList, con, null);

						reputComponent(con, tempHold);
						return;
					}
					if (actionObject.getActionCondition().equalsIgnoreCase(
							"Filter")) {

						final HashMap<String, String> whereVariables = new HashMap<String, String>();

						try {

							// For "A=a:B=b:C=c", the container names are A, B and C and the column
							// names are a and b. Pairs up to the second-to-last container feed the
							// WHERE map.
							final List<String> columnNames = getColumnNames(actionObject
									.getActionValues());
							final List<String> containerNames = getContainerNames(actionObject
									.getActionValues());

							// In the multi-pair case, container i is paired with column i.
							// Collection stops when the rule's own container is empty, and other
							// empty containers and the combo's own container are skipped.
							if (containerNames.size() > 1) {
								for (int i = 0; i < containerNames.size() - 1; i++) {

									final String containerName = containerNames
											.get(i);

									final String containerValue = getContValue(containerName);

									if (containerName
											.equalsIgnoreCase(ruleObject
													.getName())
											&& StringUtil.isNullorEmpty(containerValue)) {

										break;
									} else if (StringUtil
											.isNullorEmpty(containerValue)) {

									} else if (!plexiceComboBox
											.getContainerName()
											.equalsIgnoreCase(containerName)) {
										whereVariables.put(
												columnNames.get(i),
												containerValue);
									}
								}
							} else {

								// In the single-name case, a value already supplied by a
								// non-container rule, or by an alias rule, is keyed by the
								// container name itself. Otherwise a stored container value is
								// keyed by the first column name, provided the name holds no '='.
								final String containerName = ruleObject
										.getName();

								final String containerValue = getContValue(containerName);

								if ((!ruleObject.getType().equalsIgnoreCase(
										"containers") && !StringUtil
										.isNullorEmpty(contValue))
										|| (containerNames.size() == 1 && ruleObject
												.getType().equalsIgnoreCase(
														"User Alias"))) {

									whereVariables.put(
											containerNames.get(0), contValue);

								} else if (!StringUtil
										.isNullorEmpty(containerValue)) {
									if (!containerNames.get(0).contains("=")) {
										whereVariables.put(columnNames.get(0),
												containerValue);
									}
								}
							}

							// The query runs only when at least one WHERE pair exists; with none,
							// the method returns without changing the combo.
							if (whereVariables.size() != 0) {

								final String displayNameColumn = plexiceComboBox.dataListInputField;
								final String table = plexiceComboBox.dataListID;

								final ArrayList<String> listValues = new ArrayList<String>();

								final List<ContentValues> rs = dbh
										.selectResultsWithWhere(table,
												displayNameColumn, whereVariables);

								for (ContentValues dr : rs) {
									// Result rows are read by the display column name, lowercased
									// and trimmed, and rows without that key are left out.
									if (dr.getAsString(displayNameColumn.toLowerCase().trim()) != null) {
										final String columnData = dr.getAsString(displayNameColumn.toLowerCase().trim());
										listValues.add(columnData);
									}
								}

								// comboResultValues refers to the same list that is cleaned of
								// nulls and sorted below, so it sees those changes.
								plexiceComboBox.filteredList = rs;
								plexiceComboBox.comboResultValues = new ArrayList<String>();
								plexiceComboBox.comboResultValues = listValues;

								listValues.removeAll(Collections
										.singleton(null));

								if (sortOrder) {
									Collections.sort(listValues);
								}
								if (actionObject
										.getActionObjectType()
										.equalsIgnoreCase("ChoiceInput"))
								{
									// A ChoiceInput combo takes the filtered list and selects its
									// only entry when there is just one. With no matches it is
									// emptied, and the view just before it is disabled when that
									// view is a TextView.
									if (listValues.size() > 0) {
										plexiceComboBox.setComboBoxData(listValues);

										if (plexiceComboBox.listForSpinner.size() == 1)
										{
											plexiceComboBox.setSelection(0);
										}
										return;
									}

									plexiceComboBox.clearComboBoxData();
									plexiceComboBox.setComboBoxData(new ArrayList<String>());
									int textPos = con.indexOfChild(plexiceComboBox) - 1;

									if (con.getChildAt(textPos) != null)
									{
										if (con.getChildAt(textPos) instanceof TextView)
										{
											TextView tv = (TextView) con.getChildAt(textPos);
											tv.setEnabled(false);
										}

									}

									return;
								}
								// Other types rebuild the container around the first button whose
								// type is "savebtn", ignoring case. Without such a button nothing
								// is rebuilt.
								for (int i = 0; i < con.getChildCount(); i++) {
									if (con.getChildAt(i) instanceof PlexiceButton) {
										PlexiceButton btn = (PlexiceButton) con.getChildAt(i);
										String type = btn.type;
										if (type.equalsIgnoreCase("savebtn"))
										{
											getDataListID(actionObject);

											createComboDataListCompo(listValues, con, btn);

											return;
										}
									}
								}

							}
							return;
						} catch (Exception ex) {

							FormDataHelper.setError(ex, "Error doing combo input logic");
							return;
						}
					}

				}

			}
		}
	}

	/**
	 * Replaces the container's content with combos built by the form builder from plexScrn and
	 * dataList, followed by the given save button and, when the current screen defines one, a
	 * score card widget. It reads scrnObj and plexScrn, so getDataListID has to run first. When
	 * several score card objects exist, the last one is used.
	 */
	public void createComboDataListCompo(ArrayList<String> dataList,
			PlexiceContainer con, PlexiceButton btnSave) {

		boolean hasScoreCardControl = false;
		PlexiceObject plexiceObject = null;

		for (PlexiceObject plexObject : scrnObj.plexObjects) {

			if (plexObject.objectType.equalsIgnoreCase("ScoreCard")) {

				hasScoreCardControl = true;
				plexiceObject = plexObject;
			}

		}

		con.clear();
		ScoreCardHelper.resetScoreCardDetails();

		ArrayList<PlexiceUIComponent> uiComponents = new ArrayList<>();
		ArrayList<String> data = plexScrn.inputs;

		baseForm.formBuilder.dataList = dataList;
		ArrayList<View> createdComponents = baseForm.formBuilder.CreateComboBox(plexScrn, scrnObj, data);
		createdComponents.add(btnSave);

		if (hasScoreCardControl) {

			PlexiceScoreCardWidget scoreCardWidget = new PlexiceScoreCardWidget(mContext, plexiceObject);

			//Set parent control for score card
			ScoreCardHelper.setScoreCardWidget(scoreCardWidget);

			//Add widget to component list
			createdComponents.add(scoreCardWidget);
		}

		uiComponents.add(new PlexiceUIComponent(plexScrn, createdComponents));

		for (PlexiceUIComponent plexiceUIComponent : uiComponents) {
			ComponentUtils.addComponentsToPanel(plexiceUIComponent.getPlexiceObject(), con, mapper, styles, plexiceUIComponent.getComponentViews(), mContext);
		}

		ScoreCardHelper.showScoreCardInfoLayout(hasScoreCardControl);

	}

	/**
	 * Extracts column names from text of the form "Container=column:Container=column". Each column
	 * is the text after '=' up to the next ':', so a pair is collected only when a ':' follows it,
	 * except the first pair when the text has no ':' at all. "A=a" gives [a], "A=a:B=b" gives [a],
	 * and "A=a:B=b:" gives [a, b]. Text with no '=' past position 0 is returned whole as one
	 * column.
	 */
	public static List<String> getColumnNames(String actionValues) {

		final List<String> columns = new ArrayList<String>();

		int range = 0;
		int rangeEnd = 0;
		String text;

		if (actionValues.indexOf("=") > 0) {
			range = actionValues.indexOf("=");
			rangeEnd = actionValues.indexOf(":");
		}

		String newString = null;

		if (range > 0) {
			if (rangeEnd > 0) {
				text = actionValues.substring(range + 1, rangeEnd);
				range = actionValues.indexOf(":");
				newString = actionValues.substring(rangeEnd + 1);
				columns.add(text);
			} else {
				text = actionValues.substring(range + 1);
				columns.add(text);
			}

		} else {
			columns.add(actionValues);
		}

		if (rangeEnd > 0) {
			range = newString.indexOf("=");
			rangeEnd = newString.indexOf(":");

		}

		while (rangeEnd > 0) {
			text = newString.substring(range + 1, rangeEnd);
			newString = newString.substring(rangeEnd + 1);
			range = newString.indexOf("=");
			rangeEnd = newString.indexOf(":");
			columns.add(text);

		}
		return columns;
	}

	/**
	 * Extracts container names, the text before each '=', from the same format. A trailing ':' is
	 * dropped first, which needs a non-empty input. "A=a" gives [A], and "A=a:B=b:C=c" gives [A,
	 * B, C], one more name than getColumnNames returns for that text. Text with no '=' past
	 * position 0 is returned whole.
	 */
	public static List<String> getContainerNames(String actionValues) {

		final List<String> columns = new ArrayList<String>();

		int range = 0;
		String text;

		if (actionValues.indexOf("=") > 0) {
			range = actionValues.indexOf("=");
		}

		String newString = null;
		if (actionValues.substring(actionValues.length() - 1).equals(":")) {
			actionValues = actionValues.substring(0, actionValues.length() - 1);
		}

		if (range > 0) {
			text = actionValues.substring(0, range);
			range = actionValues.indexOf(":");
			if (range > 0) {
				newString = actionValues.substring(range + 1);
			}
			columns.add(text);
		} else {
			columns.add(actionValues);
		}

		int newPos = 0;

		if (newString != null) {
			if (newString.indexOf("=") > 0) {
				final int endRange = newString.indexOf("=");
				newPos = endRange;
			}
		}

		// Each pass takes the name before '=' in the remaining text and then moves past the next
		// ':'. When no ':' remains, range turns negative and the loop ends.
		while (range > 0) {
			text = newString.substring(0, newPos);
			range = newString.indexOf(":");
			columns.add(text);

			if (range == 0) {
				break;
			}

			newString = newString.substring(range + 1);
			final int endRange = newString.indexOf("=");
			newPos = endRange;
		}
		return columns;
	}

	/**
	 * Applies one action to the button in con with the action's object id. The label just before
	 * the button counts as related when its text equals the button's, ignoring case. The picture
	 * box just after it counts when its Integer tag equals the button's object id. Hide, Disable
	 * and Show carry over to the related views, and Change Screen stores a target screen number on
	 * the button.
	 */
	private void doButtonObjectLogic(RuleObject ruleObject,
			ActionObject actionObject, PlexiceContainer con) {
		try {

			int compCount = con.Controls.size();
			for (int rulePos = 0; rulePos < compCount; rulePos++) {

				PlexiceLabel plexiceLabel = null;
				PictureBox pictureBox = null;
				boolean menuButtonRelatedToLabel = false;
				boolean menuButtonRelatedToPictureBox = false;

				if (con.Controls.get(rulePos) instanceof PlexiceButton) {

					PlexiceButton plexiceButton = (PlexiceButton) con.Controls
							.get(rulePos);

					if ((con.Controls.get(rulePos - 1) instanceof PlexiceLabel) == true) {
						plexiceLabel = (PlexiceLabel) con.Controls
								.get(rulePos - 1);
					}

					if (plexiceLabel != null) {
						if (plexiceButton.getText().toString()
								.equalsIgnoreCase(plexiceLabel.getText().toString())) {
							menuButtonRelatedToLabel = true;
						}
					}

					int nextPosition = rulePos + 1;

					if (nextPosition < con.Controls.size()) {
						if ((con.Controls.get(nextPosition) instanceof PictureBox) == true) {
							pictureBox = (PictureBox) con.Controls
									.get(nextPosition);
							if ((pictureBox.getTag() != null)
									&& (pictureBox.getTag() instanceof Integer == true)) {
								int objectIDOnTag = (Integer) (pictureBox
										.getTag());
								if (objectIDOnTag == plexiceButton.objectID) {
									menuButtonRelatedToPictureBox = true;
								}
							}
						}
					}

					if (actionObject.getActionObjectID() == plexiceButton.objectID) {

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Hide")) {
							plexiceButton.setVisibility(View.GONE);
							plexiceButton.setEnabled(false);
							plexiceButton.showing = false;
							if (menuButtonRelatedToLabel) {
								plexiceLabel.setVisibility(View.GONE);
								plexiceLabel.showing = false;
								plexiceLabel.setEnabled(false);
							}

							if (menuButtonRelatedToPictureBox) {
								pictureBox.setVisibility(View.GONE);
								pictureBox.setEnabled(false);
							}
						}

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Disable")) {
							plexiceButton.setEnabled(false);
							plexiceButton.showing = false;
							if (menuButtonRelatedToLabel) {
								plexiceLabel.showing = true;
								plexiceLabel.setEnabled(false);
							}

							if (menuButtonRelatedToPictureBox) {
								pictureBox.setEnabled(false);
							}
						}

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Show")) {
							plexiceButton.setVisibility(View.VISIBLE);
							plexiceButton.setEnabled(true);
							plexiceButton.showing = true;
							if (menuButtonRelatedToLabel) {
								plexiceLabel.setVisibility(View.VISIBLE);
								plexiceLabel.setEnabled(true);
								plexiceLabel.showing = true;

							}
							if (menuButtonRelatedToPictureBox) {
								pictureBox.setVisibility(View.VISIBLE);
								pictureBox.setEnabled(true);
							}
						}
						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Change Screen")) {
							// The screen number is the first space-separated word: "12 Details"
							// sets 12, while "12" on its own has no space and sets 0. A
							// non-numeric first word throws, and the exception is logged.
							String scrnNo = actionObject.getActionValues();
							int nxtScrn = 0;
							if (scrnNo.indexOf(" ") > 0) {

								String[] strTok = scrnNo.split(" ");
								if (0 < strTok.length) {
									String word = strTok[0];
									nxtScrn = Integer.valueOf(word);
								}
							}
							plexiceButton.navigation = nxtScrn;
						}

						// Invalidates the container once for each matching button.
						con.invalidate();
					}
				}
			}

		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error doing button object logic");
		}
	}

	/**
	 * Tests every rule of the button's page and passes each action of a satisfied rule to
	 * doButtonObjectLogic. Unlike the other container handlers, it does not read or record rule
	 * keys.
	 */
	public void doButtonContainerLogic(PlexiceButton plxBt,
			List<EngineRuleObject> rules, List<Alias> alias,
			PlexiceContainer con, final List<String> RuleIds) {
		try {

			if (rules != null) {
				final int ruleSize = rules.size();
				for (int ruleScrnNum = 0; ruleScrnNum < ruleSize; ruleScrnNum++) {
					final EngineRuleObject engineRuleObject = rules
							.get(ruleScrnNum);

					if (engineRuleObject.getScreenID() == plxBt.pageNumber) {
						final List<RuleObject> ruleList = engineRuleObject
								.getRuleVector();

						final List<List<FileData>> srn = baseForm.allScrnComp;
						final int ruleListSize = ruleList.size();
						for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {
							final RuleObject ruleObject = ruleList
									.get(rulePos);
							boolean condition = false;

							String contName = "";
							String contValue = "";

							if (ruleObject.getType().equalsIgnoreCase(
									"User Alias")) {

								// get latest value of alias to check condition
								Alias aliasObject = getAliasValue(
										ruleObject.getName(), alias);
								String aliasValue = aliasObject.getAliasValue();
								contValue = aliasValue;

								if (ruleObject.getCondition().equalsIgnoreCase(
										"Equals")) {
									if (aliasValue != null) {
										if (aliasValue
												.equalsIgnoreCase(ruleObject
														.getValue()))
											condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Not Equals")) {
									if (!aliasValue.equalsIgnoreCase(ruleObject
											.getValue())) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has Value")) {
									if (aliasValue != null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has No Value")) {
									if (aliasValue == null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Use Value")) {
									condition = true;
								}
							}

							if (srn != null) {
								if (ruleObject.getType().equalsIgnoreCase(
										"Containers")) {

									// An entry with a null variable name keeps the name and value
									// of the entry before it. condition is reset for each entry,
									// and the scan stops at the first entry that satisfies the
									// rule, so a later entry cannot clear it.
									if (srn != null) {
										final int srn_size = srn.size();
										for (int i = 0; i < srn_size; i++) {
											FileData fileData = null;
											final List<FileData> scrn = srn.get(i);
											final int scrn_size = scrn.size();
											for (int j = 0; j < scrn_size; j++) {
												fileData = scrn
														.get(j);
												if (fileData.getfVarName() != null) {
													contName = fileData
															.getfVarName();
													contValue = fileData
															.getfVarValue();
												}
												condition = false;

												if (!contName
														.equalsIgnoreCase("")) {

													if (contName
															.equalsIgnoreCase(ruleObject
																	.getName())) {
														if (ruleObject
																.getType()
																.equalsIgnoreCase(
																		"Containers")) {

															if (ruleObject
																	.getCondition()
																	.equalsIgnoreCase(
																			"Equals")) {
																if (ruleObject
																		.getValue()
																		.equalsIgnoreCase(
																				contValue)) {
																	condition = true;
																}

															} else if (ruleObject
																	.getCondition()
																	.equalsIgnoreCase(
																			"Not Equals")) {
																if (!ruleObject
																		.getValue()
																		.equalsIgnoreCase(
																				contValue)) {
																	condition = true;
																}

															} else if (ruleObject
																	.getCondition()
																	.equalsIgnoreCase(
																			"Contains")) {
																final int pos = contValue
																		.indexOf(
																				ruleObject
																						.getValue(),
																				0);
																if (pos >= 0) {
																	condition = true;
																} else {
																	condition = false;
																}

															} else if (ruleObject
																	.getCondition()
																	.equalsIgnoreCase(
																			"Has No Value")) {
																// Here null and "" both satisfy Has No Value, and
																// Show Where and Hide Where fire whenever the names
																// match.
																if (contValue != null) {
																	if (!contValue
																			.equalsIgnoreCase("")) {
																		condition = false;
																	} else {
																		condition = true;
																	}
																} else {
																	condition = true;
																}

															} else if (ruleObject
																	.getCondition()
																	.equalsIgnoreCase(
																			"Has Value")) {
																if (contValue != null) {
																	if (!contValue
																			.equalsIgnoreCase("")) {
																		condition = true;
																	} else {
																		condition = false;
																	}
																} else {
																	condition = false;
																}

															} else if (ruleObject
																	.getCondition()
																	.equalsIgnoreCase(
																			"Show Where")) {

																condition = true;

															} else if (ruleObject
																	.getCondition()
																	.equalsIgnoreCase(
																			"Hide Where")) {

																condition = true;

															}

														}

														if (condition) {
															break;
														}
													}
												}
											}
											if (condition) {
												break;
											}

										}

									}
								}
							}
							if (condition) {

								final List<ActionObject> actionVector = ruleObject
										.getActionObjects();
								final int actionVecSize = actionVector.size();
								for (int actPos = 0; actPos < actionVecSize; actPos++) {
									final ActionObject actionObject = actionVector
											.get(actPos);
									doButtonObjectLogic(ruleObject,
											actionObject, con);
								}
							}
						}
					}
				}
			}
			con.invalidate();
		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error doing button container logic");

		}
	}

	/**
	 * Builds a text area showing labelText. Container name, object id, extra parameter and
	 * container value come from plexScrn, and the page number comes from scrnObj. A failure while
	 * setting the page number is logged and building goes on; any other failure returns null.
	 */
	public PlexiceTextArea doLabelText(String labelText) {

		PlexiceTextArea dgTxtArea = null;

		try {
			dgTxtArea = new PlexiceTextArea(baseForm.getContext(), labelText, baseForm.getHeight(), null);

			try {

				dgTxtArea.pageNumber = this.scrnObj.pageNumber;

			} catch (Exception e) {

				FormDataHelper.setError(e, "Error doing label text");
			}
			dgTxtArea.containerName = plexScrn.containerName;
			dgTxtArea.objectID = plexScrn.objectId;
			dgTxtArea.extraTagParam = plexScrn.extraParam;
			dgTxtArea.containerValue = plexScrn.containerValue;

		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error doing label text");
			dgTxtArea = null;

		}

		return dgTxtArea;
	}

	/**
	 * Tests the rules of the label's page. contName and contValue are declared outside the rule
	 * loop, so each rule starts with the values the previous rule left. Labels of type
	 * "DatalistReader" also refill their text through changeLabelContains: once per stored entry
	 * whose name matches the rule, or, for alias rules, with the alias value. Satisfied rules are
	 * recorded, and their actions go to CheckActionObject.
	 */
	public void doLabelContainerLogic(PlexiceLabel plxLb,
			List<EngineRuleObject> rules, List<Alias> alias,
			PlexiceContainer con, final List<String> RuleIds) {
		try {

			if (rules != null) {
				final int ruleSize = rules.size();
				for (int ruleScrnNum = 0; ruleScrnNum < ruleSize; ruleScrnNum++) {
					final EngineRuleObject engineRuleObject = rules
							.get(ruleScrnNum);

					if (engineRuleObject.getScreenID() == plxLb.pageNumber) {
						final List<RuleObject> ruleList = engineRuleObject
								.getRuleVector();

						final List<List<FileData>> srn = baseForm.allScrnComp;
						String contName = "";
						String contValue = "";
						final int ruleListSize = ruleList.size();
						for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {
							final RuleObject ruleObject = ruleList
									.get(rulePos);

							// Check to see if we have already ran a rule using
							// this ruleID on this screen
							if (RuleIds.contains(ruleObject.getRuleID() + "||"
									+ engineRuleObject.getScreenID())) {
								break;
							}

							boolean condition = false;

							if (ruleObject.getType().equalsIgnoreCase(
									"User Alias")) {
								Alias aliasObject = getAliasValue(
										ruleObject.getName(), alias);
								String aliasValue = aliasObject.getAliasValue();
								contValue = aliasValue;

								if (ruleObject.getCondition().equalsIgnoreCase(
										"Equals")) {
									if (aliasValue != null) {
										if (aliasValue
												.equalsIgnoreCase(ruleObject
														.getValue()))
											condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Not Equals")) {
									if (!aliasValue.equalsIgnoreCase(ruleObject
											.getValue())) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has Value")) {
									if (aliasValue != null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has No Value")) {
									if (aliasValue == null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Use Value")) {
									condition = true;
								}
							}
							if (srn != null) {
								if (ruleObject.getType().equalsIgnoreCase(
										"Containers")
										|| ruleObject.getType()
												.equalsIgnoreCase("User Alias")) {
									if (srn != null) {

										if (ruleObject.getType()
												.equalsIgnoreCase("User Alias")
												&& plxLb.labelType != null) {
											if (plxLb.labelType
													.equalsIgnoreCase("DatalistReader")) {
												Alias aliasObject = getAliasValue(
														ruleObject.getName(),
														alias);
												String aliasValue = aliasObject
														.getAliasValue();
												contValue = aliasValue;
												changeLabelContains(plxLb,
														ruleObject, contValue);
											}
										}

										final int srn_size = srn.size();
										for (int i = 0; i < srn_size; i++) {
											FileData fileData = null;

											final List<FileData> scrn = srn.get(i);

											final int scrn_size = scrn.size();

											for (int j = 0; j < scrn_size; j++) {

												fileData = scrn.get(j);

												// Alias rules take the alias value for every entry,
												// so only Containers rules set contName.
												if (fileData.getfVarName() != null && !ruleObject.getType().equalsIgnoreCase("User Alias")) {
													contName = fileData.getfVarName();
													contValue = fileData.getfVarValue();
												}

												else if (ruleObject.getType()
														.equalsIgnoreCase(
																"User Alias")) {
													Alias aliasObject = getAliasValue(
															ruleObject.getName(),
															alias);
													String aliasValue = aliasObject
															.getAliasValue();
													contValue = aliasValue;
												}

												if (plxLb.labelType != null) {
													if (plxLb.labelType
															.equalsIgnoreCase("DatalistReader")) {

														if ((contName != "" && contName
																.equalsIgnoreCase(ruleObject.getName()))
																|| ruleObject.getType()
																		.equalsIgnoreCase("User Alias")) {
															changeLabelContains(plxLb,
																	ruleObject, contValue);

														}
													}
												}

												// Only Containers rules are tested here. An alias
												// rule keeps the condition set by its alias test
												// above, since nothing in this block changes it for
												// that type.
												if (!contName
														.equalsIgnoreCase("")) {
													if (contName
															.equalsIgnoreCase(ruleObject
																	.getName())) {
														if (ruleObject
																.getType()
																.equalsIgnoreCase(
																		"Containers")) {

															final String ruleObjectCondition = ruleObject
																	.getCondition();
															final String ruleObjectvalue = ruleObject
																	.getValue();

															if (ruleObjectCondition
																	.equalsIgnoreCase("Equals")) {
																if (ruleObjectvalue
																		.equalsIgnoreCase(contValue)) {
																	condition = true;
																}
															} else if (ruleObjectCondition
																	.equalsIgnoreCase("Not Equals")) {
																if (!ruleObjectvalue
																		.equalsIgnoreCase(contValue)) {
																	condition = true;
																}
															} else if (ruleObjectCondition
																	.equalsIgnoreCase("Contains")) {
																// A case-sensitive substring test.
																final int pos = contValue
																		.indexOf(
																				ruleObjectvalue,
																				0);
																if (pos >= 0) {
																	condition = true;
																} else {
																	condition = false;
																}
															} else if (ruleObjectCondition
																	.equalsIgnoreCase("Has No Value")) {
																if (StringUtil
																		.isNullorEmpty(contValue)) {
																	condition = true;
																}
															} else if (ruleObjectCondition
																	.equalsIgnoreCase("Show Where")) {

																condition = true;

															}

															else if (ruleObjectCondition
																	.equalsIgnoreCase("Has Value")) {
																if (!StringUtil
																		.isNullorEmpty(contValue)) {
																	condition = true;
																}

															}

															else if (ruleObjectCondition
																	.equalsIgnoreCase("Hide Where")) {
																condition = true;
															}
														}

														if (condition) {
															break;
														}
													}
												}
												if (condition) {
													break;
												}

											}
										}

									}
								}
							}
							if (condition) {
								AddRuleId(RuleIds, ruleObject.getRuleID(),
										ruleObject.getScreenNum());

								final List<ActionObject> actionVector = ruleObject
										.getActionObjects();
								final int actionVecSize = actionVector.size();
								for (int actPos = 0; actPos < actionVecSize; actPos++) {
									final ActionObject actionObject = actionVector
											.get(actPos);
									CheckActionObject(actionObject, ruleObject,
											con, contValue);
								}
							}
						}
					}
				}
			}
			con.invalidate();
		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error doing label container logic");
		}
	}

	/**
	 * Adds "id||screen" only once: id "R7" and screen "2" give "R7||2", and a second call with the
	 * same pair adds nothing.
	 */
	private void AddRuleId(final List<String> ruleIds, final String id,
			final String ScreenID) {
		if (!ruleIds.contains(id + "||" + ScreenID)) {
			ruleIds.add(id + "||" + ScreenID);
		}
	}

	/**
	 * Finds the alias whose description equals aliasName, ignoring case. When none matches, the
	 * last alias examined is returned, so null comes back only for an empty list or after a logged
	 * failure.
	 */
	public Alias getAliasValue(String aliasName, List<Alias> alias) {

		Alias tempal = null;

		try {

			List<Alias> aliasVector = alias;

			for (int i = 0; i < aliasVector.size(); i++) {

				tempal = aliasVector.get(i);

				String desc = tempal.getAliasDescription();

				if (desc.equalsIgnoreCase(aliasName)) {
					return tempal;
				}
			}
		} catch (Exception ex) {

			FormDataHelper.setError(ex, "getAliasValue");

			tempal = null;
		}

		return tempal;
	}

	/**
	 * Handles each action aimed at this label with "Show All Columns". It loads the label's whole
	 * data-list table and clears the text. For every row whose column named by the action's
	 * values, lowercased, equals contValue ignoring case, it appends a "Key:" line and a value
	 * line for each reader input, then a blank line. With inputs Name and Phone, each matching row
	 * adds "Name:\n<value>\nPhone:\n<value>\n\n".
	 */
	public void changeLabelContains(PlexiceLabel lblData,
			RuleObject ruleObj, String contValue) {

		try {

			final List<ActionObject> actionVector = ruleObj.getActionObjects();

			for (int actPos = 0; actPos < actionVector.size(); actPos++) {

				final ActionObject actionObject = actionVector.get(actPos);

				if (actionObject.getActionObjectID() == lblData.objectID) {

					if (actionObject.getActionCondition().equalsIgnoreCase(
							"Show All Columns")) {

						try {
							String dataListID = lblData.dataListID;

							List<ContentValues> rs = dbh.selectDataTable(dataListID);

							lblData.setText("");
							for (ContentValues dr : rs) {
								final String rw = (String) dr.get(actionObject
										.getActionValues().toString()
										.toLowerCase());

								if (rw.equalsIgnoreCase(contValue)) {
									for (int index = 0; index < lblData.dataListReaderInputs
											.size(); index++) {
										final String key = lblData.dataListReaderInputs
												.get(index).toString();
										lblData.append(key + ":\n");
										lblData.append(dr.get(key.toLowerCase())
												+ "\n");
									}
									lblData.append("\n");
								}
							}

						} catch (Exception ex) {

							FormDataHelper.setError(ex, "Error in change label contains");

						}
					}
				}
			}

		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error changing label contains");
		}

	}

	/**
	 * Applies Hide, Disable, Show or Change Values to the text area in con with the action's
	 * object id. Change Values removes the old text area, appends a new one built by doLabelText
	 * from the action's values, then appends the views held from after its position, and ends the
	 * method.
	 */
	private void doTextAreaObjectLogic(ActionObject actionObject,
			PlexiceContainer con) {
		try {

			int compCount = con.Controls.size();
			for (int rulePos = 0; rulePos < compCount; rulePos++) {

				if (con.Controls.get(rulePos) instanceof PlexiceTextArea) {

					PlexiceTextArea plexiceLabel = (PlexiceTextArea) con.Controls
							.get(rulePos);

					if (actionObject.getActionObjectID() == plexiceLabel.objectID) {

						final String actionCondition = actionObject.getActionCondition();

						if (actionCondition.equalsIgnoreCase("Hide")) {
							plexiceLabel.setVisibility(View.GONE);
							plexiceLabel.setEnabled(false);
							plexiceLabel.showing = true;
						}

						if (actionCondition.equalsIgnoreCase("Disable")) {
							plexiceLabel.setEnabled(false);
							plexiceLabel.showing = true;
						}

						if (actionCondition.equalsIgnoreCase("Show")) {
							plexiceLabel.setVisibility(View.VISIBLE);
							plexiceLabel.setEnabled(true);
							plexiceLabel.showing = true;
						}

						if (actionCondition.equalsIgnoreCase("Change Values")) {
							int lasPos = rulePos;
							List<Object> tempHold = countAndStoreComp(con,
									lasPos, plexiceLabel);

							PlexiceTextArea plxLabel = doLabelText(actionObject.getActionValues());

							con.Controls.remove(plexiceLabel);
							con.Controls.add(plxLabel);

							reputComponent(con, tempHold);
							return;
						}

					}
					// Runs once for each text area child, whether or not its id matched.
					con.invalidate();
				}
			}

		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error doing text area object logic");
		}
	}

	/**
	 * Handles PlexiceLabel children with the action's object id the same way; Change Values
	 * replaces the label with a text area.
	 */
	private void doTextLabelObjectLogic(ActionObject actionObject,
			PlexiceContainer con) {
		try {

			int compCount = con.Controls.size();
			for (int rulePos = 0; rulePos < compCount; rulePos++) {

				if (con.Controls.get(rulePos) instanceof PlexiceLabel) {

					PlexiceLabel plexiceLabel = (PlexiceLabel) con.Controls
							.get(rulePos);

					if (actionObject.getActionObjectID() == plexiceLabel.objectID) {

						final String actionCondition = actionObject.getActionCondition();

						if (actionCondition.equalsIgnoreCase("Hide")) {
							plexiceLabel.setVisibility(View.GONE);
							plexiceLabel.setEnabled(false);
							plexiceLabel.showing = true;
						}

						if (actionCondition.equalsIgnoreCase("Disable")) {
							plexiceLabel.setEnabled(false);
							plexiceLabel.showing = true;
						}

						if (actionCondition.equalsIgnoreCase("Show")) {
							plexiceLabel.setVisibility(View.VISIBLE);
							plexiceLabel.setEnabled(true);
							plexiceLabel.showing = true;
						}

						if (actionCondition.equalsIgnoreCase("Change Values")) {
							int lasPos = rulePos;
							List<Object> tempHold = countAndStoreComp(con,
									lasPos, plexiceLabel);

							PlexiceTextArea plxLabel = doLabelText(actionObject.getActionValues());

							con.Controls.remove(plexiceLabel);
							con.Controls.add(plxLabel);

							reputComponent(con, tempHold);
							return;
						}

					}
					con.invalidate();
				}
			}

		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error doing text label object logic");
		}
	}

	/**
	 * Returns the views that follow a run of like controls. For combo boxes and text fields, it
	 * steps forward two children at a time while the same type appears. A combo at 4 with combos
	 * at 6 and 8 ends the run at 8, so the views from 9 on are returned. For a text area or a
	 * label, only the views after rulePos are returned. Failures are logged and give null.
	 */
	private List<Object> countAndStoreComp(PlexiceContainer con, int rulePos,
			Object obj) {
		List<Object> list;
		try {
			int lasPos = 0;
			list = new ArrayList<Object>();
			int ci = rulePos;
			int compCount = con.getChildCount();
			while (ci < compCount) {

				// Each branch breaks after one pass, so for these three types the outer loop runs
				// only once.
				if (obj instanceof PlexiceComboBox) {
					try {
						// If a lookup throws, the catch keeps lasPos at the last combo position
						// reached.
						while (con.getChildAt(ci) instanceof PlexiceComboBox) {
							ci += 2;
							lasPos = ci - 2;
						}
					} catch (Exception ex) {

						lasPos = ci - 2;
					}
					break;

				} else if (obj instanceof PlexiceTextField) {
					try {
						while (con.getChildAt(ci) instanceof PlexiceTextField) {
							ci += 2;
							lasPos = ci - 2;
						}
					} catch (Exception ex) {
						lasPos = ci - 2;
					}
					break;
				} else if (obj instanceof PlexiceTextArea || obj instanceof PlexiceLabel) {

					lasPos = rulePos;
					break;
				}
			}

			// Views are collected only when at least one child follows lasPos.
			if (con.getChildCount() - lasPos > 1) {

				compCount = con.getChildCount();
				for (int tempPos = (lasPos + 1); tempPos < compCount; tempPos++) {

					View comp = con.getChildAt(tempPos);
					list.add(comp);
				}
			}

			removeComp(con, lasPos);

			return list;

		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error counting and storing component");
			list = null;
		}

		return list;

	}

	private void removeComp(PlexiceContainer con, int lasPos) {

	}

	/**
	 * Appends the held views to con.Controls in their stored order. A null list throws, and the
	 * exception is logged.
	 */
	private void reputComponent(PlexiceContainer con, List<Object> tempHold) {
		try {

			int tempHoldSize = tempHold.size();
			for (int putTemp = 0; putTemp < tempHoldSize; putTemp++) {

				View comp = (View) tempHold.get(putTemp);
				con.Controls.add(comp);
			}
		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error Reputting Component");
		}
	}

	/**
	 * Returns the trimmed stored value of the first entry named lookupValue, ignoring case. When
	 * no entry has that name, the lookup text itself is returned, so a rule value such as "Yes"
	 * that names no container is compared as written.
	 */
	private String getContainerValueForObjectRule(String lookupValue) {

		for (List<FileData> screen : baseForm.allScrnComp) {
			for (FileData fileData : screen) {
				if (fileData.getfVarName() != null) {
					if (fileData.getfVarName().equalsIgnoreCase(lookupValue)) {
						return fileData.getfVarValue().trim();
					}
				}
			}
		}
		return lookupValue;
	}

	/**
	 * Takes the context from the form, the database helper from the AppData singleton, and the
	 * style mapper and styles used by rebuilds.
	 */
	public EngineRuleAction(BaseForm bfWrapper) {
		this.baseForm = bfWrapper;
		this.mContext = bfWrapper.mContext;
		this.dbh = AppData.getInstance().dbHelper;
		mapper = ComponentStyleMapper.getInstance(mContext);
		styles = StyleInitializer.getInstance(mContext).getStyles();
	}

	/**
	 * Child 0 is the panel's label, so every later child is cast to a check box. All of them are
	 * marked showing and enabled, or not showing and disabled.
	 */
	private void setShowingChkBx(Panel chkbxPanel, boolean isShowing) {
		for (int i = 1; i < chkbxPanel.getChildCount(); i++) {
			PlexiceCheckBox plxChk = (PlexiceCheckBox) chkbxPanel.getChildAt(i);
			if (isShowing) {
				plxChk.showing = true;
				plxChk.setEnabled(true);
			}
			else {
				plxChk.showing = false;
				plxChk.setEnabled(false);
			}

		}

	}

	/**
	 * Adds to rulePos the number of panels in con whose object id equals the check box's: rulePos
	 * 2 with two such panels returns 4.
	 */
	private int checkPanels(PlexiceContainer con, PlexiceCheckBox plxChk,
			int rulePos) {
		int childCount = con.getChildCount();
		int objectId = plxChk.objectID;
		for (int i = 0; i < childCount; i++) {
			View ob = con.getChildAt(i);
			if (ob instanceof Panel) {
				Panel pl = (Panel) con.getChildAt(i);
				if (objectId == pl.objectId) {
					rulePos++;
				}
			}
		}
		return rulePos;
	}

	/**
	 * Applies one action to the check box panel in con whose second child carries the action's
	 * object id. Show, Hide and Disable act only when the first check box's enabled state differs
	 * from the target, and then end the method. Show Where appends check boxes for matching rows,
	 * Hide Where disables boxes whose text is listed, and Filter removes boxes or whole panels
	 * that are not in the filtered list. The last control in con is not examined.
	 */
	private void doCheckBoxObectLogic(RuleObject ruleObject,
			ActionObject actionObject, PlexiceContainer con, String contValue) {
		boolean done = false;

		boolean isPanelGp = false;
		boolean sortOrder = false;
		Panel pnl;
		if (!done) {
			try {
				final int compCount = con.Controls.size() - 1;
				for (int rulePos = 0; rulePos < compCount; rulePos++) {
					if ((con.Controls.get(rulePos) instanceof Panel) == true)
					{
						pnl = (Panel) con.Controls.get(rulePos);
						if (pnl.Controls.size() > 1) {
							PlexiceLabel plxLbl = (PlexiceLabel) pnl.Controls.get(0);
							if ((pnl.Controls.get(1) instanceof PlexiceCheckBox) == true) {
								final PlexiceCheckBox plxChk = (PlexiceCheckBox) pnl.getChildAt(1);
								// rulePos grows by the number of panels with this object id, this
								// one included, before the loop's own increment. Show Where and
								// Hide Where below use that adjusted position.
								rulePos = checkPanels(con, plxChk, rulePos);

								if (actionObject.getActionObjectID() == plxChk.objectID) {
									final String sortStr = plxChk.sortDataBy;
									if (sortStr != null) {

										if (sortStr.equalsIgnoreCase("Alphabetic")) {
											sortOrder = true;
										}
									} else {
										sortOrder = true;
									}

									if (actionObject.getActionCondition().equalsIgnoreCase("Show")) {
										if (!plxChk.isEnabled()) {
											pnl.setVisibility(View.VISIBLE);
											plxLbl.setVisibility(View.VISIBLE);
											plxLbl.setEnabled(true);
											pnl.setEnabled(true);
											setShowingChkBx(pnl, true);
											return;
										}
									} else if (actionObject.getActionCondition()
											.equalsIgnoreCase("Hide")) {
										if (plxChk.isEnabled()) {
											pnl.setVisibility(View.GONE);
											plxLbl.setVisibility(View.GONE);
											plxLbl.setEnabled(false);
											pnl.setEnabled(false);
											setShowingChkBx(pnl, false);
											return;
										}
									} else if (actionObject.getActionCondition().equalsIgnoreCase("Disable")) {
										if (plxChk.isEnabled()) {
											plxLbl.setEnabled(false);
											pnl.setEnabled(false);
											setShowingChkBx(pnl, false);
											return;
										}
									}

									else if (actionObject.getActionCondition()
											.equalsIgnoreCase("Show Where")) {
										// Enables the control one past the adjusted position
										// before collecting values.
										con.Controls.get(rulePos + 1).setEnabled(true);
										final List<String> columnValue = new ArrayList<String>();
										final String dataListID = getDataListID(actionObject);
										final List<ContentValues> rs = dbh.selectDataTable(dataListID);
										String colName;
										for (ContentValues dr : rs) {

											if (actionObject.getActionValues()
													.indexOf("=") > 0) {
												colName = actionObject
														.getActionValues()
														.substring(
																actionObject
																		.getActionValues()
																		.indexOf("=") + 1);
											} else {
												colName = actionObject
														.getActionValues();
											}

											// Each row's column value, as a string, is compared
											// with contValue ignoring case. Matching rows add
											// their display value once.
											final String rw = dr.get(colName).toString();

											if (rw.equalsIgnoreCase(contValue)) {
												if (!columnValue.contains(dr.get(plexScrn.dataListInputField).toString())) {
													columnValue.add(dr.get(plexScrn.dataListInputField).toString());
												}
											}
										}
										if (sortOrder) {
											Collections.sort(columnValue);

										}
										if (columnValue.size() > 0) {
											// Panel height is the number of values times the form
											// height divided by 15: 4 values at height 900 give
											// 240. The new boxes are appended after the panel's
											// existing children.
											pnl.Height = columnValue.size() * baseForm.getHeight() / 15;
											final int columnSize = columnValue.size();
											for (int c = 0; c < columnSize; c++) {

												PlexiceCheckBox checkBox = new PlexiceCheckBox(
														mContext,
														columnValue.get(c)
																.toString(),
														AppData.getInstance().heightOfScreen);
												checkBox.setGravity(Gravity.TOP);
												checkBox.pageNumber = scrnObj.pageNumber;
												checkBox.containerName = plexScrn.containerName;
												checkBox.objectID = plexScrn.objectId;
												checkBox.required = plexScrn.response;
												pnl.Controls.add(checkBox);
											}
										}

									} else if (actionObject.getActionCondition()
											.equalsIgnoreCase("Hide Where")) {
										con.Controls.get(rulePos + 1).setEnabled(true);
										final List<String> columnValue = new ArrayList<String>();
										final String dataListID = getDataListID(actionObject);
										final List<ContentValues> rs = dbh.selectDataTable(dataListID);
										for (ContentValues dr : rs) {
											// Hide Where reads the column after '='; with no '=',
											// indexOf gives -1 and the whole values string is
											// used. Matching here is case-sensitive.
											final String colName = actionObject.getActionValues().substring(actionObject.getActionValues().indexOf("=") + 1);
											final String rw = dr.get(colName).toString();
											if (rw.equals(contValue)) {
												if (!columnValue.contains(dr.get(plexScrn.dataListInputField).toString())) {
													columnValue.add(dr.get(plexScrn.dataListInputField).toString());
												}
											}
										}
										if (sortOrder) {
											Collections.sort(columnValue);

										}

										for (View _plexicecheckBoxHide : pnl.Controls) {
											if (!(_plexicecheckBoxHide instanceof PlexiceCheckBox)) {
												continue;
											}
											PlexiceCheckBox item = (PlexiceCheckBox) _plexicecheckBoxHide;
											for (String s : columnValue) {
												if (item.getText().toString()
														.equalsIgnoreCase(s)) {
													item.setEnabled(false);
													item.showing = false;
												}
											}

										}

									}

									else if (actionObject.getActionCondition()
											.equalsIgnoreCase("Filter")) {
										con.Controls.get(0).setEnabled(true);
										final List<String> columnValue = new ArrayList<String>();
										// With a value vector such as ["A=a","B=b","C=c"], rows
										// are kept whose column a equals container A's stored
										// value. Entries 1 through size-2 narrow them further, and
										// from rows matching the second-to-last entry, the column
										// named in the last entry is collected. With exactly two
										// entries, only the first kept row is tested against each
										// entry. With no vector entries, rows matching contValue
										// on the action's column give their display value.
										final List<String> actValue = actionObject
												.getActionValueVector();
										String colValue;

										List<ContentValues> rsArray = new ArrayList<ContentValues>();

										final String dataListID = getDataListID(actionObject);

										String colName;

										final List<ContentValues> rs = dbh.selectDataTable(dataListID);
										for (ContentValues dr : rs) {
											if (actValue != null && actValue.size() > 0) {
												colName = actValue.get(0)
														.substring(
																actValue.get(0)
																		.indexOf("=") + 1);

												colValue = getContValue(actValue
														.get(0).substring(0,
																actValue.get(0)
																		.indexOf(
																				"=")));
												final String rw = (String) dr
														.get(colName
																.toLowerCase());
												if (rw.equalsIgnoreCase(colValue)) {
													rsArray.add(dr);
												}
											} else {

												if (actionObject
														.getActionValues()
														.indexOf("=") > 0) {
													colName = actionObject
															.getActionValues()
															.substring(
																	actionObject
																			.getActionValues()
																			.indexOf(
																					"=") + 1);
												} else {
													colName = actionObject
															.getActionValues();
												}
												final String rw = (String) dr.get(colName
														.toLowerCase());

												if (rw.equalsIgnoreCase(contValue)) {
													if (!columnValue.contains(dr.get(plexScrn.dataListInputField.toLowerCase()))) {
														columnValue.add((String) dr.get(plexScrn.dataListInputField.toLowerCase()));
													}
												}
											}
										}
										if (sortOrder) {
											Collections.sort(columnValue);

										}

										if (actValue.size() > 1) {
											if (actValue.size() > 2) {
												String rValue;
												int columnLnth = actValue.size() - 1;
												for (int i = 1; i < columnLnth; i++) {
													colValue = getContValue(actValue.get(i).substring(0, actValue.get(i).indexOf("=")));
													colName = actValue.get(i).substring(actValue.get(i).indexOf("=") + 1);
													ContentValues rsw = null;
													List<ContentValues> rsVec = new ArrayList<ContentValues>();
													for (int j = 0; j < rsArray.size(); j++) {
														rsw = rsArray.get(j);
														final String rw = (String) rsw.get(colName.toLowerCase());
														if (rw.equalsIgnoreCase(colValue)) {
															rsVec.add(rsw);
														}
													}

													rsArray = rsVec;

												}
												colValue = getContValue(actValue.get(actValue.size() - 2).substring(0, actValue.get(actValue.size() - 2).indexOf("=")));
												colName = actValue.get(actValue.size() - 2).substring(actValue.get(actValue.size() - 2).indexOf("=") + 1);
												for (int x = 0; x < rsArray.size(); x++) {
													String col = actValue.get(actValue.size() - 1).substring(actValue.get(actValue.size() - 1).indexOf("=") + 1);
													ContentValues rsw = rsArray.get(x);
													final String rw = rsw.get(colName.toLowerCase()).toString();
													if (rw.equalsIgnoreCase(colValue)) {
														rValue = rsw.get(col.toLowerCase()).toString();
														columnValue.add(rValue);
													}
												}
											} else {
												String rValue;
												for (int i = 0; i < actValue.size(); i++) {
													colValue = getContValue(actValue.get(i).substring(0, actValue.get(i).indexOf("=")));
													colName = actValue.get(i).substring(actValue.get(i).indexOf("=") + 1);
													ContentValues rsw;
													for (int j = 0; j < 1; j++) {
														if (j < rsArray.size()) {
															rsw = rsArray.get(j);
															final String rw = rsw.get(colName.toLowerCase()).toString();
															if (rw.equalsIgnoreCase(colValue)) {
																final String columnN = actValue
																		.get(actValue.size() - 1)
																		.substring(
																				actValue.get(
																						actValue.size() - 1)
																						.indexOf("=") + 1);

																rValue = rsw.get(columnN
																		.toLowerCase()).toString();
																columnValue.add(rValue);
															}
														}
													}
												}
											}
										}
										if (columnValue.size() >= 0) {
											if (!done) {
												pnl.Height = columnValue.size()
														* AppData.getInstance().heightOfScreen / 15;

												// A panel with data removes whole panels of con
												// whose label text is not listed. Otherwise, the
												// panel's own check boxes from index 1 are removed
												// when their text is not listed. Indices advance
												// only past kept views, because a removal shifts the
												// next view into the same slot.
												if (pnl.data != null) {
													int pos = 0;
													while (pos < con.getChildCount()) {
														View obj = con.getChildAt(pos);
														if (obj instanceof Panel) {
															Panel chkPnl = (Panel) con
																	.getChildAt(pos);
															pos = removeCheckChild(chkPnl,
																	columnValue, pos);
														} else {
															pos++;
														}

													}

												} else {
													int c = 1;
													while (c < pnl.getChildCount()) {

														c = checkChildToRemove(pnl,
																columnValue, c);

													}
												}
												// postInvalidate may be called from any thread,
												// unlike invalidate.
												con.postInvalidate();
											}
											// Blocks a second filtering pass within this call.
											done = true;
										}

									}
								}

							}
						}
					}
					if (isPanelGp)
					{
						con.invalidate();

						return;
					}

				}

			} catch (Exception ex) {
				FormDataHelper.setError(ex, "Error doing checkbox object logic");

			}
		}
	}

	/**
	 * Keeps the check box at pos and returns pos + 1 when its text equals a listed value exactly,
	 * case-sensitive. Otherwise it removes the box and returns pos unchanged, since the next box
	 * now sits there. In the panel [label, A, B, C] with list ["B"], starting at 1: A is removed,
	 * B is kept, C is removed.
	 */
	private int checkChildToRemove(Panel plxPanel, List<String> columnValue,
			int pos) {

		PlexiceCheckBox currentView = (PlexiceCheckBox) plxPanel
				.getChildAt(pos);
		String currentValue = (String) currentView.getText();
		boolean found = false;

		for (int i = 0; i < columnValue.size(); i++) {
			String listValue = columnValue.get(i);
			if (listValue.equals(currentValue)) {

				found = true;
				pos++;
				break;
			}
		}

		if (!found) {
			plxPanel.removeChildAtIndex(pos);

		}

		return pos;
	}

	/**
	 * Applies the same keep-or-remove test to a whole panel, using its first child's label text.
	 * Removal is from the shared con field, not from a container passed in.
	 */
	private int removeCheckChild(Panel pnl, List<String> columnValue, int pos) {
		boolean found;
		PlexiceLabel plxLabel = (PlexiceLabel) pnl.getChildAt(0);
		String currentValue = (String) plxLabel.getText();
		found = false;

		for (int i = 0; i < columnValue.size(); i++) {
			String listValue = columnValue.get(i);
			if (listValue.equals(currentValue)) {
				found = true;
				pos++;
				break;
			}
		}

		if (!found) {
			con.removeChild(pnl);
		}

		return pos;
	}

	/**
	 * Looks only at index 0 on each pass, so it removes panels with this object id from the front
	 * of pc, checking index 0 as many times as there were children at the start. Does nothing for
	 * object ids of 0 or less.
	 */
	private void removePanel(PlexiceContainer pc, int objectId) {
		int childCount = pc.getChildCount();
		if (objectId > 0) {
			for (int i = 0; i < childCount; i++) {
				View ob = pc.getChildAt(0);
				if (ob instanceof Panel) {
					Panel pl = (Panel) pc.getChildAt(0);
					if (objectId == pl.objectId) {
						pc.removeChildAtIndex(0);
					}
				}
			}
		}
	}

	void checkBox_GotFocus(Object sender) {

	}

	void checkBox_Click(Object sender) {

	}

	private void hideCheckInputComp(PlexiceContainer con, int rulePos,
			List<String> columnValue) {
		try {
			int compFirst = rulePos;

			int columnValueSize = columnValue.size();

			for (int listSize = 0; listSize < columnValueSize; listSize++) {
				String listStrn = columnValue.get(listSize);

				int compCount = con.Controls.size();
				for (int compPos = rulePos; compPos < compCount; compPos++) {
					try {

						while (con.Controls.get(rulePos) instanceof PlexiceTextField) {

							PlexiceCheckBox tc = (PlexiceCheckBox) con.Controls.get(rulePos);
							if (tc.getText().toString()
									.equalsIgnoreCase(listStrn) == true) {
								tc.setEnabled(false);
								tc.showing = false;
								rulePos++;

							}

						}
					} catch (Exception ex) {
						// On an exception, the position goes back to its starting value for the
						// next pass.
						rulePos = compFirst;
					}
				}

			}
		} catch (Exception ex) {
			FormDataHelper.setError(ex, "Error hiding check input component");
		}
	}

	/**
	 * Tests the rules of the check box's page. Alias tests and Containers tests are exclusive
	 * here, and alias tests treat an empty value like a missing one: "" fails Has Value and
	 * satisfies Has No Value. Fired rules are recorded, and their actions go to CheckActionObject.
	 */
	private void doCheckBoxInputContainerLogic(
			PlexiceCheckBox plexCheckBox,
			List<EngineRuleObject> rules, List<Alias> alias,
			PlexiceContainer con, final List<String> RuleIds) {

		final PlexiceCheckBox plexObj = plexCheckBox;

		boolean condition = false;

		if (rules != null) {
			try {

				final int ruleSize = rules.size();
				for (int ruleScrnNum = 0; ruleScrnNum < ruleSize; ruleScrnNum++) {
					final EngineRuleObject engineRuleObject = rules
							.get(ruleScrnNum);
					if (engineRuleObject.getScreenID() == plexObj.pageNumber) {
						final List<RuleObject> ruleList = engineRuleObject
								.getRuleVector();

						final List<List<FileData>> srn = baseForm.allScrnComp;
						final int ruleListSize = ruleList.size();
						for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {

							ruleObject = ruleList.get(rulePos);

							// Check to see if we have already ran a rule using
							// this ruleID on this screen
							if (RuleIds.contains(ruleObject.getRuleID() + "||"
									+ engineRuleObject.getScreenID())) {
								break;
							}

							String contName = "";
							String contValue = "";

							if (ruleObject.getType().equalsIgnoreCase(
									"User Alias")) {
								Alias aliasObject = getAliasValue(
										ruleObject.getName(), alias);
								String aliasValue = aliasObject.getAliasValue();
								contValue = aliasValue;

								if (ruleObject.getCondition().equalsIgnoreCase(
										"Equals")) {
									if (!StringUtil.isNullorEmpty(aliasValue)) {
										if (aliasValue.equalsIgnoreCase(ruleObject
												.getValue()))
											condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Not Equals")) {
									// With a null alias value, Not Equals fires whenever the rule
									// value is non-null.
									if (aliasValue != null
											? !aliasValue.equalsIgnoreCase(ruleObject.getValue())
											: ruleObject.getValue() != null) {
										condition = true;
									}

								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has Value")) {
									if (!StringUtil.isNullorEmpty(aliasValue)) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has No Value")) {
									if (StringUtil.isNullorEmpty(aliasValue)) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Use Value")) {
									condition = true;
								}

							} else if (srn != null) {
								if (ruleObject.getType().equalsIgnoreCase(
										"Containers")) {

									final int srn_size = srn.size();
									for (int i = 0; i < srn_size; i++) {
										FileData fileData = null;
										final List<FileData> scrn = srn.get(i);
										final int scrn_size = scrn.size();
										for (int j = 0; j < scrn_size; j++) {
											fileData = scrn
													.get(j);

											// An entry with an empty or null name keeps the
											// previous entry's name and value. condition is reset
											// for each entry, and the scan stops at the first
											// entry that satisfies the rule.
											if (!StringUtil.isNullorEmpty(fileData.getfVarName())) {
												contName = fileData
														.getfVarName();
												contValue = fileData
														.getfVarValue();
											}

											condition = false;

											if (!contName
													.equalsIgnoreCase("")) {

												if (contName
														.equalsIgnoreCase(ruleObject
																.getName())) {

													if (ruleObject
															.getCondition()
															.equalsIgnoreCase(
																	"Equals")) {
														if (ruleObject
																.getValue()
																.equalsIgnoreCase(
																		contValue)) {
															condition = true;
														}
													} else if (ruleObject
															.getCondition()
															.equalsIgnoreCase(
																	"Not Equals")) {
														if (!ruleObject
																.getValue()
																.equalsIgnoreCase(
																		contValue)) {
															condition = true;
														}
													} else if (ruleObject
															.getCondition()
															.equalsIgnoreCase(
																	"Contains")) {
														final int pos = contValue
																.indexOf(
																		ruleObject
																				.getValue(),
																		0);
														if (pos >= 0) {
															condition = true;
														} else {
															condition = false;
														}
													} else if (ruleObject
															.getCondition()
															.equalsIgnoreCase(
																	"Has NO Value")) {
														if (StringUtil
																.isNullorEmpty(contValue)) {
															condition = true;
														}
													} else if (ruleObject
															.getCondition()
															.equalsIgnoreCase(
																	"Has Value")) {
														if (!StringUtil
																.isNullorEmpty(contValue)) {
															condition = true;
														}
													} else if (ruleObject
															.getCondition()
															.equalsIgnoreCase(
																	"Show Where")) {
														condition = true;
													} else if (ruleObject
															.getCondition()
															.equalsIgnoreCase(
																	"Hide Where")) {
														condition = true;
													} else if (ruleObject
															.getCondition()
															.equalsIgnoreCase(
																	"Use Value")) {
														condition = true;
													}
												}

											}
											if (condition) {

												break;
											}
										}
										if (condition) {
											break;
										}

									}

								}
							}

							if (condition) {

								condition = false;
								AddRuleId(RuleIds, ruleObject.getRuleID(),
										ruleObject.getScreenNum());

								final List<ActionObject> actionVector = ruleObject
										.getActionObjects();
								final int actionVecSize = actionVector.size();
								for (int actPos = 0; actPos < actionVecSize; actPos++) {
									final ActionObject actionObject = actionVector
											.get(actPos);
									CheckActionObject(actionObject, ruleObject,
											con, contValue);
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				FormDataHelper.setError(ex, "Error doing checkbox input container logic");
			}

		}
	}

	/**
	 * Compares the listed values with the text of the text area placed before each text field,
	 * ignoring case, and disables a field when they match. An exception is logged, and the
	 * position goes back to its start for the next pass.
	 */
	private void hideTextInputComp(PlexiceContainer con, int rulePos,
			List<String> columnValue) {
		try {
			int compFirst = rulePos;

			int columnValueSize = columnValue.size();

			for (int listSize = 0; listSize < columnValueSize; listSize++) {
				String listStrn = columnValue.get(listSize);

				int compCount = con.Controls.size();
				for (int compPos = rulePos; compPos < compCount; compPos++) {
					try {

						while (con.Controls.get(rulePos) instanceof PlexiceTextField) {

							PlexiceTextField tc = (PlexiceTextField) con.Controls.get(rulePos);
							PlexiceTextArea tLbl = (PlexiceTextArea) con.Controls.get(rulePos - 1);
							if (tLbl.getText().toString()
									.equalsIgnoreCase(listStrn) == true) {
								tc.setEnabled(false);

								rulePos++;

							}

						}
					} catch (Exception ex) {
						FormDataHelper.setError(ex, "hideTextInputComp");
						rulePos = compFirst;
					}
				}

			}
		} catch (Exception ex) {
			FormDataHelper.setError(ex, "Error hiding Text Input");

		}
	}

	/**
	 * Container rules for a text field. For Containers rules, every named entry is tested for
	 * input types 0 to 4. Actions run inside the scan each time an entry satisfies the rule, and
	 * they receive that entry's value. Greater Than and Smaller Than, tested only on a field of
	 * input type 1 or 2, end the scan at the first entry that satisfies them, and the actions then
	 * run once with that entry's value. A User Alias rule is tested on the alias value alone, and
	 * its actions receive that value.
	 */
	private void doTextFieldContainerRules(PlexiceTextField plex,
			List<EngineRuleObject> rules, List<Alias> alias,
			PlexiceContainer con, final List<String> RuleIds) {
		if (rules != null) {

			// ruleSize holds the last index, hence the <= bound.
			final int ruleSize = rules.size() - 1;
			for (int ruleScrnNum = 0; ruleScrnNum <= ruleSize; ruleScrnNum++) {
				final EngineRuleObject engineRuleObject = rules
						.get(ruleScrnNum);
				if (engineRuleObject.getScreenID() == plex.pageNumber) {
					final List<RuleObject> ruleList = engineRuleObject
							.getRuleVector();

					final int ruleListSize = ruleList.size();
					for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {
						ruleObject = ruleList.get(rulePos);

						// Check to see if we have already ran a rule using this
						// ruleID on this screen
						if (RuleIds.contains(ruleObject.getRuleID() + "||"
								+ engineRuleObject.getScreenID())) {
							// A rule key that is already recorded ends the scan of this rule list,
							// so the later rules in it are not tested for this field.
							break;
						}

						boolean condition = false;

						if (ruleObject.getType().equalsIgnoreCase("User Alias")
								|| ruleObject.getType().equalsIgnoreCase(
										"Containers")) {

							String contValue = "";
							String contName = "";

							if (ruleObject.getType().equalsIgnoreCase(
									"User Alias")) {

								Alias aliasObject = getAliasValue(
										ruleObject.getName(), alias);

								// Alias rules are decided here on the alias value alone;
								// Containers rules start unfired.
								String aliasValue = aliasObject.getAliasValue();
								contValue = aliasValue;

								if (ruleObject.getCondition().equalsIgnoreCase(
										"Equals")) {
									if (aliasValue != null) {
										if (aliasValue
												.equalsIgnoreCase(ruleObject
														.getValue()))
											condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Not Equals")) {
									if (!aliasValue.equalsIgnoreCase(ruleObject
											.getValue())) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has Value")) {
									if (aliasValue != null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has No Value")) {
									if (aliasValue == null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Use Value")) {
									condition = true;
								}
							}

							if (ruleObject.getType().equalsIgnoreCase(
									"Containers")
									|| ruleObject.getType().equalsIgnoreCase(
											"User Alias")) {

								final List<List<FileData>> srn = baseForm.allScrnComp;
								if (srn != null
										&& ruleObject.getType().equalsIgnoreCase(
												"Containers")) {
									final int srn_size = srn.size();
									for (int i = 0; i < srn_size; i++) {
										FileData fileData = null;

										final List<FileData> scrn = srn.get(i);
										final int scrn_size = scrn.size();

										for (int j = 0; j < scrn_size; j++) {

											fileData = scrn.get(j);

											// An entry with a null name keeps the previous entry's
											// name and value.
											if (fileData.getfVarName() != null) {
												contValue = fileData
														.getfVarValue();
												contName = fileData
														.getfVarName();
											}

											if (plex.inputType
													.equalsIgnoreCase("0")
													|| plex.inputType
															.equalsIgnoreCase("1")
													|| plex.inputType
															.equalsIgnoreCase("2")
													|| plex.inputType
															.equalsIgnoreCase("3")
													|| plex.inputType
															.equalsIgnoreCase("4")) {
												if (ruleObject
														.getType()
														.equalsIgnoreCase(
																"Containers")) {

													// Only entries whose name equals the rule's name,
													// ignoring case, can satisfy the rule; any other
													// entry clears condition.
													if (!contName
															.equalsIgnoreCase("")
															&& contName
																	.equalsIgnoreCase(ruleObject
																			.getName())) {
														if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Equals")) {
															if (ruleObject
																	.getValue()
																	.equalsIgnoreCase(
																			contValue)) {
																condition = true;
															}
														}

														else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Not Equals")) {
															if (!ruleObject
																	.getValue()
																	.equalsIgnoreCase(
																			contValue)) {
																condition = true;
															}
														}

														else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Contains")) {
															// A case-sensitive substring test.
															final int pos = contValue
																	.indexOf(
																			ruleObject
																					.getValue(),
																			0);
															if (pos >= 0) {
																condition = true;
															} else {
																condition = false;
															}

														} else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Has NO Value")) {
															if (contValue == null) {
																condition = true;
															} else if (contValue
																	.equalsIgnoreCase("")) {
																condition = true;
															}

														} else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Has Value")) {
															if (!StringUtil
																	.isNullorEmpty(contValue)) {
																condition = true;
															}

														}

														else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Use Value")) {
															condition = true;

														}
													} else {
														condition = false;
													}
												}
												// Fires the actions inside the scan with this
												// entry's value and clears condition. A later
												// matching entry can fire the rule again, and the
												// check after the scan does not repeat this run.
												if (condition) {
													condition = false;
													AddRuleId(RuleIds,
															ruleObject
																	.getRuleID(),
															ruleObject
																	.getScreenNum());

													final List<ActionObject> actionVector = ruleObject
															.getActionObjects();
													final int actionVector_size = actionVector
															.size();
													for (int actPos = 0; actPos < actionVector_size; actPos++) {
														final ActionObject actionObject = actionVector
																.get(actPos);
														CheckActionObject(
																actionObject,
																ruleObject,
																con, contValue);
													}

												}
											}

											// Numeric path for input types 1 and 2 with a non-null
											// containerValue. The guard admits only Greater Than
											// and Smaller Than, so only those comparisons decide
											// the result here. An empty entry value counts as 0:
											// Smaller Than "5" holds for it because 5 > 0, and
											// Greater Than "10" holds for "15".
											if ((plex.inputType
													.equalsIgnoreCase("1")
													|| plex.inputType
															.equalsIgnoreCase("2"))
													&& plex.containerValue != null
													&& ruleObject
															.getType()
															.equalsIgnoreCase(
																	"Containers")
													&& contName
															.equalsIgnoreCase(ruleObject
																	.getName())
													&& (ruleObject.getCondition()
															.equalsIgnoreCase("Greater Than")
															|| ruleObject.getCondition()
																	.equalsIgnoreCase("Smaller Than"))) {
												double valueIn = 0;

												if (fileData
														.getfVarName() != null
														&& fileData
																.getfVarName()
																.equalsIgnoreCase(
																		ruleObject
																				.getName())) {
													condition = false;
												}
												if (ruleObject
														.getCondition()
														.equalsIgnoreCase(
																"Use Value")) {
													condition = true;
												} else if (!StringUtil.isNullorEmpty(contValue)) {
													valueIn = Double
															.parseDouble(contValue);
												}

												if (ruleObject
														.getCondition()
														.equalsIgnoreCase(
																"Greater Than")) {
													if (Double
															.parseDouble(ruleObject
																	.getValue()) < valueIn)
														condition = true;
												}

												else if (ruleObject
														.getCondition()
														.equalsIgnoreCase(
																"Equals")) {
													if (Integer
															.parseInt(ruleObject
																	.getValue()) == valueIn)
														condition = true;
												}

												else if (ruleObject
														.getCondition()
														.equalsIgnoreCase(
																"Not Equals")) {
													if (Integer
															.parseInt(ruleObject
																	.getValue()) != valueIn)
														condition = true;
												}

												else if (ruleObject
														.getCondition()
														.equalsIgnoreCase(
																"Smaller Than")) {
													if (Double
															.parseDouble(ruleObject
																	.getValue()) > valueIn)
														condition = true;
												}

												else if (ruleObject
														.getCondition()
														.equalsIgnoreCase(
																"Has NO Value")) {
													if (contValue != null) {
														if (!fileData
																.getfVarValue()
																.equalsIgnoreCase(
																		"")) {
															condition = true;
														}
													}
												}

												else if (ruleObject
														.getCondition()
														.equalsIgnoreCase(
																"Has Value")) {
													if (contName
															.equals("")) {
														condition = true;
													}
												}
												// The first entry that satisfies the comparison ends
												// both loops, which leaves contValue as that entry's
												// value for the actions below.
												if (condition) {
													break;
												}
											}
										}
										if (condition) {
											break;
										}
									}
								}

								// Runs the actions once for an alias rule, or for a numeric
								// comparison found above.
								if (condition) {

									AddRuleId(RuleIds, ruleObject.getRuleID(),
											ruleObject.getScreenNum());

									final List<ActionObject> actionVector = ruleObject
											.getActionObjects();
									final int actionVector_size = actionVector
											.size();
									for (int actPos = 0; actPos < actionVector_size; actPos++) {
										final ActionObject actionObject = actionVector
												.get(actPos);
										CheckActionObject(actionObject,
												ruleObject, con, contValue);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Applies one action to the text field in con with the action's object id and to the label
	 * just before it, then returns after that field. Required, Showmessage, Hide, Disable and Show
	 * change the pair. Show Where and Filter rebuild field-and-label pairs from data-list rows.
	 * Hide Where disables the listed fields.
	 */
	private void doTextFieldObjectRules(RuleObject ruleObject,
			ActionObject actionObject, PlexiceContainer con, String contValue) {

		try {

			int compCount = con.Controls.size();
			for (int rulePos = 0; rulePos < compCount; rulePos++) {

				if (con.Controls.get(rulePos) instanceof PlexiceTextField) {

					final int ShiftBck = rulePos;
					PlexiceTextField plexiceField = (PlexiceTextField) con.Controls
							.get(rulePos);
					PlexiceLabel plexiceLabel = (PlexiceLabel) con.Controls
							.get(rulePos - 1);

					if (actionObject.getActionObjectID() == plexiceField.objectID) {

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Required")) {
							if (actionObject.getActionValues().equalsIgnoreCase(
									"Yes")) {
								plexiceField.required = "Yes";
							} else if (actionObject.getActionValues()
									.equalsIgnoreCase("No")) {
								plexiceField.required = "No";
							}
						}

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Showmessage")) {

							AppData.getInstance().mainActivity.setStatusLoading(true, "Error : " + actionObject.getActionValues());

						}

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Hide")) {

							plexiceLabel.setVisibility(View.GONE);
							plexiceField.setVisibility(View.GONE);
							plexiceLabel.setEnabled(false);
							plexiceField.setEnabled(false);
							plexiceLabel.showing = false;
							plexiceField.showing = false;

						}

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Disable")) {
							plexiceLabel.setEnabled(false);
							plexiceField.setEnabled(false);
							plexiceLabel.showing = false;
							plexiceField.showing = false;

						}

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Show")) {
							plexiceLabel.setVisibility(View.VISIBLE);
							plexiceField.setVisibility(View.VISIBLE);
							plexiceLabel.setEnabled(true);
							plexiceField.setEnabled(true);
							plexiceLabel.showing = true;
							plexiceField.showing = true;

						}

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Show Where")) {

							// The field's static type is PlexiceTextField, so this call binds to
							// the overload that returns null, not to the scanning one.
							List<Object> tempHold = countAndStoreComp(con,
									rulePos, plexiceField);

							con.removeChild(plexiceField);
							con.removeChild(plexiceLabel);

							try {
								// Removes each further field that takes this slot, together with
								// the view after it, until a non-field takes the slot or a cast
								// throws.
								while (con.Controls.get(rulePos) instanceof PlexiceTextField) {
									plexiceField = (PlexiceTextField) con.Controls.get(rulePos);
									plexiceLabel = (PlexiceLabel) con.Controls.get(rulePos + 1);
									con.Controls.remove(plexiceField);
									con.Controls.remove(plexiceLabel);
								}
							} catch (Exception ex) {
								FormDataHelper.setError(ex,
										"doTextFieldObjectRules");
							}

							List<String> columnValue = new ArrayList<String>();
							Cursor rs = null;
							try {

								String dataListID = getDataListID(actionObject);
								rs = dbh.select(dataListID, plexScrn.dataListInputField);
								if (rs.moveToFirst()) {
									do {
										String colName;
										if (actionObject.getActionValues().indexOf("=") > 0) {
											colName = actionObject.getActionValues().substring(actionObject.getActionValues().indexOf("=") + 1);
										} else {
											colName = actionObject.getActionValues();
										}

										// String concatenation turns a null column into "null"
										// before the case-insensitive comparison with contValue.
										// Each matching row adds its display value.
										String rw = "" + rs.getString(rs.getColumnIndex(colName));
										if (rw.equalsIgnoreCase(contValue)) {
											if (!columnValue.contains("" + rs.getString(rs.getColumnIndex(plexScrn.dataListInputField)))) {

											}
											columnValue.add("" + rs.getString(rs.getColumnIndex(plexScrn.dataListInputField)));
										}
									} while (rs.moveToNext());
								}
								if (rs != null) {
									rs.close();
								}
								// Values are sorted ascending here and reversed below, so they are
								// added in descending order, each as a field followed by its
								// label.
								Collections.sort(columnValue);
							} catch (Exception ex) {
								FormDataHelper.setError(ex, "doTextFieldObjectRules");
							}
							shiftSize = columnValue.size() + columnValue.size() - ShiftBck;

							String type = plexScrn.type;
							if (columnValue.size() > 0) {
								// Marks the form as holding a data list on this page, with this
								// object as its navigation object.
								baseForm.naviPlexObj = plexScrn;
								baseForm.pgContainsDL = true;
								baseForm.componentType = 4;

								Collections.reverse(columnValue);
								int columnSize = columnValue.size();
								for (int mwx = 0; mwx < columnSize; mwx++) {
									String labelText = columnValue.get(mwx);
									PlexiceLabel lblTextArea = baseForm.doLabelText(labelText);
									lblTextArea.pageNumber = this.scrnObj.pageNumber;
									lblTextArea.containerName = plexScrn.containerName;
									lblTextArea.objectID = 0;
									PlexiceTextField input = null;
									input = new PlexiceTextField(mContext, AppData.getInstance().heightOfScreen);
									input.pageNumber = this.scrnObj.pageNumber;

									input.mapUsingPlexiceObject(plexScrn);
									input.setInputType(plexScrn.type,
											mContext);

									con.addChild(input);
									con.addChild(lblTextArea);

								}

							}

							reputComponent(con, tempHold);
						}
						// Runs only while the form builder has not yet marked the data as
						// filtered.
						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Filter")
								&& !baseForm.formBuilder.dataFiltered) {

							List<String> actValue = actionObject.getActionValueVector();
							List<String> columnValue = new ArrayList<String>();

							List<Object> tempHold = null;
							PlexiceButton nextSave = null;
							PlexiceTextArea pta = null;

							int lastComponent = con.Controls.size();
							// If the last control is a button, it is detached with its original
							// text and the type "saveBtn" restored, to be added back after the new
							// pairs. Otherwise the main activity shows a setup error.
							if (con.Controls.get(lastComponent - 1) instanceof PlexiceButton) {
								nextSave = (PlexiceButton) con.Controls.get(lastComponent - 1);
								nextSave.setText(nextSave.origDescrip);
								nextSave.type = "saveBtn";
								con.removeChildAtIndex(lastComponent - 1);
							} else {
								AppData.getInstance().mainActivity.setStatusLoading(true, "Error Invalid Project Setup");
							}
							// A text area left at the end after that is kept and added back as
							// well.
							if (con.Controls.get(con.Controls.size() - 1) instanceof PlexiceTextArea) {
								pta = (PlexiceTextArea) con.Controls.get(con.Controls.size() - 1);
							}

							try {
								String dataListID = getDataListID(actionObject);

								List<ContentValues> rsArray = new ArrayList<ContentValues>();
								List<ContentValues> rs = dbh.selectDataTable(dataListID);

								PlexiceLabel pl = null;
								// Without a value vector, the container is cleared, keeping a
								// rebuilt copy of its first label when the first two children are
								// labels. Rows matching contValue on the action's column then
								// supply the values.
								if (actValue.size() == 0) {

									if (con.getChildAt(1) instanceof PlexiceLabel && con.getChildAt(0) instanceof PlexiceLabel) {
										pl = (PlexiceLabel) con.getChildAt(0);
										pl = baseForm.doLabelText(pl.getText().toString());
									}

									con.clear();
									con.addChild(pl);

									for (ContentValues dr : rs) {
										String colName;
										if (actionObject.getActionValues().indexOf("=") > 0) {
											colName = actionObject.getActionValues().substring(actionObject.getActionValues().indexOf("=") + 1);
										} else {
											colName = actionObject.getActionValues();
										}

										colName = colName.toLowerCase();
										String rw = dr.getAsString(colName);
										if (rw.equalsIgnoreCase(contValue)) {
											if (!columnValue.contains(dr.getAsString(plexScrn.dataListInputField.toLowerCase()))) {

											}
											columnValue.add(dr.getAsString(plexScrn.dataListInputField.toLowerCase()));
										}
									}
									Collections.sort(columnValue);
								} else {

									// The text-field overload returns null, so nothing is held and
									// the clear below is skipped.
									tempHold = countAndStoreComp(con,
											rulePos, plexiceField);

									if (tempHold != null) {
										tempHold.clear();
									}

									con.removeChild(plexiceField);
									con.removeChild(plexiceLabel);
									try {
										while (con.Controls.get(rulePos) instanceof PlexiceTextField) {
											plexiceField = (PlexiceTextField) con.Controls
													.get(rulePos);
											plexiceLabel = (PlexiceLabel) con.Controls
													.get(rulePos - 1);
											con.removeChild(plexiceField);
											con.removeChild(plexiceLabel);
										}
									} catch (Exception ex) {
										FormDataHelper.setError(ex, "doTextFieldObjectRules");

									}
									String colName;
									String colValue;
									for (ContentValues dr : rs) {

										// Uses the same chained filtering as the check box Filter.
										// Rows are kept by the first "Container=column" entry and
										// narrowed by the middle entries, and the column named by
										// the last entry is collected once per value.
										colName = actValue.get(0).substring(actValue.get(0).indexOf("=") + 1);
										colValue = getContValue(actValue.get(0).substring(0, actValue.get(0).indexOf("=")));
										String rw = dr.getAsString(colName.toLowerCase());
										if (rw.equalsIgnoreCase(colValue)) {
											rsArray.add(dr);
										}

									}

									if (actValue.size() > 1) {
										if (actValue.size() > 2) {
											String rValue;

											int columnLnth = actValue.size() - 1;
											for (int i = 1; i < columnLnth; i++) {
												colValue = getContValue(actValue.get(i).substring(0, actValue.get(i).indexOf("=")));
												colName = actValue.get(i).substring(actValue.get(i).indexOf("=") + 1);

												ContentValues rsw = null;
												List<ContentValues> rsVec = new ArrayList<ContentValues>();
												for (int j = 0; j < rsArray.size(); j++) {
													rsw = rsArray.get(j);
													String rw = rsw.getAsString(colName.toLowerCase());
													if (rw.equalsIgnoreCase(colValue)) {
														if (!rsVec.contains(rsw)) {
															rsVec.add(rsw);
														}
													}

												}

												rsArray = rsVec;
											}

											colValue = getContValue(actValue.get(actValue.size() - 2).substring(0, actValue.get(actValue.size() - 2).indexOf("=")));

											colName = actValue.get(actValue.size() - 2).substring(actValue.get(actValue.size() - 2).indexOf("=") + 1);

											for (int x = 0; x < rsArray.size(); x++) {
												String col = actValue.get(actValue.size() - 1).substring(actValue.get(actValue.size() - 1).indexOf("=") + 1);
												ContentValues rsw = rsArray.get(x);
												String rw = rsw.getAsString(colName.toLowerCase());
												if (rw.equalsIgnoreCase(colValue)) {
													rValue = rsw.getAsString(col.toLowerCase());
													if (!columnValue.contains(rValue)) {
														columnValue.add(rValue);
													}

												}

											}
										} else {
											String rValue;
											for (int i = 0; i < actValue.size(); i++) {
												colValue = getContValue(actValue.get(i).substring(0, actValue.get(i).indexOf("=")));
												colName = actValue.get(i).substring(actValue.get(i).indexOf("=") + 1);
												ContentValues rsw = null;
												// only the first matching row is used
												for (int j = 0; j < 1; j++) {
													if (rsArray.size() > 0) {
														rsw = rsArray.get(j);
														String rw = rsw.getAsString(colName.toLowerCase());
														if (rw.equalsIgnoreCase(colValue)) {
															rValue = rsw.getAsString(actValue
																	.get(actValue.size() - 1)
																	.substring(
																			actValue.get(
																					actValue.size() - 1)
																					.indexOf("=") + 1).toLowerCase());
															if (!columnValue.contains(rValue)) {
																columnValue.add(rValue);
															}
														}
													}
												}
											}
										}
									}
								}
							} catch (Exception ex) {
								FormDataHelper.setError(ex, "Error doing Text Field Object rules");
							}
							shiftSize = columnValue.size() + columnValue.size() - ShiftBck;

							String type = plexScrn.type;
							boolean sortOrder = false;
							// Values are sorted when sortDataBy is null or equals "Alphabetic",
							// ignoring case.
							String sortStr = plexiceField.sortDataBy;
							if (sortStr != null) {

								if (sortStr.equalsIgnoreCase("Alphabetic")) {
									sortOrder = true;
								}
							} else {
								sortOrder = true;
							}
							if (sortOrder) {
								Collections.sort(columnValue);
							}
							if (columnValue.size() >= 0) {

								// Each value becomes a styled label followed by a field mapped
								// from plexScrn. The held text area and save button are then added
								// at the end.
								for (int mwx = 0; mwx < columnValue.size(); mwx++) {

									String labelText = columnValue.get(mwx);
									PlexiceLabel lblTextArea = baseForm.doLabelText(labelText);
									lblTextArea.pageNumber = this.scrnObj.pageNumber;
									lblTextArea.containerName = plexScrn.containerName;

									lblTextArea.objectID = 0;
									PlexiceTextField input = null;
									input = new PlexiceTextField(mContext, AppData.getInstance().heightOfScreen);
									input.pageNumber = this.scrnObj.pageNumber;

									input.mapUsingPlexiceObject(plexScrn);

									input.setInputType(plexScrn.type, mContext);

									baseForm.formBuilder.styleComponent(lblTextArea);
									baseForm.formBuilder.styleComponent(input);
									con.addChild(lblTextArea);
									con.addChild(input);

								}
								con.addChild(pta);
								con.addChild(nextSave);

							}
							if (tempHold != null) {
								reputComponent(con, tempHold);
							}
						}

						if (actionObject.getActionCondition().equalsIgnoreCase(
								"Hide Where")) {

							List<String> columnValue = new ArrayList<String>();
							Cursor rs = null;

							try {

								String dataListID = getDataListID(actionObject);
								rs = dbh.select(dataListID,
										plexScrn.dataListInputField);
								if (rs.moveToFirst()) {

									do {
										String colName;
										if (actionObject.getActionValues().indexOf("=") > 0) {
											colName = actionObject.getActionValues().substring(actionObject.getActionValues().indexOf("=") + 1);
										} else {
											colName = actionObject.getActionValues();
										}

										String rw = "" + rs.getString(rs.getColumnIndex(colName));
										if (rw.equalsIgnoreCase(contValue)
												&& !columnValue.contains(""
														+ rs.getString(rs.getColumnIndex(plexScrn.dataListInputField)))) {
											columnValue.add(""
													+ rs.getString(rs.getColumnIndex(plexScrn.dataListInputField)));
										}
									} while (rs.moveToNext());
								}
								if (rs != null) {
									rs.close();
								}

								// Matching is case-insensitive with duplicates dropped. Fields
								// whose preceding text area shows a listed value are disabled.
								hideTextInputComp(con, rulePos, columnValue);
								Collections.sort(columnValue);

							} catch (Exception ex) {
								FormDataHelper.setError(ex, "Error doing text field Object rules");

							}

						}
						// Only the first field with the action's object id is handled.
						return;
					}
				}
				con.invalidate();
			}
		} catch (Exception ex) {

			FormDataHelper.setError(ex,
					"Error doing Text Object Field rule actions");
		}
	}

	/**
	 * Overload for PlexiceTextField arguments, chosen over the Object overload for that static
	 * type. It returns null.
	 */
	private List<Object> countAndStoreComp(PlexiceContainer con, int lastPos,
			PlexiceTextField plexiceField) {
		return null;
	}

	/**
	 * Returns the dataListID of the object whose id equals the action's object id, searching each
	 * screen's objects and, on tabbed screens, its tab objects as well. As a side effect, plexScrn
	 * is left on the matched object. Returns null when nothing matches, and "" when the search
	 * throws.
	 */
	private String getDataListID(ActionObject actionObject) {
		String dlId = null;

		try {

			List<Screen> screenObj = baseForm.screens;
			plexScrn = null;

			int scrnObjSize = screenObj.size();

			// The outer loop stops at the first screen holding a match, leaving scrnObj on that
			// screen; without a match, scrnObj ends on the last screen in the list.
			for (int scrnSize = 0; scrnSize < scrnObjSize; scrnSize++) {
				this.scrnObj = screenObj.get(scrnSize);
				List<PlexiceObject> screenObjects = new ArrayList<PlexiceObject>(this.scrnObj.plexObjects);

				// on tabbed screens the objects of the tabs are searched too
				if (scrnObj.isTabbed()) {
					for (Tab tab : scrnObj.getPlexTabs()) {
						screenObjects.addAll(tab.getPlexObjects());
					}
				}

				// objMatch is reset for each screen; the first match found ends the search.
				boolean objMatch = false;
				int scnObjSize = screenObjects.size();

				for (int x = 0; x < scnObjSize; x++) {
					plexScrn = screenObjects.get(x);
					if (plexScrn.objectId == actionObject.getActionObjectID()) {
						dlId = plexScrn.dataListID;
						objMatch = true;
					}
					if (objMatch) {
						plexScrn = screenObjects.get(x);
						break;
					}
				}
				if (objMatch) {
					break;
				}
			}
		} catch (Exception e) {

			FormDataHelper.setError(e, "Error getting Datalist Id");
			dlId = "";
		}
		return dlId;
	}

	/**
	 * List-typed overload used by containerAction. It tests the rules of the radio button's page
	 * like the combo handler, with three differences: stored names must equal the rule's name
	 * exactly, case-sensitive; the type must be exactly "Containers"; and Has NO Value holds only
	 * for a null value, not for "". Fired rules are recorded, and their actions go to
	 * CheckActionObject.
	 */
	private void doRadioButtonInputContainerLogic(
			PlexiceRadioButton plexRadioButton,
			List<EngineRuleObject> rules, List<Alias> alias,
			PlexiceContainer con, final List<String> RuleIds) {
		try {
			PlexiceRadioButton plexObj = plexRadioButton;

			Boolean condition = false;

			if (rules != null) {

				int ruleSize = rules.size();
				for (int ruleScrnNum = 0; ruleScrnNum < ruleSize; ruleScrnNum++) {
					EngineRuleObject engineRuleObject = rules
							.get(ruleScrnNum);
					if (engineRuleObject.getScreenID() == plexObj.pageNumber) {
						List<RuleObject> ruleList = engineRuleObject
								.getRuleVector();

						List<List<FileData>> srn = baseForm.allScrnComp;
						int ruleListSize = ruleList.size();
						for (int rulePos = 0; rulePos < ruleListSize; rulePos++) {
							ruleObject = ruleList.get(rulePos);

							// Check to see if we have already ran a rule using
							// this ruleID on this screen
							if (RuleIds.contains(ruleObject.getRuleID() + "||"
									+ engineRuleObject.getScreenID())) {
								break;
							}

							String contName = "";
							String contValue = "";

							if (ruleObject.getType().equalsIgnoreCase(
									"User Alias")) {
								Alias aliasObject = getAliasValue(
										ruleObject.getName(), alias);
								String aliasValue = aliasObject.getAliasValue();
								contValue = aliasValue;

								if (ruleObject.getCondition().equalsIgnoreCase(
										"Equals")) {
									if (aliasValue != null) {
										if (aliasValue
												.equalsIgnoreCase(ruleObject
														.getValue()))
											condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Not Equals")) {
									if (!aliasValue.equalsIgnoreCase(ruleObject
											.getValue())) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has Value")) {
									if (aliasValue != null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Has No Value")) {
									if (aliasValue == null) {
										condition = true;
									}
								} else if (ruleObject.getCondition()
										.equalsIgnoreCase("Use Value")) {
									condition = true;
								}
							}

							if (srn != null) {
								if (ruleObject.getType().equalsIgnoreCase(
										"Containers")) {

									if (srn != null) {
										int srn_size = srn.size();
										for (int i = 0; i < srn_size; i++) {

											List<FileData> scrn = srn.get(i);
											FileData fileData = null;
											int scrn_size = scrn.size();
											for (int j = 0; j < scrn_size; j++) {

												fileData = scrn
														.get(j);
												if (fileData.getfVarName() != null) {
													contName = fileData
															.getfVarName();
													contValue = fileData
															.getfVarValue();
												}

												// condition is reset for each entry, and the first
												// satisfying entry ends the scan.
												condition = false;
												if (contName != ""
														&& contName
																.equals(ruleObject
																		.getName())) {
													if (ruleObject
															.getType()
															.equals("Containers")) {

														if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Equals")) {
															if (ruleObject
																	.getValue()
																	.equalsIgnoreCase(
																			contValue)) {
																condition = true;
															}
														}

														else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Not Equals")) {
															if (!ruleObject
																	.getValue()
																	.equalsIgnoreCase(
																			contValue)) {
																condition = true;
															}
														}

														else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Contains")) {
															int pos = contValue
																	.indexOf(
																			ruleObject
																					.getValue(),
																			0);
															condition = (pos >= 0);
														} else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Has NO Value")) {
															if (contValue != null) {
																condition = false;
															} else {
																condition = true;

															}

														}

														else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Show Where")) {

															condition = true;

														} else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Hide Where")) {

															condition = true;

														} else if (ruleObject
																.getCondition()
																.equalsIgnoreCase(
																		"Use Value")) {
															condition = true;

														}

													}
													if (condition) {
														break;
													}
												}
											}
											if (condition) {
												break;
											}
										}
									}
								}
							}
							if (condition) {

								condition = false;
								AddRuleId(RuleIds, ruleObject.getRuleID(),
										ruleObject.getScreenNum());

								List<ActionObject> actionVector = ruleObject
										.getActionObjects();
								int actionVecSize = actionVector.size();
								for (int actPos = 0; actPos < actionVecSize; actPos++) {
									ActionObject actionObject = actionVector
											.get(actPos);
									CheckActionObject(actionObject, ruleObject,
											con, contValue);
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {

			FormDataHelper.setError(ex, "Error doing radio button input container logic");
		}
	}

	/**
	 * Marks radio buttons in con whose text equals a listed value, ignoring case, as not showing.
	 * An exception sends the position back to its start.
	 */
	private void hideRadInputComp(PlexiceContainer con, int rulePos,
			List<String> columnValue) {
		try {
			PlexiceRadioButton tr;
			int compFirst = rulePos;

			int columnValueSize = columnValue.size();

			for (int listSize = 0; listSize < columnValueSize; listSize++) {
				String listStrn = columnValue.get(listSize);

				int compCount = con.Controls.size();
				for (int compPos = rulePos; compPos < compCount; compPos++) {
					try {

						while (con.Controls.get(rulePos) instanceof PlexiceRadioButton) {

							tr = (PlexiceRadioButton) con.Controls.get(rulePos);
							if (tr.getText().toString()
									.equalsIgnoreCase(listStrn) == true) {
								tr.showing = false;
								rulePos++;

							}

						}
					} catch (Exception ex) {
						rulePos = compFirst;
					}
				}

			}
		} catch (Exception ex) {
			FormDataHelper.setError(ex, "Error hiding radio input component");

		}
	}

	private void prb_Click(Object sender, EventObject e) {
	}

	/**
	 * Marks a radio button as in error: a red background first, then the mapper's error style.
	 */
	void rb_GotFocus(Object sender, EventObject e) {
		PlexiceRadioButton plxRb = (PlexiceRadioButton) sender;
		plxRb.setBackgroundColor(Color.RED);
		ComponentStyleMapper.StyleRadioButtonInErrorMode(plxRb,
				this.mContext);

	}

	/**
	 * Every child of the group is cast to a radio button. All of them are marked showing and
	 * enabled, or not showing and disabled.
	 */
	private void setShowing(RadioGroup rdGroup, boolean isShowing) {
		PlexiceRadioButton prb;
		for (int i = 0; i < rdGroup.getChildCount(); i++) {
			prb = (PlexiceRadioButton) rdGroup.getChildAt(i);
			if (isShowing) {
				prb.showing = true;
				prb.setEnabled(true);
			}
			else {
				prb.showing = false;
				prb.setEnabled(false);
			}
		}

	}

	/**
	 * Applies one action to the radio group panel in con whose first button carries the action's
	 * object id. Show, Hide and Disable act only when the control before the panel is not a label
	 * and the first button's enabled state differs from the target, and then end the method. Show
	 * Where replaces the panel's children with buttons for matching rows, and Hide Where disables
	 * listed buttons. Filter either rebuilds the container with a score card or removes listed
	 * buttons, after which ranOnce stops further work. Containers with fewer than two controls are
	 * left alone.
	 */
	private void doRadioObectLogic(RuleObject ruleObject,
			ActionObject actionObject, PlexiceContainer con, String contValue) {
		try {
			boolean ranOnce = false;
			boolean isPanelGp = false;
			Panel pnl;
			boolean sortOrder = false;

			int size = con.Controls.size();
			if (size <= 1)
				return;
			// labelPos is 0 at the first position and 1 after it, so the control before the panel
			// is inspected without reading index -1.
			int labelPos = 0;

			for (int rulePos = 0; rulePos < con.Controls.size(); rulePos++) {

				if (rulePos < 1) {
					labelPos = 0;
				} else {
					labelPos = 1;
				}
				if (rulePos < con.Controls.size() && ranOnce == false) {
					if ((con.Controls.get(rulePos) instanceof Panel) == true)
					{
						pnl = (Panel) con.Controls.get(rulePos);
						if (pnl.Controls.size() > 1) {

							PlexiceLabel plxLbl = (PlexiceLabel) pnl.Controls.get(0);
							if (pnl.Controls.get(1) instanceof RadioGroup) {
								RadioGroup rdGroup = (RadioGroup) pnl.Controls.get(1);
								// only the first radio button of the group is checked
								int i = 0;
								if (i < rdGroup.getChildCount()) {
									PlexiceRadioButton prb = (PlexiceRadioButton) rdGroup.getChildAt(i);

									if (actionObject.getActionObjectID() == prb.objectID) {
										String sortStr = prb.sortDataBy;
										if (sortStr != null) {

											if (sortStr.equalsIgnoreCase("Alphabetic")) {
												sortOrder = true;
											}
										} else {
											sortOrder = true;
										}
										if (actionObject.getActionCondition().equalsIgnoreCase("Show")) {

											if (!(con.Controls.get(rulePos - labelPos) instanceof PlexiceLabel)) {
												if (!prb.isEnabled()) {
													plxLbl.setVisibility(View.VISIBLE);
													pnl.setVisibility(View.VISIBLE);
													plxLbl.setEnabled(true);
													pnl.setEnabled(true);
													rdGroup.setEnabled(true);
													setShowing(rdGroup, true);
													isPanelGp = true;
												}
											}

										} else if (actionObject.getActionCondition().equalsIgnoreCase("Hide")) {

											if (!(con.Controls.get(rulePos - labelPos) instanceof PlexiceLabel)) {
												if (prb.isEnabled()) {
													plxLbl.setVisibility(View.GONE);
													pnl.setVisibility(View.GONE);
													plxLbl.setEnabled(false);
													pnl.setEnabled(false);
													setShowing(rdGroup, false);

													isPanelGp = true;
												}
											}

										} else if (actionObject.getActionCondition().equalsIgnoreCase("Disable")) {

											if (!(con.Controls.get(rulePos - labelPos) instanceof PlexiceLabel)) {
												if (prb.isEnabled()) {
													plxLbl.setEnabled(false);
													pnl.setEnabled(false);
													setShowing(rdGroup, false);
													isPanelGp = true;
												}
											}

										}

										else if (actionObject.getActionCondition().equalsIgnoreCase("Show Where")) {

											// Enables the control after the panel, or the one
											// after that when the next control is a label.
											if (!(con.Controls.get(rulePos + labelPos) instanceof PlexiceLabel))
											{
												con.Controls.get(rulePos + 1).setEnabled(true);
											}
											else {
												con.Controls.get(rulePos + 2).setEnabled(true);
											}
											String colName;
											final List<String> columnValue = new ArrayList<String>();
											final String dataListID = getDataListID(actionObject);
											final List<ContentValues> rs = dbh
													.selectDataTable(dataListID);

											for (ContentValues dr : rs) {
												if (actionObject.getActionValues()
														.indexOf("=") > 0) {
													colName = actionObject
															.getActionValues()
															.substring(
																	actionObject
																			.getActionValues()
																			.indexOf(
																					"=") + 1);
												} else {
													colName = actionObject
															.getActionValues();
												}

												final String rw = dr.getAsString(colName.toLowerCase());

												// A null-safe match: a null row value matches only a
												// null contValue. Matching values are kept once
												// each.
												if ((rw == null ? contValue == null : rw.equals(contValue))
														&& !columnValue.contains(dr.getAsString(
																plexScrn.dataListInputField.toLowerCase()))) {
													columnValue.add(dr.getAsString(plexScrn.
															dataListInputField.toLowerCase()));
												}
											}
											if (sortOrder)
												Collections.sort(columnValue);

											if (columnValue.size() > 0) {
												// The panel's children, its label included, are
												// replaced by one button per value. The height is
												// the number of values times the form height divided
												// by 15.
												pnl.Controls.clear();
												pnl.Height = columnValue.size() * baseForm.getHeight() / 15;
												final int columnSize = columnValue.size();
												for (int c = 0; c < columnSize; c++) {

													PlexiceRadioButton prb2 = new PlexiceRadioButton(mContext,
															columnValue.get(c), plexScrn);
													prb2.pageNumber = scrnObj.pageNumber;
													prb2.containerName = plexScrn.containerName;
													prb2.objectID = plexScrn.objectId;
													prb2.required = plexScrn.response;
													prb2.setText(columnValue.get(c));
													pnl.Controls.add(prb2);
												}
											}

										} else if (actionObject.getActionCondition().equalsIgnoreCase("Hide Where")) {
											if (!(con.Controls.get(rulePos + labelPos) instanceof PlexiceLabel))
											{
												con.Controls.get(rulePos + 1).setEnabled(true);
											}
											else {
												con.Controls.get(rulePos + 2).setEnabled(true);
											}

											final List<String> columnValue = new ArrayList<String>();
											final String dataListID = getDataListID(actionObject);
											final List<ContentValues> rs = dbh
													.selectDataTable(dataListID);

											for (ContentValues dr : rs) {

												String rw = dr.getAsString(actionObject.
														getActionValues().substring(
																actionObject.getActionValues().indexOf("=") + 1).toLowerCase());

												// A case-insensitive match on the column named after
												// '='.
												if (rw.equalsIgnoreCase(contValue)
														&& !columnValue.contains(dr.getAsString(
																plexScrn.dataListInputField.toLowerCase()))) {
													columnValue.add(dr.getAsString(plexScrn.
															dataListInputField.toLowerCase()));
												}
											}
											if (sortOrder)
												Collections.sort(columnValue);

											for (int i1 = 0; i1 < rdGroup.getChildCount(); i1++) {
												PlexiceRadioButton item = (PlexiceRadioButton) rdGroup
														.getChildAt(i1);
												for (String s : columnValue) {
													if (item.getText().toString()
															.equalsIgnoreCase(s)) {
														item.setEnabled(false);
														item.showing = false;
													}
												}

											}
										} else if (actionObject.getActionCondition().equalsIgnoreCase("Filter")
												&& baseForm.formBuilder.dataFiltered == false) {

											// Runs only while the form builder has not marked the
											// data as filtered, and resets the score card details
											// first.
											ScoreCardHelper.resetScoreCardDetails();
											boolean hasScoreCardControl = false;

											con.Controls.get(rulePos + 1).setEnabled(true);

											final List<String> columnValue = new ArrayList<String>();
											final List<String> actValue = actionObject
													.getActionValueVector();
											String colValue;

											List<ContentValues> rsArray = new ArrayList<ContentValues>();

											final String dataListID = getDataListID(actionObject);

											String colName;

											final List<ContentValues> rs = dbh
													.selectDataTable(dataListID);
											for (ContentValues dr : rs) {
												// Uses the same chained filtering as the check box
												// Filter, except that first-entry row values are
												// trimmed before comparison and contValue matching
												// is case-sensitive.
												if (actValue != null && actValue.size() > 0) {
													colName = actValue
															.get(0)
															.substring(
																	actValue.get(0)
																			.indexOf("=") + 1);

													colValue = getContValue(actValue
															.get(0)
															.substring(
																	0,
																	actValue.get(0)
																			.indexOf(
																					"=")));
													final String rw = dr.getAsString(colName.toLowerCase()).trim();
													if (rw.equalsIgnoreCase(colValue)) {
														rsArray.add(dr);
													}
												} else {

													if (actionObject
															.getActionValues()
															.indexOf("=") > 0) {
														colName = actionObject
																.getActionValues()
																.substring(
																		actionObject
																				.getActionValues()
																				.indexOf(
																						"=") + 1);
													} else {
														colName = actionObject
																.getActionValues();
													}
													final String rw = dr.getAsString(colName.toLowerCase());

													if (rw.equals(contValue)
															&& !columnValue.contains(dr.getAsString(plexScrn.dataListInputField.toLowerCase()))) {
														columnValue.add(dr
																.getAsString(plexScrn.dataListInputField.toLowerCase()));

													}
												}
											}
											if (sortOrder)
												Collections.sort(columnValue);

											if (actValue.size() > 1) {
												if (actValue.size() > 2) {
													String rValue;
													int columnLnth = actValue.size() - 1;
													for (int i1 = 1; i1 < columnLnth; i1++) {
														colValue = getContValue(actValue.get(i1).substring(0,
																actValue.get(i1).indexOf("=")));
														colName = actValue
																.get(i1)
																.substring(
																		actValue.get(i1)
																				.indexOf("=") + 1);

														List<ContentValues> rsVec = new ArrayList<ContentValues>();
														ContentValues rsw = null;
														for (int j = 0; j < rsArray.size(); j++) {
															rsw = rsArray.get(j);
															final String rw = rsw.getAsString(colName.toLowerCase());

															if (rw.equalsIgnoreCase(colValue)) {
																rsVec.add(rsw);
															}

														}
														rsArray = rsVec;

													}
													colValue = getContValue(actValue.get(actValue.size() - 2).
															substring(0, actValue.get(actValue.size() - 2).indexOf("=")));

													colName = actValue.get(actValue.size() - 2).
															substring(actValue.get(actValue.size() - 2).indexOf("=") + 1);
													for (int x = 0; x < rsArray.size(); x++) {
														String col = actValue.get(actValue.size() - 1)
																.substring(
																		actValue.get(actValue.size() - 1)
																				.indexOf("=") + 1);
														ContentValues rsw = rsArray.get(x);
														final String rw = rsw.getAsString(colName.toLowerCase());

														if (rw.equalsIgnoreCase(colValue)) {
															rValue = rsw.getAsString(col.toLowerCase());
															columnValue.add(rValue);
														}
													}
												} else {
													String rValue;
													for (int i1 = 0; i1 < actValue.size(); i1++) {
														colValue = getContValue(actValue
																.get(i1)
																.substring(
																		0,
																		actValue.get(i1)
																				.indexOf("=")));
														colName = actValue
																.get(i1)
																.substring(
																		actValue.get(i1)
																				.indexOf("=") + 1);
														ContentValues rsw;
														for (int j = 0; j < 1; j++) {
															if (j < rsArray.size()) {
																rsw = rsArray.get(j);
																final String rw = rsw.getAsString(colName.toLowerCase());
																if (rw.equalsIgnoreCase(colValue)) {
																	final String columnN = actValue
																			.get(actValue.size() - 1)
																			.substring(
																					actValue.get(
																							actValue.size() - 1)
																							.indexOf("=") + 1);

																	rValue = rsw.get(columnN).toString();
																	columnValue.add(rValue);

																}
															}
														}
													}
												}
											}

											if (ranOnce == false && columnValue.size() >= 0) {

												// The save button is taken from the first child, or
												// from the last child when that is a button; the
												// last child wins when both are buttons.
												PlexiceButton nextSave = null;

												if (con.getChildAt(0) instanceof PlexiceButton)
												{
													nextSave = (PlexiceButton) con.getChildAt(0);
												}

												int size1 = con.getChildCount() - 1;

												if (con.getChildAt(size1) instanceof PlexiceButton)
												{
													nextSave = (PlexiceButton) con.getChildAt(size1);
												}

												PlexiceObject plexiceObject = null;
												for (PlexiceObject plexObject : scrnObj.plexObjects) {

													if (plexObject.objectType.equalsIgnoreCase("ScoreCard")) {

														hasScoreCardControl = true;
														plexiceObject = plexObject;

													}

												}
												// When the screen defines a score card, the
												// container is rebuilt with the widget, a radio
												// group the form builder creates from the values,
												// and the save button.
												if (hasScoreCardControl) {

													con.clear();
													ScoreCardHelper.resetScoreCardDetails();
													ArrayList<View> createdComponents = new ArrayList<>();

													ArrayList<PlexiceUIComponent> uiComponents = new ArrayList<>();
													ArrayList<String> data = plexScrn.inputs;

													baseForm.formBuilder.dataList = columnValue;

													PlexiceScoreCardWidget scoreCardWidget = new PlexiceScoreCardWidget(mContext, plexiceObject);

													//Set parent control for score card
													ScoreCardHelper.setScoreCardWidget(scoreCardWidget);

													//Add widget to component list
													createdComponents.add(scoreCardWidget);

													createdComponents.addAll(baseForm.formBuilder.CreateRadioGroup(plexScrn, scrnObj, data));
													createdComponents.add(nextSave);

													uiComponents.add(new PlexiceUIComponent(plexScrn, createdComponents));

													for (PlexiceUIComponent plexiceUIComponent : uiComponents) {
														ComponentUtils.addComponentsToPanel(plexiceUIComponent.getPlexiceObject(), con, mapper, styles, plexiceUIComponent.getComponentViews(), mContext);
													}
													ScoreCardHelper.showScoreCardInfoLayout(hasScoreCardControl);
													ranOnce = true;

												}

												else
												{

													// Without a score card, each listed value removes
													// the first button whose text is exactly that value,
													// unless the action type is a data-list choice
													// input.
													if (!actionObject.getActionObjectType().
															toUpperCase().contains("DATALISTCHOICEINPUT".toUpperCase())) {

														for (String value : columnValue) {
															for (int j = 0; j < rdGroup.getChildCount(); j++)
															{
																if (((PlexiceRadioButton) rdGroup.getChildAt(j)).getText().toString().equals(value)) {
																	rdGroup.removeViewAt(j);

																	break;
																}
															}

														}
													}

													ranOnce = true;

												}
											}

											ScoreCardHelper.showScoreCardInfoLayout(hasScoreCardControl);
										}

									}
								}
							}
						}
					}
				}
				if (isPanelGp)
				{
					con.invalidate();
					return;
				}
			}
		}
		catch (Exception ex)
		{
			FormDataHelper.setError(ex, "Error doing radio object logic");

		}
	}

	/**
	 * Applies the same keep-or-remove test as removeCheckChild to a radio panel, keyed on its
	 * label text and removing from the shared con field.
	 */
	private int radChildToRemove(Panel pnl, List<String> columnValue, int pos) {
		String currentValue;
		boolean found;
		PlexiceLabel plxLabel = (PlexiceLabel) pnl.getChildAt(0);
		currentValue = (String) plxLabel.getText();
		found = false;

		for (int i = 0; i < columnValue.size(); i++) {
			String listValue = columnValue.get(i);
			if (listValue.equals(currentValue)) {
				found = true;
				pos++;
				break;
			}
		}

		if (!found) {
			con.removeChild(pnl);
		}

		return pos;
	}

}
