/*
 * Inflates the pdf_viewer layout into this LinearLayout at a fixed height and exposes public
 * fields, all left at their defaults except type, for callers to fill in.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.R;

import java.util.ArrayList;

public class PlexicePdfDispleyer extends LinearLayout {

    public String type = "PDFUpload";
    public int pageNumber;
    public int objectID;
    public String containerName, containerValue;
    public String navigation;
    public ArrayList<String> extraTagParam;


    public PlexicePdfDispleyer(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        View view = inflate(getContext(), R.layout.pdf_viewer, null);

        addView(view);
        // The view is inflated without a parent, so it has layout parameters only once addView
        // supplies LinearLayout defaults; this cast depends on that order, and 830 is in pixels.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.height = 830;
        view.setLayoutParams(layoutParams);
    }
}
