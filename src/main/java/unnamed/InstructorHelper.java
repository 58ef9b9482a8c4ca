package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the user's instructor (the assistant who runs the study group) page from the screen in front.
 */
public final class InstructorHelper {

    /** The instructor page (named, as it may stay out of a build). */
    static final String INSTRUCTOR_PAGE = "com.vallenix.android.module.account.login.instructor.RecommendInstructorActivity";

    private InstructorHelper() {
    }

    /** Nothing happens while no screen is in front. */
    public static void openInstructorPage() {
        Activity activity = ActivityTracker.getInstance().currentActivity();
        if (activity != null) {
            activity.startActivity(new Intent().setClassName(activity, INSTRUCTOR_PAGE));
        }
    }
}
