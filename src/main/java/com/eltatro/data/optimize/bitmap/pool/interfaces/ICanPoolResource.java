/*
 * Contract for a pool that stores, hands out and takes back recyclable resources.
 */
package com.eltatro.data.optimize.bitmap.pool.interfaces;

public interface ICanPoolResource {
	public void store(ICanRecycle res);

	public Object get();

	public void recycle(ICanRecycle res);
}
