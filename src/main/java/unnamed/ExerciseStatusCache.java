package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The status the lists last saw of each exercise (answering, handed in); a changed exercise is dropped from it. */
public class ExerciseStatusCache {
    private static final ExerciseStatusCache INSTANCE = new ExerciseStatusCache();

    private final Map<Integer, Integer> statuses = new HashMap<>();

    public static ExerciseStatusCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(int exerciseId, int status) {
        statuses.put(exerciseId, status);
    }

    /** The status kept, or -1 when none is. */
    public synchronized int get(int exerciseId) {
        Integer status = statuses.get(exerciseId);
        return status == null ? -1 : status;
    }

    public synchronized void invalidate(int exerciseId) {
        statuses.remove(exerciseId);
    }
}
