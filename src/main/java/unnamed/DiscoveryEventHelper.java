package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The discovery page's events for the event log. */
public class DiscoveryEventHelper {

    public static void onTabSelected(int tabId, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("tab_id", tabId);
        EventLogger.logEventWithParams(context, "discovery.tab.select", params);
    }

    public static void onNotificationUpdated(Context context) {
        EventLogger.logEvent(context, "discovery.notification.update");
    }

    public static void onAvatarClick(Context context) {
        EventLogger.logEvent(context, "discovery.avatar.click");
    }
}
