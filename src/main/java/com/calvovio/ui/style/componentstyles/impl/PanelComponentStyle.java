/*
 * Sets a Panel to fill its parent's width and wrap its content height; neither the attributes nor
 * the context are read.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.components.Panel;
import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.Map;

public class PanelComponentStyle implements ComponentStyle{

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		
		if(target instanceof Panel)
		{
			Panel panel = (Panel) target;
			
			// LinearLayout params suit a Panel placed in a LinearLayout parent; no margins are
			// set, so the panel sits flush against its neighbours.
			LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			panel.setLayoutParams(default_layout_params);
			
		}

	}

}
