/*
 * Styles the error screen: it fills a fixed-height header image from the style's Base64
 * "HeaderImage" and sets the list layout's bottom margin, using smaller pixel sizes on tablets.
 * setErrorLogHeaderAndFooter checks for a tablet once and passes the flag through setHeader to
 * setRelativeLayoutMargin. setDeleteFloatingActionButtonColor separately tints a floating button
 * with the style's "ErrorColor".
 */
package com.calvovio.error;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvovio.R;
import com.calvovio.ui.style.StyleHelpers;
import com.calvovio.ui.style.StyleInitializer;

/**
 * Styling helpers for the error log screen.
 */

public class ErrorActivityStyleHelper {



    public static void setErrorLogHeaderAndFooter(Activity activity, int imageHeaderId, int layoutId) {

        boolean isTablet = StyleHelpers.isTablet(activity.getApplicationContext());

        setHeader(activity, imageHeaderId, layoutId, isTablet);
    }

    /**
     * Heights are raw pixels, since LayoutParams take pixels: 150 on tablets, 200 on phones.
     */
    private static void setHeader(Activity activity, int imageHeaderId, int layoutId, boolean isTablet) {

        int headerHeight;

        if (isTablet) {
            headerHeight = 150;
        } else {
            headerHeight = 200;
        }

        ImageView image = (ImageView) activity.findViewById(imageHeaderId);

        byte[] decodedString;

        try {
            // Any exception while reading or decoding the styled image, such as invalid Base64,
            // falls back to the first entry of the default_header array.
            decodedString = Base64.decode(StyleInitializer.getInstance(activity.getApplicationContext()).getStyle("HeaderImage"), Base64.DEFAULT);
        } catch (Exception e) {
            decodedString = Base64.decode(activity.getApplicationContext().getResources().getStringArray(R.array.default_header)[0], Base64.DEFAULT);
        }

        // BitmapFactory returns null if the bytes are not a decodable image, and setImageBitmap
        // then shows no image.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        image.setImageBitmap(decodedByte);

        // FIT_XY stretches the bitmap to full width and the fixed height, ignoring its aspect
        // ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        // AppBarLayout.LayoutParams assume the image sits directly inside an AppBarLayout.
        AppBarLayout.LayoutParams imageParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        image.setLayoutParams(imageParams);

        setRelativeLayoutMargin(activity, layoutId, isTablet);
    }

    private static void setRelativeLayoutMargin(Activity activity, int layoutId, boolean isTablet) {

        int bottomMargin = 0;

        if (isTablet) {
            bottomMargin = 70;
        } else {
            bottomMargin = 125;
        }

        RelativeLayout wrappingLayout = (RelativeLayout) activity.findViewById(layoutId);

        // The cast requires the wrapping layout to be a direct child of a CoordinatorLayout; only
        // the bottom margin changes (70 px on tablets, 125 px on phones).
        CoordinatorLayout.LayoutParams wrappingLayoutParams = (android.support.design.widget.CoordinatorLayout.LayoutParams) wrappingLayout.getLayoutParams();

        wrappingLayoutParams.setMargins(wrappingLayoutParams.leftMargin, wrappingLayoutParams.topMargin, wrappingLayoutParams.rightMargin, bottomMargin);
    }

    public static void setDeleteFloatingActionButtonColor(Activity activity, int deleteFloatingButtonId) {

        StyleInitializer styles = StyleInitializer.getInstance(activity.getApplicationContext());

        // Color.parseColor throws IllegalArgumentException if the style value is not a recognised
        // colour string.
        int errorColor = Color.parseColor(styles.getStyles().get("ErrorColor"));

        FloatingActionButton floatingDeleteAction = (FloatingActionButton) activity.findViewById(deleteFloatingButtonId);

        floatingDeleteAction.setBackgroundTintList(ColorStateList.valueOf(errorColor));
    }


}
