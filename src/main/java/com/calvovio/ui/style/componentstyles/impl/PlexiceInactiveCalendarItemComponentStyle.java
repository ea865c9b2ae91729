/*
 * Paints a calendar cell's background with the theme's PrimaryColor to show it as inactive.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.Map;

public class PlexiceInactiveCalendarItemComponentStyle implements
		ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) 
	{
		
		// There is no type check here: the caller must pass a LinearLayout, or the cast throws
		// ClassCastException.
		LinearLayout linearLayout = (LinearLayout) target;
		linearLayout.setBackgroundColor(Color.parseColor(attributes.get("PrimaryColor").trim()));
		
	}

}
