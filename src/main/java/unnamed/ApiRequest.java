package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the older API layer: its parameters, in the order they were added.
 */
public class ApiRequest {
    private final Map<String, String> params = new LinkedHashMap<>();

    public ApiRequest addParam(String name, Object value) {
        params.put(name, value == null ? null : String.valueOf(value));
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
