/*
 * Lays out any RadioGroup at full width and content height, with equal side margins from
 * Utils.GetMargin; no vertical margins and no colors are set.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.util.Utils;

import java.util.Map;

public class RadioGroupComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof RadioGroup)
		{
			RadioGroup radioGroup = (RadioGroup) target;			
			LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT
			);					
			
			// Both sides share one value, so the group is inset evenly; the new params replace any
			// the group already had.
			int margin = Utils.GetMargin(context);
			default_layout_params.leftMargin = margin;
			default_layout_params.rightMargin =  margin;
			
			radioGroup.setLayoutParams(default_layout_params);
			
		}
	}

}
