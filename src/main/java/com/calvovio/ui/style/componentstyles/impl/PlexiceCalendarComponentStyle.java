/*
 * Gives a PlexiceCalender full width, content height and equal side margins from Utils.GetMargin,
 * with no vertical margins; no attributes are read.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.components.PlexiceCalender;
import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.util.Utils;

import java.util.Map;

public class PlexiceCalendarComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof PlexiceCalender)
		{
			PlexiceCalender plexiceCalender = (PlexiceCalender) target;
			
			// LinearLayout params, for a calendar that sits inside a LinearLayout parent.
			LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						 LinearLayout.LayoutParams.WRAP_CONTENT
			);					
			
			// The same value on both sides keeps the calendar inset evenly; margins are in pixels.
			int margin = Utils.GetMargin(context);
			default_layout_params.leftMargin = margin;
			default_layout_params.rightMargin = margin;				
					
			plexiceCalender.setLayoutParams(default_layout_params);	
					
		}
		
	}

}
