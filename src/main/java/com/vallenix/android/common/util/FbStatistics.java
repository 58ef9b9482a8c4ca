package com.vallenix.android.common.util;

public abstract class FbStatistics {

	private static int[] TIME_STEP = {
		100, 500, 1000, 3000, 5000, 10000, 20000, 30000, 60000
	};

	/** The base of the category, page and label names that an app's statistics class declares. */
	public static class FbStatCategory {
	}

	public static class FbStatPage {
	}

	public static class FbStatLabel {
	}

	public FbStatistics() {
	}

	/** The older apps' statistics hand their application in; the events need no context here. */
	public FbStatistics(android.content.Context context) {
	}

	public void pageStart(String pageName) {
	}

	public void pageEnd(String pageName) {
	}

	public void event(String category, String action, String label) {
	}

	public void event(String category, String action, String label, int value) {
	}

	/** The older apps' name for an event: category, page and label. */
	public void logEvent(String category, String page, String label) {
		event(category, page, label);
	}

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
