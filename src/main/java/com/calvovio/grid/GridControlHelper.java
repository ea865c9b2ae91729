/*
 * Saves the data entered in a grid screen one row at a time. saveGridData snapshots the form's
 * per-screen FileData lists, adds a container entry for the grid, and snapshots again. It then
 * finds the first HorizontalScrollView on the main panel and, for each row container in its outer
 * panel, merges the row's cells into one batch container and saves it. After each successful batch
 * the lists are restored from the second snapshot, so the next row starts from the same state. At
 * the end they are restored from the first snapshot, which drops the grid entry.
 */
package com.calvovio.grid;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.calvovio.entity.FileData;
import com.calvovio.entity.Screen;
import com.calvovio.flow.SaveContainerDataHelper;
import com.calvovio.grid.model.GridControlDetail;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceContainer;

import java.util.ArrayList;
import java.util.List;

public class GridControlHelper {

    /**
     * Copies the outer list and clones each inner list, so later adds or removes on the form's
     * lists don't change the snapshot, though the FileData objects themselves are shared. Each
     * inner list must be an ArrayList or the cast throws ClassCastException.
     */
    private static ArrayList<ArrayList<FileData>> getSavedFileData(List<List<FileData>> allScrnComp) {
        ArrayList<ArrayList<FileData>> originalFileData = new ArrayList<>();
        for (List<FileData> screenComponents : allScrnComp) {
            ArrayList<FileData> fileDatas = (ArrayList<FileData>) screenComponents;
            originalFileData.add((ArrayList<FileData>) fileDatas.clone());
        }
        return originalFileData;
    }

    private static void resetFileDataForNextBatch(ArrayList<ArrayList<FileData>> originalFileData, List<List<FileData>> allScrnComp) {
        // Clears the target and adds a fresh clone of each saved list, so the same snapshot can be
        // restored again for later rows.
        allScrnComp.clear();
        for (ArrayList<FileData> arrayList : originalFileData) {
            allScrnComp.add((ArrayList) arrayList.clone());
        }
    }

    public static Screen getCurrentScreen(BaseForm baseForm) {
        // If no screen matches the main panel's page number, a new empty Screen is returned rather
        // than null.
        Screen currentScreen = new Screen();
        for (Screen screen : baseForm.screens) {
            if (screen.pageNumber == baseForm.formBuilder.pnlMain.pageNumber) {
                currentScreen = screen;
                break;
            }
        }
        return currentScreen;
    }

    private static boolean saveAsBatch(BaseForm baseForm, PlexiceButton button, ArrayList<ArrayList<FileData>> originalFileData, PlexiceContainer batchContainer, boolean canShowMessage) {
        // Saving happens only when baseForm.highlight is false after checkRequired. The return
        // value is true exactly when the batch was saved.
        baseForm.checkRequired(button, canShowMessage, batchContainer);
        if (!baseForm.highlight) {
            SaveContainerDataHelper.saveObjectData(button, baseForm, batchContainer);
            baseForm.formDataHelper.writeToFile(baseForm.projectInfo.projectId);
            // After writing, the pending file data is cleared and the form lists are restored, so
            // the next row's save starts from the snapshot.
            baseForm.fileDataVector.clear();
            resetFileDataForNextBatch(originalFileData, baseForm.allScrnComp);
        }
        return !baseForm.highlight;
    }

    //Save Grid control
    public static void saveGridData(PlexiceButton button, BaseForm baseForm) {
        ArrayList<ArrayList<FileData>> formFileData = getSavedFileData(baseForm.allScrnComp);
        setGridContainerFileDetail(baseForm);
        ArrayList<ArrayList<FileData>> originalFileData = getSavedFileData(baseForm.allScrnComp);
        HorizontalScrollView scrollView = null;
        
        // The grid is taken to be the first HorizontalScrollView on the main panel; one must be
        // present for the getChildAt call that follows.
        for (View control : baseForm.formBuilder.pnlMain.Controls) {
            if (control instanceof HorizontalScrollView) {
                scrollView = (HorizontalScrollView) control;
                break;
            }
        }
        PlexiceContainer outerPanel = (PlexiceContainer) scrollView.getChildAt(0);
        // After the first row that fails to save, canShowMessage becomes false, so checkRequired
        // is told not to show a message for the remaining rows; later rows are still attempted.
        boolean canShowMessage = true;
        for (View outerPanelChildren : outerPanel.Controls) {
            if (outerPanelChildren instanceof PlexiceContainer) {
                final ArrayList<PlexiceContainer> containersToSave = new ArrayList<>();
                int pageNumber = 0;
                // Children without PlexiceContainer cells produce an empty list and are skipped by
                // the size check. pageNumber ends as that of the last cell.
                for (View containerControl : ((PlexiceContainer) outerPanelChildren).Controls) {
                    if (containerControl instanceof PlexiceContainer) {
                        containersToSave.add((PlexiceContainer) containerControl);
                        pageNumber = ((PlexiceContainer) containerControl).pageNumber;
                    }
                }
                if (containersToSave.size() != 0) {
                    PlexiceContainer batchContainer = getControlsForBatch(baseForm, containersToSave, pageNumber);
                    boolean saved = saveAsBatch(baseForm, button, originalFileData, batchContainer, canShowMessage);
                    if (!saved) {
                        canShowMessage = false;
                    }
                }
            }
        }
        // Restores the lists saved before the grid entry was added, so the form's lists end as
        // they were on entry.
        baseForm.allScrnComp.clear();
        resetFileDataForNextBatch(formFileData, baseForm.allScrnComp);
    }

    private static void setGridContainerFileDetail(BaseForm baseForm) {
        Screen screen = getCurrentScreen(baseForm);
        GridControlDetail gridControlDetail = screen.getGridControlDetail();
        // Builds a container FileData for the grid from the current screen's page and container
        // name, tagged with the data list id. The final restore in saveGridData touches only
        // allScrnComp, so the entry added to the static allScreenCompsAndContainers stays.
        FileData buttonFileData = SaveContainerDataHelper.initializeFileDataWithContainerName(screen.pageNumber, gridControlDetail.getContainerName());
        buttonFileData.setfDataListID(String.valueOf(gridControlDetail.getDataListId()));
        ArrayList<FileData> compfileDataVector = new ArrayList<>();
        ArrayList<FileData> totalArrayList = new ArrayList<>();
        compfileDataVector.add(buttonFileData);
        baseForm.allScrnComp.add(compfileDataVector);
        for (FileData fileData : compfileDataVector) {
            totalArrayList.add(fileData);
        }
        BaseForm.allScreenCompsAndContainers.add(totalArrayList);
    }

    @NonNull
    public static PlexiceContainer getControlsForBatch(BaseForm baseForm, ArrayList<PlexiceContainer> containersToSave, int pageNumber) {
        // Joins the Controls lists of all given containers into one new container stamped with the
        // given page number, so a whole row can be checked and saved together.
        PlexiceContainer batchContainer = new PlexiceContainer(baseForm.mContext);
        batchContainer.pageNumber = pageNumber;
        for (PlexiceContainer plexiceContainer : containersToSave) {
            batchContainer.Controls.addAll((plexiceContainer).Controls);
        }
        return batchContainer;
    }
}
