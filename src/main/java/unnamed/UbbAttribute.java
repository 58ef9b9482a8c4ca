package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The value after "=" in a UBB tag, e.g. "#ff0000" in [color=#ff0000] or
 * "id:1,background-color:#ffcc00" in [num=id:1,...]. A value made of key:value pairs is split into
 * its pairs; getValue() then answers the "id" pair (the element's id), else the raw value.
 */
public class UbbAttribute {
    private final String raw;
    private final Map<String, String> pairs = new LinkedHashMap<>();

    public UbbAttribute(String raw) {
        this.raw = raw == null ? "" : raw;
        if (this.raw.indexOf(':') > 0 && !this.raw.startsWith("http")) {
            for (String part : this.raw.split(",")) {
                int colon = part.indexOf(':');
                if (colon > 0) {
                    pairs.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
                }
            }
        }
    }

    public String getValue() {
        String id = pairs.get("id");
        return id != null ? id : raw;
    }

    /** One key:value pair of the value, or null. */
    public String get(String key) {
        return pairs.get(key);
    }

    public String getRaw() {
        return raw;
    }
}
