package unnamed;

import android.app.Activity;

/**
 * Opens the report of a handed-in interactive exercise (a mini mock exam's sheet, type 25): the
 * mini mock exam report of the course, by route.
 */
public class InteractiveReportLauncher {

    public static void open(Activity activity, int courseId, int exerciseId) {
        String course = CourseManager.getInstance().getCoursePrefix(courseId);
        Router.getInstance().route(activity, String.format("/%s/report/minimkds/%s", course, exerciseId));
    }
}
