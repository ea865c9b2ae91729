/*
 * Shows and hides form questions that depend on the answer to another question. Each
 * DependantQuestion carries ChoiceOption pairs that link an option text to a dependant question
 * id. The combo box, check box and radio button handlers read the current answer and pass its text
 * on, and the matching question views are then looked up among the top-level controls of the
 * form's main panel. Shown questions get back their original required value, while hidden ones are
 * marked not required and not showing. The change is carried down through nested dependants.
 * mapQuestionFromPlexiceObject sets the original required value that restoring later reads.
 */
package com.calvovio.question;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltatro.util.StringUtil;
import com.calvovio.entity.ChoiceOption;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.question.interfaces.DependantQuestion;
import com.calvovio.question.interfaces.QuestionComponent;
import com.calvovio.ui.baseform.FormBuilder;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.components.ComponentUtils;
import com.calvovio.ui.components.Panel;
import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.components.PlexiceComboBox;
import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.components.PlexiceRadioButton;

import java.util.ArrayList;

public class DependantQuestionHelper
{

    /**
     * Used when a question is built: a question flagged as dependant starts hidden and, if it is a
     * QuestionComponent, not required, together with its nested questions.
     */
    public static void hideComponentForDependantQuestion(PlexiceObject plexiceObject, View component)
    {
        if (plexiceObject.isDependantQuestion)
        {
            ComponentUtils.hideScreenComponent(component);
            if (component instanceof QuestionComponent)
            {
                setResponseRequiredFalse((QuestionComponent) component);
            }
        }
    }

    /**
     * Example: options ("Yes","Q2") and ("No","Q3") with selected text "No" give dependant ids
     * [Q2, Q3] and selected ids [Q3], so the Q3 view is shown and the Q2 view hidden. Returns
     * early when the component has no options.
     */
    public static void hideAndShowDependantQuestions(DependantQuestion dependantQuestionComponent, FormBuilder formBuilder, String selectedText)
    {
        if (dependantQuestionComponent.getDependantQuestions() == null || dependantQuestionComponent.getDependantQuestions().size() == 0)
        {
            return;
        }

        ArrayList<String> dependantQuestionIds = getDependentQuestionIds(dependantQuestionComponent);
        // Only direct children of the main panel are searched, so a dependant nested inside
        // another panel is not found here.
        ArrayList<View> questionScreenComponents = getViews(formBuilder.pnlMain, dependantQuestionIds);
        ArrayList<String> selectedQuestionIds = getSelectedDependantQuestionId(dependantQuestionComponent, selectedText);
        for (View view : questionScreenComponents)
        {
            QuestionComponent viewComponent = (QuestionComponent) view;
            String viewQuestionId = viewComponent.getQuestionId();
            if (selectedQuestionIds.contains(viewQuestionId))
            {
                ComponentUtils.showScreenComponent(view);
                // Restores the required flag saved by mapQuestionFromPlexiceObject, for the view
                // and its nested questions.
                setResponseRequiredBackToOriginal(viewComponent);
                if (viewComponent instanceof DependantQuestion)
                {
                    // Reapplies the shown question's own current answer so that its dependants
                    // match it.
                    hideAndShowDependantQuestionForComponent(view,formBuilder);
                }
            }
            else
            {
                ComponentUtils.hideScreenComponent(view);
                // A hidden question must not count as required, so required is set to No for it
                // and everything nested in it.
                setResponseRequiredFalse(viewComponent);
                if (viewComponent instanceof DependantQuestion && getDependentQuestionIds((DependantQuestion) viewComponent).size() > 0)
                {
                    // No selected text is passed down, so every dependant of the hidden question
                    // is hidden too.
                    hideAndShowDependantQuestions((DependantQuestion) viewComponent, formBuilder, null);
                }
            }
        }

    }

    /**
     * Check-box variant: only questions linked to selectedText change. They are shown when checked
     * and hidden when unchecked, and questions linked to other options are left as they are.
     */
    private static void hideAndShowDependantQuestions(DependantQuestion dependantQuestionComponent, FormBuilder formBuilder, String selectedText, boolean isChecked)
    {
        if (dependantQuestionComponent.getDependantQuestions() == null || dependantQuestionComponent.getDependantQuestions().size() == 0)
        {
            return;
        }

        ArrayList<String> dependantQuestionIds = getDependentQuestionIds(dependantQuestionComponent);
        ArrayList<View> questionScreenComponents = getViews(formBuilder.pnlMain, dependantQuestionIds);
        ArrayList<String> selectedQuestionIds = getSelectedDependantQuestionId(dependantQuestionComponent, selectedText);
        for (View view : questionScreenComponents)
        {
            QuestionComponent viewComponent = (QuestionComponent) view;
            String viewQuestionId = viewComponent.getQuestionId();
            if (selectedQuestionIds.contains(viewQuestionId) && isChecked)
            {
                ComponentUtils.showScreenComponent(view);
                setResponseRequiredBackToOriginal(viewComponent);
            }
            else if (selectedQuestionIds.contains(viewQuestionId) && !isChecked)
            {
                ComponentUtils.hideScreenComponent(view);
                setResponseRequiredFalse(viewComponent);
                // For a hidden panel, each child that has dependants is processed with the same
                // text and an unchecked state, which hides its questions linked to that text.
                if (viewComponent instanceof Panel)
                {
                    Panel checkboxcomponent = (Panel) viewComponent;

                    for (int i = 0; i < checkboxcomponent.getChildCount(); i++)
                    {
                        if (checkboxcomponent.getChildAt(i) instanceof DependantQuestion
                                && getDependentQuestionIds((DependantQuestion) checkboxcomponent.getChildAt(i)).size() > 0)
                        {
                            hideAndShowDependantQuestions((DependantQuestion) checkboxcomponent.getChildAt(i), formBuilder, selectedText, false);
                        }
                    }
                }
                else if (viewComponent instanceof DependantQuestion && getDependentQuestionIds((DependantQuestion) viewComponent).size() > 0)
                {
                    // Passing null selects no option, so every dependant of this question is
                    // hidden.
                    hideAndShowDependantQuestions((DependantQuestion) viewComponent, formBuilder, null);
                }
            }
        }
    }


    /**
     * Collects the dependant id of each option whose text equals selectedText exactly. A null
     * selectedText matches nothing, and several options may add ids, including duplicates or empty
     * ones.
     */
    private static ArrayList<String> getSelectedDependantQuestionId(DependantQuestion dependantQuestionComponent, String selectedText)
    {
        ArrayList<String> selectedQuestionIds = new ArrayList<>();
        for (ChoiceOption option : dependantQuestionComponent.getDependantQuestions())
        {
            if (option.option.equals(selectedText))
            {
                selectedQuestionIds.add(option.dependant);
            }
        }
        return selectedQuestionIds;
    }


    /**
     * Lists every non-null, non-empty dependant id across all options, in option order; these are
     * the views this question controls.
     */
    private static ArrayList<String> getDependentQuestionIds(DependantQuestion dependantQuestionComponent)
    {
        ArrayList<String> dependantQuestionIds = new ArrayList<>();
        for (ChoiceOption option : dependantQuestionComponent.getDependantQuestions())
        {
            if (!StringUtil.isNullorEmpty(option.dependant))
            {
                dependantQuestionIds.add(option.dependant);
            }
        }
        return dependantQuestionIds;
    }

    /**
     * Keeps the top-level QuestionComponent views whose question id is in the list, in the panel's
     * control order; other view types are skipped.
     */
    private static ArrayList<View> getViews(PlexiceContainer pnlMain, ArrayList<String> dependantQuestionIds)
    {
        ArrayList<View> questionScreenComponents = new ArrayList<>();
        for (View view : pnlMain.Controls)
        {
            if (view instanceof QuestionComponent)
            {
                String questionId = ((QuestionComponent) view).getQuestionId();
                if (dependantQuestionIds.contains(questionId))
                {
                    questionScreenComponents.add(view);
                }
            }
        }
        return questionScreenComponents;
    }

    /**
     * Copies the ids, required flag, store code and schedule id onto the component. The required
     * value is also saved as the original so it can be restored after hiding. With no object, the
     * component gets empty ids and is not required.
     */
    public static void mapQuestionFromPlexiceObject(QuestionComponent component, PlexiceObject plexiceObject)
    {
        if (plexiceObject != null)
        {
            component.setParentQuestionId(plexiceObject.parentQuestionId);
            component.setQuestionId(plexiceObject.questionId);
            component.setRequired(plexiceObject.response);
            component.setOriginalRequiredValue(plexiceObject.response);
            component.setStoreCode(plexiceObject.storeCode);
            component.setScheduleID(plexiceObject.scheduleId);
        }
        else
        {
            component.setQuestionId("");
            component.setParentQuestionId("");
            component.setRequired("No");
            component.setOriginalRequiredValue("No");
            component.setStoreCode("");
            component.setScheduleID("");
        }
    }


    /**
     * Walks the children returned by ComponentUtils.getChildComponentsFromPanel depth first, so
     * nested questions are also made not required and not showing.
     */
    private static void setResponseRequiredFalse(QuestionComponent questionComponent)
    {
        questionComponent.setRequired("No");
        questionComponent.setShowing(false);
        for (View innerView : ComponentUtils.getChildComponentsFromPanel((View) questionComponent).getAllChildren())
        {
            if (innerView instanceof QuestionComponent)
            {
                setResponseRequiredFalse((QuestionComponent) innerView);
                ((QuestionComponent) innerView).setShowing(false);
            }
        }
    }

    /**
     * Mirror of setResponseRequiredFalse: each nested question gets back its own saved required
     * value and is marked showing.
     */
    private static void setResponseRequiredBackToOriginal(QuestionComponent questionComponent)
    {
        questionComponent.setRequired(questionComponent.getOriginalRequiredValue());
        questionComponent.setShowing(true);
        for (View innerView : ComponentUtils.getChildComponentsFromPanel((View) questionComponent).getAllChildren())
        {
            if (innerView instanceof QuestionComponent)
            {
                setResponseRequiredBackToOriginal((QuestionComponent) innerView);
                ((QuestionComponent) innerView).setShowing(true);
            }
        }
    }


    /**
     * The selected item's text is passed through FormDataHelper.NoStars before matching. With no
     * selection or empty text, nothing is shown or hidden.
     */
    public static void hideAndShowDependantQuestionsForComboBox(PlexiceComboBox plexiceComboBox, FormBuilder formBuilder)
    {
        String s = (plexiceComboBox.getSelectedView() == null) ? "" : FormDataHelper.NoStars(((TextView) plexiceComboBox.getSelectedView()).getText().toString());
        if (!StringUtil.isNullorEmpty(s))
        {
            hideAndShowDependantQuestions(plexiceComboBox, formBuilder, s);
        }
    }

    /**
     * Passes the box's label and checked state to the check-box variant, so ticking shows and
     * unticking hides the questions linked to that label.
     */
    public static void hideAndShowDependantQuestionsForCheckBox(PlexiceCheckBox checkBox, FormBuilder formBuilder)
    {
        if (checkBox.getText() != null)
        {
            String selectedText = (String) checkBox.getText();
            hideAndShowDependantQuestions(checkBox, formBuilder, selectedText, checkBox.isChecked());
        }
    }


    /**
     * Only a checked button acts; a null or unchecked button changes nothing.
     */
    public static void hideAndShowDependantQuestionsForRadioButton(PlexiceRadioButton radioButton, FormBuilder formBuilder)
    {

        if (radioButton != null && radioButton.isChecked())
        {
            String selectedText = (String) radioButton.getText();
            hideAndShowDependantQuestions(radioButton, formBuilder, selectedText);
        }

    }

    /**
     * Applies each top-level control's current answer in control order, so a later control can
     * change visibility set by an earlier one.
     */
    public static void hideAndShowDependantQuestionsForPanel(FormBuilder formBuilder)
    {
        for (View view : formBuilder.pnlMain.Controls)
        {
            hideAndShowDependantQuestionForComponent(view,formBuilder);
        }
    }

    /**
     * Dispatches on the view type; views that are neither combo boxes nor panels are ignored.
     */
    public static void hideAndShowDependantQuestionForComponent(View view,  FormBuilder formBuilder)
    {

        if (view instanceof PlexiceComboBox)
        {
            hideAndShowDependantQuestionsForComboBox((PlexiceComboBox) view, formBuilder);
        }
        else if (view instanceof Panel)
        {
            for (View childView : ((Panel) view).Controls)
            {
                if (childView instanceof PlexiceCheckBox)
                {
                    hideAndShowDependantQuestionsForCheckBox((PlexiceCheckBox) childView, formBuilder);
                    // Only the first check box in a panel is handled.
                    break;
                }
                if (childView instanceof RadioGroup)
                {
                    RadioGroup radioGroup = ((RadioGroup) childView);
                    for (int i = 0; i < radioGroup.getChildCount(); i++)
                    {
                        // Every child of the group is cast to PlexiceRadioButton.
                        PlexiceRadioButton radioButton = (PlexiceRadioButton) radioGroup.getChildAt(i);
                        hideAndShowDependantQuestionsForRadioButton(radioButton, formBuilder);
                        if (radioButton != null && radioButton.isChecked())
                        {
                            // Stops at the first checked button, which also ends the scan of the
                            // rest of the panel.
                            return;
                        }
                    }
                }
            }
        }
    }

}
