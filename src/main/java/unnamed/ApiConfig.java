package unnamed;

/**
 * The app's server addresses, all built on {@link ApiHost} (the host setting): the base url, the
 * scheme prefix the API interfaces put before their host names, and the urls of a few single
 * requests (clearing the user's data, the member info, the web pages).
 */
public final class ApiConfig {

    private static final ApiConfig INSTANCE = new ApiConfig();

    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public static ApiConfig get() {
        return INSTANCE;
    }

    public static ApiConfig instance() {
        return INSTANCE;
    }

    /** "scheme://host" of the app's server, no trailing slash. */
    public static String getBaseUrl() {
        return ApiHost.getBaseUrl();
    }

    public static String getRootUrl() {
        return getBaseUrl();
    }

    /** The web pages the app opens live on the same server. */
    public static String getWebBaseUrl() {
        return getBaseUrl();
    }

    /** The scheme with its separator ("https://"). */
    public static String getScheme() {
        return ApiHost.getScheme();
    }

    public static String getSchemePrefix() {
        return getScheme();
    }

    public static String getClearDataUrl() {
        // the url of the user's chosen course set, as the course set's other urls
        return ApiHost.buildUrl(CourseConfig.API_ROOT + "/" + CourseManager.getInstance().getCourseSetPrefix()
                + "/users/reset");
    }

    public static String getMemberInfoUrl() {
        return ApiHost.buildUrl("/android/member/info");
    }

    /** The prefix the API classes put before a host name: the scheme. */
    public String getPrefix() {
        return getScheme();
    }

    /** The API url (the base url) the network test reaches. */
    public String getApiUrl() {
        return getBaseUrl();
    }
}
