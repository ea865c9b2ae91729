package com.calvovio.databoundcontrols.helpers;

import com.calvovio.databoundcontrols.interfaces.DataListComponent;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.flow.interfaces.CommonSaveDataComponent;

import java.util.HashMap;

public class DataListComponentHelper {

    /**
     * The component reads the object's own row-to-unique-value map.
     */
    public static void mapUsingPlexiceObject(DataListComponent component, PlexiceObject plexiceObject) {
        component.setDataListUniqueFields(plexiceObject.getDataListUniqueFields());
    }

    /**
     * Appends the unique-field value of the row shown as rowLabel to the control's extra tag
     * parameters (as the grid does for its rows), so the saved answer names its row. A row without
     * a unique value adds nothing.
     */
    public static void setExtraTagParameterForDataListControl(DataListComponent component, String rowLabel) {
        HashMap<String, String> uniqueFields = component.getDataListUniqueFields();
        if (uniqueFields == null || !(component instanceof CommonSaveDataComponent)) {
            return;
        }
        String uniqueValue = uniqueFields.get(rowLabel);
        if (uniqueValue != null && ((CommonSaveDataComponent) component).getExtraTagParam() != null) {
            ((CommonSaveDataComponent) component).getExtraTagParam().add(uniqueValue);
        }
    }
}
