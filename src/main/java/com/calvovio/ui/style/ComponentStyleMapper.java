/*
 * Keeps one process-wide lookup from a component key to a shared ComponentStyle object, and offers
 * static helpers that recolour buttons and mark input views as being in error. The map is filled
 * once, when getInstance is first called, and afterwards it is only read. The colour helpers read
 * named colours from the StyleInitializer singleton and parse them with Color.parseColor. They
 * therefore rely on that singleton having loaded its resource defaults and stored settings, and a
 * stored value that cannot be parsed throws IllegalArgumentException.
 */
package com.calvovio.ui.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.calvovio.ui.components.Panel;
import com.calvovio.ui.components.PictureBox;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceCalender;
import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.components.PlexiceComboBox;
import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.components.PlexiceLabel;
import com.calvovio.ui.components.PlexiceRadioButton;
import com.calvovio.ui.components.PlexiceTextArea;
import com.calvovio.ui.components.PlexiceTextField;
import com.calvovio.ui.components.PlexiceToggleButton;
import com.calvovio.ui.screen.PlexiceSignature;
import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.LinearLayoutComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PanelComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PictureBoxComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceActiveCalendarItemComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceButtonComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceButtonPhoneComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceCalendarComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceCalendarDateLabelComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceCheckBoxComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceComboBoxComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceContainerComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceInactiveCalendarItemComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceLabelComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceRadioButtonComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceSignatureComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceTextAreaComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceTextFieldComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.PlexiceToggleComponentStyle;
import com.calvovio.ui.style.componentstyles.impl.RadioGroupComponentStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up a style object per component. Keys are Class.toString() values, such as "class
 * com.calvovio.ui.components.PlexiceLabel", or plain names for calendar parts that have
 * no class of their own.
 */
public class ComponentStyleMapper {


    /**
     * Each value is one style instance that is reused by every component with that key. The
     * constructor replaces this initial map before filling it.
     */
    private  Map<String,ComponentStyle> mapper=new HashMap<>();
    private Context context;

    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static  ComponentStyleMapper instance=null;

    private ComponentStyleMapper(Context mContext)
    {
        context=mContext;
        mapper=new HashMap<>();
        // The button style is chosen once, by device type. Because the map is built only once,
        // that choice holds for the rest of the process.
        if (StyleHelpers.isTablet(mContext))
            mapper.put(PlexiceButton.class.toString(),new PlexiceButtonComponentStyle());
        else
            mapper.put(PlexiceButton.class.toString(),new PlexiceButtonPhoneComponentStyle());

        mapper.put(PlexiceContainer.class.toString(), new PlexiceContainerComponentStyle());

        mapper.put(LinearLayout.class.toString(), new LinearLayoutComponentStyle());

        mapper.put(PlexiceLabel.class.toString(), new PlexiceLabelComponentStyle());

        mapper.put(PlexiceCalender.class.toString(),new PlexiceCalendarComponentStyle());

        mapper.put(PlexiceRadioButton.class.toString(),new PlexiceRadioButtonComponentStyle());
        mapper.put(PlexiceCheckBox.class.toString(), new PlexiceCheckBoxComponentStyle());

        mapper.put(PlexiceToggleButton.class.toString(),new PlexiceToggleComponentStyle());

        mapper.put(PlexiceTextArea.class.toString(), new PlexiceTextAreaComponentStyle());

        mapper.put(PlexiceSignature.class.toString(), new PlexiceSignatureComponentStyle());

        mapper.put(PlexiceComboBox.class.toString(), new PlexiceComboBoxComponentStyle());

        mapper.put(PlexiceTextField.class.toString(), new PlexiceTextFieldComponentStyle());

        mapper.put(RadioGroup.class.toString(), new RadioGroupComponentStyle());

        mapper.put(Panel.class.toString(), new PanelComponentStyle());
        mapper.put(PictureBox.class.toString(), new PictureBoxComponentStyle());

        // Calendar cell parts have no component class of their own, so they are stored under plain
        // strings, and callers must pass exactly these strings.
        mapper.put("ActiveCalendarItem",new PlexiceActiveCalendarItemComponentStyle());

        mapper.put("InactiveCalendarItem",new PlexiceInactiveCalendarItemComponentStyle());

        mapper.put("CalendarDateLabelItem",new PlexiceCalendarDateLabelComponentStyle());

    }

    /**
     * Returns null for any key that the constructor did not put in the map. The lookup is an exact
     * string match and does not walk class hierarchies, so a subclass of PlexiceLabel finds
     * nothing unless it has its own entry.
     */
    public ComponentStyle getComponentStyle(String componetnName)
    {
        return mapper.get(componetnName);
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static ComponentStyleMapper getInstance(Context context) {
        if(instance==null)
        {
            instance=new ComponentStyleMapper(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
    /**
     * SuccessColor is among the defaults that StyleInitializer loads, so after its getInstance the
     * lookup is not null. trim strips surrounding whitespace that stored settings may carry.
     */
    public static void StyleButtonWithSuccessColor(PlexiceButton button,Context context)
    {
        StyleInitializer style=StyleInitializer.getInstance(context);
        String color = style.getStyles().get("SuccessColor");
        button.setBackgroundColor(Color.parseColor(color.trim()));

    }

    /**
     * Same steps as the success variant, using PrimaryColor, which
     * StyleInitializer.applyStylestoButton also uses for the normal background.
     */
    public static void StyleButtonWithPrimaryColor(PlexiceButton button,Context context)
    {
        StyleInitializer style=StyleInitializer.getInstance(context);
        String color = style.getStyles().get("PrimaryColor");
        button.setBackgroundColor(Color.parseColor(color.trim()));

    }

    /**
     * Sets a flat WarningColor fill, which replaces any state drawable that applyStylestoButton
     * set earlier.
     */
    public static void StyleButtonWithWarningColor(PlexiceButton button,Context context)
    {
        StyleInitializer style=StyleInitializer.getInstance(context);
        String color = style.getStyles().get("WarningColor");
        button.setBackgroundColor(Color.parseColor(color.trim()));

    }


    /**
     * The warning colour is parsed before any type check, so an unreadable colour throws even for
     * view types that are then left alone. Views that match none of the branches are not changed.
     */
    public static void StyleComponentInErrorMode(View component,Context context)
    {
        StyleInitializer style=StyleInitializer.getInstance(context);
        String warningColor = style.getStyles().get("WarningColor");

        int warningColorInt = Color.parseColor(warningColor.trim());
        // Toggle buttons get the same flat warning fill as the group below. Because this check
        // runs first, it takes them even if a toggle button is also one of the later types.
        if(component instanceof PlexiceToggleButton)
        {
            component.setBackgroundColor(warningColorInt);

        }
        else if (component instanceof PlexiceButton
            || component instanceof PlexiceTextField
            || component instanceof PlexiceTextArea
            || component instanceof PlexiceContainer
            || component instanceof Panel
            || component instanceof RadioGroup
            ) {
            component.setBackgroundColor(warningColorInt);
        }else if(component instanceof PlexiceComboBox)
        {
            // The combo box gets the platform dropdown drawable back and then multiplies its
            // pixels by the warning colour. This keeps the arrow and border shapes instead of
            // giving a flat fill: white pixels become the warning colour and black pixels stay
            // black.
            component.setBackgroundResource(android.R.drawable.btn_dropdown);
            component.getBackground().setColorFilter(warningColorInt, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Radio buttons use ErrorColor, not the WarningColor that StyleComponentInErrorMode applies to
     * other views.
     */
    public static void StyleRadioButtonInErrorMode(PlexiceRadioButton control,Context context)
    {

        StyleInitializer style=StyleInitializer.getInstance(context);
        String errorColor = style.getStyles().get("ErrorColor");

        control.setBackgroundColor(Color.parseColor(errorColor.trim()));
    }




}
