/*
 * Supplies a new recyclable resource when a pool has none idle.
 */
package com.eltatro.data.optimize.bitmap.pool.interfaces;

public interface ICanCloneResource {
	public ICanRecycle cloneResource();
}
