/*
 * Immutable value pairing a Task with its DayTask and an int index, all fixed in the constructor
 * and exposed through getters.
 */
package unnamed;

import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.Task;

public class TaskSlot {
    public final DayTask dayTask;
    public final int index;
    public final Task task;

    public TaskSlot(int index, Task task, DayTask dayTask) {
        this.index = index;
        this.task = task;
        this.dayTask = dayTask;
    }

    public DayTask getDayTask() {
        return this.dayTask;
    }

    public Task getTask() {
        return this.task;
    }

    public int getIndex() {
        return this.index;
    }
}
