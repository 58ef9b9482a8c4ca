package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the older API layer: its parameters, in the order they were added.
 */
public class ApiRequest {
    private final Map<String, String> params = new LinkedHashMap<>();
    private ApiCallback<?> callback;

    public ApiRequest addParam(String name, Object value) {
        params.put(name, value == null ? null : String.valueOf(value));
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setCallback(ApiCallback<?> callback) {
        this.callback = callback;
    }

    public ApiCallback<?> getCallback() {
        return callback;
    }

    /**
     * Sends the request for {@code owner} (the screen or fragment it belongs to). This base holds
     * parameters only and has no address to send them to; a request with one overrides it.
     */
    public void call(Object owner) {
    }
}
