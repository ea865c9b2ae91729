/*
 * Ties caching to the list's scroll position. Rows that leave the wide view port are recycled, and
 * visible rows download before buffered ones, nearer rows first. setImageList preloads rows from a
 * narrower window, while setCurrentPos only moves both windows and starts no loading.
 */
package com.eltatro.data.optimize.bitmap.managers;

import com.eltatro.data.optimize.bitmap.item.BitmapItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListViewBitmapManager extends BitmapManager {

	private JSONArray imageList;
	protected ViewPort viewPort = new ViewPort(50, 5, 50);
	protected ViewPort preloadViewPort = new ViewPort(15, 5, 35);
	
	public JSONArray getImageList() {
		return imageList;
	}
	public void setImageList(JSONArray imageList) {
		this.imageList = imageList;
		preload();
	}
	
	public int getCurrentPos() {
		return viewPort.currentPos;
	}
	public void setCurrentPos(int currentPos) {
		this.viewPort.currentPos = currentPos;
		this.preloadViewPort.currentPos = currentPos;
	}
	
	@Override
	public Boolean decideWhatIsRemoved(BitmapItem item) {
		// infoVO holds the row index that getBitmap stored as the id.
		int position = (Integer) item.infoVO;
		Boolean isRemoved;
		if(!viewPort.checkIsInViewPort(position)) {
			bitmapItemPool.recycle(item);
			isRemoved = true;
		} else {
			isRemoved = false;
		}
		return isRemoved;
	}
	@Override
	public int getImportantLevel(BitmapItem item) {
		int position = (Integer) item.infoVO;
		// With currentPos 20, row 22 is visible and scores 10998, row 18 scores 9998, and row 30
		// scores 9990.
		if(viewPort.getDistanceInVisibleZone(position) >= 0) {
			return 11000 - Math.abs(viewPort.getDistanceFromFirstItem(position));	
		} else {
			return 10000 - Math.abs(viewPort.getDistanceFromFirstItem(position));
		}
	}
	
	public void preload() {
		int topPos = preloadViewPort.getTopPos();
		// With currentPos 10 and 30 rows, the window 0 to 50 is clamped to 0 to 29; an empty list
		// gives bottom -1 and loads nothing.
		if(topPos <= 0) {
			topPos = 0;
		}
		int size = imageList.length();
		int bottomPos = preloadViewPort.getBottomPos();
		if(bottomPos >= size) {
			bottomPos = size - 1;
		}
		JSONObject obj;
		for(int i = topPos; i <= bottomPos; i++) {
			try {
				obj = (JSONObject) imageList.get(i);
				getBitmap(obj.getString("url"), null, i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
