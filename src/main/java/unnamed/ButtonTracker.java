package unnamed;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/** Records a tap on a control as an event named after the action, with the control's id. */
public final class ButtonTracker {

    private static final ButtonTracker INSTANCE = new ButtonTracker();

    public static ButtonTracker getInstance() {
        return INSTANCE;
    }

    public static void track(View view, String action) {
        INSTANCE.track(view, action, null);
    }

    public void track(View view, String action, Map<String, Object> params) {
        Map<String, Object> event = new LinkedHashMap<>();
        if (params != null) {
            event.putAll(params);
        }
        if (view != null && view.getId() != View.NO_ID) {
            event.put("view", view.getResources().getResourceEntryName(view.getId()));
        }
        EventLogger.record("button." + action, event);
    }
}
