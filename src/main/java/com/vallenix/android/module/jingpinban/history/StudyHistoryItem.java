/*
 * One row of the study history list. type selects either a date title, which carries timeTitle and
 * a null task, or a task card, which carries task and a null title, as built by
 * StudyHistoryViewModel.
 */
package com.vallenix.android.module.jingpinban.history;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.common.Task;

/**
 * 学习记录列表项，可为时间分段标题或任务卡片
 */
public class StudyHistoryItem extends BaseData {
    /**
     * Compared with adapter view types in StudyHistoryActivity's decoration and counted by
     * StudyHistoryViewModel.nextCursor.
     */
    public static final int TYPE_TASK_CARD = 1998;
    public static final int TYPE_TIME_TITLE = 1997;
    public Task task;
    public String timeTitle;
    public int type;

    public StudyHistoryItem(int type, String timeTitle, Task task) {
        this.type = type;
        this.timeTitle = timeTitle;
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public int getType() {
        return type;
    }
}
