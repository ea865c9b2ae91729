/*
 * Keeps up to maxSize idle resources on a last-in-first-out stack. recycle puts a resource to
 * sleep and stores it. get pops the most recently stored one and wakes it, or returns null when
 * the stack is empty.
 */
package com.eltatro.data.optimize.bitmap.pool;

import com.eltatro.data.optimize.bitmap.pool.interfaces.ICanPoolResource;
import com.eltatro.data.optimize.bitmap.pool.interfaces.ICanRecycle;

import java.util.Stack;

public class ResourcePool implements ICanPoolResource {
	private Stack<ICanRecycle> poolStack = new Stack<ICanRecycle>();
	private int maxSize;

	public ResourcePool(int maxSize) {
		this.maxSize = maxSize;
	}

	public void store(ICanRecycle res) {
		// A full pool destroys the incoming resource instead of keeping it. With maxSize 2 and two
		// resources held, a third store destroys its argument.
		if (poolStack.size() >= maxSize) {
			res.destroy();
		} else {
			poolStack.push(res);
		}

	}

	public ICanRecycle get() {
		ICanRecycle recycle;
		if (!poolStack.empty()) {
			recycle = poolStack.pop();
			recycle.wakeup();
		} else {
			recycle = null;
		}
		return recycle;
	}

	public void recycle(ICanRecycle res) {
		res.sleep();
		store(res);
	}

}
