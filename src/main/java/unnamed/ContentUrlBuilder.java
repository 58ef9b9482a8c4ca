package unnamed;

/** The address of an article's content: a path on the app's server, or the address as it is. */
public class ContentUrlBuilder {
    public static String build(String contentUrl) {
        if (contentUrl == null || contentUrl.isEmpty()) {
            return null;
        }
        return contentUrl.startsWith("/") ? ApiUrls.getUrl(contentUrl) : contentUrl;
    }
}
