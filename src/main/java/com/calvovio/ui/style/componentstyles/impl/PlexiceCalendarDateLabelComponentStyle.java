/*
 * Colors the text of any TextView with the theme's TertiaryColor and leaves its layout untouched.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.Map;

public class PlexiceCalendarDateLabelComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof TextView)
		{
			TextView calendarDate = (TextView) target;
			// The value is not trimmed, so it must parse exactly as stored; a missing key throws.
			calendarDate.setTextColor(Color.parseColor(attributes.get("TertiaryColor")));
		}
	}

}
