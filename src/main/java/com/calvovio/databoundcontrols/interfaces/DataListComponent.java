package com.calvovio.databoundcontrols.interfaces;

import java.util.HashMap;

/**
 * A control built from a data list. The map goes from a row's display text to the value of the
 * list's unique field in that row.
 */
public interface DataListComponent {

    HashMap<String, String> getDataListUniqueFields();

    void setDataListUniqueFields(HashMap<String, String> uniqueFields);
}
