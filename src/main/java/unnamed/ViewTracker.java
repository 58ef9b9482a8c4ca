package unnamed;

import android.view.View;

import com.vallenix.android.log.logback.ExternalMarker;

import java.util.Map;

/**
 * Click records of views: event name, the view's tag and the extra fields.
 */
public class ViewTracker {
    private static final ViewTracker INSTANCE = new ViewTracker();

    public static ViewTracker getInstance() {
        return INSTANCE;
    }

    public void trackClick(View view, String event, Map<String, Object> extra) {
        String[] kv = new String[2 + (extra == null ? 0 : extra.size() * 2)];
        kv[0] = "view";
        kv[1] = view == null ? "" : String.valueOf(view.getTag());
        int i = 2;
        if (extra != null) {
            for (Map.Entry<String, Object> e : extra.entrySet()) {
                kv[i++] = e.getKey();
                kv[i++] = String.valueOf(e.getValue());
            }
        }
        LogManager.logger.info(ExternalMarker.create(event, kv), "click");
    }
}
