/*
 * Reports whether a character sequence is null or has length zero, treating both cases as empty.
 */
package com.calvovio.smart.utils;

import android.support.annotation.Nullable;

public class TextUtils {

    public static boolean isEmpty(@Nullable CharSequence str) {
        if (str == null || (str != null && str.length() == 0))
            return true;
        else
            return false;
    }
}
