package unnamed;

/**
 * Image links as the server sends them: a full url stays, "//host/..." gets the app's scheme, and
 * a path (or a bare image id) is put on the app's server's image path.
 */
public class ImageUrls {
    public static String resolve(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return ApiHost.getScheme() + url.substring(2);
        }
        return ApiHost.buildUrl(url.startsWith("/") ? url : "/api/images/" + url);
    }
}
