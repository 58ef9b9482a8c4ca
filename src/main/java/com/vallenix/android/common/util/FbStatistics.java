package com.vallenix.android.common.util;

import android.content.Context;

public abstract class FbStatistics {

	private static int[] TIME_STEP = {
		100, 500, 1000, 3000, 5000, 10000, 20000, 30000, 60000
	};

	public FbStatistics() {
	}

	/** The apps' trackers are made on the application; the events go to no analytics service here. */
	public FbStatistics(Context context) {
	}

	public void pageStart(String pageName) {
	}

	public void pageEnd(String pageName) {
	}

	public void event(String category, String action, String label) {
	}

	public void event(String category, String action, String label, int value) {
	}

	public void logEvent(String category, String action, String label) {
		event(category, action, label);
	}

	/** The course set an app adds to its events; none by default. */
	protected String getCourseSet() {
		return null;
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

	/** Bases of the apps' holders of category, label and page strings. */
	public static class FbStatCategory {
	}

	public static class FbStatLabel {
	}

	public static class FbStatPage {
	}
}
