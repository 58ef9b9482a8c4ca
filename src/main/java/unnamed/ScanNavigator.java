package unnamed;

import android.app.Activity;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

/** Where the scanner leads: its help page and the exercise a scanned code names. */
public final class ScanNavigator {

    private ScanNavigator() {
    }

    /** The scanner (the scan route picks the device's scanner). */
    public static void open(Activity activity) {
        Router.getInstance().open(activity, "/scan_router");
    }

    /** The scanner's help page; {@code showEnterView}: the page shows its button into the scanner. */
    public static void openHelp(Activity activity, boolean showEnterView) {
        Router.getInstance().open(activity, "/scan/help?showEnterView=" + showEnterView);
    }

    /** The exercise {@code exerciseId} of the user's course {@code courseId}. */
    public static void openExercise(Activity activity, int courseId, int exerciseId) {
        CourseWithConfig course = CourseManager.getInstance().getCourse(courseId);
        if (course != null) {
            Router.getInstance().open(activity, "/" + course.getPrefix() + "/exercise/" + exerciseId);
        }
    }
}
