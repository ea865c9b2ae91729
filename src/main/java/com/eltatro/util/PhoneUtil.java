/*
 * Reads the line-one phone number from the telephony service of the activity's application
 * context; the result can be null.
 */
package com.eltatro.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {

    static String getPhoneNumber(Activity activity){

        TelephonyManager tm = (TelephonyManager)activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }
}
