package com.vallenix.android.uni.feature.statistics;

import android.content.Context;

import com.vallenix.android.common.util.L;

/**
 * The app's event statistics (the screens report what the user did). The analytics service can't be
 * had here: events are only written to the log. It is also the framework's statistics (FbStatistics),
 * which the singleton factory hands out.
 */
public class Statistics extends com.vallenix.android.common.util.FbStatistics {

    private static final Statistics INSTANCE = new Statistics();

    public static Statistics getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String event) {
        L.d("Statistics", event);
    }

    /** An event with its properties (e.g. how many items were deleted). */
    public void onEvent(Context context, String event, java.util.Map<String, String> properties) {
        L.d("Statistics", event + " " + properties);
    }

    /** An event with its action and label (e.g. a page's "next" button). */
    public void onEvent(String event, String action, String label) {
        L.d("Statistics", event + " " + action + " " + label);
    }

    /** A request that failed, under the screen's event name. */
    public void onApiFail(Context context, String event, Exception error) {
        L.d("Statistics", event + " " + error);
    }

    /** A failure that is no request error, under the screen's event name. */
    public void onFail(Context context, String event, String reason) {
        L.d("Statistics", event + " " + reason);
    }
}
