package unnamed;

/** The bases of the app's web pages and API urls (on the server {@link ApiHost} names). */
public final class UrlConfig {
    private UrlConfig() {
    }

    public static String getH5BaseUrl() {
        return ApiHost.getBaseUrl();
    }

    public static String getBaseUrl() {
        return ApiHost.getBaseUrl();
    }

    public static String getHostUrl() {
        return ApiHost.getHostUrl();
    }

    public static String getApiBaseUrl() {
        return ApiHost.getBaseUrl();
    }

    /** The web page a shared secret paper links to. */
    public static String getMijuanShareUrl() {
        return getH5BaseUrl() + "/h5/mijuan";
    }
}
