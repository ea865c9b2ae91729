/*
 * Holds the app's named style values, which are colours plus header and footer image entries, in
 * one static string map. The map is filled first from resource defaults and then overwritten by
 * the Setting rows stored in the default Realm. Both getInstance and setInstance load the defaults
 * before the stored settings, so a non-empty stored value replaces its default. Short colour
 * values are expanded before they are stored. applyStylestoButton turns PrimaryColor and
 * TertiaryColor into background and text colours that change with the button's state.
 */
package com.calvovio.ui.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.sync.models.Setting;
import com.calvovio.ui.components.PlexiceButton;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyleInitializer {
    /**
     * This map is static, so every instance shares it. Each constructor call replaces it with an
     * empty map, which is why setInstance loads it again.
     */
    private static Map<String,String> styles;
    private static StyleInitializer instance;

    public StyleInitializer()
    {
        styles=new HashMap<String,String>();
    }

    public static StyleInitializer getInstance(Context context)
    {
        if(instance==null)
        {
            instance=new StyleInitializer();
            // The order matters: defaults go in first so that the stored settings read next can
            // replace them.
            setDefaultStyles(context);
            setStyles();
        }

        return instance;
    }

    /**
     * Constructing the passed object already emptied the shared map, and the two calls that follow
     * refill it. The context is needed to read the default resources.
     */
    public static void setInstance(StyleInitializer styles, Context context) {
        instance=styles;
        setDefaultStyles(context);
        setStyles();
    }

    private static void setDefaultStyles(Context context) {
        styles.put("PrimaryColor",context.getString(R.string.default_primary_color));
        styles.put("SecondaryColor",context.getString(R.string.default_secondary_color));
        styles.put("TertiaryColor",context.getString(R.string.default_tertiary_color));
        styles.put("ErrorColor",context.getString(R.string.default_error_color));
        styles.put("WarningColor",context.getString(R.string.default_warning_color));
        styles.put("InformationColor",context.getString(R.string.default_information_color));
        styles.put("SuccessColor",context.getString(R.string.default_success_color));
        styles.put("BackgroundColor",context.getString(R.string.default_background_color ));
        // Only the first element of each resource array is used.
        styles.put("HeaderImage",context.getResources().getStringArray(R.array.default_header)[0]);
        styles.put("FooterImage",context.getResources().getStringArray(R.array.default_footer)[0]);

    }


    /**
     * A colour setting's value shorter than 7 characters is taken as "#RGB" and expanded to
     * "#RRGGBB"; one shorter than 4 characters throws at charAt(3). All other values, including
     * null, are returned unchanged.
     */
    private  static String validateColors(String key, String value)
    {
        String color=value;

        if(!StringUtil.isNullorEmpty(value)  && value.length()<7 && key.contains("Color"))
        {
            // For example, "#F0A" becomes "#FF00AA". A six-character value without "#", such as
            // "FF00AA", also enters this branch and reads characters 1 to 3, which gives
            // "#FF0000".
            color="#"+value.charAt(1)+value.charAt(1)+value.charAt(2)+value.charAt(2)+
                            value.charAt(3)+value.charAt(3);

        }

        return color;
    }


    public Map<String, String> getStyles() {
        return styles;
    }

    public String getStyle(String name)
    {
        return styles.get(name);
    }


    private static void setStyles(){ //Loads the stored style settings over the defaults

        // Realm must already be initialised with a default configuration. The instance is closed
        // after the values have been copied into the map as strings. Keys that are not among the
        // defaults are added as well.
        Realm realm = Realm.getDefaultInstance();
        List<Setting> lstStyles = realm.where(Setting.class).findAll();
        for (Setting newStyle : lstStyles) {
            String key=newStyle.getSettingName();
            String value=validateColors(key, newStyle.getSettingValue());
            // Null or empty values are skipped, so the default for that key stays in place.
            if(!StringUtil.isNullorEmpty(value))
                styles.put(key,value);
        }


        realm.close();


    }

    public void applyStylestoButton(PlexiceButton btn)
    {
        GradientDrawable colorNormal = new GradientDrawable();
        colorNormal.setColor(Color.parseColor(getStyles().get("PrimaryColor").trim()));
        // The radius is in pixels, and only the normal state is rounded; the pressed and disabled
        // ColorDrawables have square corners.
        colorNormal.setCornerRadius(4);

        ColorDrawable colorPressed = new ColorDrawable(Color.parseColor(getStyles().get("TertiaryColor").trim()));
        ColorDrawable colorDisabled = new ColorDrawable(Color.parseColor("#C6C6C6"));

        // A StateListDrawable uses the first added state that matches, so pressed is checked
        // before enabled. A pressed, enabled button therefore shows TertiaryColor, not
        // PrimaryColor.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed} , colorPressed);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, colorNormal);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, colorDisabled);

        // setBackground exists from API 16 onward; older versions fall back to the deprecated
        // setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn.setBackground(stateDrawable);
        } else {
            btn.setBackgroundDrawable(stateDrawable);
        }

        // The text colours reverse the background colours: normal text is TertiaryColor on
        // PrimaryColor, and pressed text is PrimaryColor on TertiaryColor. The empty state set
        // matches every state, so it must stay last, and the disabled set is listed first so that
        // disabled text is always grey.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };

        int[] colors = new int[]{
                Color.parseColor("#A2A2A2"),
                Color.parseColor(getStyles().get("PrimaryColor").trim()),
                Color.parseColor(getStyles().get("TertiaryColor").trim()),
        };

        ColorStateList stateDrawable_2 = new ColorStateList(states, colors);
        btn.setTextColor(stateDrawable_2);
    }
}
