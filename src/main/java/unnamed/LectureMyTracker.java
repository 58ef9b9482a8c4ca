package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The events of "my lectures": each is recorded with the page it happened on
 * ({@link EventLogger#record}) and, where given, the course prefix.
 */
public final class LectureMyTracker {

    public static final String EVENT_PAGE_VIEW = "mycourse.page.view";
    public static final String EVENT_TITLE_BACK = "mycourse.title.back";
    public static final String EVENT_HIDDEN_CLICK = "mycourse.hidden.click";
    public static final String EVENT_SEARCH_CLICK = "mycourse.search.click";
    public static final String EVENT_TUTOR_CLICK = "mycourse.tutor.click";
    public static final String EVENT_CALENDAR_CLICK = "mycourse.calendar.click";
    public static final String EVENT_DAILY_VIEW = "mycourse.daily.view";

    private LectureMyTracker() {
    }

    public static void track(Context context, String event) {
        trackWithPrefix(context, event, null);
    }

    public static void trackWithPrefix(Context context, String event, String kePrefix) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", context == null ? null : context.getClass().getSimpleName());
        if (kePrefix != null) {
            params.put("kePrefix", kePrefix);
        }
        EventLogger.record(event, params);
    }
}
