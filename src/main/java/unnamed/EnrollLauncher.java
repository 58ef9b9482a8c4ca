package unnamed;

import android.app.Activity;

/**
 * Opens the position choice of an exam that is entered for a position (enroll modes 2 and 3) in
 * the current course, with the exam's id, name, status, mode and the kind of exam (1 mock exam, 2 score forecast).
 */
public class EnrollLauncher {

    public static void launch(Activity activity, int jamId, String subject, int status, int enrollMode, int type) {
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .path(String.format("/%s/mkds/position/select", AppContext.getInstance().getCoursePrefix()))
                .param("jamId", jamId)
                .param("subject", subject)
                .param("status", status)
                .param("enrollMode", enrollMode)
                .param("type", type)
                .build());
    }
}
