/*
 * Declares one operation that takes no arguments and returns a Bitmap.
 */
package com.eltatro.data.optimize.bitmap.item.interfaces;

import android.graphics.Bitmap;

public interface ICanCloneBitmap {

	public Bitmap cloneBitmap();
	
}
