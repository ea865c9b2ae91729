/*
 * Styles a batch review screen: a header image decoded from Base64 style text and sized by device
 * class, a bottom margin on the layout that wraps the content, and a delete button tinted with the
 * style's error color. setBatchReviewHeaderAndFooter checks once whether the device is a tablet
 * and passes that flag through setHeader to setRelativeLayoutMargin, so the header height and the
 * margin follow the same check. Views are found by id on the given activity, so its layout must
 * already be set when these methods run.
 */
package com.calvovio.batch.helper;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvovio.R;
import com.calvovio.ui.style.StyleHelpers;
import com.calvovio.ui.style.StyleInitializer;

public class BatchActivityStyleHelper {
    public static void setBatchReviewHeaderAndFooter(Activity activity, int idForImageView, int idForRelativeLayout) {
        boolean isTablet = StyleHelpers.isTablet(activity.getApplicationContext());
        setHeader(activity, idForImageView, idForRelativeLayout, isTablet);
    }

    private static void setHeader(Activity activity, int idForImageView, int idForRelativeLayout, boolean isTablet) {
        int imageHeight;
        if (isTablet) {
            // Tablets get a 150 header and phones 200; the value goes straight into the layout
            // params below as raw pixels, with no density scaling.
            imageHeight = 150;
        } else {
            imageHeight = 200;
        }
        ImageView image = (ImageView) activity.findViewById(idForImageView);
        byte[] decodedString;

        // Any exception while fetching or Base64-decoding the styled image, including malformed
        // Base64, falls back to the first entry of the default_header array; that fallback decode
        // is not guarded.
        try {
            decodedString = Base64.decode(StyleInitializer.getInstance(activity.getApplicationContext()).getStyle("HeaderImage"), Base64.DEFAULT);
        } catch (Exception e) {
            decodedString = Base64.decode(activity.getApplicationContext().getResources().
                    getStringArray(R.array.default_header)[0], Base64.DEFAULT);
        }

        // If the bytes are not an image format the platform can read, decodeByteArray yields null
        // and the view is left with no bitmap.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        image.setImageBitmap(decodedByte);
        // FIT_XY stretches the bitmap to the full width and the fixed height, so its aspect ratio
        // is not kept.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Replaces the view's layout params outright, which assumes the image sits directly inside
        // an AppBarLayout.
        AppBarLayout.LayoutParams imageParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT,
                imageHeight);

        image.setLayoutParams(imageParams);


        setRelativeLayoutMargin(activity, idForRelativeLayout, isTablet);
    }

    private static void setRelativeLayoutMargin(Activity activity, int idForRelativeLayout, boolean isTablet) {
        // Phones keep a bottom margin of 125; tablets use 70.
        int marginBottom = 125;

        if (isTablet) {
            marginBottom = 70;
        }

        RelativeLayout wrappingLayout = (RelativeLayout) activity.findViewById(idForRelativeLayout);
        // The cast needs the wrapping layout to be a direct child of a CoordinatorLayout, or it
        // throws ClassCastException.
        CoordinatorLayout.LayoutParams wrappingLayoutParams = (CoordinatorLayout.LayoutParams) wrappingLayout.getLayoutParams();

        // Copies the left, top and right margins back unchanged, so only the bottom margin differs
        // afterwards.
        wrappingLayoutParams.setMargins(wrappingLayoutParams.leftMargin,
                wrappingLayoutParams.topMargin,
                wrappingLayoutParams.rightMargin,
                marginBottom);
    }

    public static void setDeleteFloatingActionButtonColor(Activity activity, int idForFloatingActionButton) {
        StyleInitializer styles = StyleInitializer.getInstance(activity.getApplicationContext());
        // Unlike the header image, there is no fallback here: a missing or unparseable ErrorColor
        // makes parseColor throw.
        int errorColor = Color.parseColor( styles.getStyles().get("ErrorColor"));
        FloatingActionButton floatingDeleteAction = (FloatingActionButton) activity.findViewById(idForFloatingActionButton);
        // A single-color state list applies the error color to the button in every state.
        floatingDeleteAction.setBackgroundTintList(ColorStateList.valueOf(errorColor));
    }
}
