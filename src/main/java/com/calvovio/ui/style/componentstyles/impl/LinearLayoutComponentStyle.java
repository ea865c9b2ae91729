/*
 * Gives a LinearLayout the theme's BackgroundColor and a full-width, content-height layout with a
 * 20 px bottom margin; any other view type is left untouched.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.Map;

public class LinearLayoutComponentStyle implements ComponentStyle{

	@SuppressLint("InlinedApi")
	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof LinearLayout)
		{
			LinearLayout linearLayout = (LinearLayout) target;
			
			// The value is trimmed before parsing, so padded strings still parse; a missing
			// BackgroundColor key throws on the trim call.
			linearLayout.setBackgroundColor(Color.parseColor(attributes.get("BackgroundColor").trim()));
			
			// FrameLayout params are used here, so this layout is expected to sit inside a
			// FrameLayout parent.
			FrameLayout.LayoutParams default_layout_params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
			);
			
			default_layout_params.bottomMargin = 20;
			
			linearLayout.setLayoutParams(default_layout_params);
			
		}
	}

}
