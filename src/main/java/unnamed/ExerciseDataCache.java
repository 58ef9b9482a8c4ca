package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the screens of an exercise keep of it while they are open, by exercise id. */
public class ExerciseDataCache {
    private static final ExerciseDataCache INSTANCE = new ExerciseDataCache();

    private final Map<Long, Object> data = new ConcurrentHashMap<>();

    public static ExerciseDataCache getInstance() {
        return INSTANCE;
    }

    public void put(long exerciseId, Object value) {
        data.put(exerciseId, value);
    }

    public Object get(long exerciseId) {
        return data.get(exerciseId);
    }

    public void remove(long exerciseId) {
        data.remove(exerciseId);
    }
}
