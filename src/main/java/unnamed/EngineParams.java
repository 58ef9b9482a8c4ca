package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The live engine's settings: the app's host (where the rooms are) and the user. */
public final class EngineParams {
    private EngineParams() {
    }

    public static Map<String, Object> get() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("host", ApiHost.getBaseUrl());
        params.put("userId", UserSession.getInstance().getUserId());
        return params;
    }
}
