package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/** Statistics of a view shown on a page (a tab that came into sight), with extra values. */
public final class TabExposureLogger {
    private final String page;

    private TabExposureLogger(String page) {
        this.page = page;
    }

    public static TabExposureLogger with(Activity activity) {
        return new TabExposureLogger(activity == null ? "" : activity.getClass().getSimpleName());
    }

    public void logExposure(View view, Map<String, Object> extra) {
        if (view != null) {
            EventLogger.logEvent("exposure", page, String.valueOf(extra));
        }
    }
}
