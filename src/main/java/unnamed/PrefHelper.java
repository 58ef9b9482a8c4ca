package unnamed;

/**
 * Typed access to the module preferences ({@link ModulePreferences}): a module's file, a key.
 */
public final class PrefHelper {

    private PrefHelper() {
    }

    public static Boolean getBoolean(String module, String key, Boolean defaultValue) {
        return ModulePreferences.get(module, key, defaultValue);
    }

    public static void putBoolean(String module, String key, Boolean value) {
        ModulePreferences.put(module, key, value);
    }
}
