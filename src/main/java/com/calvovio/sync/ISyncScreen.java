package com.calvovio.sync;

import com.calvovio.sync.events.UpdateStatusEvent;

/**
 * Implemented by screens that display sync progress and status updates.
 */
public interface ISyncScreen {
	public void ListenForStatusUpdates(UpdateStatusEvent event);
	
	/**
	 * Adds the footer view
	 */
	public void addFooterView();
	
	/**
	 * Removes the footer view
	 */
	public void removeFooterView();

	public void keepScreenOn();
	public void allowScreenToTurnOff();
}
