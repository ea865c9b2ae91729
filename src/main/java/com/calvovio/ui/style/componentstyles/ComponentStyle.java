package com.calvovio.ui.style.componentstyles;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * The Base interface for all component styles
 */
public interface ComponentStyle {
	/**
	 * @param target The view on which the style needs to be applied 
	 * @param attributes The style attributes to be provided
	 * @param context A reference to application context
	 */
	public void applyTo(View target, Map<String, String> attributes, Context context);
}
