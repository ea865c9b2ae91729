/*
 * Lays a PlexiceTextField out at full width and content height, with a 20 px bottom gap and shared
 * side margins; text colors and attributes are not touched.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.components.PlexiceTextField;
import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.util.Utils;

import java.util.Map;

public class PlexiceTextFieldComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof PlexiceTextField)
		{
			PlexiceTextField plexiceTextField = (PlexiceTextField) target;
			
			LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						 LinearLayout.LayoutParams.WRAP_CONTENT
			);					
			// Only the bottom gets vertical spacing, so each field in a stack is separated from
			// the one below it.
			default_layout_params.bottomMargin = 20;
			
			// One margin value for both sides keeps the field inset evenly; margins are in pixels.
			int margin = Utils.GetMargin(context);
			default_layout_params.leftMargin = margin;
			default_layout_params.rightMargin =  margin;
	        			
			plexiceTextField.setLayoutParams(default_layout_params);			
		}

	}

}
