package com.vallenix.android.servant.constant;

import com.vallenix.android.common.constant.FbUrlConst;

public class UrlConst extends FbUrlConst {
	private static UrlConst instance;

	public static UrlConst getInstance() {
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
}
