package com.vallenix.android.common.util;

import android.os.Build;

/** Checks of the Android version the app runs on. */
public class SdkUtils {

    public static boolean isSystemVersionOlderThanHoneyComb() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isSystemVersionOlderThanIceCream() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isSystemVersionOlderThanJellyBean() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }
}
