package com.vallenix.android.servant.synchronize;

import com.vallenix.android.common.delegate.context.FbContextDelegate;

/**
 * 数据同步器
 */
public abstract class DataSynchronizer<T> {
    /**
     * Zero means no sync has run yet, so the first checkSync always syncs whatever the interval
     * is.
     */
    private long lastSyncTime = 0;

    /**
     * 检查数据同步器是否需要同步
     *
     * @param courseId 科目ID
     * @param data     被检查的数据，用于根据需要一起进行同步
     * @param delegate
     */
    public void checkSync(int courseId, T data, FbContextDelegate delegate) {
        long now = System.currentTimeMillis();
        // The interval is measured from the start of the previous sync. With an interval of 0,
        // every call syncs unless it comes in the same millisecond as the last one.
        if (lastSyncTime == 0 || now - lastSyncTime > checkInterval()) {
            doSynchronize(courseId, data, delegate);
            // The time is recorded only after doSynchronize returns, so a sync that throws leaves
            // the old time and the next call tries again.
            lastSyncTime = now;
        }
    }

    /**
     * @return 检查同步的时间间隔（毫秒）
     */
    protected abstract long checkInterval();

    /**
     * 执行同步操作
     *
     * @param courseId
     * @param data
     * @param delegate
     */
    protected abstract void doSynchronize(int courseId, T data, FbContextDelegate delegate);
}
