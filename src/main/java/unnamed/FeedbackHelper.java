package unnamed;

import android.app.Activity;

/** Opens the complaint screen for a video (kind 1) with the episode's id. */
public final class FeedbackHelper {
    private FeedbackHelper() {
    }

    public static void open(Activity activity, long episodeId) {
        Router.getInstance().open(activity, "/ke/complain/video?type=1&id=" + episodeId);
    }
}
