package unnamed;

/** Flags kept in named preferences files. */
public class Prefs {

    public static class Store {
        public static void put(String file, String key, Boolean value) {
            PrefUtils.putValue(file, key, value);
        }

        public static Boolean get(String file, String key, Boolean defaultValue) {
            return PrefUtils.getValue(file, key, defaultValue);
        }
    }
}
