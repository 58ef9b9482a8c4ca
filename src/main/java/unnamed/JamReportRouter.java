package unnamed;

import android.content.Context;

/**
 * Opens the question-bank exercises of the mock-exam analysis lessons (the lesson's exercise task,
 * the resit exercise): the exercise route of the exercise's course.
 */
public class JamReportRouter {

    private JamReportRouter() {
    }

    /** The route of exercise {@code exerciseId} of course {@code tiPrefix}, e.g. "/xingce/exercise/7". */
    public static String exercisePath(String tiPrefix, long exerciseId) {
        return String.format("/%s/exercise/%d", tiPrefix, exerciseId);
    }

    /** Opens the exercise; false when it can't be opened. */
    public static boolean openExercise(Context context, String tiPrefix, long exerciseId) {
        if (context == null || tiPrefix == null || tiPrefix.isEmpty() || exerciseId <= 0) {
            return false;
        }
        return Router.getInstance().open(context, exercisePath(tiPrefix, exerciseId));
    }

    public static boolean toExercise(Context context, String tiPrefix, long exerciseId) {
        return openExercise(context, tiPrefix, exerciseId);
    }
}
