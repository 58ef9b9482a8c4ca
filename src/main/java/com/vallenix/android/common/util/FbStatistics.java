package com.vallenix.android.common.util;

import android.content.Context;

/**
 * The app's event statistics. The analytics service can't be had here: unless a subclass sends them
 * elsewhere, pages and events are only written to the log.
 */
public abstract class FbStatistics {

	/** Holders of the category, label and page names that subclasses extend with their own. */
	public static class FbStatCategory {
	}

	public static class FbStatLabel {
	}

	public static class FbStatPage {
	}

	protected FbStatistics() {
	}

	/** Statistics of the application {@code context}. */
	protected FbStatistics(Context context) {
	}

	private static int[] TIME_STEP = {
		100, 500, 1000, 3000, 5000, 10000, 20000, 30000, 60000
	};

	public void pageStart(String pageName) {
		L.d("Statistics", "page start " + pageName);
	}

	public void pageEnd(String pageName) {
		L.d("Statistics", "page end " + pageName);
	}

	public void event(String category, String action, String label) {
		L.d("Statistics", category + " " + action + " " + label);
	}

	public void event(String category, String action, String label, int value) {
		L.d("Statistics", category + " " + action + " " + label + " " + value);
	}

	/** The course set an event is recorded under (put before its action), or null for none. */
	protected String getCourseSet() {
		return null;
	}

	/** One event: its category, action (a page) and label. */
	public void logEvent(String category, String action, String label) {
		String courseSet = getCourseSet();
		event(category, courseSet == null ? action : courseSet + "-" + action, label);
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
