package unnamed;

import com.vallenix.android.module.jingpinban.common.Task;

/** A task under a task type's statistics, with its day. */
public class StatisticsItem {

    public final Task task;
    public final long dayTime;

    public StatisticsItem(Task task, long dayTime) {
        this.task = task;
        this.dayTime = dayTime;
    }
}
