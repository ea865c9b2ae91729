package com.eltatro.data.optimize.bitmap.cache.interfaces;

import com.eltatro.data.optimize.bitmap.item.BitmapItem;

/**
 * Policy for evicting cached items and ordering their loading.
 */
public interface IFilterCache {
	
	Boolean decideWhatIsRemoved(BitmapItem item);
	
	int getImportantLevel(BitmapItem item);
	
}
