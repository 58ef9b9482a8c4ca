package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event records (callers also knew it as Analytics, Analytics3, Statistics and
 * StatisticsLogger): each event is a name (or a numeric event id) with its parameters, written to
 * logcat and kept in memory, newest last, up to {@value #MAX_EVENTS} events. Events come in two
 * shapes: by id with key/value pairs ({@code log(10010201L, "type", "x")}), and by name with a
 * context or a parameter map ({@code getInstance().logEvent(activity, "pay.click")}). The common
 * properties set with {@link #put} go with every later event; a page parameter set with
 * {@link #setPageParam} goes with the events of that page's context.
 * <p>
 * All members are static; {@link #getInstance()} is there for the callers that reach them through
 * the one instance.
 */
public final class EventLogger {

    public static final String TAG = "EventLogger";
    public static final String PAGE_EVENT = "page.event";
    public static final int MAX_EVENTS = 500;

    private static final EventLogger INSTANCE = new EventLogger();
    private static final List<Event> EVENTS = new ArrayList<>();
    private static final Map<String, Object> COMMON = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> PAGE_PARAMS = new LinkedHashMap<>();
    private static volatile boolean started;

    /** One recorded event. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;
        public final long time;

        Event(String name, Map<String, Object> params, long time) {
            this.name = name;
            this.params = Collections.unmodifiableMap(params);
            this.time = time;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private EventLogger() {
    }

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public static EventLogger get() {
        return INSTANCE;
    }

    public static EventLogger instance() {
        return INSTANCE;
    }

    /** Marks the records as started (at the application's start). */
    public static void init() {
        started = true;
    }

    public static void start(Context context) {
        init();
    }

    public static boolean isStarted() {
        return started;
    }

    // ---- the record ----

    /** Records {@code name} with {@code params} (and the common properties). */
    public static Event record(String name, Map<String, ?> params) {
        Map<String, Object> all = new LinkedHashMap<>();
        synchronized (EVENTS) {
            all.putAll(COMMON);
        }
        if (params != null) {
            all.putAll(params);
        }
        Event event = new Event(name, all, System.currentTimeMillis());
        synchronized (EVENTS) {
            EVENTS.add(event);
            if (EVENTS.size() > MAX_EVENTS) {
                EVENTS.remove(0);
            }
        }
        Log.d(TAG, event.toString());
        return event;
    }

    /** The recorded events, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clear() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }

    /** A property sent with every later event (null removes it). */
    public static void put(String key, Object value) {
        synchronized (EVENTS) {
            if (value == null) {
                COMMON.remove(key);
            } else {
                COMMON.put(key, value);
            }
        }
    }

    /** Key/value pairs: {@code "k1", v1, "k2", v2}; an odd last key gets a null value. */
    static Map<String, Object> pairs(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i += 2) {
                map.put(String.valueOf(keyValues[i]), i + 1 < keyValues.length ? keyValues[i + 1] : null);
            }
        }
        return map;
    }

    private static String idName(long eventId) {
        return String.valueOf(eventId);
    }

    private static Map<String, Object> withSource(Object source, Map<String, ?> params) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (source != null && !(source instanceof String)) {
            String key = source.getClass().getName();
            synchronized (EVENTS) {
                Map<String, Object> page = PAGE_PARAMS.get(key);
                if (page != null) {
                    map.putAll(page);
                }
            }
            map.put("source", source.getClass().getSimpleName());
        }
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    // ---- events by id, with key/value pairs ----

    public static void log(long eventId, Object... keyValues) {
        record(idName(eventId), pairs(keyValues));
    }

    public static void logEvent(long eventId, Object... keyValues) {
        log(eventId, keyValues);
    }

    public static void onEvent(long eventId, Object... keyValues) {
        log(eventId, keyValues);
    }

    public static void track(long eventId, Object... keyValues) {
        log(eventId, keyValues);
    }

    public static void trackEvent(long eventId, Object... keyValues) {
        log(eventId, keyValues);
    }

    public static void logClick(long eventId, Object... keyValues) {
        log(eventId, keyValues);
    }

    public static void logStat(long eventId, Object... keyValues) {
        log(eventId, keyValues);
    }

    public static void logEventId(long eventId) {
        log(eventId);
    }

    // ---- events by name ----

    public static void logEvent(String event) {
        record(event, null);
    }

    public static void onEvent(String event) {
        record(event, null);
    }

    public static void logSimpleEvent(String event) {
        record(event, null);
    }

    public static void track(String event) {
        record(event, null);
    }

    public static void trackEventId(String event) {
        record(event, null);
    }

    /** An event with a value: {@code onEvent("pdf.open", path)}. */
    public static void onEvent(String event, String value) {
        record(event, pairs("value", value));
    }

    public static void trackEvent(String event, Object... keyValues) {
        record(event, pairs(keyValues));
    }

    public static void trackEvent(String event, Map<String, ?> params) {
        record(event, params);
    }

    public static void logEventWithParams(String event, Map<String, ?> params) {
        record(event, params);
    }

    /** An action of a category: {@code logEvent("interest_page", "show", "first")}. */
    public static void logEvent(String category, String action, String label) {
        record(category, pairs("action", action, "label", label));
    }

    public static void logAction(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void onPageEvent(String page, String action, String label) {
        record(page, pairs("action", action, "label", label));
    }

    public static void logActionWithValue(String category, String action, String label, int value) {
        record(category, pairs("action", action, "label", label, "value", value));
    }

    public static void logEventWithCount(String category, String action, String label, int count) {
        record(category, pairs("action", action, "label", label, "count", count));
    }

    /** A signed report (the payload's fields with its signature). */
    public static void report(String event, Map<String, ?> data, String sign) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        params.put("sign", sign);
        String name = event == null || event.isEmpty()
                ? String.valueOf(params.containsKey("event_id") ? params.get("event_id") : "report") : event;
        record(name, params);
    }

    public static void log(String event, Map<String, ?> data, String sign) {
        report(event, data, sign);
    }

    // ---- events of a screen (context) ----

    public static void logEvent(Context context, String event) {
        record(event, withSource(context, null));
    }

    public static void logEvent(Object source, String event, Map<String, ?> params) {
        record(event, withSource(source, params));
    }

    public static void log(Context context, String event) {
        logEvent(context, event);
    }

    public static void onEvent(Context context, String event) {
        logEvent(context, event);
    }

    public static void logClick(Context context, String event) {
        record(event, withSource(context, pairs("type", "click")));
    }

    public static void logPageEvent(Context context, String event) {
        record(event, withSource(context, pairs("type", "page")));
    }

    public static void logContextEvent(Context context, String event) {
        logEvent(context, event);
    }

    public static void onEventWithContext(Context context, String event) {
        logEvent(context, event);
    }

    public static void logEventWithParams(Context context, String event, Map<String, ?> params) {
        logEvent(context, event, params);
    }

    public static void trackEvent(Context context, String event, Map<String, ?> params) {
        logEvent(context, event, params);
    }

    /** A failed request of a screen, with the error's message. */
    public static void logFailure(Context context, String event, Throwable error) {
        record(event, withSource(context, pairs("error", error == null ? null : String.valueOf(error))));
    }

    /** A parameter sent with the later events of the screen {@code context}. */
    public static void setPageParam(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        synchronized (EVENTS) {
            Map<String, Object> page = PAGE_PARAMS.get(context.getClass().getName());
            if (page == null) {
                page = new LinkedHashMap<>();
                PAGE_PARAMS.put(context.getClass().getName(), page);
            }
            page.put(key, value);
        }
    }

    /** A page view of the screen now in front. */
    public static void trackPage() {
        android.app.Activity current = ActivityTracker.getCurrentActivity();
        record("page.view", pairs("page", current == null ? null : current.getClass().getSimpleName()));
    }

    // ---- views ----

    public static void trackClick(View view, String event) {
        trackClick(view, event, null);
    }

    public static void trackClick(View view, String event, Map<String, ?> extra) {
        record(event, withSource(view == null ? null : view.getContext(), merge(pairs("type", "click"), extra)));
    }

    public static void trackView(View view, String event, Map<String, ?> data) {
        record(event, withSource(view == null ? null : view.getContext(), merge(pairs("type", "view"), data)));
    }

    private static Map<String, Object> merge(Map<String, Object> base, Map<String, ?> more) {
        if (more != null) {
            base.putAll(more);
        }
        return base;
    }
}
