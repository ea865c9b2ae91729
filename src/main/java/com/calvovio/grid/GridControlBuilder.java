/*
 * Builds a multi-column grid screen from parsed XML attributes and then renders it as views.
 * addDataForGridControl records the grid's settings on the Screen and adds a marker object, and
 * addDataForColumn then appends columns to that detail. At render time createGridControlComponents
 * loads the configured data list. For each row that passes the screen rules, populateGrid adds a
 * label container holding the row description, followed by a horizontal row container with one
 * cell per component derived from the columns' template objects. Cells are at least half the
 * screen width and sit inside a horizontal scroll view.
 */
package com.calvovio.grid;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calvovio.data.AppData;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.Screen;
import com.calvovio.grid.model.GridControlColumn;
import com.calvovio.grid.model.GridControlDetail;
import com.calvovio.persistence.PersistenceHelper;
import com.calvovio.question.MasterQuestionBuilder;
import com.calvovio.ui.baseform.FormBuilder;
import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.components.PlexiceFloatingLabel;
import com.calvovio.ui.components.PlexiceUIComponent;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class GridControlBuilder {

    public static void addDataForGridControl(Attributes attributes, Screen screen) {
        GridControlDetail gridControlDetail = new GridControlDetail();
        // Integer.parseInt throws NumberFormatException if id or dataListId is absent or not a
        // number, so both attributes are required.
        gridControlDetail.setId(Integer.parseInt(attributes.getValue("id")));
        gridControlDetail.setDataListId(Integer.parseInt(attributes.getValue("dataListId")));
        gridControlDetail.setDataListUniqueField(attributes.getValue("dataListUniqueField"));
        gridControlDetail.setDataListField(attributes.getValue("dataListField"));
        gridControlDetail.setDataListInput(attributes.getValue("dataListInput"));
        /**
         * Container Name of Grid control from Pxml for persisting data.
         */
        gridControlDetail.setContainerName(attributes.getValue("containerName"));
        // The object added below carries only its type string, with no description or other field
        // set here.
        screen.setIsGridControl(true);

        PlexiceObject plexiceObject = new PlexiceObject();

        plexiceObject.objectType = ("MULTICOMLUMN_GRIDCONTROL");

        screen.getPlexObjects().add(plexiceObject); // Add grid control as
        // plexice object
        screen.setGridControlDetail(gridControlDetail);
    }

    /**
     * Appends to the column list of the detail stored by addDataForGridControl, so that call must
     * come first for this screen. The returned column is the same instance held in the list, so
     * later changes to it show up in the grid.
     */
    public static GridControlColumn addDataForColumn(Attributes attributes, Screen screen) {
        GridControlColumn column = new GridControlColumn();
        column.setId(Integer.parseInt(attributes.getValue("id")));
        column.setDescription(attributes.getValue("desc"));

        screen.getGridControlDetail().getColumns().add(column);

        return column;
    }

    //This method will return the grid control components
    public static HorizontalScrollView createGridControlComponents(Screen screen, FormBuilder formBuilder, Context context) {
        GridControlDetail gridControlDetail = screen.getGridControlDetail();
        // The id names the table read below as DL plus its number, so id 7 reads DL7, with 0 and
        // 20000 passed as the remaining arguments.
        int dataListId = gridControlDetail.getDataListId();
        // The field name is lower-cased before it is used as a ContentValues key, so the lookup
        // only matches row keys stored in lower case.
        String dataListUniqueField = gridControlDetail.getDataListUniqueField().toLowerCase();

        //Get all rows from database for the given datalist
        List<ContentValues> dataListResult = AppData.getInstance().dbHelper.selectDataLists(String.format("DL%d", dataListId), 0, 20000);
        //Horizontal scroll view of gridControl
        HorizontalScrollView scrollView = getHorizontalScrollView(context);
        DisplayMetrics displaymetrics = new DisplayMetrics();

        // Display metrics come from the main activity rather than the passed context. controlWidth
        // is half the screen width, so 1080 px gives a 540 px minimum cell width.
        AppData.getInstance().mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int controlWidth = (int) (width / 2.0);
        return populateGrid(formBuilder, context, gridControlDetail, dataListUniqueField, dataListResult, scrollView, controlWidth);
    }

    private static HorizontalScrollView populateGrid(FormBuilder formBuilder, Context context, GridControlDetail gridControlDetail, String dataListUniqueField, List<ContentValues> dataListResult, HorizontalScrollView scrollView, int controlWidth) {
        PlexiceContainer outerPanel = new PlexiceContainer(context);
        // Rows failing shouldPlexiceObjectBeAddedToScreen are skipped entirely and get neither a
        // label nor a cell row.
        for (ContentValues dataRow : dataListResult) {
            if (MasterQuestionBuilder.shouldPlexiceObjectBeAddedToScreen(dataRow, formBuilder.rules, formBuilder.scrn, formBuilder.baseForm)) {
                //Row container for each datalist row
                PlexiceContainer gridControl = new PlexiceContainer(context);
                gridControl.setOrientation(LinearLayout.HORIZONTAL);
                //Table rows
                applyPaddingAndMarginToContainer(gridControl, true);
                // Columns with no template objects are skipped, so a row can end up with fewer
                // cells than there are columns.
                for (GridControlColumn column : gridControlDetail.getColumns()) {
                    if (column.getPlexiceObjects().size() != 0)
                        populateTableCells(formBuilder, context, dataListUniqueField, gridControl, dataRow, column, controlWidth);

                }
                // The label is added before the row container, so the outer panel alternates
                // label, row, label, row. GridControlHelper.saveGridData walks these children to
                // collect each row's cells.
                PlexiceContainer labelContainer = getPlexiceContainerForProductLabel(formBuilder, context, gridControlDetail, dataRow);
                outerPanel.addChild(labelContainer);
                outerPanel.addChild(gridControl);

            }
        }
        // With an empty data list, or no row passing the rules, the scroll view still receives an
        // empty outer panel.
        scrollView.addView(outerPanel);
        return scrollView;
    }

    //create product label component
    @NonNull
    private static PlexiceContainer getPlexiceContainerForProductLabel(FormBuilder formBuilder, Context context, GridControlDetail gridControlDetail, ContentValues dataRow) {
        PlexiceContainer labelContainer = new PlexiceContainer(context);
        labelContainer.setOrientation(LinearLayout.HORIZONTAL);
        PlexiceFloatingLabel descriptionLabel = getPlexiceLabel(formBuilder, context, gridControlDetail, dataRow);
        formBuilder.styleComponent(descriptionLabel);
        labelContainer.addChild(descriptionLabel);
        // Passing false gives the label container match-parent layout params, while row containers
        // use wrap-content.
        setupCellStyling(labelContainer, false);
        return labelContainer;
    }

    @NonNull
    private static LinearLayout.LayoutParams getLayoutParamsMatchParent() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }


    //create a simple label with the description retrieved from Datalist
    private static PlexiceFloatingLabel getPlexiceLabel(FormBuilder formBuilder, Context context, GridControlDetail gridControlDetail, ContentValues dataRow) {
        //datalist field holding the description
        String dataListField = gridControlDetail.getDataListField().toLowerCase();
        PlexiceObject plexiceObject = new PlexiceObject();

        // A field absent from the row gives a null description, since ContentValues.getAsString
        // returns null for a missing key.
        plexiceObject.description = dataRow.getAsString(dataListField);

        plexiceObject.objectType = ("TEXTLABEL");
        // The new object only carries the description and the TEXTLABEL type into the label
        // constructor; it is not added to the screen.
        return new PlexiceFloatingLabel(context, plexiceObject.description, formBuilder.formHeight, plexiceObject);
    }

    private static void populateTableCells(FormBuilder formBuilder, Context context, String dataListUniqueField, PlexiceContainer gridControl, ContentValues dataRow, GridControlColumn column, int controlWidth) {
        // Each column template is cloned for this row and tagged with the row's unique value, and
        // those clones become the components for this row's cells.
        ArrayList<PlexiceObject> newScreenObjects = createPlexiceObjectsUsingDataList(dataListUniqueField, dataRow, column);

        // Method to loop through to get plexice component
        ArrayList<PlexiceUIComponent> plexiceUIComponentsForDataRow = formBuilder.getPlexiceUIComponents(formBuilder, newScreenObjects);
        for (PlexiceUIComponent plexiceUIComponent : plexiceUIComponentsForDataRow) {
            PlexiceContainer plexiceContainer = new PlexiceContainer(context);
            // Each cell records the main panel's current page number; saveGridData later copies
            // the last cell's number to the row's batch container.
            plexiceContainer.pageNumber = formBuilder.pnlMain.pageNumber;

            plexiceContainer.setMinimumWidth(controlWidth);
            applyPaddingAndMarginToContainer(plexiceContainer, true);
            // EditText views get IME_ACTION_NEXT, so the keyboard's action key moves focus onward
            // instead of finishing input.
            for (View view : plexiceUIComponent.getComponentViews()) {
                if (view instanceof EditText) {
                    ((EditText) view).setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                formBuilder.styleComponent(view);
                addWhiteBorderToInnerLinearLayout(view);
                plexiceContainer.addChild(view);
            }
            PersistenceHelper.getAvailablePersistedData(formBuilder, plexiceContainer);
            gridControl.addChild(plexiceContainer);
            // Styling is re-applied to the row after every cell. setupCellStyling replaces the
            // row's layout params, so the 20 px bottom margin must be set again each time. The
            // cast holds because those params are LinearLayout.LayoutParams.
            setupCellStyling(gridControl, true);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridControl.getLayoutParams();
            layoutParams.bottomMargin = 20;
            gridControl.setLayoutParams(layoutParams);
        }
    }

    @SuppressWarnings("deprecation")
    private static void addWhiteBorderToInnerLinearLayout(View view) {
        // Only LinearLayout views get a plain white background with no stroke; other views keep
        // their own background.
        if (view instanceof LinearLayout) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background

            // setBackground exists from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(border);
            } else {
                view.setBackground(border);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static void setupCellStyling(LinearLayout linearLayout, boolean wrapContent) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); //white background
        // The stroke is 1 px in opaque light grey. Each call builds a new drawable, so containers
        // never share one.
        border.setStroke(1, 0xFFD8D8D8); //light grey border with full opacity
        if (Build.VERSION.SDK_INT < 16) {
            linearLayout.setBackgroundDrawable(border);
        } else {
            linearLayout.setBackground(border);
        }

        applyPaddingAndMarginToContainer(linearLayout, wrapContent);
    }

    /**
     * Padding is 15 px on the left, top and right and 0 at the bottom. wrapContent picks
     * wrap-content or match-parent params, replacing any params and margins set earlier.
     */
    private static void applyPaddingAndMarginToContainer(LinearLayout linearLayout, boolean wrapContent) {
        final int padding = 15;

        linearLayout.setPadding(padding, padding, padding, 0);
        linearLayout.setLayoutParams(wrapContent ? getLayoutParamsWrapContent() : getLayoutParamsMatchParent());
    }

    @NonNull
    private static LinearLayout.LayoutParams getLayoutParamsWrapContent() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    private static ArrayList<PlexiceObject> createPlexiceObjectsUsingDataList(String dataListUniqueField, ContentValues dataRow, GridControlColumn column) {
        ArrayList<PlexiceObject> newScreenObjects = new ArrayList<PlexiceObject>();
        for (PlexiceObject plexiceObject : column.getPlexiceObjects()) {
            PlexiceObject derivedObject;
            try {
                // Each row gets its own cloned object. The clone takes the column description, and
                // the row's unique field value is appended to its extraParam list.
                derivedObject = (PlexiceObject) plexiceObject.clone();
                //COL description label field
                derivedObject.description = column.getDescription();
                // Unique field value of the datalist row
                derivedObject.extraParam.add(dataRow.getAsString(dataListUniqueField));
                newScreenObjects.add(derivedObject);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return newScreenObjects;
    }

    @NonNull
    private static HorizontalScrollView getHorizontalScrollView(Context context) {

        HorizontalScrollView scrollingView = new HorizontalScrollView(context);
        scrollingView.setHorizontalScrollBarEnabled(true);
        scrollingView.setScrollbarFadingEnabled(false);
        scrollingView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // With fill viewport on, the outer panel is stretched to at least the scroll view's width
        // when it is narrower.
        scrollingView.setFillViewport(true);

        return scrollingView;
    }
}
