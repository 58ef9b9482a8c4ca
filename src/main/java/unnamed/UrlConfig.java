package unnamed;

/** The bases of the app's web pages and API urls (on the server {@link ApiHost} names). */
public final class UrlConfig {
    private UrlConfig() {
    }

    /** The scheme of the app's server, with its "://" (such as "http://"). */
    public static String getScheme() {
        String base = ApiHost.getBaseUrl();
        int end = base.indexOf("://");
        return end < 0 ? "https://" : base.substring(0, end + 3);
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
