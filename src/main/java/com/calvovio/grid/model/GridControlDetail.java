/*
 * Plain holder for one grid's settings: its id, the data list it reads from with that list's
 * input, field and unique field names, the container name, and its column list. Values are only
 * stored and returned; nothing is checked or derived.
 */
package com.calvovio.grid.model;

import java.util.ArrayList;

/**
 * This class contains the attributes of GridControl
 */

public class GridControlDetail
{
    private int id;

    private int dataListId;

    /**
     * Starts as an empty list, so getColumns returns a non-null list until setColumns is given
     * null.
     */
    private ArrayList<GridControlColumn> mColumns = new ArrayList<>();

    private String dataListInput;

    private String dataListField;

    private String dataListUniqueField;

    private String mContainerName;

    public void setDataListInput(String dataListInput)
    {
        this.dataListInput = dataListInput;
    }

    public void setDataListField(String dataListField)
    {
        this.dataListField = dataListField;
    }

    public void setDataListUniqueField(String dataListUniqueField)
    {
        this.dataListUniqueField = dataListUniqueField;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setDataListId(int dataListId)
    {
        this.dataListId = dataListId;
    }

    public int getDataListId()
    {
        return dataListId;
    }

    public String getDataListUniqueField()
    {
        return dataListUniqueField;
    }

    public String getDataListField()
    {
        return dataListField;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<GridControlColumn> getColumns()
    {
        return mColumns;
    }

    public void setColumns(ArrayList<GridControlColumn> mColumns)
    {
        this.mColumns = mColumns;
    }

    public void setContainerName(String dataListContainerName)
    {
        mContainerName = dataListContainerName;
    }

    public String getContainerName()
    {
        return mContainerName;
    }
}
