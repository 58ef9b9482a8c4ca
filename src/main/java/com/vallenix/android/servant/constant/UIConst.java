/*
 * Supplies this app's pixel sizes and resource ids through the FbUIConst hooks. A static block
 * reads four dimensions from resources once, and a lazily built single instance answers the
 * overrides for the logo, the notification icon and the notification texts. The dimension fields
 * hold 0 until the class is first used, when the static block fills them.
 */
package com.vallenix.android.servant.constant;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.servant.R;

public class UIConst extends FbUIConst {

	/**
	 * The zeros are replaced as soon as the static block runs.
	 */
	public static int HEIGHT_BAR = 0, MARGIN_SMALL = 0, MARGIN_NORMAL = 0,
			MARGIN_EDGE = 0;
	static {
		// This runs on first use of the class, so FbApplication must already have an instance;
		// getDimensionPixelSize rounds each dimen to whole pixels.
		HEIGHT_BAR = FbApplication.getInstance().getResources()
				.getDimensionPixelSize(R.dimen.bar_height);
		MARGIN_SMALL = FbApplication.getInstance().getResources()
				.getDimensionPixelSize(R.dimen.margin_small);
		MARGIN_NORMAL = FbApplication.getInstance().getResources()
				.getDimensionPixelSize(R.dimen.margin_normal);
		MARGIN_EDGE = FbApplication.getInstance().getResources()
				.getDimensionPixelSize(R.dimen.margin_edge);
	}

	private static UIConst me = null;

	public static UIConst getInstance() {
		if (me == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// building an instance.
			synchronized (UIConst.class) {
				if (me == null) {
					me = new UIConst();
				}
			}
		}
		return me;
	}

	private UIConst() {

	}

	@Override
	public int logoDrawableId() {
		return R.drawable.logo;
	}

	@Override
	public int notificationIconId() {
		return R.drawable.notification_icon;
	}

	@Override
	public int notificationTextNewVersion(boolean isPlayServiceSupported) {
		return isPlayServiceSupported ? R.string.notification_text_new_version
				: R.string.notification_text_new_version_not_supported;
	}

	@Override
	public String getDefaultNotificationTitle() {
		// Read from the application on each call, so the result follows the current locale's
		// resources.
		return FbApplication.getInstance().getString(
				R.string.default_notification_title);
	}
}
