/*
 * Contract for poolable objects: produce another ICanPool, accept a pooler, and wake up or go to
 * sleep.
 */
package com.eltatro.data.optimize.bitmap.item.interfaces;

import com.eltatro.data.optimize.bitmap.pool.interfaces.ICanPoolResource;

public interface ICanPool {
	public ICanPool clonePoolee();
	
	public void setPooler(ICanPoolResource pooler);
	
	public void wakeup();
	
	public void sleep();
}
