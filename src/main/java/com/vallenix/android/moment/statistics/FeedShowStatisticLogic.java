package com.vallenix.android.moment.statistics;

import android.os.SystemClock;

/** How long the community feed has been on screen, counted while its screen is resumed. */
public class FeedShowStatisticLogic {

    private static final FeedShowStatisticLogic INSTANCE = new FeedShowStatisticLogic();

    private long resumedAt = -1;
    private long shownMillis;

    public static FeedShowStatisticLogic getInstance() {
        return INSTANCE;
    }

    public void resume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void pause() {
        if (resumedAt >= 0) {
            shownMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }

    public long getShownMillis() {
        return shownMillis;
    }
}
