/*
 * Holds one day's task list, with finished and total counts kept as separate fields rather than
 * derived from the list; only the day time has a setter.
 */
package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class DayTask extends BaseData {

    public long dayTime;
    public int finishCount;
    public int taskCount;
    public List<Task> tasks;

    public long getDayTime() {
        return dayTime;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }
}
