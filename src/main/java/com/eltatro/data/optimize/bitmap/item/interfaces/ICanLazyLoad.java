/*
 * Lets an item receive its URL and payload separately from its load listener.
 */
package com.eltatro.data.optimize.bitmap.item.interfaces;

public interface ICanLazyLoad {
	
	public void setData(String imageURL, Object infoVO);
	
	public void setDelegate(IHandleWhenBitmapLoaded aBitmapDelegate);
}
