package com.vallenix.android.servant.constant;

import com.vallenix.android.common.constant.FbUrlConst;

public class UrlConst extends FbUrlConst {
	private static UrlConst instance;

	public static synchronized UrlConst getInstance() {
		if (instance == null) {
			synchronized (UrlConst.class) {
				instance = new UrlConst();
			}
		}
		return instance;
	}

	/**
	 * Host and port are read from ApeUrl on every call, so a change there takes effect without a
	 * new instance.
	 */
	@Override
	protected String getHost() {
		return ApeUrl.getHost();
	}

	@Override
	protected int getPort() {
		return ApeUrl.getPort();
	}

	/**
	 * A null url throws NullPointerException; true only if the url contains the CDN domain and
	 * starts with ApeUrl's CDN root.
	 */
	@Override
	public boolean isCdnUrl(String url) {
		return url.contains("fbcontent.cn")
				&& url.startsWith(ApeUrl.getCdnRootUrl());
	}

	// ---- the oldest, flat generation's addresses (reports of a user, across courses) ----

	private static String getUserPrefix(int userId) {
		return ApeUrl.getRootUrl() + "/android/aat/users/" + userId;
	}

	/** The user's newest report. */
	public static String getLatestUserReportUrl(int userId) {
		return getUserPrefix(userId) + "/reports/latest";
	}

	/** The image of the user's trend up to the report of that exercise. */
	public static String getTrendImageUrlUserReport(int userId, int exerciseId) {
		return getUserPrefix(userId) + "/reports/" + exerciseId + "/trend";
	}

	// ---- one exercise of the flat generation, its report and the trend up to it ----

	private static String getExercisePrefix(int exerciseId) {
		return ApeUrl.getRootUrl() + "/android/aat/exercises/" + exerciseId;
	}

	public static String getOneExerciseUrl(int exerciseId) {
		return getExercisePrefix(exerciseId);
	}

	public static String getExerciseReportUrl(int exerciseId) {
		return getExercisePrefix(exerciseId) + "/report";
	}

	public static String getTrendImageUrlExerciseReport(int exerciseId) {
		return getExerciseReportUrl(exerciseId) + "/trend";
	}

	/** One question of the user's wrong-question book. */
	public static String deleteErrorQuestionUrl(int questionId) {
		return ApeUrl.getRootUrl() + "/android/aat/errors/" + questionId;
	}

	// ---- the detail of one category, subject or keypoint (path, frequency, capacity) ----

	private static String getCskPrefix() {
		return ApeUrl.getRootUrl() + "/android/aat/csks";
	}

	/** The detail of a category by its id. */
	public static String getCskDetailUrl(int categoryId) {
		return getCskPrefix() + "/categories/" + categoryId;
	}

	/** The detail of a subject, or of a keypoint. */
	public static String getCskDetailUrl(com.vallenix.android.common.data.BaseData item) {
		if (item instanceof com.vallenix.android.business.question.data.Keypoint) {
			return getCskPrefix() + "/keypoints/"
					+ ((com.vallenix.android.business.question.data.Keypoint) item).getId();
		}
		return getCskPrefix() + "/subjects/" + ((com.vallenix.android.servant.data.BaseCskItem) item).getId();
	}

	/** The detail of a report's cell: its most specific level. */
	public static String getCskDetailUrl(com.vallenix.android.servant.data.Csk csk) {
		if (csk.getKeypointId() > 0) {
			return getCskPrefix() + "/keypoints/" + csk.getKeypointId();
		}
		if (csk.getSubjectId() > 0) {
			return getCskPrefix() + "/subjects/" + csk.getSubjectId();
		}
		return getCskDetailUrl(csk.getCategoryId());
	}
}
