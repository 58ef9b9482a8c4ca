package unnamed;

import android.content.Intent;

import com.vallenix.android.exercise.ExerciseLoaderCreator;
import com.vallenix.android.exercise.objective.browsersolution.BrowserSolutionLoaderCreator;

/** Hands the exercise container the creator of what it loads, in its intent. */
public class ExerciseContainerHelper {

    private static final String KEY = "exercise_loader_creator";

    public static void putLoaderCreator(Intent intent, BrowserSolutionLoaderCreator creator) {
        intent.putExtra(KEY, creator);
    }

    public static void setLoaderCreator(Intent intent, ExerciseLoaderCreator creator) {
        intent.putExtra(KEY, creator);
    }

    public static BrowserSolutionLoaderCreator getLoaderCreator(Intent intent) {
        Object creator = intent.getSerializableExtra(KEY);
        return creator instanceof BrowserSolutionLoaderCreator ? (BrowserSolutionLoaderCreator) creator : null;
    }

    public static ExerciseLoaderCreator getExerciseLoaderCreator(Intent intent) {
        Object creator = intent.getSerializableExtra(KEY);
        return creator instanceof ExerciseLoaderCreator ? (ExerciseLoaderCreator) creator : null;
    }
}
