package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Page views of the lecture screens, recorded with {@link EventLogger#record} under
 * {@link EventLogger#PAGE_EVENT}: the page and, where known, the course prefix.
 */
public final class LectureStatistics {

    public static final String PAGE_HIDDEN = "hidencourse";

    private LectureStatistics() {
    }

    public static void logPage(Context context, String page, String kePrefix) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("screen", context == null ? null : context.getClass().getSimpleName());
        if (kePrefix != null) {
            params.put("kePrefix", kePrefix);
        }
        EventLogger.record(EventLogger.PAGE_EVENT, params);
    }
}
