package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The live engine's settings (handed to it as JSON): the app's server host. */
public final class ConfigProvider {
    private ConfigProvider() {
    }

    public static Map<String, Object> getConfig() {
        Map<String, Object> config = new HashMap<>();
        config.put("host", ApiHost.getBaseUrl());
        return config;
    }
}
