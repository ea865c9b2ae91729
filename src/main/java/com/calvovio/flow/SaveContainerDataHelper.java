/*
 * Turns the controls of one form screen into FileData records when a button saves. saveObjectData
 * takes the save page from the button type and counts panels into baseForm.panelCounter.
 * saveContainerControlsFileData then walks the container's Controls in index order and sends each
 * control to a handler chosen by its class. A handler can write a question record, keyed by
 * fQuestion, and a container record, keyed by fVarName; most handlers write the question record
 * only for a showing control on the save page. Records go to moreScrnVec in more mode, else into
 * fileDataVector, and the result is merged into baseForm.allScrnComp. Many handlers find their
 * question label by position, so control order matters.
 */
package com.calvovio.flow;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltatro.util.StringUtil;
import com.calvovio.components.PlexiceScoreCardWidget;
import com.calvovio.data.AppData;
import com.calvovio.entity.FileData;
import com.calvovio.flow.interfaces.CommonSaveDataComponent;
import com.calvovio.flow.interfaces.SaveDataComponent;
import com.calvovio.grid.GridControlHelper;
import com.calvovio.persistence.PersistenceHelper;
import com.calvovio.project.TimeBasedProjectHelper;
import com.calvovio.question.FileDataHelper;
import com.calvovio.question.interfaces.QuestionComponent;
import com.calvovio.scorecard.helpers.ScoreCardSaveDataHelper;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.components.Panel;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceCalender;
import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.components.PlexiceComboBox;
import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.components.PlexiceLabel;
import com.calvovio.ui.components.PlexiceRadioButton;
import com.calvovio.ui.components.PlexiceSeekBar;
import com.calvovio.ui.components.PlexiceTextField;
import com.calvovio.ui.components.PlexiceToggleButton;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state of its own: every method is static and reads or writes the BaseForm passed in,
 * chiefly fileDataVector, moreScrnVec and the sign-off and panel fields.
 */
public class SaveContainerDataHelper {

    /**
     * Swaps listData in for the first record in list whose fVarName equals controlContainerName,
     * or appends it when none matches, so saving a container name again replaces its earlier entry
     * and moves it to the end. Example: records A, B, C with B matching give A, C, listData. Every
     * caller passes baseForm.fileDataVector as list, so the list searched is the list changed. A
     * null name never matches and just appends.
     */
    private static void checkContainerExist(FileData listData, String controlContainerName, List<FileData> list, BaseForm baseForm) {
        boolean isContExist = false;
        try {
            if (list.size() > 0) {
                for (int k = 0; k < list.size(); k++) {
                    FileData tempListdata = list.get(k);

                    String contN = tempListdata.getfVarName();

                    if ((contN != null) && contN.equals(controlContainerName)) {
                        // Leaving the loop right after the remove keeps the index walk from
                        // running on over a list it has just changed.
                        baseForm.fileDataVector.remove(tempListdata);
                        baseForm.fileDataVector.add(listData);
                        isContExist = true;
                        break;
                    }
                }
                if (!isContExist) {
                    baseForm.fileDataVector.add(listData);
                }
            } else {
                baseForm.fileDataVector.add(listData);
            }
        } catch (Exception ex) {
            // A failure is shown as a loading status with the exception message instead of being
            // thrown, so the rest of the save carries on.
            AppData.getInstance().mainActivity.setStatusLoading(true, ex.getMessage());
        }
    }

    /**
     * Writes the camera record only for a showing CameraBtn, or a VideoBtn with a recording,
     * whose file exists on disk; a missing file writes nothing. The tag holds the file name. An
     * empty tag saves an empty value, and a null tag sets fimage to "0".
     */
    private static void saveDataForSpecificButtonTypes(int savePage, PlexiceButton pbt, int otherPage, String compQuestion, String type, BaseForm baseForm) {
        FileData listData;
        if ((type.equals("CameraBtn") || type.equals("VideoBtn")) && pbt.getImagePath() != null && pbt.showing) {
            File file = new File(pbt.getImagePath());
            if (file.exists()) {

                // The camera record takes the container's page, not the button's own pageNumber,
                // and the button's full or visible text as its question.
                listData = initializeFileDataWithComponentQuestion(otherPage, compQuestion);
                FileDataHelper.setChoiceNo(listData);

                if (pbt.type.equals("CameraBtn") || pbt.type.equals("VideoBtn")) {
                    if (pbt.getTag() != null) {
                        if (pbt.getTag().toString().length() > 0) {
                            listData.setfVarValue(pbt.getTag().toString());
                            listData.fimage = pbt.getTag().toString();
                            listData.fimagepath = pbt.getImagePath();
                            listData.setfImage("1");
                        } else {
                            listData.setfVarValue("");
                        }
                    } else {
                        listData.fimage = "0";
                    }
                }
                // Extra tag, empty fText and data list ID, and the question ids are set on every
                // camera record whatever the tag held.
                setExtraTagParameter(pbt, listData);
                listData.setfText("");
                listData.setfDataListID("");
                mapQuestionIds(listData, pbt);
                // Appended without a name check, unlike container records, so it is not matched
                // against records already in the list.
                baseForm.fileDataVector.add(listData);
            }
        }
        // This part runs for any button with a non-null type, not only camera ones: a completed
        // sign-off writes one "Signature" question record holding the signature name and path,
        // then clears the flag and name so the next save does not write it again.
        if (baseForm.signOffComplete) {
            listData = initializeFileDataWithComponentQuestion(otherPage, "Signature");
            FileDataHelper.setChoiceNo(listData);

            // Without a signature name the record carries an empty value and none of the image
            // fields.
            if (baseForm.signatureName != null) {
                listData.setfVarValue(baseForm.signatureName);
                listData.fimage = baseForm.signatureName;
                listData.fimagepath = baseForm.signaturePath;
                listData.setfImage("1");
            } else {
                listData.setfVarValue("");
            }
            listData.setfText("");
            listData.setfDataListID("");

            baseForm.fileDataVector.add(listData);
            baseForm.signOffComplete = false;
            baseForm.signatureName = null;
        }
    }

    /**
     * For an Explicit track button on the save page, writes a "GPS READING" question record and a
     * container record named by the label that must sit at index ci + 1. Any other control there
     * throws a ClassCastException, which saveContainerControlsFileData reports. Both records go
     * through checkContainerExist under the label's containerName.
     */
    private static void saveDataForTrackType(PlexiceContainer con, int savePage, int ci, PlexiceButton pbt, int otherPage, BaseForm baseForm) {
        FileData listData;
        if (savePage == otherPage &&
                pbt.showing &&
                pbt.trackType.equals("Explicit")) {

            PlexiceLabel plxTxArea = (PlexiceLabel) con.Controls.get(ci + 1);

            String contName = plxTxArea.containerName;

            // otherPge reads the same con.pageNumber as otherPage, so the test below only adds the
            // label's showing check.
            int otherPge = con.pageNumber;

            if (savePage == otherPge &&
                    plxTxArea.showing) {
                listData = initializeFileDataWithComponentQuestion(otherPage,
                        "GPS READING");
                FileDataHelper.setChoiceNo(listData);

                listData.fimage = "0";
                checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
            }

            // The container record keeps the label's own page and an empty data list ID; its value
            // is left as the FileData constructor gives it.
            if (!StringUtil.isNullorEmpty(contName)) {
                listData = initializeFileDataWithContainerName(otherPage,
                        contName);
                listData.setPageNumber(plxTxArea.pageNumber);

                listData.setfDataListID("");
                checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
            }
        }
    }

    /**
     * Builds the button's question text, runs the camera and signature writer and the GPS writer,
     * then writes the button's generic container record.
     */
    private static void savePlexiceButtonData(PlexiceContainer con, int savePage, int ci, View item, BaseForm baseForm) {
        PlexiceButton pbt = (PlexiceButton) item;
        int otherPage = con.pageNumber;
        String compQuestion = pbt.getText().toString();

        // A non-empty full text wins over the visible label, so a button showing a shortened
        // caption saves its full wording.
        if (!StringUtil.isNullorEmpty(pbt.getFullText())) {
            String fullText = pbt.getFullText();
            compQuestion = fullText;

        }

        compQuestion=replaceDoubleSpacesWithDash(compQuestion);

        String type = pbt.type;
        if (type != null) {
            saveDataForSpecificButtonTypes(savePage, pbt, otherPage, compQuestion, type, baseForm);
        }

        if (pbt.trackType != null) {
            saveDataForTrackType(con, savePage, ci, pbt, otherPage, baseForm);
        }

        FileData listData;
        String btnType = "";

        // Any track type marks the button as a GeoBtn, which skips the generic container record
        // below; saveDataForTrackType writes that button's records.
        if (pbt.trackType != null) {
            btnType = "GeoBtn";
        }


        String contName2;
        contName2 = pbt.containerName;

        // Of a screen's menu buttons, only the one clicked gives its container value.
        if (contName2 != null && !contName2.equals("") && !btnType.equals("GeoBtn")
                && (!"MenuBtn".equals(pbt.type) || pbt == baseForm.buttonForClick)) {

            listData = initializeFileDataWithContainerName(otherPage,
                    contName2);

            // A CameraBtn's container record carries no fVarValue; the file name goes into the
            // camera question record instead.
            if ("CameraBtn".equals(pbt.type)) {
                listData.setfDataListID("");
            } else {
                if (pbt.containerValue != null) {
                    listData.setfVarValue(pbt.containerValue);
                } else {
                    listData.setfVarValue("");
                }
            }
            // Unlike the question records, the container record takes the button's own pageNumber
            // and is written whatever savePage is.
            listData.setPageNumber(pbt.pageNumber);

            listData.setfDataListID("");

            checkContainerExist(listData, contName2, baseForm.fileDataVector, baseForm);
        }
    }

    /**
     * Writes records for the run of adjacent checkboxes that starts at ci. It returns the index
     * just past the run once a pass has walked it, else ci unchanged. Example: Controls of label,
     * checkbox, checkbox, text field with ci 1 return 3.
     */
    private static int savePlexiceCheckBoxData(PlexiceContainer con, int savePage, int ci, View item, BaseForm baseForm) {
        String contName;
        PlexiceCheckBox pchkb = (PlexiceCheckBox) item;
        contName = pchkb.containerName;
        int runStart = ci;
        int otherPage = con.pageNumber;
        FileData listData;
        if (savePage == otherPage && pchkb.showing) {

            // Within a run only the first checkbox can have a label right before it, so later
            // boxes of the run get an empty compQuestion and skip this pass.
            String compQuestion = getComponentQuestion(con, ci);

            if (!StringUtil.isNullorEmpty(compQuestion)) {
                try {
                    // The run ends at the first control that is not a checkbox; at the end of
                    // Controls get throws, and the empty catch is what stops the loop there.
                    while ((con.Controls.get(ci) instanceof PlexiceCheckBox)) {
                        pchkb = (PlexiceCheckBox) con.Controls.get(ci);
                        if (pchkb.isChecked()) {
                            // One question record per checked box, all sharing the label text as
                            // the question; unchecked boxes write nothing.
                            listData = initializeFileDataWithComponentQuestion(otherPage, compQuestion);

                            if (pchkb.containerValue != null) {
                                if (pchkb.getText() != null) {
                                    // With a containerValue, the saved text comes from
                                    // formDataHelper.getFieldData, given the box's data list
                                    // fields, its text and containerValue, rather than the raw
                                    // text.
                                    listData.setfText(baseForm.formDataHelper
                                            .getFieldData(pchkb.dataListID,
                                                    pchkb.dataListInputField,
                                                    pchkb.getText().toString(),
                                                    pchkb.containerValue));
                                } else {
                                    listData.setfText("");
                                }
                            } else {
                                // Without a containerValue the box's visible text is the answer.
                                listData.setfText(pchkb.getText().toString());
                            }

                            mapQuestionIds(listData, pchkb);
                            FileDataHelper.setDefaultValuesWithFChoiceYes(listData);
                            mapCommonFileDataItems(pchkb, listData, baseForm);
                        }
                        ci += 1;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // The caller also calls this for each later checkbox of the run, so only the run's first
        // checkbox writes its container records.
        if (!StringUtil.isNullorEmpty(contName) && pchkb.showing
                && (runStart == 0 || !(con.Controls.get(runStart - 1) instanceof PlexiceCheckBox))) {
            // The showing test above used pchkb as the first pass left it: the run's last box when
            // that pass ran, else the box passed in. This pass restarts at the run's first index.
            ci = runStart;
            try {
                while ((con.Controls.get(ci) instanceof PlexiceCheckBox)) {
                    pchkb = (PlexiceCheckBox) con.Controls.get(ci);
                    String chckText = null;
                    if (pchkb.getText() != null) {
                        chckText = pchkb.getText().toString();
                    }
                    if (pchkb.isChecked()) {
                        listData = initializeFileDataWithContainerName(otherPage,
                                contName);
                        if (pchkb.containerValue != null) {
                            if (pchkb.getText() != null) {
                                listData.setfVarValue(baseForm.formDataHelper
                                        .getFieldData(pchkb.dataListID,
                                                pchkb.dataListInputField,
                                                pchkb.getText().toString(),
                                                pchkb.containerValue));
                            } else {
                                listData.setfVarValue("");
                            }
                        } else {
                            // Without a containerValue the value is the box text, which is null
                            // when getText returns null.
                            listData.setfVarValue(chckText);
                        }

                        setDataListIDOutput(pchkb, listData);

                        listData.setPageNumber(pchkb.pageNumber);

                        // In more mode each checked box appends its own record to moreScrnVec.
                        // Otherwise checkContainerExist keeps only the last checked box under this
                        // container name, since every box of the run shares contName.
                        if (baseForm.moreScrn) {
                            baseForm.moreScrnVec.add(listData);
                        } else {
                            checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
                        }
                    }

                    ci += 1;
                }
            } catch (Exception ex) {
                FormDataHelper.setError(ex, "Error saving checkbox data");
            }
        }
        return ci;
    }

    /**
     * Returns the normalised text of the label directly before controlIndex, or an empty string at
     * index 0 or when that control is not a label; callers take an empty string to mean no
     * question record.
     */
    private static String getComponentQuestion(PlexiceContainer plexiceContainer, int controlIndex) {
        String compQuestion = "";
        if ((controlIndex - 1 >= 0) && plexiceContainer.Controls.get(controlIndex - 1) instanceof PlexiceLabel) {
            PlexiceLabel plexiceLabel = getRelatedPlexiceLabel(plexiceContainer, controlIndex);
            if (plexiceLabel != null) {
                compQuestion = plexiceLabel.getText().toString();
                compQuestion = replaceDoubleSpacesWithDash(compQuestion);
            }
        }
        return compQuestion;
    }

    /**
     * Applies only when the text holds a double space: trims it, turns each double space into " -
     * " and each newline into " -". Example: "Size  Colour" becomes "Size - Colour". A text
     * without a double space keeps its newlines. The input must be non-null.
     */
    private static String replaceDoubleSpacesWithDash(String compQuestion){
        if (compQuestion.contains("  ")) {
            compQuestion=compQuestion.trim().replace("  ", " - ").replace("\n"," -");
        }
        // Afterwards removes whatever text Html.fromHtml renders for a <br /> tag, trimming first.
        if (compQuestion.contains(Html.fromHtml("<br />")))
        {
            compQuestion = compQuestion.trim().replace(Html.fromHtml("<br />"),"");
        }
        return compQuestion;
    }

    /**
     * Writes a combo box's question and container records from the selected item's text; no
     * selection gives an empty text.
     */
    private static void savePlexiceComboBoxData(PlexiceContainer con, int savePage, int ci, View item, BaseForm baseForm) {
        PlexiceComboBox pcb = (PlexiceComboBox) item;
        // The page comes from the combo box's own pageNumber, where most handlers use the
        // container's.
        int otherPage = pcb.pageNumber;
        String cbText="";
        if (pcb.getSelectedView()==null)
        {
            cbText="";
        }
        else
        {
            cbText = ((TextView) pcb.getSelectedView()).getText().toString();
        }
        // A selected text starting with "*" marks the form's sign-off as captured, even when
        // neither record is written below.
        if (!StringUtil.isNullorEmpty(cbText) && cbText.indexOf("*") == 0) {
            baseForm.signOffCaptured = true;
        }
        PlexiceLabel plexiceLabel = null;
        // The question label may sit up to three controls before the combo box.
        plexiceLabel = getRelatedPlexiceLabelForComboBox(con, ci, plexiceLabel);
        String compQuestion = (plexiceLabel != null) ? plexiceLabel.getText().toString() : "";
        compQuestion=replaceDoubleSpacesWithDash(compQuestion);
        if (!StringUtil.isNullorEmpty(compQuestion) && (savePage == otherPage) && pcb.showing) {
            setComboBoxText(baseForm, pcb, otherPage, compQuestion);
        }
        String contName;
        contName = pcb.containerName;
        if (!StringUtil.isNullorEmpty(contName) && pcb.showing) {
            setComboBoxValue(baseForm, pcb, otherPage, contName);
        }
    }

    /**
     * Writes the container record from the selected text after FormDataHelper.NoStars. With a
     * containerValue, a dataListID and a non-empty text, the value comes from getFieldData with
     * the box's filteredList; otherwise the value is the text itself. fText and textOnly keep the
     * text either way.
     */
    private static void setComboBoxValue(BaseForm baseForm, PlexiceComboBox pcb, int otherPage, String contName) {
        FileData listData = initializeFileDataWithContainerName(otherPage,
                contName);
        String cbText = "";
        if (pcb.getSelectedView() == null) {
            cbText = "";
        } else {
            cbText = FormDataHelper.NoStars(((TextView) pcb.getSelectedView()).getText().toString());
        }
        if (pcb.containerValue != null && pcb.dataListID != null && !StringUtil.isNullorEmpty(cbText)) {
            listData.setfVarValue(baseForm.formDataHelper.getFieldData(
                    pcb.dataListID, pcb.dataListInputField, cbText,
                    pcb.containerValue,pcb.filteredList));
        } else {
            listData.setfVarValue(cbText);
        }
        listData.setTextOnly(cbText);
        listData.setfText(cbText);

        setDataListIDOutput(pcb, listData);

        setExtraTagParameter(pcb, listData);

        listData.setPageNumber(pcb.pageNumber);
        if (baseForm.moreScrn) {
            baseForm.moreScrnVec.add(listData);
        } else {
            checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
        }

    }

    /**
     * Writes the question record by the same text rules as setComboBoxValue, but the looked-up
     * value lands in fText.
     */
    private static void setComboBoxText(BaseForm baseForm, PlexiceComboBox pcb, int otherPage, String compQuestion) {
        FileData listData = initializeFileDataWithComponentQuestion(otherPage, compQuestion);
        String cbText = "";
        if (pcb.getSelectedView() == null) {
            cbText = "";
        } else {
            cbText = FormDataHelper.NoStars(((TextView) pcb.getSelectedView()).getText().toString());
        }
        if (pcb.containerValue != null && pcb.dataListID != null && !StringUtil.isNullorEmpty(cbText)) {
            listData.setfText(baseForm.formDataHelper.getFieldData(
                    pcb.dataListID, pcb.dataListInputField, cbText,
                    pcb.containerValue,pcb.filteredList));
        } else {
            listData.setfText(cbText);
        }

        FileDataHelper.setDefaultValuesWithFChoiceYes(listData);

        // mapCommonFileDataItems adds the record to the list before mapQuestionIds fills its ids;
        // the list holds the same object, so the ids still reach the stored record.
        mapCommonFileDataItems(pcb, listData, baseForm);
        mapQuestionIds(listData, pcb);
    }

    /**
     * Returns the nearest label among the three controls before ci, checking ci - 1 first, or the
     * plexiceLabel passed in when none is found. Example: at ci 5 with a button at 4 and a label
     * at 3, the label at 3 is used. Each step checks its index, so nothing below 0 is read.
     */
    private static PlexiceLabel getRelatedPlexiceLabelForComboBox(PlexiceContainer con, int ci, PlexiceLabel plexiceLabel) {
        if (ci - 1 >= 0 && con.Controls.get(ci - 1) instanceof PlexiceLabel) {
            plexiceLabel = (PlexiceLabel) con.Controls.get(ci - 1);
        } else if (ci - 2 >= 0 && con.Controls.get(ci - 2) instanceof PlexiceLabel) {
            plexiceLabel = (PlexiceLabel) con.Controls.get(ci - 2);
        } else if (ci - 3 >= 0 && con.Controls.get(ci - 3) instanceof PlexiceLabel) {
            plexiceLabel = (PlexiceLabel) con.Controls.get(ci - 3);
        }
        return plexiceLabel;
    }

    /**
     * Handles only a LinearLayout tagged "Scan Component" whose first child is a TextView; that
     * TextView's text is the scanned value and its tag is the container name.
     */
    private static void savePlexiceLinearLayoutData(PlexiceContainer con, int savePage, int ci, View item, BaseForm baseForm) {
        LinearLayout ll = (LinearLayout) item;
        View vw = ll.getChildAt(0);
        if ((ll.getTag() != null) && (vw instanceof TextView) && ll.getTag()
                .equals("Scan Component")) {
            TextView ptf = (TextView) vw;

            int otherPage = con.pageNumber;

            String compQuestion = getComponentQuestion(con, ci);

            FileData listData;

            if (!StringUtil.isNullorEmpty(compQuestion) &&
                    (savePage == otherPage) && !("TFS".equals(ptf.getTag()))) {
                listData = initializeFileDataWithComponentQuestion(otherPage, compQuestion);

                if (ptf.getText() == null) {
                    listData.setfText("");
                } else {
                    listData.setfText(ptf.getText().toString());
                }

                FileDataHelper.setDefaultValuesWithFChoiceYes(listData);

                addFileData(baseForm, listData);

            }

            // The tag is cast to String, so a scan TextView's tag must be a String or null.
            String contName = (String) ptf.getTag();

            if (!StringUtil.isNullorEmpty(contName) && !(ptf.getTag().equals("TFS"))) {
                listData = initializeFileDataWithContainerName(otherPage, contName);
                listData.setfVarValue(ptf.getText().toString());
                listData.setPageNumber(otherPage);
                listData.setfDataListID("");

                if (baseForm.moreScrn) {
                    baseForm.moreScrnVec.add(listData);
                } else {
                    checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
                }
            }
        }
    }

    /**
     * Casts the control before controlIndex; callers test that it is a PlexiceLabel first.
     */
    private static PlexiceLabel getRelatedPlexiceLabel(PlexiceContainer plexiceContainer, int controlIndex) {
        return (PlexiceLabel) plexiceContainer.Controls.get(controlIndex - 1);
    }

    /**
     * A calendar writes only a container record, with no page or showing check; the value is the
     * containerValue stored on the control.
     */
    private static void savePlexiceCalendarData(View item, BaseForm baseForm) {
        PlexiceCalender plexCalender2 = (PlexiceCalender) item;
        String contName = plexCalender2.containerName;
        if (!StringUtil.isNullorEmpty(contName)) {
            int otherPage21 = plexCalender2.pageNumber;
            FileData listData = initializeFileDataWithContainerName(otherPage21,
                    contName);
            listData.setfVarValue(plexCalender2.containerValue);
            listData.setPageNumber(otherPage21);
            listData.setfDataListID("");

            if (baseForm.moreScrn) {
                baseForm.moreScrnVec.add(listData);
            } else {
                checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
            }
        }
    }

    /**
     * Handles one child of a panel when panelCounter is 1; an unchecked box writes nothing at all.
     */
    private static void savePlexiceCheckBoxDataWithinPanel(PlexiceContainer con, int savePage, PlexiceLabel plexiceLabel, View childView, BaseForm baseForm) {
        PlexiceCheckBox pcb = (PlexiceCheckBox) childView;
        if (pcb.isChecked()) {
            FileData listData;
            int otherPage = con.pageNumber;
            if (savePage == otherPage && pcb.showing) {
                String componentQuestion = plexiceLabel.getText().toString();
                componentQuestion=replaceDoubleSpacesWithDash(componentQuestion);
                if (!StringUtil.isNullorEmpty(componentQuestion)) {
                    listData = initializeFileDataWithComponentQuestion(otherPage, componentQuestion);
                    String checkboxChoice = pcb.getText().toString();
                    // The box's own text is the answer to the label's question.
                    setFileDataText(listData, checkboxChoice);
                    FileDataHelper.setDefaultValuesWithFChoiceYes(listData);
                    mapCommonFileDataItems(pcb, listData, baseForm);
                    mapQuestionIds(listData, pcb);
                }
            }
            String contName = pcb.containerName;
            if (!StringUtil.isNullorEmpty(contName) && pcb.showing) {
                listData = initializeFileDataWithContainerName(otherPage, contName);
                // The value is the looked-up value when the box has a containerValue, else the box
                // text; an empty string is used when the box has a containerValue but no text.
                setFileDataValueForPlexiceCheckBox(pcb, listData, baseForm, "", pcb.getText().toString());
                listData.setPageNumber(pcb.pageNumber);
                setDataListIDOutput(pcb, listData);
                mapQuestionIds(listData, pcb);
                if (baseForm.moreScrn) {
                    baseForm.moreScrnVec.add(listData);
                } else {
                    checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
                }
            }
        }
    }

    /**
     * Toggle counterpart of the per-child checkbox handler, but both states write: the answer and
     * the lookup input are "1" when checked and "0" when not.
     */
    private static void savePlexiceToggleDataWithinPanel(PlexiceContainer con, int savePage, PlexiceLabel plexiceLabel, View childView, BaseForm baseForm) {
        PlexiceToggleButton pcb = (PlexiceToggleButton) childView;
        FileData listData;
        int otherPage = con.pageNumber;
        if (savePage == otherPage && pcb.showing) {
            String componentQuestion = plexiceLabel.getText().toString();
            componentQuestion=replaceDoubleSpacesWithDash(componentQuestion);
            if (!StringUtil.isNullorEmpty(componentQuestion)) {
                listData = initializeFileDataWithComponentQuestion(otherPage, componentQuestion);
                String checkboxChoice;
                if (pcb.isChecked()) {
                    checkboxChoice = "1";
                } else {
                    checkboxChoice = "0";
                }
                setFileDataText(listData, checkboxChoice);
                FileDataHelper.setDefaultValuesWithFChoiceYes(listData);
                mapCommonFileDataItems(pcb, listData, baseForm);
                mapQuestionIds(listData, pcb);
            }
        }
        String contName = pcb.containerName;
        if (!StringUtil.isNullorEmpty(contName) && pcb.showing) {
            listData = initializeFileDataWithContainerName(otherPage, contName);
            // Without a containerValue, fVarValue is set only when checked, so an unchecked
            // toggle's container record keeps the value the FileData constructor gave it.
            setFileDataValueForPlexiceToggle(pcb, listData, baseForm, "", pcb.isChecked() ? "1" : "0");
            listData.setPageNumber(pcb.pageNumber);
            setDataListIDOutput(pcb, listData);
            mapQuestionIds(listData, pcb);
            if (baseForm.moreScrn) {
                baseForm.moreScrnVec.add(listData);
            } else {
                checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
            }
        }
    }

    /**
     * With a containerValue, fVarValue comes from getFieldData using the box text, and textOnly
     * keeps that text; a null text gives defVal. Without one, fVarValue becomes checked only for a
     * checked box and is otherwise left as it was.
     */
    private static void setFileDataValueForPlexiceCheckBox(PlexiceCheckBox pcb, FileData listData, BaseForm baseForm, String defVal, String checked) {
        if (pcb.containerValue != null) {
            if (pcb.getText() != null) {
                listData.setfVarValue(baseForm.formDataHelper
                        .getFieldData(pcb.dataListID,
                                pcb.dataListInputField,
                                pcb.getText().toString(),
                                pcb.containerValue));
                listData.setTextOnly(pcb.getText().toString());
            } else {
                listData.setfVarValue(defVal);
            }
        } else {
            if (pcb.isChecked()) {
                listData.setfVarValue(checked);
            }
        }
    }

    /**
     * With a containerValue the value is looked up with "1" or "0" as the input text, and textOnly
     * keeps that digit. Without one, only a checked toggle sets fVarValue to checked.
     */
    private static void setFileDataValueForPlexiceToggle(PlexiceToggleButton pcb, FileData listData, BaseForm baseForm, String defVal, String checked) {
        if (pcb.containerValue != null) {
            if (!pcb.isChecked() && pcb.isChecked()) {
                listData.setfVarValue(defVal);
            } else {
                listData.setfVarValue(baseForm.formDataHelper
                        .getFieldData(pcb.dataListID,
                                pcb.dataListInputField,
                                pcb.isChecked() ? "1" : "0",
                                pcb.containerValue));
                listData.setTextOnly(pcb.isChecked() ? "1" : "0");
            }
        } else {
            if (pcb.isChecked()) {
                listData.setfVarValue(checked);
            }
        }
    }

    /**
     * Makes a question record: only the page and fQuestion are set here, and every other field
     * keeps what the FileData constructor gives it.
     */
    private static FileData initializeFileDataWithComponentQuestion(int otherPage, String compQuestion) {
        FileData listData;
        listData = new FileData(otherPage);
        listData.setfQuestion(compQuestion);
        return listData;
    }

    /**
     * Copies the component's question ids, store code and schedule ID, turning null into an empty
     * string. The master-question flag is only set to true here, never cleared, and the parent
     * question id is copied only when present.
     */
    private static void mapQuestionIds(FileData listData, QuestionComponent plexiceCheckBox) {
        listData.setfQuestionId(plexiceCheckBox.getQuestionId() == null ? "" : plexiceCheckBox.getQuestionId());
        listData.setfQuestionPk(plexiceCheckBox.getQuestionPk() == null ? "" : plexiceCheckBox.getQuestionPk());
        listData.setStoreCode(plexiceCheckBox.getStoreCode() == null ? "" : plexiceCheckBox.getStoreCode());
        listData.setScheduleID(plexiceCheckBox.getScheduleID() == null ? "" : plexiceCheckBox.getScheduleID());

        if (plexiceCheckBox.getPlexiceObjectForMasterQuestion() != null) {
            if (plexiceCheckBox.getPlexiceObjectForMasterQuestion().getIsMasterQuestion()) {
                listData.setMasterQuestionBatch(true);
            }
        }

        if (plexiceCheckBox.getParentQuestionId() != null)
        {
            listData.setfParentQuestionId(plexiceCheckBox.getParentQuestionId());
        }

    }

    /**
     * Panel-wide variant used when the screen has more than one panel: it walks every checkbox of
     * rootPanel. It differs from the per-child variant in what it stores: a single space as
     * defVal, and "1" rather than the box text as the checked value.
     */
    private static void savePlexiceCheckBoxDataWithinPanel(PlexiceContainer con, int savePage, Panel rootPanel, PlexiceLabel plexiceLabel, BaseForm baseForm) {
        FileData listData;
        for (View cItem : rootPanel.Controls) {
            if (cItem instanceof PlexiceCheckBox) {
                PlexiceCheckBox pcb = (PlexiceCheckBox) cItem;
                if (pcb.isChecked()) {
                    int otherPage = con.pageNumber;
                    if (savePage == otherPage && pcb.showing) {
                        String componentQuestion = plexiceLabel.getText().toString();
                        componentQuestion=replaceDoubleSpacesWithDash(componentQuestion);
                        if (!StringUtil.isNullorEmpty(componentQuestion)) {
                            listData = initializeFileDataWithComponentQuestion(otherPage, componentQuestion);
                            String checkboxChoice = pcb.getText().toString();
                            setFileDataText(listData, checkboxChoice);
                            FileDataHelper.setDefaultValuesWithFChoiceYes(listData);
                            mapCommonFileDataItems(pcb, listData, baseForm);
                            mapQuestionIds(listData, pcb);
                        }
                    }
                    String contName = pcb.containerName;
                    if (!StringUtil.isNullorEmpty(contName) && pcb.showing) {
                        listData = initializeFileDataWithContainerName(otherPage, contName);
                        // Only checked boxes reach this point, so the checked argument here is
                        // "1".
                        setFileDataValueForPlexiceCheckBox(pcb, listData, baseForm, " ", pcb.isChecked() ? "1" : "0");
                        listData.setPageNumber(pcb.pageNumber);
                        setDataListIDOutput(pcb, listData);
                        mapQuestionIds(listData, pcb);
                        if (baseForm.moreScrn) {
                            baseForm.moreScrnVec.add(listData);
                        } else {
                            checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
                        }
                    }
                }
            }
        }
    }

    /**
     * Panel-wide toggle variant: every toggle of rootPanel writes both records, with a single
     * space as defVal.
     */
    private static void savePlexiceToggleDataWithinPanel(PlexiceContainer con, int savePage, Panel rootPanel, PlexiceLabel plexiceLabel, BaseForm baseForm) {
        FileData listData;
        for (View cItem : rootPanel.Controls) {
            if (cItem instanceof PlexiceToggleButton) {
                PlexiceToggleButton pcb = (PlexiceToggleButton) cItem;
                int otherPage = con.pageNumber;
                if (savePage == otherPage && pcb.showing) {
                    String componentQuestion = plexiceLabel.getText().toString();
                    componentQuestion=replaceDoubleSpacesWithDash(componentQuestion);
                    if (!StringUtil.isNullorEmpty(componentQuestion)) {
                        listData = initializeFileDataWithComponentQuestion(otherPage, componentQuestion);
                        String checkboxChoice;
                        if (pcb.isChecked()) {
                            checkboxChoice = "1";
                        } else {
                            checkboxChoice = "0";
                        }
                        setFileDataText(listData, checkboxChoice);
                        FileDataHelper.setDefaultValuesWithFChoiceYes(listData);
                        mapCommonFileDataItems(pcb, listData, baseForm);
                        mapQuestionIds(listData, pcb);
                    }
                }
                String contName = pcb.containerName;
                if (!StringUtil.isNullorEmpty(contName) && pcb.showing) {
                    listData = initializeFileDataWithContainerName(otherPage, contName);
                    setFileDataValueForPlexiceToggle(pcb, listData, baseForm, " ", pcb.isChecked() ? "1" : "0");
                    listData.setPageNumber(pcb.pageNumber);
                    setDataListIDOutput(pcb, listData);
                    mapQuestionIds(listData, pcb);
                    if (baseForm.moreScrn) {
                        baseForm.moreScrnVec.add(listData);
                    } else {
                        checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
                    }
                }
            }
        }
    }

    /**
     * Handles a RadioGroup panel when the screen has more than one panel. The first radio button
     * decides showing, the container name and the data list lookup; the checked one gives the
     * answer.
     */
    private static int savePlexiceRadioButtonGroupWithinPanel(PlexiceContainer con, int savePage, int ci, Object nextDataGroupControl, PlexiceLabel plexiceLabel, BaseForm baseForm) {
        RadioGroup containerItem = (RadioGroup) nextDataGroupControl;
        PlexiceRadioButton prb = (PlexiceRadioButton) containerItem.getChildAt(0);
        int otherPage = con.pageNumber;
        int prbContPos = ci;
        FileData listData;
        if (savePage == otherPage && prb.showing) {
            String componentQuestion = plexiceLabel.getText().toString();
            componentQuestion=replaceDoubleSpacesWithDash(componentQuestion);
            if (!StringUtil.isNullorEmpty(componentQuestion)) {
                listData = initializeFileDataWithComponentQuestion(otherPage, componentQuestion);
                String radioButtonChoice = null;
                int rdID = 0;
                // Finds the checked button; an empty text falls back to its tag, and with none
                // checked the answer saved is empty.
                while (rdID < containerItem.getChildCount()) {
                    PlexiceRadioButton rd = (PlexiceRadioButton) containerItem.getChildAt(rdID);
                    if ((rd instanceof PlexiceRadioButton) && rd.isChecked()) {
                        if (rd.getText().toString().equalsIgnoreCase("")) {
                            radioButtonChoice = rd.getTag().toString();
                        } else {
                            radioButtonChoice = rd.getText().toString();
                        }
                        break;
                    }
                    rdID = rdID + 1;
                }
                setFileDataText(listData, radioButtonChoice);
                FileDataHelper.setDefaultValuesWithFChoiceYes(listData);
                mapCommonFileDataItems(prb, listData, baseForm);
                mapQuestionIds(listData, prb);
            }
        }
        String contName = prb.containerName;
        if (!StringUtil.isNullorEmpty(contName) && prb.showing) {
            listData = initializeFileDataWithContainerName(otherPage,
                    contName);
            // With a containerValue and a dataListID, the lookup input is the first button's text,
            // not the checked one's.
            if (prb.containerValue != null && prb.dataListID != null) {
                listData.setfVarValue(baseForm.formDataHelper.getFieldData(prb.dataListID
                        , prb.dataListInputField
                        , prb.getText().toString()
                        , prb.containerValue));
                listData.setTextOnly(prb.getText().toString());
            } else {
                // Otherwise, for a group of two or more buttons, the checked button's text is the
                // value and ci moves on by one; a single-button group leaves the value unset.
                try {
                    if (containerItem.getChildCount() > 1) {
                        for (int i = 0; i <= containerItem.getChildCount(); i++) {
                            // getChildAt returns null past the last child, so when nothing is
                            // checked the scan ends with prb null and no container record is
                            // written below.
                            prb = (PlexiceRadioButton) containerItem.getChildAt(i);
                            if ((prb != null)) {
                                if (prb.isChecked()) {
                                    listData.setfVarValue(prb.getText().toString());
                                    break;
                                }
                            }
                        }
                        prbContPos = prbContPos + 1;
                        ci = ci + 1;
                    }
                } catch (Exception ex) {
                    FormDataHelper.setError(ex, "Error saving radio buttons");
                }
            }
            if (prb != null) {
                listData.setPageNumber(prb.pageNumber);
                setDataListIDOutput(prb, listData);
                if (baseForm.moreScrn) {
                    baseForm.moreScrnVec.add(listData);
                } else {
                    checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
                }
            }
        }
        return ci;
    }

    /**
     * Stamps the component's page and extra tag, then appends the record through addFileData.
     */
    private static void mapCommonFileDataItems(CommonSaveDataComponent item, FileData listData, BaseForm baseForm) {
        listData.setPageNumber(item.getPageNumber());
        setExtraTagParameter(item, listData);
        addFileData(baseForm, listData);
    }

    /**
     * A null output ID is saved as an empty string.
     */
    private static void setDataListIDOutput(SaveDataComponent item, FileData listData) {
        if (item.getDataListIDOutput() == null) {
            listData.setfDataListID("");
        } else {
            listData.setfDataListID(item.getDataListIDOutput());
        }
    }

    /**
     * Plain append to the active list; unlike checkContainerExist it never replaces an earlier
     * record, so question records are not matched by name.
     */
    private static void addFileData(BaseForm baseForm, FileData listData) {
        if (baseForm.moreScrn) {
            baseForm.moreScrnVec.add(listData);
        } else {
            baseForm.fileDataVector.add(listData);
        }
    }

    /**
     * Writes a text field's records, with inputType choosing where the value goes: "0", "3", "4"
     * and "6" fill fText, "1" fills fNumeric and "2" fills fFloat. Untagged fields are handled
     * whatever their type; tagged ones only with type "3" or "4".
     */
    private static void savePlexiceTextFieldData(PlexiceContainer con, int savePage, int ci, View item, BaseForm baseForm) {
        PlexiceTextField ptf = (PlexiceTextField) item;
        String type = ptf.inputType;
        // inputType must be non-null for a field that passes this test, since the type checks
        // below call equals on it.
        if (((ptf.getTag() == null) || (ptf.getTag() != null) && (type.equals("3") || type.equals("4")))) {
            int otherPage = con.pageNumber;
            FileData listData;
            String compQuestion = getComponentQuestion(con, ci);
            if (!StringUtil.isNullorEmpty(compQuestion) &&
                    (savePage == otherPage) &&
                    ptf.showing) {
                listData = initializeFileDataWithComponentQuestion(otherPage, compQuestion);
                if (type.equals("0")) {
                    if (ptf.getText() == null) {
                        listData.setfText("");
                    } else {
                        listData.setfText(ptf.getText().toString());
                    }
                    FileDataHelper.setDefaultValues(listData);
                }
                // An empty number saves "0", and the unused numeric field is set to "-1". Example:
                // "42" gives fNumeric 42 and fFloat -1.
                if (type.equals("1")) {
                    if (!(ptf.getText().toString()).equals("") && !(ptf.getText() == null)) {
                        listData.setfNumeric(ptf.getText().toString());
                    } else {
                        listData.setfNumeric("0");
                    }
                    listData.setfFloat("-1");
                    listData.fimage = "0";
                    listData.setfText("");
                }
                if (type.equals("2")) {
                    if (!(ptf.getText().toString()).equals("") && !(ptf.getText() == null)) {
                        listData.setfFloat(ptf.getText().toString());
                    } else {
                        listData.setfFloat("0");
                    }
                    listData.setfNumeric("-1");
                    listData.fimage = "0";
                    listData.setfText("");
                }
                if (type.equals("3")) {
                    listData.setfText(ptf.getText().toString());
                    FileDataHelper.setDefaultValues(listData);
                }
                if (type.equals("4")) {
                    listData.setfText(ptf.getText().toString());
                    FileDataHelper.setDefaultValues(listData);
                }

                if (type.equals("6")) {
                    listData.setfText(ptf.getText().toString());
                    FileDataHelper.setDefaultValues(listData);

                    // Parses with the default locale's number format, which CurrencyTextWatcher
                    // wrote the amount in, after dropping the symbol it put before the amount.
                    // For example, with an English default locale "US$1,234.50" gives 1234.5. A
                    // parse failure leaves fFloat as setDefaultValues left it.
                    Locale currentLocale = Locale.getDefault();
                    DecimalFormat formatter = (DecimalFormat) NumberFormat
                            .getNumberInstance(currentLocale);

                    DecimalFormatSymbols symbols = formatter
                            .getDecimalFormatSymbols();
                    final String currencySymbol = "";
                    symbols.setCurrencySymbol(currencySymbol);

                    formatter.setDecimalFormatSymbols(symbols);

                    try {
                        Number currenyinNumber = formatter.parse(listData.getfText().replaceAll("[^\\d.,]", ""));
                        listData.setfFloat(String.valueOf(currenyinNumber));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                // Whatever the type, fChoice ends as "No", overriding any defaults set above; a
                // type outside these codes still writes a question record, but with no value field
                // set.
                listData.setfChoice("No");

                mapCommonFileDataItems(ptf, listData, baseForm);
                mapQuestionIds(listData, ptf);

            }

            String contName = ptf.containerName;

            if (!StringUtil.isNullorEmpty(contName) && ptf.showing) {
                listData = initializeFileDataWithContainerName(otherPage, contName);

                // containerValue is preferred over the typed text as the container value.
                if (ptf.containerValue != null) {
                    listData.setfVarValue(ptf.containerValue);
                } else {
                    listData.setfVarValue(ptf.getText().toString());
                }
                listData.setPageNumber(ptf.pageNumber);

                if (ptf.dataListIDOutput != null) {
                    listData.setfDataListID(ptf.dataListIDOutput);
                } else {
                    listData.setfDataListID("");
                }

                if (baseForm.moreScrn) {
                    baseForm.moreScrnVec.add(listData);
                } else {
                    checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
                }
            }
        }
    }

    /**
     * Seek bars follow the text field path with types "7" and "8": the value from
     * getValueForPersistence goes to fNumeric, "0" when empty, with fFloat "-1". An untagged bar
     * of another type still writes a question record without a value.
     */
    private static void savePlexiceSeekBarFieldData(PlexiceContainer con, int savePage, int ci, View item, BaseForm baseForm) {
        PlexiceSeekBar ptf = (PlexiceSeekBar) item;
        String type = ptf.inputType;
        if (((ptf.getTag() == null) || (ptf.getTag() != null) && (type.equals("7") || type.equals("8")))) {
            int otherPage = con.pageNumber;
            FileData listData;
            String compQuestion = getComponentQuestion(con, ci);
            if (!StringUtil.isNullorEmpty(compQuestion) &&
                    (savePage == otherPage) &&
                    ptf.showing) {
                listData = initializeFileDataWithComponentQuestion(otherPage, compQuestion);
                if (type.equals("7") || type.equals("8")) {

                    if (!(ptf.getValueForPersistence()).equals("") && !(ptf.getValueForPersistence() == null)) {
                        listData.setfNumeric(ptf.getValueForPersistence());
                    } else {
                        listData.setfNumeric("0");
                    }
                    listData.setfFloat("-1");
                    listData.fimage = "0";
                    listData.setfText("");
                }
                listData.setfChoice("No");

                mapCommonFileDataItems(ptf, listData, baseForm);
                mapQuestionIds(listData, ptf);

            }

            String contName = ptf.containerName;

            if (!StringUtil.isNullorEmpty(contName) && ptf.showing) {
                listData = initializeFileDataWithContainerName(otherPage, contName);

                // containerValue is preferred over the persisted value.
                if (ptf.containerValue != null) {
                    listData.setfVarValue(ptf.containerValue);
                } else {
                    listData.setfVarValue(ptf.getValueForPersistence());
                }
                listData.setPageNumber(ptf.pageNumber);

                if (ptf.dataListIDOutput != null) {
                    listData.setfDataListID(ptf.dataListIDOutput);
                } else {
                    listData.setfDataListID("");
                }

                if (baseForm.moreScrn) {
                    baseForm.moreScrnVec.add(listData);
                } else {
                    checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
                }
            }
        }
    }

    /**
     * Returns -1 for a panel with at most one child, else ci as updated by a radio handler. The
     * panel's second child decides which handler runs: RadioGroup, checkbox or toggle; any other
     * kind writes nothing. panelCounter picks the per-child handlers when it is 1 and the
     * panel-wide ones when it is above 1.
     */
    private static int savePlexicePanelData(PlexiceContainer con, int savePage, int ci, View item, BaseForm baseForm) {
        Object nextDataGroupControl;
        Panel rootPanel = (Panel) item;
        try {
            if (rootPanel.Controls.size() <= 1) {
                ci = -1;
            } else {
                nextDataGroupControl = rootPanel.Controls.get(1);
                PlexiceLabel plexiceLabel;
                // The question label is either the panel's first child or the control before the panel
                if (rootPanel.Controls.get(0) instanceof PlexiceLabel) {
                    plexiceLabel = (PlexiceLabel) rootPanel.Controls.get(0);
                } else {
                    // This cast throws for a control before the panel that is not a label, and
                    // reading ci - 1 at index 0 throws too; the catch below reports either, and
                    // the panel writes nothing.
                    plexiceLabel = (PlexiceLabel) con.Controls.get(ci - 1);
                }
                if (baseForm.panelCounter == 1) {
                    if (nextDataGroupControl instanceof RadioGroup) {
                        ci = saveRadioGroupWithinPlexicePanel(con, savePage, ci, baseForm, (RadioGroup) nextDataGroupControl, plexiceLabel);
                    } else if (nextDataGroupControl instanceof PlexiceCheckBox) {
                        // Each checkbox child is handled on its own; the label at index 0 and
                        // children of other classes are skipped.
                        for (View childView : rootPanel.Controls) {
                            if (childView instanceof PlexiceCheckBox) {
                                savePlexiceCheckBoxDataWithinPanel(con, savePage, plexiceLabel, childView, baseForm);
                            }
                        }
                    } else if (nextDataGroupControl instanceof PlexiceToggleButton) {
                        for (View childView : rootPanel.Controls) {
                            if (childView instanceof PlexiceToggleButton) {
                                savePlexiceToggleDataWithinPanel(con, savePage, plexiceLabel, childView, baseForm);
                            }
                        }
                    }
                } else if (baseForm.panelCounter > 1) {//More than one panel on the screen
                    if (nextDataGroupControl instanceof RadioGroup) {
                        ci = savePlexiceRadioButtonGroupWithinPanel(con, savePage, ci, nextDataGroupControl, plexiceLabel, baseForm);
                    } else if (nextDataGroupControl instanceof PlexiceCheckBox) {
                        savePlexiceCheckBoxDataWithinPanel(con, savePage, rootPanel, plexiceLabel, baseForm);
                    } else if (nextDataGroupControl instanceof PlexiceToggleButton) {
                        savePlexiceToggleDataWithinPanel(con, savePage, rootPanel, plexiceLabel, baseForm);
                    }
                }
            }
        } catch (Exception ex) {
            FormDataHelper.setError(ex, "Error saving panel data");
            ex.printStackTrace();
        }
        return ci;
    }

    /**
     * Handles a RadioGroup panel when panelCounter is 1. It returns ci moved on by the number of
     * unchecked buttons before the checked one. Example: three buttons with the third checked
     * return ci + 2; with none checked, ci moves by the button count and the value stays unset.
     */
    private static int saveRadioGroupWithinPlexicePanel(PlexiceContainer con, int savePage, int ci, BaseForm baseForm, RadioGroup nextDataGroupControl, PlexiceLabel plexiceLabel) {
        RadioGroup containerItem;
        PlexiceRadioButton prb;
        FileData listData;
        containerItem = nextDataGroupControl;
        prb = (PlexiceRadioButton) containerItem.getChildAt(0);
        int otherPage = con.pageNumber;
        int prbContPos = ci;
        if (savePage == otherPage && prb.showing) {
            String componentQuestion = plexiceLabel.getText().toString();
            componentQuestion=replaceDoubleSpacesWithDash(componentQuestion);
            if (!StringUtil.isNullorEmpty(componentQuestion)) {
                listData = initializeFileDataWithComponentQuestion(otherPage, componentQuestion);
                String radioButtonChoice = null;
                int rdID = 0;
                while (rdID < containerItem.getChildCount()) {
                    prb = (PlexiceRadioButton) containerItem.getChildAt(rdID);
                    if (prb.isChecked()) {
                        if (prb.getText().toString().equalsIgnoreCase("")) {
                            radioButtonChoice = prb.getTag().toString();
                        } else {
                            radioButtonChoice = prb.getText().toString();
                        }
                        break;
                    }
                    rdID = rdID + 1;
                }
                setFileDataText(listData, radioButtonChoice);
                FileDataHelper.setDefaultValuesWithFChoiceYes(listData);
                // After the scan, prb is the checked button, or the last one when none is checked,
                // so that button supplies the page and extra tag.
                mapCommonFileDataItems(prb, listData, baseForm);
                mapQuestionIds(listData, prb);
            }
        }
        // The first button is read again for the container name because the scan above moved prb.
        prb = (PlexiceRadioButton) containerItem.getChildAt(0);
        String contName = prb.containerName;
        if (!StringUtil.isNullorEmpty(contName) && prb.showing) {
            listData = initializeFileDataWithContainerName(otherPage,
                    contName);
            try {
                for (int i = 0; i < containerItem.getChildCount(); i++) {
                    prb = (PlexiceRadioButton) containerItem.getChildAt(i);
                    if (prb.isChecked()) {
                        listData.setfVarValue(prb.getText().toString());
                        break;
                    } else {
                        prbContPos = prbContPos + 1;
                        ci = ci + 1;
                    }
                }
            } catch (Exception ignored) {
            }
            // The record takes the page and data list ID of the checked button, or of the last one
            // when none is checked.
            listData.setPageNumber(prb.pageNumber);
            setDataListIDOutput(prb, listData);
            if (baseForm.moreScrn) {
                baseForm.moreScrnVec.add(listData);
            } else {
                checkContainerExist(listData, contName, baseForm.fileDataVector, baseForm);
            }
        }
        return ci;
    }

    /**
     * Copies the extra tag only when non-null, so a null leaves the record's own value.
     */
    private static void setExtraTagParameter(CommonSaveDataComponent item, FileData listData) {
        if (item.getExtraTagParam() != null) {
            listData.setExtraTagParam(item.getExtraTagParam());
        }
    }

    /**
     * Makes a container record keyed by fVarName, the name that checkContainerExist and
     * addToScreenComponents match on; other fields keep what the FileData constructor gives them.
     */
    public static FileData initializeFileDataWithContainerName(int otherPage, String contName) {
        FileData listData;
        listData = new FileData(otherPage);
        listData.setfVarName(contName);
        return listData;
    }

    /**
     * Null becomes an empty string, so this path never stores a null fText.
     */
    private static void setFileDataText(FileData listData, String radioButtonChoice) {
        if (radioButtonChoice == null) {
            listData.setfText("");
        } else {
            listData.setfText(radioButtonChoice);
        }
    }

    /**
     * The checks are separate ifs, so a control that is an instance of several listed classes
     * reaches each matching handler. Index results returned by the checkbox and panel handlers are
     * not used here. Each control, including every checkbox of a run, therefore gets its own call,
     * and each handler's guards decide what is written.
     */
    private static void saveContainerControlsFileData(PlexiceContainer con, int savePage, BaseForm baseForm) {
        for (int controlIndex = 0; controlIndex < con.Controls.size(); controlIndex++) {
            // The try per control lets one failing control be reported and logged while the rest
            // of the screen is still saved.
            try {
                View item = con.Controls.get(controlIndex);
                if (item instanceof PlexiceButton) {
                    savePlexiceButtonData(con, savePage, controlIndex, item, baseForm);
                }
                if (item instanceof PlexiceCheckBox) {
                    savePlexiceCheckBoxData(con, savePage, controlIndex, item, baseForm);
                }
                if (item instanceof PlexiceComboBox) {
                    savePlexiceComboBoxData(con, savePage, controlIndex, item, baseForm);
                }
                if (item instanceof LinearLayout) {
                    savePlexiceLinearLayoutData(con, savePage, controlIndex, item, baseForm);
                }
                if (item instanceof PlexiceCalender) {
                    savePlexiceCalendarData(item, baseForm);
                }
                if (item instanceof Panel) {
                    savePlexicePanelData(con, savePage, controlIndex, item, baseForm);
                }
                if (item instanceof PlexiceScoreCardWidget) {
                    saveScoreCardWidgetData(((PlexiceScoreCardWidget) item), baseForm);
                }
                if (item instanceof PlexiceTextField) {
                    savePlexiceTextFieldData(con, savePage, controlIndex, item, baseForm);
                }
                if(item instanceof PlexiceSeekBar){
                    savePlexiceSeekBarFieldData(con, savePage, controlIndex, item, baseForm);
                }
                //save the values to the Persistence
                PersistenceHelper.saveLastCapturedData(baseForm, item);
                // The scorecard helper likewise sees every control, not only scorecard widgets,
                // after that control's own handlers have run.
                ScoreCardSaveDataHelper.saveScoreCardRelatedData(baseForm, item);
            } catch (Exception ex) {
                FormDataHelper.setError(ex, "Error saving Container Controls FileData");
                Log.wtf("FIELDAPP", "saveContainerControlsFileData failed with the following exception", ex);
            }
        }
    }

    /**
     * Writes two container records with no page or showing check: the widget's own container name
     * with its value, and the fixed name "Score_Target" with its target score. With several
     * widgets, checkContainerExist leaves only the last widget's target under "Score_Target".
     */
    private static void saveScoreCardWidgetData(PlexiceScoreCardWidget plexiceScoreCardWidget, BaseForm baseForm) {
        int pageNumber = plexiceScoreCardWidget.getPageNumber();
        String scoreContainerName = plexiceScoreCardWidget.getContainerName();
        FileData fileDataScoreDetails = initializeFileDataWithContainerName(pageNumber, scoreContainerName);
        fileDataScoreDetails.setfVarValue(plexiceScoreCardWidget.getContainerValue());
        fileDataScoreDetails.setfDataListID("");
        String scoreTargetContainerName = "Score_Target";
        FileData fileDataScoreTargetDetails = initializeFileDataWithContainerName(pageNumber, scoreTargetContainerName);
        fileDataScoreTargetDetails.setfVarValue(plexiceScoreCardWidget.getTargetScore());
        fileDataScoreTargetDetails.setfDataListID("");
        if (baseForm.moreScrn) {
            baseForm.moreScrnVec.add(fileDataScoreDetails);
            baseForm.moreScrnVec.add(fileDataScoreTargetDetails);
        } else {
            checkContainerExist(fileDataScoreDetails, scoreContainerName, baseForm.fileDataVector, baseForm);
            checkContainerExist(fileDataScoreTargetDetails, scoreTargetContainerName, baseForm.fileDataVector, baseForm);
        }
    }

    /**
     * Adds the number of direct Panel children of con to baseForm.panelCounter; it adds to the
     * current count rather than starting from zero, and the walk order does not change the result.
     */
    private static void getNumberOfPanels(PlexiceContainer con, BaseForm baseForm) {
        for (int ci = con.Controls.size() - 1; ci >= 0; ci--) {
            View item = con.Controls.get(ci);
            if (item instanceof Panel) {
                baseForm.panelCounter++;
            }
        }
    }

    /**
     * Saves the first screen in baseForm.screenList; an empty list saves nothing.
     */
    public static void saveObjectData(PlexiceButton button, BaseForm baseForm) {
        if (baseForm.screenList.size() > 0) {
            saveObjectData(button, baseForm, baseForm.screenList.get(0));
        }
    }

    /**
     * A null container does nothing. Any exception ends this save early and is logged and reported
     * through setError.
     */
    public static void saveObjectData(PlexiceButton button, BaseForm baseForm, PlexiceContainer con) {
        try {
            if (con != null) {
                // The image list is cleared before any control is collected.
                ImageFolderHelper.clearImageList();
                boolean saveMore = false;
                boolean saveOne = false;
                // Outside more mode, the collected fileDataVector is the list merged at the end.
                if (!baseForm.moreScrn) {
                    // Grid and tabbed screens keep their current fileDataVector instead of
                    // reloading it: the tabs share one page, so a reload would drop the other
                    // tabs' records.
                    if (!GridControlHelper.getCurrentScreen(baseForm).isGridControl() && !baseForm.formBuilder.scrn.isTabbed()) {
                        baseForm.fileDataVector = baseForm.formDataHelper.getScreenData(button);
                    }
                    saveOne = true;
                }
                // Only SaveBtn and DataListBtn take their own page as savePage; any other button
                // keeps 0. Question records then come only from controls on page 0, while
                // container records are written as usual.
                int savePage = 0;
                String buttonType = button.type;
                // button.type must be non-null here.
                boolean isSaveButton = buttonType.equalsIgnoreCase("SaveBtn");
                boolean isDataListButton = buttonType.equalsIgnoreCase("DataListBtn");
                if (isSaveButton || isDataListButton) {
                    savePage = button.pageNumber;
                    // A DataListBtn turns on baseForm.more, so a later SaveBtn takes the more path
                    // and merges moreScrnVec.
                    if (isDataListButton) {
                        baseForm.more = true;
                    }
                    if (isSaveButton && baseForm.more) {
                        saveMore = true;
                    }
                }

                // Panels are counted before the walk because the panel handler branches on
                // panelCounter.
                getNumberOfPanels(con, baseForm);
                saveContainerControlsFileData(con, savePage, baseForm);

                // Merging runs only when a list holds records. A SaveBtn after a DataListBtn ends
                // more mode and merges moreScrnVec; otherwise fileDataVector is merged when this
                // save began outside more mode. In more mode without saveMore nothing is merged,
                // and the records wait in moreScrnVec.
                if ((baseForm.fileDataVector != null && baseForm.fileDataVector.size() != 0) || (baseForm.moreScrnVec != null && baseForm.moreScrnVec.size() != 0)) {
                    if (saveMore) {
                        baseForm.moreScrn = false;
                        addToScreenComponents(baseForm, (ArrayList<FileData>) baseForm.moreScrnVec);
                    } else if (saveOne) {
                        addToScreenComponents(baseForm, (ArrayList<FileData>) baseForm.fileDataVector);
                    }
                }
                // Closing runs after the merge: the time-based project is marked complete, then
                // the form is cleaned up to return to the main menu.
                boolean closeProject = button.closeProjectOnSave;
                if (closeProject) {
                    //If project completion, mark the time based project as completed
                    TimeBasedProjectHelper.setTimeBasedProjectCompleted(baseForm);
                    AppData.getInstance().mainActivity.cleanupFormToGoToMainMenu();
                }
            }
        } catch (Exception ex) {
            Log.wtf("FIELDAPP", "Save object failed with the following exception", ex);
            FormDataHelper.setError(ex, "Error saving Object Data");
        }
    }

    /**
     * allScrnComp holds one record list per saved screen. If a record of the new list shares an
     * fVarName, ignoring case, with a record in a stored list, the first such stored list is
     * replaced and allScreenCompsAndContainers is left as it was. Otherwise the list is appended
     * to allScrnComp and a copy to allScreenCompsAndContainers. Example: with stored [Name] and
     * [Qty], a new [Qty, Price] replaces the second.
     */
    private static void addToScreenComponents(BaseForm baseForm, ArrayList<FileData> moreScrnVec) {
        ArrayList<FileData> fileDataList = new ArrayList<>();
        boolean continueNext = false;
        boolean breakLoop = false;

        if (baseForm.allScrnComp.size() != 0) {
            for (FileData fileData1 : moreScrnVec) {
                for (int moreScreenVec = 0; moreScreenVec < baseForm.allScrnComp.size(); moreScreenVec++) {
                    ArrayList<FileData> fileData = (ArrayList<FileData>) baseForm.allScrnComp.get(moreScreenVec);
                    for (int filr = 0; filr < fileData.size(); filr++) {
                        FileData fi = fileData.get(filr);
                        // Records without an fVarName, such as question records, never match, so a
                        // list holding only question records is appended.
                        if ((fileData1.getfVarName() != null) && (fileData1.getfVarName().equalsIgnoreCase(fi.getfVarName()))) {
                            continueNext = true;
                            break;
                        }
                    }
                    if (continueNext) {
                        breakLoop = true;
                        baseForm.allScrnComp.set(moreScreenVec, moreScrnVec);
                        break;
                    }
                }
                if (breakLoop) {
                    break;
                }
            }

            if (!breakLoop) {
                // allScrnComp stores the passed list object itself, while the static list gets a
                // separate copy of its records.
                baseForm.allScrnComp.add(moreScrnVec);
                List<FileData> globalFileDataList = new ArrayList<>();
                for (FileData fileData1 : moreScrnVec) {
                    globalFileDataList.add(fileData1);
                }
                BaseForm.allScreenCompsAndContainers.add(globalFileDataList);
            }

        } else {
            baseForm.allScrnComp.add(moreScrnVec);

            List<FileData> globalFileDataList = new ArrayList<>();
            for (FileData fileData1 : moreScrnVec) {
                globalFileDataList.add(fileData1);
            }
            BaseForm.allScreenCompsAndContainers.add(globalFileDataList);
        }
    }

    /**
     * For each stored screen list that holds a record on the clicked button's page, passes that
     * whole list to formDataHelper.removeQuestions once, then moves on to the next list.
     * baseForm.buttonForClick must be set.
     */
    public static void removeQuestionsOnSave(BaseForm baseForm) {
        boolean breakLoop = false;
        for (Object scr : baseForm.allScrnComp) {
            ArrayList<FileData> fileDataList = (ArrayList<FileData>) scr;
            breakLoop = false;
            for (FileData fileDataComp : fileDataList) {
                if (fileDataComp.getPageNumber() == baseForm.buttonForClick.pageNumber) {
                    try {
                        // If removeQuestions throws, the error is dropped and the scan goes on, so
                        // a later record on the same page can call it again for that list.
                        baseForm.formDataHelper.removeQuestions(fileDataList);
                        breakLoop = true;
                        break;
                    } catch (Exception e) {
                    }
                }
                if (breakLoop) {
                    break;
                }
            }
        }
    }
}
