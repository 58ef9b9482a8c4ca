package unnamed;

import android.content.Intent;

import com.vallenix.android.exercise.objective.browsersolution.BrowserSolutionLoaderCreator;

/** Hands the exercise container the creator of what it loads, in its intent. */
public class ExerciseContainerHelper {

    private static final String KEY = "exercise_loader_creator";

    public static void putLoaderCreator(Intent intent, BrowserSolutionLoaderCreator creator) {
        intent.putExtra(KEY, creator);
    }

    public static BrowserSolutionLoaderCreator getLoaderCreator(Intent intent) {
        return (BrowserSolutionLoaderCreator) intent.getSerializableExtra(KEY);
    }
}
