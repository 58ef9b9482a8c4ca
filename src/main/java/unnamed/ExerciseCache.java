package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;

import java.util.HashMap;
import java.util.Map;

/**
 * Exercises by course and id. A handed-in exercise no longer changes, so it is kept once loaded; one
 * still being answered is loaded from the server each time.
 */
public class ExerciseCache {
    private static final ExerciseCache INSTANCE = new ExerciseCache();

    private final Map<String, Exercise> submitted = new HashMap<>();

    public static ExerciseCache getInstance() {
        return INSTANCE;
    }

    /** The exercise, from the server unless a handed-in copy is kept; call off the main thread. */
    public Exercise get(String tiCourse, int exerciseId) throws ApiException, RequestAbortedException {
        synchronized (this) {
            Exercise kept = submitted.get(tiCourse + "_" + exerciseId);
            if (kept != null) {
                return kept;
            }
        }
        Exercise exercise = new FetchExerciseApi(tiCourse, exerciseId, null).getData(null);
        if (exercise != null && exercise.isSubmitted()) {
            put(tiCourse, exercise);
        }
        return exercise;
    }

    public synchronized void put(String tiCourse, Exercise exercise) {
        submitted.put(tiCourse + "_" + exercise.getId(), exercise);
    }
}
