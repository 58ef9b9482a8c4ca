package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties of one event being put together ({@code EventTracker.create().put("course", c)
 * .track("fb_content_detail")}), recorded through {@link EventLogger} when it is tracked; tracking
 * starts the next event with no properties. {@link #getInstance()} and {@link #create()} both give
 * a fresh tracker, so two screens never mix their properties. The static and context shapes hand
 * straight to {@link EventLogger}.
 */
public class EventTracker {

    /** The intent extra naming where the user came from. */
    public static final String EXTRA_FROM = "from";

    private final Map<String, Object> params = new LinkedHashMap<>();

    public static EventTracker create() {
        return new EventTracker();
    }

    public static EventTracker getInstance() {
        return new EventTracker();
    }

    /** Starts a new event: forgets the properties put so far. */
    public EventTracker init() {
        params.clear();
        return this;
    }

    public EventTracker begin() {
        return init();
    }

    /** Where the user came from, as the opening intent says ("from"). */
    public EventTracker from(Intent intent) {
        if (intent != null && intent.getStringExtra(EXTRA_FROM) != null) {
            params.put("fb_source", intent.getStringExtra(EXTRA_FROM));
        }
        return this;
    }

    /** The user and the app's version with every event. */
    public EventTracker addCommonParams() {
        params.put("user_id", UserSession.getInstance().getUserId());
        params.put("is_login", UserSession.getInstance().isLoggedIn());
        return this;
    }

    public EventTracker put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public EventTracker addParam(String key, Object value) {
        return put(key, value);
    }

    /** A time (ms) as its date. */
    public EventTracker putDate(String key, long time) {
        return put(key, new java.util.Date(time));
    }

    public EventTracker putString(String key, String value) {
        return put(key, value);
    }

    public EventTracker putLong(String key, long value) {
        return put(key, value);
    }

    public EventTracker putDouble(String key, double value) {
        return put(key, value);
    }

    public EventTracker putNumber(String key, Number value) {
        return put(key, value);
    }

    public EventTracker putProperty(String key, Object value) {
        return put(key, value);
    }

    public Map<String, Object> getParams() {
        return new LinkedHashMap<>(params);
    }

    /** Records the event with the properties put, then starts afresh. */
    public void track(String event) {
        EventLogger.record(event, new LinkedHashMap<>(params));
        params.clear();
    }

    public void logEvent(String event) {
        track(event);
    }

    public void track(Context context, String event) {
        EventLogger.logEvent(context, event, new LinkedHashMap<>(params));
        params.clear();
    }

    public void track(Context context, String event, Map<String, ?> more) {
        if (more != null) {
            params.putAll(more);
        }
        track(context, event);
    }

    public void trackEvent(Context context, String event) {
        track(context, event);
    }

    /** A signed report: the payload's fields and its signature. */
    public void track(String event, Map<String, ?> data, String sign) {
        EventLogger.report(event, data, sign);
    }

    public void trackAction(String category, String action, String label) {
        EventLogger.logEvent(category, action, label);
    }

    public void trackClick(View view, String event) {
        EventLogger.trackClick(view, event, new LinkedHashMap<>(params));
        params.clear();
    }

    public void trackClick(View view, String event, Map<String, ?> extra) {
        if (extra != null) {
            params.putAll(extra);
        }
        trackClick(view, event);
    }

    public static void track(long eventId, Object... keyValues) {
        EventLogger.log(eventId, keyValues);
    }

    public static void report(long eventId, Object... keyValues) {
        EventLogger.log(eventId, keyValues);
    }

    /** Where the user came from, as the opening intent says. */
    public EventTracker addIntent(Intent intent) {
        return from(intent);
    }

    public EventTracker putText(String key, String value) {
        return put(key, value);
    }

    public EventTracker putTime(String key, long millis) {
        return put(key, millis);
    }

    public void send(String event) {
        track(event);
    }
}
