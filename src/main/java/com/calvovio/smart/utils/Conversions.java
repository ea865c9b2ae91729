/*
 * Converts between dp and pixels from the display's horizontal dpi, and parses time strings. The
 * plain conversions divide xdpi by 160 (DENSITY_DEFAULT). The "Case" variants instead pick a
 * divisor from the density value that Utilities reports. getDisplaySize gives the shorter screen
 * side in pixels, and the static helpers turn text into ints or {hour, minute} pairs with
 * fallbacks.
 */
package com.calvovio.smart.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.StringTokenizer;

public class Conversions {

    private Context context;

    private static final String tag = "Conversion";
    private Utilities utilities;

    public Conversions(Context context) {
        this.context = context;
        utilities = new Utilities(context);
    }

    /**
     * Scales dp by xdpi/160 and rounds; with xdpi 320, 10 dp gives 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The divisor is chosen by the density Utilities reports, so the result depends on both xdpi
     * and that value; at DENSITY_XHIGH with xdpi 320, 10 dp gives 10 * 4 = 40 px, and unlisted
     * densities fall back to xdpi/160.
     */
    public int dpToPxCase(int dp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int mDensity = utilities.getDisplayDensityDpi();

        int px;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_HIGH: {
                px = Math.round(dp * (displayMetrics.xdpi / 106.666664F));
                break;
            }
            case DisplayMetrics.DENSITY_MEDIUM: {
                px = Math.round(dp
                        * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
                break;
            }
            case DisplayMetrics.DENSITY_LOW: {
                px = Math.round(dp * (displayMetrics.xdpi / 213.33333F));
                break;
            }
            case DisplayMetrics.DENSITY_XHIGH: {
                px = Math.round(dp
                        * (displayMetrics.xdpi / 80.0F));
                break;
            }
            case 480: {
                px = Math.round(dp * (displayMetrics.xdpi / 58.18182F));
                break;
            }
            case 640: {
                px = Math.round(dp * (displayMetrics.xdpi / 40.0F));
                break;
            }

            default: {
                px = Math.round(dp
                        * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
                break;
            }
        }
        return px;
    }

    /**
     * Matches dpToPxCase except at 480 and 640, whose larger divisors give smaller sizes; at 640
     * with xdpi 320, 10 dp gives 35 px instead of 80.
     */
    public int dpToPxCaseMin(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int mDensity = utilities.getDisplayDensityDpi();

        int px;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_HIGH: {
                px = Math.round(dp * (displayMetrics.xdpi / 106.666664F));
                break;
            }
            case DisplayMetrics.DENSITY_MEDIUM: {
                px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
                break;
            }
            case DisplayMetrics.DENSITY_LOW: {
                px = Math.round(dp * (displayMetrics.xdpi / 213.33333F));
                break;
            }
            case DisplayMetrics.DENSITY_XHIGH: {
                px = Math.round(dp * (displayMetrics.xdpi / 80.0F));
                break;
            }
            case 480: {
                px = Math.round(dp * (displayMetrics.xdpi / 106.666664F));
                break;
            }
            case 640: {
                px = Math.round(dp * (displayMetrics.xdpi / 91.42857F));
                break;
            }
            default: {
                px = Math.round(dp
                        * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
                break;
            }
        }
        return px;
    }


    /**
     * Inverse of dpToPx, rounding to whole dp; with xdpi 320, 21 px gives 11 dp.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Returns the shorter of the screen's height and width in pixels, or 0 if reading the metrics
     * throws.
     */
    public int getDisplaySize(Context context){
        try{
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int heightPixels = metrics.heightPixels;
            int widthPixels  = metrics.widthPixels;
            return Math.min(heightPixels, widthPixels);
        }
        catch(Exception ignore){
            return 0;
        }
    }


    /**
     * @param sTime Time string
     * @param defaultTime Default Time
     * @return Converted Time
     */
    public static int convertToInt(String sTime, int defaultTime) {
        // Any text that is not a plain int, including null, yields defaultTime.
        int time;
        try {
            time = Integer.parseInt(sTime);
        } catch (NumberFormatException e) {
            time = defaultTime;
        }
        return time;
    }

        /**
         * @param sTime Time string
         * @param defaultHour Default Hour
         * @param defaultMin Default Minute
         * @param separator Separator of time string
         * @return Converted Time
         */
        public static int[] getTime(String sTime,
                                String separator, int defaultHour, int defaultMin) {
            // Defaults apply when sTime is null, so "9" with ":" gives {9, defaultMin} because the
            // second nextToken throws.
            int[] time = new int[]{defaultHour, defaultMin};
            if (sTime != null && sTime != "") {
                StringTokenizer token;
                token = new StringTokenizer(sTime, separator);
                try {
                    // A present but non-numeric hour token yields 11 through convertToInt;
                    // defaultHour is kept only when no token exists at all.
                    time[0] = convertToInt(token.nextToken(), 11);
                } catch (Exception e) {
                    time[0] = defaultHour;
                }
                try {
                    time[1] = convertToInt(token.nextToken(), 0);
                } catch (Exception e) {
                    time[1] = defaultMin;
                }
            }
            return time;
        }
}
