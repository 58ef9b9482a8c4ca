package com.vallenix.android.common.util;

public abstract class FbStatistics {

	private static int[] TIME_STEP = {
		100, 500, 1000, 3000, 5000, 10000, 20000, 30000, 60000
	};

	public abstract void pageStart(String pageName);

	public abstract void pageEnd(String pageName);

	public abstract void event(String category, String action, String label);

	public abstract void event(String category, String action, String label, int value);

	/**
	 * Labels the first step strictly above elapseTime: 750 gives "1000", exactly 1000 gives
	 * "3000", and 60000 or more gives "other".
	 */
	public void statisticsTimeStep(long elapseTime, String category, String action) {
		for (int i : TIME_STEP) {
			long time = i;
			if (elapseTime < time) {
				event(category, action, "" + time);
				return;
			}
		}
		event(category, action, "other");
	}
}
