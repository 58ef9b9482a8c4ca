/*
 * One row of the filter results list. A date title row carries only its DayTask and leaves task
 * null, while a task card row carries the task plus the day it belongs to; type tells the adapter
 * which kind of row it is.
 */
package com.vallenix.android.module.jingpinban.search;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.Task;

public class FilterTaskItem extends BaseData {
    public static final int TYPE_TIME_TITLE = 1997;
    public static final int TYPE_TASK_CARD = 1998;
    public final DayTask dayTask;
    public final Task task;
    public final int type;

    public FilterTaskItem(int type, DayTask dayTask) {
        this.type = type;
        this.dayTask = dayTask;
        this.task = null;
    }

    public FilterTaskItem(int type, DayTask dayTask, Task task) {
        this.type = type;
        this.dayTask = dayTask;
        this.task = task;
    }

    public DayTask getDayTask() {
        return dayTask;
    }

    public Task getTask() {
        return task;
    }

    public int getType() {
        return type;
    }
}
