/*
 * Holds one image request: its URL, a caller payload, the loaded Bitmap and the listener to
 * notify. onComplete stores an arriving Bitmap and forwards it, and a listener attached later
 * through setDelegate is served at once from the stored Bitmap. sleep and destroy clear every
 * field.
 */
package com.eltatro.data.optimize.bitmap.item;

import android.graphics.Bitmap;

import com.eltatro.data.optimize.bitmap.item.interfaces.ICanLazyLoad;
import com.eltatro.data.optimize.bitmap.item.interfaces.IHandleWhenBitmapLoaded;
import com.eltatro.data.optimize.bitmap.pool.interfaces.ICanRecycle;

public class BitmapItem implements ICanLazyLoad, IHandleWhenBitmapLoaded, ICanRecycle {

	@SuppressWarnings("unused")
	protected static final String LOG_TAG = BitmapItem.class.getSimpleName();
	
	public Bitmap bitmap = null;
	public IHandleWhenBitmapLoaded aBitmapDelegate;
	public String imageURL;
	public Object infoVO = null;
	/**
	 * Set true once a downloader has started for this item, so the store's selection skips it.
	 */
	private Boolean isStartedLoad = false;
	
	@Override
	public void setData(String imageURL, Object infoVO) {
		this.imageURL = imageURL;
		this.infoVO = infoVO;
	}
	
	@Override
	public void sleep() {
		aBitmapDelegate = null;
		imageURL = null;
		infoVO = null;
		this.isStartedLoad = false;
		this.bitmap = null;
	}

	@Override
	public void destroy() {
		aBitmapDelegate = null;
		imageURL = null;
		infoVO = null;
		this.isStartedLoad = false;
		this.bitmap = null;
	}

	@Override
	public void onComplete(Bitmap aBitmap, String imageURL) {
		this.bitmap = aBitmap;
		if(this.aBitmapDelegate != null) {
			this.aBitmapDelegate.onComplete(aBitmap, imageURL);
		}
	}

	@Override
	public void setDelegate(IHandleWhenBitmapLoaded aBitmapDelegate) {
		// A null listener is ignored, and the current one is kept.
		if(null != aBitmapDelegate) {
			this.aBitmapDelegate = aBitmapDelegate;
			if(bitmap != null){
				onComplete(bitmap, imageURL);
			}
		}
	}

	@Override
	public void wakeup() {
	}

	public Boolean getIsStartedLoad() {
		return isStartedLoad;
	}

	public void setIsStartedLoad(Boolean isStartedLoad) {
		this.isStartedLoad = isStartedLoad;
	}
}
