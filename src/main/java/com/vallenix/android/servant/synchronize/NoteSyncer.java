/*
 * Syncs notes for a course's question ids by handing them to QuestionLogic, with the smallest
 * possible gap between syncs.
 */
package com.vallenix.android.servant.synchronize;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.servant.logic.QuestionLogic;

public class NoteSyncer extends DataSynchronizer<int[]> {
    @Override
    protected void doSynchronize(int courseId, int[] questionIds, FbContextDelegate delegate) {
        QuestionLogic.getInstance().syncNote(courseId, questionIds, delegate);
    }

    @Override
    protected long checkInterval() {
        // With zero, checkSync runs a sync whenever at least one millisecond has passed since the
        // previous one.
        return 0;
    }
}
