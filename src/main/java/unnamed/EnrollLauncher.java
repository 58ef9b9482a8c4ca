package unnamed;

import android.app.Activity;

/**
 * Opens the position choice of an exam that is entered for a position (enroll modes 2 and 3) in
 * the current course, with the exam's id, name, status, mode and the page it is opened from.
 */
public class EnrollLauncher {

    public static void launch(Activity activity, int jamId, String subject, int status, int enrollMode, int from) {
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .path(String.format("/%s/mkds/position/select", AppContext.getInstance().getCoursePrefix()))
                .param("jamId", jamId)
                .param("subject", subject)
                .param("status", status)
                .param("enrollMode", enrollMode)
                .param("from", from)
                .build());
    }
}
