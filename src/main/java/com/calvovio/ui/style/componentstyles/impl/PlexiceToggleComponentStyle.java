/*
 * Lays out a PlexiceToggleButton at full width and content height, with 5 px top and bottom
 * margins and equal side margins from Utils.GetMargin.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.components.PlexiceToggleButton;
import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.util.Utils;

import java.util.Map;

public class PlexiceToggleComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof PlexiceToggleButton)
		{
			int[][] states = new int[][] 
			{
			    new int[] {}, // enabled
			    new int[] { -android.R.attr.state_enabled},      // disabled
			};
		          
			int[] colors = new int[] 
			{
				Color.parseColor(attributes.get("PrimaryColor")),
		        Color.parseColor("#C6C6C6"),				        
			};					
			
			// LinearLayout params, for a toggle inside a LinearLayout parent; they replace any
			// params the view already had.
			LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						 LinearLayout.LayoutParams.WRAP_CONTENT
			);					
			default_layout_params.bottomMargin = 5;
			default_layout_params.topMargin = 5;
			// The same value on both sides keeps the toggle inset evenly.
			int margin = Utils.GetMargin(context);
			default_layout_params.leftMargin = margin;
			default_layout_params.rightMargin =  margin;
	        			
			// Set through target directly, since the instanceof check has already confirmed its
			// type.
			target.setLayoutParams(default_layout_params);
		}

	}

}
