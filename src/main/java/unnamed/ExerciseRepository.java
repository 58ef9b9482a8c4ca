package unnamed;

import com.vallenix.android.business.question.data.Exercise;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/** Where an exercise screen gets its exercise from. */
public interface ExerciseRepository {

    Observable<Exercise> fetch();

    /** The app's copies of the user's exercises, by course and id. */
    static Store getInstance() {
        return Store.INSTANCE;
    }

    /** Keeps the exercises loaded or handed in; one not kept is read from the server. */
    class Store {
        static final Store INSTANCE = new Store();

        private final Map<String, Exercise> exercises = new HashMap<>();

        /** The kept exercise, else the server's (on the caller's thread, which must not be the main one). */
        public Exercise load(String tiCourse, long exerciseId, Object options) {
            synchronized (exercises) {
                Exercise kept = exercises.get(tiCourse + "/" + exerciseId);
                if (kept != null) {
                    return kept;
                }
            }
            Exercise exercise = QuestionApi.get().getExercise(tiCourse, exerciseId).blockingFirst();
            save(tiCourse, exercise);
            return exercise;
        }

        public void save(String tiCourse, Exercise exercise) {
            if (exercise == null) {
                return;
            }
            synchronized (exercises) {
                exercises.put(tiCourse + "/" + exercise.getId(), exercise);
            }
        }

        /** Drops the kept copy of the exercise, in whichever course. */
        public void forget(long exerciseId) {
            synchronized (exercises) {
                exercises.keySet().removeIf(key -> key.endsWith("/" + exerciseId));
            }
        }
    }
}
