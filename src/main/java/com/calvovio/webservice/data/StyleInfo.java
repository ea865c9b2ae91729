/*
 * Keeps a map from style name to style id, built up through addStyleInfo.
 */
package com.calvovio.webservice.data;

import java.util.HashMap;
import java.util.Map;

public class StyleInfo {

    private Map<String, String> styleList;

    public StyleInfo() {
        styleList = new HashMap<String, String>();
    }

    public void addStyleInfo(String styleName, String styleID){
        // A repeated style name overwrites its earlier id, so the last one added wins.
        styleList.put(styleName, styleID);

    }

    public Map<String, String> getStyleList() {
        // Returns the live map, so changes made by callers show up in this object.
        return styleList;
    }

    public void setStyleList(Map<String, String> styleList) {
        this.styleList = styleList;
    }
}
