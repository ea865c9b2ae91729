/*
 * Reads the platform's automatic time and time-zone flags, from Settings.Global on API 17 and
 * later and from Settings.System before that.
 */
package com.calvovio.autoTime;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class AutoTimeHelper {
    /**
     * Returns true only when AUTO_TIME reads 0; any other value, or a missing setting (the
     * exception is printed), gives false.
     */
    public static boolean  isAutoDateTimeEnabled(Context context)
    {
        boolean autoTime = false;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                autoTime =   (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME) == 0) ? true : false ;
            } else {
                autoTime = (Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME) == 0) ? true : false ;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return autoTime;
    }

    /**
     * Same rule for AUTO_TIME_ZONE: true only when it reads 0, otherwise false; here any other
     * exception is also caught and gives false.
     */
    public static boolean isAutoTimeZoneEnabled(Context context) {
        boolean autoTimeZone = false;

        try {

            if (Build.VERSION.SDK_INT >= 17) {
                autoTimeZone =  (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE) ==0) ? true : false ;
            }
            else{
                autoTimeZone = (Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE) == 0) ? true : false ;
            }
        }catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e)
        {
         e.printStackTrace();
        }
        return autoTimeZone;
    }
}
