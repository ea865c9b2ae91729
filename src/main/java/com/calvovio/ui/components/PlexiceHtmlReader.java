package com.calvovio.ui.components;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Component to allow a user to display html content instead of a plain label
 *
 *
 */
public class PlexiceHtmlReader extends WebView {

    public int objectID;
    public String containerName;
    public String containerValue;
    public String labelType;
    /**
     * Starts empty, so reader inputs can be added without a null check.
     */
    public List<String> dataListReaderInputs=new ArrayList<>();
    public String dataListID;
    Boolean showing;
    public int pageNumber;

    public PlexiceHtmlReader(Context context) {
        super(context);
    }

}
