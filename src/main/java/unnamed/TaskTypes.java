package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The premium class's task types by how their page shows them: as a list of the tasks (the types
 * below), or as the statistics of what was done (lives 1 and 101, study rooms 2, mock exams 3,
 * exercise classes 4, manual reviews 8, challenges 12, trainings 13).
 */
public class TaskTypes {

    public static final Set<Integer> LIST_TASK_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            5, 6, 7, 9, 10, 11, 14, 15, 16, 17, 18, 19, 20, 21, 102, 103, 104, 199, 500)));

    /** The same types under the name the online tasks page reads them by. */
    public static final Set<Integer> tasksPageTypes = LIST_TASK_TYPES;
}
