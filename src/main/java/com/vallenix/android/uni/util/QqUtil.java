/*
 * Joins a QQ group from an activity. joinQqGroup logs a statistics event, then either shows a
 * toast that QQ is missing or passes the group key to the Tencent SDK. isQqInstalled decides which
 * path runs by probing for known QQ client packages. getInstance creates one shared instance
 * lazily under a class lock.
 */
package com.vallenix.android.uni.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.tencent.tauth.Tencent;

/**
 * qq util.
 */
public class QqUtil {

	private static QqUtil instance;

	/**
	 * The null check is repeated inside the lock so that two threads racing past the first check
	 * still build only one instance.
	 */
	public static QqUtil getInstance() {
		if (instance == null) {
			synchronized (QqUtil.class) {
				if (instance == null) {
					instance = new QqUtil();
				}
			}
		}
		return instance;
	}

	public void joinQqGroup(Activity activity, String key) {
		// The event is logged before the install check, so it also counts attempts that end in the
		// toast.
		Statistics.getInstance()
				.onEvent(activity, "fb_lecture_join_qq_group");
		if (!isQqInstalled(activity)) {
			UIUtils.toast(activity.getString(R.string.episode_qq_not_installed));
		} else {
			Tencent mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER",
					activity);
			mTencent.joinQQGroup(activity, key);
		}
		
	}

	/**
	 * Tries five QQ client package names in turn. Each NameNotFoundException falls through to the
	 * next name, the first package found returns true, and false comes only after all five fail.
	 */
	private boolean isQqInstalled(Context context) {
		try {
			context.getPackageManager().getApplicationInfo("com.tencent.mobileqq"  ,PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			try {
				context.getPackageManager().getApplicationInfo("com.tencent.qqlite"  ,PackageManager.GET_UNINSTALLED_PACKAGES);
			} catch (PackageManager.NameNotFoundException e1) {
				try {
					context.getPackageManager().getApplicationInfo("com.tencent.mobileqqi"  ,PackageManager.GET_UNINSTALLED_PACKAGES);
				} catch (PackageManager.NameNotFoundException e2) {
					try {
						context.getPackageManager().getApplicationInfo("com.tencent.minihd.qq"  ,PackageManager.GET_UNINSTALLED_PACKAGES);
					} catch (PackageManager.NameNotFoundException e3) {
						try {
							context.getPackageManager().getApplicationInfo("com.tencent.qq.kddi"  ,PackageManager.GET_UNINSTALLED_PACKAGES);
						} catch (PackageManager.NameNotFoundException e4) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

}
