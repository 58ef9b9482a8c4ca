package unnamed;

import com.vallenix.android.business.question.data.Exercise;

/** What an exercise is and what the user may see of it. */
public final class ExerciseStatusUtils {
    /** The sheet type of a practice of the user's wrong questions of a keypoint. */
    private static final int ERROR_PRACTICE_SHEET = 4;

    private ExerciseStatusUtils() {
    }

    public static boolean isErrorPractice(Exercise exercise) {
        return exercise != null && exercise.getSheet() != null && exercise.getSheet().getType() == ERROR_PRACTICE_SHEET;
    }

    /** Solutions show once the exercise is handed in. */
    public static boolean canAccessSolution(Exercise exercise) {
        return exercise != null && exercise.getStatus() == Exercise.STATUS_SUBMITTED;
    }
}
