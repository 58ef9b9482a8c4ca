package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Opens an episode list again: the caller's own list, of the course, with only its waiting episodes or all. */
public class EpisodeListNavigator {

    public static void launch(Activity activity, String kePrefix, boolean onlyWaitList) {
        activity.startActivity(new Intent(activity, activity.getClass())
                .putExtra("kePrefix", kePrefix)
                .putExtra("onlyWaitList", onlyWaitList));
    }
}
