package com.vallenix.android.log.logback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named log record with key/value fields: create("screen_dp", "width_px", "1080", ...).
 */
public class ExternalMarker {
    private final String name;
    private final Map<String, String> fields = new LinkedHashMap<>();

    private ExternalMarker(String name) {
        this.name = name;
    }

    public static ExternalMarker create(String name, String... keyValues) {
        ExternalMarker marker = new ExternalMarker(name);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            marker.fields.put(keyValues[i], keyValues[i + 1]);
        }
        return marker;
    }

    /** A record with the fields of the map (none when null). */
    public static ExternalMarker create(String name, Map<String, String> fields) {
        ExternalMarker marker = new ExternalMarker(name);
        if (fields != null) {
            marker.fields.putAll(fields);
        }
        return marker;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return name + fields;
    }
}
