package unnamed;

import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.Task;

/**
 * One row of the offline premium class's task list: its type (90001 the lecture's header, 90006
 * its entries, 90003 the day the list starts at, 90004 another day's title, 90002 a task), the
 * task, its day's tasks and the day's time.
 */
public class TaskListItem {

    private final int type;
    private final Task task;
    private final DayTask dayTask;
    private final long time;

    public TaskListItem(int type) {
        this(type, null, null, 0);
    }

    /** A row of a day: its time is the day's (none without a day). */
    public TaskListItem(int type, Task task, DayTask dayTask) {
        this(type, task, dayTask, dayTask == null ? 0 : dayTask.getDayTime());
    }

    public TaskListItem(int type, Task task, DayTask dayTask, long time) {
        this.type = type;
        this.task = task;
        this.dayTask = dayTask;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public Task getTask() {
        return task;
    }

    public DayTask getDayTask() {
        return dayTask;
    }

    public long getTime() {
        return time;
    }
}
