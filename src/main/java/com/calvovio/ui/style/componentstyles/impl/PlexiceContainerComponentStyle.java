/*
 * Paints a PlexiceContainer's background with the theme's BackgroundColor; other views are
 * ignored.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.Map;

public class PlexiceContainerComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof PlexiceContainer)
		{
			PlexiceContainer plexiceContainer = (PlexiceContainer) target;
			// Trimmed before parsing, so padded values still parse; a missing key throws on the
			// trim call.
			plexiceContainer.setBackgroundColor(Color.parseColor(attributes.get("BackgroundColor").trim()));
		}
	}

}
