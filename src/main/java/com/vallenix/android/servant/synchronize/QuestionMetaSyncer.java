/*
 * Syncs question metadata for a course's question ids through QuestionLogic, throttled by
 * checkSync to one sync per thirty minutes.
 */
package com.vallenix.android.servant.synchronize;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.servant.logic.QuestionLogic;

public class QuestionMetaSyncer extends DataSynchronizer<int[]> {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; checkSync syncs only when more than this has passed since its
     * last sync.
     */
    private static final long DEFAULT_INTERVAL = 30 * 60 * 1000;

    private long lastSyncTime = 0;

    @Override
    protected void doSynchronize(int courseId, int[] questionIds, FbContextDelegate delegate) {
        QuestionLogic.getInstance().syncQuestionMeta(courseId, questionIds, delegate);
    }

    @Override
    protected long checkInterval() {
        return DEFAULT_INTERVAL;
    }
}
