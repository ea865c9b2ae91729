/*
 * Callback that receives a Bitmap, which is null when loading failed, together with its URL.
 */
package com.eltatro.data.optimize.bitmap.item.interfaces;

import android.graphics.Bitmap;

public interface IHandleWhenBitmapLoaded {
	public void onComplete(Bitmap aBitmap, String imageURL);
}
