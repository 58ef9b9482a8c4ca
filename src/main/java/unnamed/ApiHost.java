package unnamed;

/**
 * Where the app's server is: the base url ("scheme://host[:port]", no trailing slash) that the API
 * classes build their urls on. It comes from the settings, first found wins:
 * <ol>
 * <li>the Java system property {@value #PROPERTY} (tests and the start command point it at the
 * server stand-in, e.g. {@code http://127.0.0.1:8080});</li>
 * <li>the Android system property {@value #ANDROID_PROPERTY} ({@code adb shell setprop});</li>
 * <li>the preference {@value #PREF_KEY} in the preferences {@value #PREF_MODULE};</li>
 * <li>the app's own server, {@value #DEFAULT_BASE_URL}.</li>
 * </ol>
 */
public final class ApiHost {

    public static final String PROPERTY = "vallenix.api.host";
    public static final String ANDROID_PROPERTY = "debug.vallenix.api.host";
    public static final String PREF_MODULE = "preference.debug";
    public static final String PREF_KEY = "api.host";
    public static final String DEFAULT_BASE_URL = "https://quizhost.example";

    private ApiHost() {
    }

    /** The server's base url, e.g. "https://quizhost.example" (no trailing slash). */
    public static String getBaseUrl() {
        String host = System.getProperty(PROPERTY);
        if (isEmpty(host)) {
            host = SystemProps.get(ANDROID_PROPERTY);
        }
        if (isEmpty(host)) {
            try {
                host = ModulePreferences.get(PREF_MODULE, PREF_KEY, "");
            } catch (IllegalStateException notReady) {
                host = null;
            }
        }
        if (isEmpty(host)) {
            host = DEFAULT_BASE_URL;
        }
        host = host.trim();
        if (!host.contains("://")) {
            host = "https://" + host;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /** Sets (or with null, clears) the host preference. */
    public static void setHost(String baseUrl) {
        ModulePreferences.put(PREF_MODULE, PREF_KEY, baseUrl);
    }

    public static String getHost() {
        return getBaseUrl();
    }

    public static String getBaseHost() {
        return getBaseUrl();
    }

    public static String getHostUrl() {
        return getBaseUrl();
    }

    public static String getApiUrl() {
        return getBaseUrl();
    }

    public static String apiBaseUrl() {
        return getBaseUrl();
    }

    public static String getConfigHost() {
        return getBaseUrl();
    }

    public static String getMemberApiUrl() {
        return getBaseUrl();
    }

    public static String getSiteUrl() {
        return getBaseUrl();
    }

    public static String getKePrefix() {
        return getBaseUrl();
    }

    public static String getImageHost() {
        return getBaseUrl();
    }

    /** The scheme with its separator, "https://" or "http://". */
    public static String getScheme() {
        String base = getBaseUrl();
        return base.substring(0, base.indexOf("://") + 3);
    }

    /** The base url with {@code path} ("/a/b" or "a/b") after it. */
    public static String buildUrl(String path) {
        if (path == null || path.isEmpty()) {
            return getBaseUrl();
        }
        return getBaseUrl() + (path.startsWith("/") ? path : "/" + path);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
