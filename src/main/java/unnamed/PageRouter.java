package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.gwy.question.exercise.ExerciseHelper;
import com.vallenix.android.uni.feature.pk.activity.PKHomeActivity;
import com.vallenix.android.uni.feature.pk.activity.PKPositionSelectActivity;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

/**
 * Opens the uni generation's screens: by class (with the course they belong to) or, for screens of
 * the newer parts, by their route through {@link Router}. A course is given by its id; its prefix
 * (the routes' and the server's {@code tiCourse}) comes from {@link CourseManager}.
 */
public class PageRouter {

    private static final PageRouter INSTANCE = new PageRouter();

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    /** Opens a route request through {@link Router}. */
    public boolean open(Activity activity, RouteRequest request) {
        return Router.getInstance().open(activity, request);
    }

    /** The prefix of the course of that id; the current course's where it is not one of the user's. */
    static String prefixOf(int courseId) {
        CourseWithConfig course = CourseManager.getInstance().getCourse(courseId);
        return course == null || course.getPrefix() == null ? CourseManager.getInstance().getCurrentCourse() : course.getPrefix();
    }

    public static void open(Activity activity, Class<? extends Activity> page) {
        activity.startActivity(new Intent(activity, page));
    }

    /** The intent of a screen of the course: its {@code tiCourse} (prefix) and {@code courseId} as extras. */
    public static Intent createIntent(Activity activity, Class<? extends Activity> page, int courseId) {
        Intent intent = new Intent(activity, page);
        intent.putExtra("courseId", courseId);
        intent.putExtra("tiCourse", prefixOf(courseId));
        return intent;
    }

    /** Starts the screen; {@code animate}: with the app's slide-in (the platform's default here). */
    public static void startActivity(Activity activity, Intent intent, boolean animate) {
        activity.startActivity(intent);
    }

    /** The exercise of that id, to answer on. */
    public static void toExercise(Activity activity, int courseId, int exerciseId, int from) {
        Router.getInstance().open(activity, String.format("/%s/exercise/%s?from=%s", prefixOf(courseId), exerciseId, from));
    }

    /** The result of a PK: the exercise answered in it ({@code pkId}) on the sheet the match gave. */
    public static void openPkReport(Activity activity, int courseId, int pkId, long sheetId, int from) {
        Router.getInstance().open(activity, String.format("/%s/pk/result?pkId=%s&exerciseId=%s&sheetId=%s&from=%s",
                prefixOf(courseId), pkId, pkId, sheetId, from));
    }

    /** The report of a handed-in exercise of the course. */
    public static void openExerciseReport(Activity activity, CourseWithConfig course, int exerciseId, int sheetId, int from) {
        String prefix = course == null ? CourseManager.getInstance().getCurrentCourse() : course.getPrefix();
        Router.getInstance().open(activity, ExerciseHelper.getReportUrl(prefix, exerciseId, null));
    }

    /** The PK position choice, changing the position given; the new one comes back as the result. */
    public static void openPositionSelect(Activity activity, PKPositionInfo positionInfo, int requestCode) {
        Intent intent = new Intent(activity, PKPositionSelectActivity.class);
        intent.putExtra("pk.position.info", (android.os.Parcelable) positionInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The PK position choice of a user who has none yet. */
    public static void openPositionSetup(Activity activity, PKPositionInfo positionInfo) {
        Intent intent = new Intent(activity, PKPositionSelectActivity.class);
        intent.putExtra("pk.position.info", (android.os.Parcelable) positionInfo);
        activity.startActivity(intent);
    }

    /** The PK home of the position just chosen. */
    public static void openPkPage(Activity activity, PKPositionInfo positionInfo) {
        Intent intent = new Intent(activity, PKHomeActivity.class);
        intent.putExtra("current.position.info", (android.os.Parcelable) positionInfo);
        activity.startActivity(intent);
    }

    /** The score-forecast (gufen) home of the current course; {@code from}: where it was opened. */
    public static void toForecast(Activity activity, String from) {
        Router.getInstance().open(activity, String.format("/%s/gufen/home?from=%s", CourseManager.getInstance().getCurrentCourse(), from));
    }

    /** The current course's mock exams to enrol in (sign up); {@code from}: where it was opened. */
    public static void toMkdsSignPage(Activity activity, String from) {
        Router.getInstance().open(activity, String.format("/%s/mkds/enroll/list?from=%s", CourseManager.getInstance().getCurrentCourse(), from));
    }

    /** The mock-exam home of the current course: the user's handed-in mock exams (or that there are none). */
    public static void toMkdsHome(Activity activity) {
        Router.getInstance().open(activity, String.format("/%s/mkds/history", CourseManager.getInstance().getCurrentCourse()));
    }

    /** The exam of a mock exam (jam) of the current course. */
    public static void toJamExam(Activity activity, com.vallenix.android.gwy.mkds.data.Jam jam) {
        Router.getInstance().open(activity, String.format("/%s/mkds/%s/question", CourseManager.getInstance().getCurrentCourse(), jam.getId()));
    }

    /** The forecast report of a jam of the course. */
    public static void toForecastReport(Activity activity, int courseId, int jamId) {
        Router.getInstance().open(activity, String.format("/%s/gufen/%s/report", CourseManager.getInstance().getTiCourse(courseId), jamId));
    }
}
