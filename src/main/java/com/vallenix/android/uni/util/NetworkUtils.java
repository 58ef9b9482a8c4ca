package com.vallenix.android.uni.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's connection type, as the uploaded logs name it. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** "WIFI", "MOBILE", ... for the connected network; "none" without one. */
    @SuppressWarnings("deprecation")
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "none";
    }
}
