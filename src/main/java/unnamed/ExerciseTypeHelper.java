package unnamed;

import com.vallenix.android.business.question.data.Exercise;

/** The type of an exercise: the type of its sheet (0 when the exercise has no sheet). */
public final class ExerciseTypeHelper {

    private ExerciseTypeHelper() {
    }

    public static int getType(Exercise exercise) {
        return exercise == null || exercise.getSheet() == null ? 0 : exercise.getSheet().getType();
    }
}
