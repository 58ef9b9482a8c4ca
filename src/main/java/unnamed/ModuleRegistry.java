package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's modules by name, registered at start-up. */
public class ModuleRegistry {
    private static final Map<String, ModuleConfig> modules = new LinkedHashMap<>();

    public static synchronized void register(ModuleConfig config) {
        modules.put(config.getName(), config);
    }

    public static synchronized ModuleConfig get(String name) {
        return modules.get(name);
    }
}
