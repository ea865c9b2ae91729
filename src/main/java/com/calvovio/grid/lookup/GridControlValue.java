/*
 * Holds the string keys used to read a grid definition: the control type name, the grid-level
 * attribute names and the per-column attribute names.
 */
package com.calvovio.grid.lookup;

public class GridControlValue {

    // constant values that define a grid
    public final static String GRID_CONTROL_TYPE = "MultiColumnInput";
    public final static String GRID_CONTROL_COLUMN = "Column";
    public final static String GRID_CONTROL_DATA_LIST_ID = "dataListId";
    public final static String GRID_CONTROL_DATA_LIST_INPUT = "dataListInput";
    public final static String GRID_CONTROL_ID = "id";
    public final static String GRID_CONTROL_DATA_LIST_FIELD = "dataListField";
    public final static String GRID_CONTROL_DATA_LIST_UNIQUE_FIELD = "dataListUniqueField";
    public final static String GRID_CONTROL_CONTAINER_NAME = "containerName";
    /**
     * This has the same value as GRID_CONTROL_ID, so grid ids and column ids are read under one
     * key name.
     */
    public final static String GRID_CONTROL_COLUMN_ID = "id";
    public final static String GRID_CONTROL_COLUMN_DESC = "desc";
}
