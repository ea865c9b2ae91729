/*
 * Sets a PlexiceVideoView to full width and content height with 5 px above and below; with no side
 * margins, the video spans the parent's whole width.
 */
package com.calvovio.ui.style.componentstyles.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calvovio.ui.components.PlexiceVideoView;
import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.Map;

public class PlexiceVideoViewComponentStyle implements ComponentStyle {

	@Override
	public void applyTo(View target, Map<String, String> attributes, Context context) {
		if(target instanceof PlexiceVideoView)
		{
			PlexiceVideoView videoView = (PlexiceVideoView) target;		
			// Attributes and context are not read; only the layout changes, and its margins are in
			// pixels.
			LinearLayout.LayoutParams default_layout_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT
			);					
			
			default_layout_params.topMargin = 5;
			default_layout_params.bottomMargin = 5;
        			
			videoView.setLayoutParams(default_layout_params);
		}
	}

}
