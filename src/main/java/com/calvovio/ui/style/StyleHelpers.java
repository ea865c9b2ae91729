/*
 * Tells tablets from phones by the screen-size class in the configuration.
 */
package com.calvovio.ui.style;

import android.content.Context;
import android.content.res.Configuration;

public class StyleHelpers {

    /** True on large and extra-large screens. */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits, and undefined, small and normal sizes give false.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
