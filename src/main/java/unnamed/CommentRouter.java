package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.uni.activity.paper.LabelPapersActivity;

import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

/** Opens the exercise screens of the uni paper lists by their routes. */
public class CommentRouter {

    /** An exercise of the course that exists: /{course}/exercise/{id}. */
    public static void openExercise(Context context, String course, int exerciseId) {
        Router.getInstance().openUrl(context, String.format("/%s/exercise/%s", course, exerciseId));
    }

    /** The same, for a result back to the activity under requestCode. */
    public static void openExerciseForResult(Activity activity, String course, int exerciseId, int requestCode) {
        Router.getInstance().open(activity, String.format("/%s/exercise/%s", course, exerciseId), requestCode);
    }

    /** A new exercise of the course made from the form, for a result under requestCode. */
    public static void createExerciseForResult(Activity activity, String course, CreateExerciseApi.CreateExerciseForm form, int requestCode) {
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .setPath(String.format("/%s/exercise/create", course))
                .addParam("createForm", form)
                .requestCode(requestCode)
                .build());
    }

    public static void continueExercise(Context context, int courseId, int exerciseId) {
        openExercise(context, CourseManager.getInstance().getTiCourse(courseId), exerciseId);
    }

    /** A new exercise of the course made from the form: /{course}/exercise/create. */
    public static void createExercise(Context context, String course, CreateExerciseApi.CreateExerciseForm form) {
        MenuRouter.openCreateExercise(context, course, form, 0);
    }

    public static void createExercise(Context context, int courseId, CreateExerciseApi.CreateExerciseForm form) {
        createExercise(context, CourseManager.getInstance().getTiCourse(courseId), form);
    }

    /** The papers of a label: the uni LabelPapersActivity, with the label as JSON. */
    public static void openLabelPapers(Context context, int courseId, Label label) {
        Intent intent = new Intent(context, LabelPapersActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("label", label.writeJson());
        context.startActivity(intent);
    }
}
