package unnamed;

import android.app.Activity;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

/** Where the uni home's entries lead: new exercises, keypoints, reports, banners' pages. */
public final class ExamLauncher {

    private ExamLauncher() {
    }

    /** A new exercise of the course made from the form; {@code from}: where it was started. */
    public static void createExercise(Activity activity, int courseId, CreateExerciseApi.CreateExerciseForm form, int from) {
        MenuRouter.openCreateExercise(activity, CourseManager.getInstance().getTiCourse(courseId), form, from);
    }

    /** The keypoint's analysis in the course. */
    public static void toKeypointDetail(Activity activity, int courseId, Keypoint keypoint) {
        Router.getInstance().open(activity, String.format("/%s/keypoint/analysis/%s",
                CourseManager.getInstance().getTiCourse(courseId), keypoint.getId()));
    }

    /** The user's report of the course. */
    public static void toReport(Activity activity, int courseId) {
        Router.getInstance().open(activity, String.format("/%s/report", CourseManager.getInstance().getTiCourse(courseId)));
    }

    /** A quick exercise of the course (type {@code type}). */
    public static void toQuickPractice(Activity activity, int courseId, int type) {
        createExercise(activity, courseId, CreateExerciseApi.CreateExerciseForm.genKeypointForm(0, type, 0), 1);
    }

    /** An article a banner points at; {@code from}: where it was opened. */
    public static void toBannerContent(Activity activity, String prefix, long contentId, String from) {
        Router.getInstance().open(activity, String.format("/moment/article/detail/%s?from=%s", contentId, from));
    }

    /** A web page in the app's browser. */
    public static void toWebPage(Activity activity, String title, String url) {
        Router.getInstance().open(activity, new RouteRequest.Builder().setPath("/browser")
                .addParam("title", title).addParam("url", url).build());
    }
}
