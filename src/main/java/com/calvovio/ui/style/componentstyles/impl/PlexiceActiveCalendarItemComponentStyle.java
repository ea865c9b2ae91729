/*
 * Marks a calendar cell, which may be any LinearLayout, as active by painting its background with
 * the theme's SuccessColor.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.Map;

public class PlexiceActiveCalendarItemComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) 
	{
		if(target instanceof LinearLayout)
		{
			
			LinearLayout linearLayout = (LinearLayout) target;
			// Trimmed before parsing; a missing SuccessColor key throws on the trim call.
			linearLayout.setBackgroundColor(Color.parseColor(attributes.get("SuccessColor").trim()));
		}
	}

}
