/*
 * Mutable description of one page: its number, description, colours, the PlexiceObject entries it
 * shows, container names listed to drop or keep, and optional tab and grid settings. The lists
 * start empty rather than null, so callers can add to them straight away. The list setters store
 * the caller's list reference itself, so the caller and the screen share that list afterwards.
 */
package com.calvovio.entity;

import com.calvovio.grid.model.GridControlDetail;

import java.util.ArrayList;
import java.util.List;

public class Screen {
    public int pageNumber;
    public String description;
    /**
     * Starts as an empty list; setPlexObjects replaces the reference, and passing null would leave
     * getPlexObjects returning null.
     */
    public ArrayList<PlexiceObject> plexObjects = new ArrayList<PlexiceObject>();
    public ArrayList<String> contNameToDrop = new ArrayList<String>();
    public ArrayList<String> contNameToKeep = new ArrayList<String>();
    public String startScreen;
    public String bgColor;
    public String screenType;
    /**
     * isTabbed and plexTabs are set separately; nothing here keeps the flag in step with whether
     * the tab list has entries.
     */
    private boolean isTabbed;
    private List<Tab> plexTabs = new ArrayList<Tab>();
    /**
     * Stays null until setGridControlDetail is called; isGridControl is its own flag and is not
     * derived from whether this detail is set.
     */
    private GridControlDetail gridControlDetail;
    private boolean isGridControl;

    /**
     * Screen type name strings kept as public constants; nothing in this class reads or compares
     * against them.
     */
    public static final String SM_MULTITAB = "SM_MultiTab";
    public static final String SM_SALES_ORDER = "SM_SalesOrder";
    public static final String SM_3TAB="SM_3tab";
    public static final String SM_CALLCYCLE="SM_Callcycle";
    public static final String SM_SALES_ORDER_DETAILS = "SM_SalesOrderDetails";
    public static final String SM_STORE_CV = "SM_StoreCV";
    public static final String SM_MASTER_QUESTION = "SM_MasterQuestion";
    public static final String SM_TASK_CATEGORY = "SM_TaskCategory";

    public Screen(){

    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this screen.
     */
    public List<Tab> getPlexTabs() {
        return plexTabs;
    }

    public void setPlexTabs(List<Tab> plexTabs) {
        this.plexTabs = plexTabs;
    }

    public boolean isTabbed() {
        return this.isTabbed;
    }

    public void setIsTabbed(boolean tabbed) {
        isTabbed = tabbed;
    }

    public ArrayList<PlexiceObject> getPlexObjects() {
        return plexObjects;
    }

    public void setPlexObjects(ArrayList<PlexiceObject> plexObjects) {
        this.plexObjects = plexObjects;
    }

    /**
     * Also returns the live list, so removing or adding names through it changes this screen's
     * drop list.
     */
    public ArrayList<String> getContNameToDrop() {
        return contNameToDrop;
    }

    public void setContNameToDrop(ArrayList<String> contNameToDrop) {
        this.contNameToDrop = contNameToDrop;
    }



    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartScreen() {
        return startScreen;
    }

    public void setStartScreen(String startScreen) {
        this.startScreen = startScreen;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setIsGridControl(boolean isGridControl) {
        this.isGridControl = isGridControl;
    }

    public boolean isGridControl() {
        return isGridControl;
    }

    public void setGridControlDetail(GridControlDetail gridControlDetail) {
        this.gridControlDetail = gridControlDetail;
    }

    public GridControlDetail getGridControlDetail() {
        return gridControlDetail;
    }
}
