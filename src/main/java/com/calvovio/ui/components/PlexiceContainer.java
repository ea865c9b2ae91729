/*
 * A Panel built from just a context that also carries a public page number.
 */
package com.calvovio.ui.components;

import android.content.Context;

public class PlexiceContainer extends Panel {
    public int pageNumber;

    public PlexiceContainer(Context context) {
        super(context, null);
    }
}
