/*
 * Extends the bounded pool so that an empty pool asks the factory for a new resource. The new
 * resource is stored and then popped through the normal get, so it is woken like any reused one.
 */
package com.eltatro.data.optimize.bitmap.pool;

import com.eltatro.data.optimize.bitmap.pool.interfaces.ICanCloneResource;
import com.eltatro.data.optimize.bitmap.pool.interfaces.ICanRecycle;

public class ResourceCanClonePool extends ResourcePool {
	private ICanCloneResource canCloneResourceFactory;

	public ResourceCanClonePool(ICanCloneResource canCloneResourceFactory,
			int maxSize) {
		super(maxSize);
		this.canCloneResourceFactory = canCloneResourceFactory;
	}

	@Override
	public ICanRecycle get() {
		ICanRecycle item = super.get();
		if (item == null) {
			ICanRecycle newRes = canCloneResourceFactory.cloneResource();
			// If maxSize is 0 or less, store destroys the new resource at once, and the second get
			// returns null.
			super.store(newRes);
			item = super.get();
		}
		return item;
	}
}
