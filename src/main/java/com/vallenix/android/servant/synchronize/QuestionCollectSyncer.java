/*
 * Syncs the collected state of a course's question ids through QuestionLogic, at most once per
 * thirty-minute interval.
 */
package com.vallenix.android.servant.synchronize;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.servant.logic.QuestionLogic;

public class QuestionCollectSyncer extends DataSynchronizer<int[]> {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so a second checkSync within thirty minutes of the last sync
     * does nothing.
     */
    private static final long DEFAULT_INTERVAL = 30 * 60 * 1000;

    @Override
    protected void doSynchronize(int courseId, int[] questionIds, FbContextDelegate delegate) {
        QuestionLogic.getInstance().syncCollects(courseId, questionIds, delegate);
    }

    @Override
    protected long checkInterval() {
        return DEFAULT_INTERVAL;
    }
}
