package unnamed;

/** The url of a request about one thing: the path prefix on the app's server, then the thing's id. */
public final class ApiUrl {
    private ApiUrl() {
    }

    public static String build(String prefix, long id) {
        return ApiUrls.getUrl(prefix + "/" + id);
    }
}
