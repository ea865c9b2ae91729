/*
 * Runs downloads one at a time. downloadNext asks the subclass for the next item and starts a
 * downloader only when none is running. onComplete, which that downloader calls on the UI thread,
 * delivers the Bitmap to the cached item, clears the busy flag and starts the next download, until
 * decideWhatIsNext returns null.
 */
package com.eltatro.data.optimize.bitmap.managers;

import android.graphics.Bitmap;

import com.eltatro.data.optimize.bitmap.bitmapdownloader.BitmapDowloader;
import com.eltatro.data.optimize.bitmap.cache.BitmapCacheStore;
import com.eltatro.data.optimize.bitmap.item.BitmapItem;
import com.eltatro.data.optimize.bitmap.item.interfaces.IHandleWhenBitmapLoaded;

public abstract class BitmapDownloadManager implements IHandleWhenBitmapLoaded {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = BitmapDownloadManager.class.getSimpleName();
	
	protected abstract BitmapItem decideWhatIsNext();

	private BitmapDowloader bitmapDownloader = null;
	private Boolean isRunning = false;
	private String currentImageURL;
	protected BitmapCacheStore aStore;
	
	public BitmapDownloadManager() {
		aStore = new BitmapCacheStore();
	}

	protected void downloadNext() {
		BitmapItem item = decideWhatIsNext();
		if(!isRunning && item != null) {
			currentImageURL = item.imageURL;
			bitmapDownloader = new BitmapDowloader(this);
			// The item is marked before execute so that later selections skip it.
			item.setIsStartedLoad(true);
			bitmapDownloader.execute(item.imageURL);
			isRunning = true;
		}
	}

	@Override
	public void onComplete(Bitmap aBitmap, String imageURL) {
		// The item is found by the stored URL; if it was evicted in the meantime, the result is
		// dropped.
		BitmapItem item = aStore.lookupCache(currentImageURL);
		if(item !=null){
			item.onComplete(aBitmap, imageURL);
		}
		isRunning = false;
		downloadNext();
	}

}
