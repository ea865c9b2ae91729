/*
 * Hooks a pool calls: sleep on recycle, wakeup on reuse, destroy when full.
 */
package com.eltatro.data.optimize.bitmap.pool.interfaces;

public interface ICanRecycle {
	public void destroy();

	public void sleep();

	public void wakeup();
}
