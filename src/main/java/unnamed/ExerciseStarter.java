package unnamed;

import android.content.Context;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

/** Starts an exercise on a keypoint's questions (the exercise is created by its screen). */
public class ExerciseStarter {

    public static void startExercise(Context context, String tiCourse, Keypoint keypoint, int from) {
        MenuRouter.openCreateExercise(context, tiCourse,
                CreateExerciseApi.CreateExerciseForm.genKeypointForm(keypoint.getId()), from);
    }

    /** Opens the question screen of a new exercise made of the form, in the course. */
    public static void startExercise(Context context, int courseId, CreateExerciseApi.CreateExerciseForm form, int from) {
        com.vallenix.android.uni.util.ActivityUtils.toQuestion(context, courseId, form, from);
    }

    /** Opens the question screen of the user's exercise in the course. */
    public static void startExercise(android.app.Activity activity, int courseId, long exerciseId, int from) {
        com.vallenix.android.uni.util.ActivityUtils.toQuestion(activity, courseId, (int) exerciseId, from);
    }

    /** Opens the uni report of the user's exercise in the course. */
    public static void startReport(android.app.Activity activity, int courseId, long exerciseId) {
        com.vallenix.android.uni.util.ActivityUtils.toReport(activity, courseId, (int) exerciseId, false);
    }
}
