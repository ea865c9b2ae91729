/*
 * Describes a window of list rows measured from currentPos, the first visible row. It has a top
 * buffer above, the visible zone, and a bottom buffer below.
 */
package com.eltatro.data.optimize.bitmap.managers;

public class ViewPort {

	private int number_of_items_in_top_buffer = 50;
	private int number_of_items_in_visible_zone = 5;
	private int number_of_items_in_bottom_buffer = 50;
	public int currentPos = 0;
	
	public ViewPort(int number_of_items_in_top_buffer,
			int number_of_items_in_visible_zone,
			int number_of_items_in_bottom_buffer) {
		super();
		this.number_of_items_in_top_buffer = number_of_items_in_top_buffer;
		this.number_of_items_in_visible_zone = number_of_items_in_visible_zone;
		this.number_of_items_in_bottom_buffer = number_of_items_in_bottom_buffer;
	}

	public int getDistanceFromFirstItem(int position) {
		return position - currentPos;
	}

	public Boolean checkIsInViewPort(int position) {
		// The bounds are exclusive: with sizes 50, 5, 50 and currentPos 100, rows 51 to 154 are
		// inside.
		int distance = getDistanceFromFirstItem (position);
		return distance > -number_of_items_in_top_buffer 
				&& distance < number_of_items_in_visible_zone +  number_of_items_in_bottom_buffer;
	}

	public int getDistanceInVisibleZone(int position) {
		int distance = getDistanceFromFirstItem(position);
		// Returns the offset 0 to visible size minus one inside the visible zone, and -1
		// everywhere else.
		if (distance < 0 || distance >= number_of_items_in_visible_zone) {
			distance = -1;
		}
		return distance;
	}
	
	public int getTopPos() {
		// With the same numbers these give 50 and 155, one row beyond the checkIsInViewPort range
		// on each side.
		return currentPos - number_of_items_in_top_buffer;
	}
	
	public int getBottomPos() {
		return currentPos + number_of_items_in_visible_zone + number_of_items_in_bottom_buffer;
	}
}
