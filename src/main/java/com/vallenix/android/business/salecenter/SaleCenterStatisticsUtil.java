package com.vallenix.android.business.salecenter;

import android.app.Activity;

import unnamed.EventLogger;

/** The sale centre's events for the statistics: where the user came from and which buy button he pressed. */
public class SaleCenterStatisticsUtil {

    /** The screen's source ("from"), empty when it was opened without one. */
    public static String getSource(Activity activity) {
        String source = activity == null ? null : activity.getIntent().getStringExtra("source");
        if (source == null && activity != null) {
            source = activity.getIntent().getStringExtra("from");
        }
        return source == null ? "" : source;
    }

    public static void trackBuyClick(String payUrl, String source) {
        EventLogger.trackEvent("saleCenter.buy", "payUrl", payUrl, "source", source);
    }
}
