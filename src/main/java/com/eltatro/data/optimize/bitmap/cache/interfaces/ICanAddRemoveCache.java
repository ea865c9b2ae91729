package com.eltatro.data.optimize.bitmap.cache.interfaces;

import com.eltatro.data.optimize.bitmap.item.BitmapItem;

/**
 * Cache of bitmap items keyed by their image URL.
 */
public interface ICanAddRemoveCache {
	
	void addCache(BitmapItem item);
	
	void removeCache(BitmapItem item);
	
	BitmapItem lookupCache(String imageURL);
	
}
