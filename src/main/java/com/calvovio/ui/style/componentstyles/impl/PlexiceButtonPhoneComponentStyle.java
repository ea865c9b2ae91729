/*
 * Styles a PlexiceButton at least 130 px tall, at full width with 20 px top and bottom margins and
 * shared side margins, with a fill that has 10 px rounded corners and with background and text
 * colors that follow the pressed and enabled states. Each state list takes its first matching
 * entry.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.util.Utils;

import java.util.Map;

public class PlexiceButtonPhoneComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		
		if(target instanceof PlexiceButton)
		{			
			PlexiceButton plexiceButton = (PlexiceButton) target;
			
			LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						 LinearLayout.LayoutParams.WRAP_CONTENT
			);
			
			// The minimum height keeps the button at least 130 px tall even when its text is
			// short.
			plexiceButton.setMinimumHeight(130);						
			
			default_layout_params.bottomMargin = 20;
			default_layout_params.topMargin = 20;
			
	        int margin = Utils.GetMargin(context);
			
			default_layout_params.leftMargin = margin;
			default_layout_params.rightMargin =  margin;
	        			
			plexiceButton.setLayoutParams(default_layout_params);
			
			
			
			GradientDrawable backgroundColor = new GradientDrawable();
			// Values are parsed untrimmed, so they must be exact color strings.
			backgroundColor.setColor(Color.parseColor(attributes.get("PrimaryColor")));
			
			// Completion overrides the fill: Complete set with a flow option such as "Next" gives
			// SuccessColor, while "none" in any letter case keeps PrimaryColor.
			if(plexiceButton.Complete && !plexiceButton.getFlowOption().equalsIgnoreCase("None"))
			{
				backgroundColor.setColor(Color.parseColor(attributes.get("SuccessColor")));
			}			
			
			// Only the enabled fill is rounded; the pressed and disabled states use plain
			// ColorDrawables.
			backgroundColor.setCornerRadius(10);
			
			ColorDrawable pressedBackgroundColor = new ColorDrawable(Color.parseColor(attributes.get("TertiaryColor")));	
			ColorDrawable disabledBackgroundColor = new ColorDrawable(Color.parseColor("#C6C6C6"));	
			
			// An enabled button being pressed matches the first spec and shows TertiaryColor; an
			// enabled button at rest matches the second; a disabled button falls to the third.
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedBackgroundColor);
			stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, backgroundColor);
			stateListDrawable.addState(new int[] {-android.R.attr.state_enabled}, disabledBackgroundColor);			
			
			// setBackground arrived in API 16; earlier versions offer only setBackgroundDrawable.
			if(android.os.Build.VERSION.SDK_INT>=16)
			{
				plexiceButton.setBackground(stateListDrawable);
			}
			else
			{
				plexiceButton.setBackgroundDrawable(stateListDrawable);
			}
			
			// The empty spec matches any state and must stay last; disabled is checked first, so a
			// disabled button never takes the pressed color.
			int[][] states = new int[][] 
			{
		        new int[] { -android.R.attr.state_enabled},              // disabled
		        new int[] { android.R.attr.state_pressed},               // pressed
		        new int[] {}                                   // default
		    };
			  
			// These match the states above by index: disabled text gets a fixed color, pressed
			// text PrimaryColor, and resting text TertiaryColor.
			int[] colors = new int[] 
			{
		        Color.parseColor("#A2A2A2"),
		        Color.parseColor(attributes.get("PrimaryColor")),
		        Color.parseColor(attributes.get("TertiaryColor")),				        
			};				
					
		    ColorStateList textStateDrawable = new ColorStateList(states, colors);					
			
			plexiceButton.setTextColor(textStateDrawable);
			
		}

	}

}
