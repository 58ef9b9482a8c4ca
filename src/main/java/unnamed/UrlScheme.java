package unnamed;

/**
 * The scheme the app's API urls start with ("https://", or "http://" when the host setting names a
 * plain-http server such as the server stand-in): callers write {@code UrlScheme.get() + host}.
 * It follows {@link ApiHost}, read each time so a changed setting applies to urls built later.
 */
public final class UrlScheme {

    private UrlScheme() {
    }

    /** The scheme with its separator, e.g. "https://". */
    public static String get() {
        return ApiHost.getScheme();
    }

    public static String getScheme() {
        return get();
    }

    public static String scheme() {
        return get();
    }

    public static String getPrefix() {
        return get();
    }

    public static String getHttpScheme() {
        return get();
    }
}
