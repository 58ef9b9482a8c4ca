package unnamed;

import android.content.Context;

/** Opens a punch-clock task's exercise in its question bank (/{tiCourse}/exercise/{exerciseId}). */
public final class PunchTaskRouter {

    private PunchTaskRouter() {
    }

    public static void openExercise(Context context, String tikuPrefix, long exerciseId) {
        Router.getInstance().open(context, "/" + tikuPrefix + "/exercise/" + exerciseId);
    }
}
