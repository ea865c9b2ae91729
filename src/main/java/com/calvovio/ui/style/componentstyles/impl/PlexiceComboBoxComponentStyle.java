/*
 * Lays out any Spinner at full width and content height, with equal side margins from
 * Utils.GetMargin and a 20 px bottom margin; no attributes are read.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.util.Utils;

import java.util.Map;

public class PlexiceComboBoxComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof Spinner)
		{
			Spinner comboBox = (Spinner) target;
			
			LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						 LinearLayout.LayoutParams.WRAP_CONTENT
			);					
			
			int margin = Utils.GetMargin(context);
			default_layout_params.leftMargin = margin;
			default_layout_params.rightMargin =  margin;			
			
			
	        			
			comboBox.setLayoutParams(default_layout_params);
			
			// getLayoutParams returns the params object just set, so this edit changes the
			// installed params; the cast holds because LinearLayout.LayoutParams extends
			// MarginLayoutParams.
			ViewGroup.MarginLayoutParams combo_box_margin_layout_params = (LinearLayout.MarginLayoutParams) target.getLayoutParams();
			combo_box_margin_layout_params.bottomMargin = 20;
			
			
			
		}

	}

}
