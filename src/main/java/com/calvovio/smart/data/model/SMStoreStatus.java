package com.calvovio.smart.data.model;

import android.util.Log;

/**
 * Helper class to determine whether a store is completed or not. A store is
 * completed when the percentage of completed displays reaches the target.
 */
public class SMStoreStatus {

	private static final String TAG = SMStoreStatus.class.getSimpleName();

	public String storeCode;
	public int completed;
	public int notCompleted;
	public int total;
	public boolean isCompleted;

	/**
	 * Constructor which initializes storecode, counts of completed and not
	 * completed displays and set store to completed or not completed.
	 * 
	 * @param storeCode
	 *            - Storecode of the store for which we need to determine
	 *            completion.
	 * @param completed
	 *            - Count of completed displays.
	 * @param notCompleted
	 *            - Count of displays which are not completed yet.
	 * @param total
	 *            - Total count of displays.
	 * @param target
	 *            - Percentage of completed displays required for completion.
	 */
	public SMStoreStatus(String storeCode, int completed, int notCompleted,
			int total, double target) {
		this.storeCode = storeCode;
		this.completed = completed;
		this.notCompleted = notCompleted;
		this.total = total;
		Log.d(TAG, "Storecode : " + storeCode);

		// The stored flag is fixed here and is not recomputed when the public count fields change
		// later.
		this.isCompleted = isCompleted(target);
	}

	/**
	 * Recomputes from the current counts each call and does not update the isCompleted field.
	 * Target is on a 0–100 scale, not a fraction.
	 */
	public boolean isCompleted(double target) {

		boolean isCompleted = false;
		// With total 0 the double division gives NaN for 0 completed, which fails the check, or
		// Infinity for any completed count, which passes. Example: 3 of 4 gives 75.0, so a target
		// of 80 is not reached.
		double achieved = (double) completed / (double) total * 100.0;
		if (achieved >= target) {
			isCompleted = true;
		}

		Log.d(TAG, "isCompleted : (double) " + this.completed
				+ "/"
				+ this.total + "* 100.0 = " +  achieved + "|" + target + "|" + isCompleted);

		return isCompleted;
	}
}
