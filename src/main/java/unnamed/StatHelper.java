package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Page element events with values beside the element's id (such as a row's task type): a tap, and
 * the element shown on screen; each logged as {@link PageTracker}'s, with the values as its params.
 */
public class StatHelper {

    public static void trackClick(Context context, String elementId, Map<String, ?> extra) {
        EventLogger.logEventWithParams(PageTracker.CATEGORY + "/click/" + elementId, extra);
    }

    public static void trackExpose(View view, String elementId, Map<String, ?> extra) {
        EventLogger.logEventWithParams(PageTracker.CATEGORY + "/exposure/" + elementId, extra);
    }

    /** An event by its id, with key/value pairs. */
    public static void log(long eventId, Object... keyValues) {
        EventLogger.log(eventId, keyValues);
    }
}
