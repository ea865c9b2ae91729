/*
 * Keeps requested image items in a URL-keyed map and an insertion-ordered list, evicts through a
 * filter once more than MAX_SIZE are held, and picks the next item to download. The IFilterCache
 * is held weakly and read by addCache and getNextLoad, so setFilterCache must be called before
 * either of them.
 */
package com.eltatro.data.optimize.bitmap.cache;

import com.eltatro.data.optimize.bitmap.cache.interfaces.ICanAddRemoveCache;
import com.eltatro.data.optimize.bitmap.cache.interfaces.IFilterCache;
import com.eltatro.data.optimize.bitmap.item.BitmapItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapCacheStore implements ICanAddRemoveCache {
	
	@SuppressWarnings("unused")
	private static final String LOG_TAG = BitmapCacheStore.class.getSimpleName();
	public static final int MAX_SIZE = 100;
	
	private WeakReference<IFilterCache> aFilterCacheWeak;
	public void setFilterCache(IFilterCache aFilterCache) {
		this.aFilterCacheWeak = new WeakReference<IFilterCache>(aFilterCache);
	}
	
	private HashMap<String, BitmapItem> itemMap;
	private ArrayList<BitmapItem> itemList;
	
	public BitmapCacheStore() {
		itemMap = new HashMap<String, BitmapItem>();
		itemList = new ArrayList<BitmapItem>();
	}

	@Override
	public void addCache(BitmapItem item) {
		// A repeated URL replaces the map entry but adds a second list entry, so the list can grow
		// longer than the map.
		itemMap.put(item.imageURL, item);
		itemList.add(item);
		IFilterCache aFilterCache = aFilterCacheWeak.get();
		// Eviction runs only above 100 entries and while the filter is still reachable, and it
		// offers every list item, not just enough to get back under the limit.
		if (itemMap.size() > MAX_SIZE && aFilterCache != null) {
			Boolean isRemoved;
			BitmapItem cachedItem;
			for (int i = 0; i < itemList.size(); i++) {
				cachedItem = itemList.get(i);
				isRemoved = aFilterCache.decideWhatIsRemoved(cachedItem);
				if (isRemoved) {
					releaseReferToItem(cachedItem);
					// the next item has shifted into index i
					i--;
				}
			}
		}
	}
	
	private void releaseReferToItem(BitmapItem item) {
		itemMap.remove(item.imageURL);
		itemList.remove(item);
	}

	@Override
	public void removeCache(BitmapItem item) {
		itemMap.remove(item.imageURL);
		itemList.remove(item);
	}

	@Override
	public BitmapItem lookupCache(String imageURL) {
		BitmapItem item;
		// This is a case-insensitive scan that returns the earliest added match, or null.
		for(int i = 0; i < itemList.size(); i++) {
			item = itemList.get(i);
			if(item.imageURL.equalsIgnoreCase(imageURL)) {
				return item;
			}
		}
		return null;
	}
	
	public BitmapItem getNextLoad() {	
		BitmapItem item;
		BitmapItem itemLoadNext = null;
		int important;
		int maxLevel = 0;
		IFilterCache aFilterCache = aFilterCacheWeak.get();
		// Started items are skipped, and the highest level wins; a tie goes to the later item, so
		// levels 9998, 10998, 10998 pick the third. Levels below zero are never picked, and the
		// result is null when nothing qualifies.
		for(int i = 0; i < itemList.size(); i++) {
			item = itemList.get(i);
			if (!item.getIsStartedLoad()) {
				important = aFilterCache.getImportantLevel(item);
				if (important >= maxLevel) {
					maxLevel = important;
					itemLoadNext = item;
				}
			}
		}
		return itemLoadNext;
	}
}
