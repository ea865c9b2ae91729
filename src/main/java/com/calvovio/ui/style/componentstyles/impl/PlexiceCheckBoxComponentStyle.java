/*
 * Styles a PlexiceCheckBox with text colors that depend on its enabled state, and with a
 * full-width layout that has 5 px top and bottom margins and shared side margins.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.util.Utils;

import java.util.Map;

public class PlexiceCheckBoxComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof PlexiceCheckBox)
		{
			PlexiceCheckBox checkBox = (PlexiceCheckBox) target;
			
			// Enabled is matched first, so an enabled box gets PrimaryColor; a disabled box lacks
			// state_enabled and falls through to the fixed color in the second entry.
			int[][] states = new int[][] 
			{
			    new int[] { android.R.attr.state_enabled}, // enabled
			    new int[] { -android.R.attr.state_enabled},      // disabled
			};
		          
			// Each color pairs with the state spec at the same index, so both arrays must keep the
			// same length and order.
			int[] colors = new int[] 
			{
				Color.parseColor(attributes.get("PrimaryColor")),
		        Color.parseColor("#C6C6C6"),				        
			};					
				
			ColorStateList textStateDrawable = new ColorStateList(states, colors);
            checkBox.setTextColor(textStateDrawable);
            
            LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						 LinearLayout.LayoutParams.WRAP_CONTENT
			);					
			default_layout_params.bottomMargin = 5;
			default_layout_params.topMargin = 5;
			int margin = Utils.GetMargin(context);
			default_layout_params.leftMargin = margin;
			default_layout_params.rightMargin =  margin;
			
	        			
			// Set through target, which is the same object as checkBox.
			target.setLayoutParams(default_layout_params);
            
            
		}
	}

}
