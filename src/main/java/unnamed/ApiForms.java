package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of a plain request ({@link ApiObservables#request}), sent as its query. */
public class ApiForms {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public ApiForms addParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
