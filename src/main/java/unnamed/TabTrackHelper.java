package unnamed;

import android.app.Activity;

import com.vallenix.android.uni.fragment.article.TabInfo;

/** Statistics of the discovery page: a tab shown, the notification badge shown, the avatar tapped. */
public final class TabTrackHelper {
    private TabTrackHelper() {
    }

    public static void trackTabShow(TabInfo tab, Activity activity) {
        EventLogger.logEvent("discovery-tab", "show", tab.getName());
    }

    public static void trackNotificationShow(Activity activity) {
        EventLogger.logEvent("discovery-notification", "show", "badge");
    }

    public static void trackAvatarClick(Activity activity) {
        EventLogger.logEvent("discovery-avatar", "click", "mine");
    }
}
