package com.vallenix.android.common.constant;

/**
 * The resources the older framework shows to the user (logo, notification icon and the texts of
 * the new-version notice); the app supplies them by subclassing.
 */
public abstract class FbUIConst {

    /** The paddings the older views use, in pixels of this screen. */
    public static final int PADDING_5DIP = com.vallenix.android.common.util.UIUtils.dip2pix(5);
    public static final int PADDING_10DIP = com.vallenix.android.common.util.UIUtils.dip2pix(10);

    /** Drawable resource id of the app's logo. */
    public abstract int logoDrawableId();

    /** Drawable resource id of the small icon in notifications. */
    public abstract int notificationIconId();

    /** String resource id of the new-version notice, by whether the device can install it. */
    public abstract int notificationTextNewVersion(boolean isPlayServiceSupported);

    /** Title of a notification that names no title of its own. */
    public abstract String getDefaultNotificationTitle();
}
