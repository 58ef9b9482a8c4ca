package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.network.exception.ApiException;

/** The score-forecast exams' data: a forecast exam is a jam of its own kind, sat as the mock exams are. */
public class ForecastDataManager extends ExerciseDataManager {
    private static final ForecastDataManager INSTANCE = new ForecastDataManager();

    public static ForecastDataManager getInstance() {
        return INSTANCE;
    }

    /** The user's exercise of the running forecast exam (made by the server on the first call); call off the main thread. */
    public Exercise createExercise(int courseId, int jamId) throws ApiException {
        return getJamExercise(courseId, jamId);
    }
}
