/*
 * Adds 10 px of padding on every side of a PlexiceSignature; it reads neither the attributes nor
 * the context and leaves the layout params unchanged.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.view.View;

import com.calvovio.ui.screen.PlexiceSignature;
import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.Map;

public class PlexiceSignatureComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof PlexiceSignature)
		{
			PlexiceSignature plexiceSignature = (PlexiceSignature) target;			
			// Padding is in pixels and sits inside the view's bounds.
			plexiceSignature.setPadding(10, 10, 10, 10);
		}
	}

}
