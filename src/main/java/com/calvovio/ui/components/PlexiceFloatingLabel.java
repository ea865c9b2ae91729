/*
 * Draws a PlexiceLabel that spans its parent's width, shifted 20 units right of the canvas clip's
 * left edge.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.calvovio.entity.PlexiceObject;

public class PlexiceFloatingLabel extends PlexiceLabel {
	/**
	 * Reused by every draw to receive the clip bounds.
	 */
	Rect clipBounds = new Rect();

	public PlexiceFloatingLabel(Context context, String description, int influenceFontImpact, PlexiceObject plexiceObject) {
		super(context, description, influenceFontImpact, plexiceObject);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onDraw(Canvas c)
	{
		c.getClipBounds(clipBounds);
		c.translate(clipBounds.left + 20, 0);
		super.onDraw(c);
		// Undoes the shift so later drawing on the same canvas starts at the original origin.
		c.translate(-(clipBounds.left + 20), 0);
	}
}
