package com.vallenix.android.module.jingpinban.tasks.task_set;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.common.Task;

import java.util.List;

/** A set of a lecture's tasks: its title and its tasks. */
public class TaskSetDetail extends BaseData {
    private String title;
    private List<Task> tasks;

    public String getTitle() {
        return title;
    }

    public List<Task> getTasks() {
        return tasks;
    }
}
