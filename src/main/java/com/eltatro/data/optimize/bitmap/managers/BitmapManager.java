/*
 * Serves image requests through the cache, the pool and the inherited single-download queue.
 * getBitmap tags the URL with the caller's id, reuses a cached item if one exists, and otherwise
 * fills a pooled item, caches it and triggers a download. As the filter it evicts nothing and
 * gives every item level 10000, so the latest unstarted request is downloaded first.
 */
package com.eltatro.data.optimize.bitmap.managers;

import com.eltatro.data.optimize.bitmap.cache.interfaces.IFilterCache;
import com.eltatro.data.optimize.bitmap.item.BitmapItem;
import com.eltatro.data.optimize.bitmap.item.interfaces.IHandleWhenBitmapLoaded;
import com.eltatro.data.optimize.bitmap.pool.ResourceCanClonePool;
import com.eltatro.data.optimize.bitmap.pool.interfaces.ICanCloneResource;
import com.eltatro.data.optimize.bitmap.pool.interfaces.ICanRecycle;

public class BitmapManager extends BitmapDownloadManager implements ICanCloneResource, IFilterCache {
	private static final String LOG_TAG = BitmapManager.class.getSimpleName();
	private static final int MAXSIZE_IN_POOL = 100;
	protected ResourceCanClonePool bitmapItemPool;

	public BitmapManager() {
		super();
		aStore.setFilterCache(this);
		bitmapItemPool = new ResourceCanClonePool(this, MAXSIZE_IN_POOL);
	}

	public void getBitmap(String imageURL, IHandleWhenBitmapLoaded aBitmapDelegate, int id) {
		// Tagging turns the same URL under different ids into separate items, and the tagged URL
		// is also what gets fetched.
		imageURL = processDuplicateURL(imageURL, id);
		BitmapItem item = aStore.lookupCache(imageURL);
		if (item != null) {
			item.setDelegate(aBitmapDelegate);
		} else {
			BitmapItem newItem = (BitmapItem) bitmapItemPool.get();
			newItem.setDelegate(aBitmapDelegate);
			newItem.setData(imageURL, id);
			aStore.addCache(newItem);
			downloadNext();
		}
	}

	private String processDuplicateURL(String imageURL, int id) {
		// With id 3, img.png becomes img.png?processDuplicate=3, and img.png?w=2 becomes
		// img.png?w=2&processDuplicate=3.
		if(imageURL.contains("?")) {
			imageURL = imageURL + "&processDuplicate=" + id;
		} else {
			imageURL = imageURL + "?processDuplicate=" + id;
		}
		return imageURL;
	}

	@Override
	protected BitmapItem decideWhatIsNext() {
		return aStore.getNextLoad();
	}

	@Override
	public ICanRecycle cloneResource() {
		return new BitmapItem();
	}

	@Override
	public Boolean decideWhatIsRemoved(BitmapItem item) {
		return false;
	}

	@Override
	public int getImportantLevel(BitmapItem item) {
		return 10000;
	}
}
