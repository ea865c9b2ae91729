/*
 * Sets a PlexiceRadioButton's text to one fixed color when disabled and another fixed color
 * otherwise; its layout and the attributes are left alone.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.calvovio.ui.components.PlexiceRadioButton;
import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.Map;

public class PlexiceRadioButtonComponentStyle implements ComponentStyle {

	@SuppressLint("NewApi")
	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof PlexiceRadioButton)
		{
			PlexiceRadioButton plexiceRadioButton = (PlexiceRadioButton) target;
			
			
			
			// The first match wins: a disabled button matches the first spec, while an enabled one
			// skips it and reaches the empty spec, which matches anything.
			int[][] states = new int[][] 
			{
			    new int[] { -android.R.attr.state_enabled},              // disabled
			    new int[] {},
		    };
			  
			// These colors pair by index with the specs above.
			int[] colors = new int[] 
			{
			    Color.parseColor("#C6C6C6"),
		        Color.parseColor("#000000")
			};				

			ColorStateList textStateDrawable = new ColorStateList(states, colors);					
			
			plexiceRadioButton.setTextColor(textStateDrawable);
		}

	}

}
