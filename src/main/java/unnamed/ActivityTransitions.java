package unnamed;

import android.app.Activity;

/** The screens' closing transition: the closing screen fades out. */
public final class ActivityTransitions {
    private ActivityTransitions() {
    }

    public static void onFinish(Activity activity) {
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }
}
