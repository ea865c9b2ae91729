/*
 * Gives a PlexiceTextArea full width, content height and equal side margins from Utils.GetMargin,
 * with text colored by enabled state; no color attributes are read.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.components.PlexiceTextArea;
import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.util.Utils;

import java.util.Map;

public class PlexiceTextAreaComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof PlexiceTextArea)
		{
			PlexiceTextArea textArea = (PlexiceTextArea) target;
			
			LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						 LinearLayout.LayoutParams.WRAP_CONTENT
			);					
			
			// Only left and right get the margin; top and bottom stay at zero.
			int margin = Utils.GetMargin(context);
			default_layout_params.leftMargin = margin;
			default_layout_params.rightMargin =  margin;
	        			
			textArea.setLayoutParams(default_layout_params);
			
			
			// The disabled spec must come before the empty one, which matches any set of states,
			// so disabled text gets index 0 and all other text gets index 1.
			int[][] states = new int[][] 
			{
			    new int[] { -android.R.attr.state_enabled},              // disabled
			    new int[] {},
		    };
			  
			int[] colors = new int[] 
			{
			    Color.parseColor("#C6C6C6"),
		        Color.parseColor("#000000")
			};				

			// This replaces any text color set earlier on the view.
			ColorStateList textStateDrawable = new ColorStateList(states, colors);					
			
			textArea.setTextColor(textStateDrawable);
		}
	}

}
