package unnamed;

import android.app.Activity;

/** How a screen shown over the one below leaves: it fades out instead of sliding away. */
public class ActivityFinishHelper {

    public static void onFinish(Activity activity) {
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }
}
