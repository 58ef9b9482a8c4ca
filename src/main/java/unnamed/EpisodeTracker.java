package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** The favourite episodes list's statistics: which button was shown or tapped. */
public final class EpisodeTracker {

    public static final String REPLAY = "replay";
    public static final String SELECT_ALL = "select_all";
    public static final String UNFAVORITE = "unfavorite";

    private EpisodeTracker() {
    }

    public static void trackClick(Context context, String button) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("button", button);
        EventLogger.record("myCollection.click", params);
    }

    public static void trackExposure(Context context, String button, String kePrefix) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("button", button);
        params.put("kePrefix", kePrefix);
        EventLogger.record("myCollection.exposure", params);
    }
}
