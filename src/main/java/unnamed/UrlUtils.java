package unnamed;

import android.net.Uri;

/**
 * Building of links: a query parameter added to a url (encoded, before any "#fragment"), or put in
 * place of one of the same name; a link the server sent without its scheme made whole.
 */
public class UrlUtils {
    public static String appendParam(String url, String name, String value) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, v);
                }
            }
        }
        builder.appendQueryParameter(name, value);
        return builder.build().toString();
    }

    public static String appendQueryParam(String url, String name, String value) {
        return appendParam(url, name, value);
    }

    /**
     * A link as it can be opened: surrounding blanks dropped, "//host/..." gets "https:", a link
     * without a scheme gets "http://"; an empty one stays as it is.
     */
    public static String fixUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return url;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return "https:" + u;
        }
        return u.contains("://") ? u : "http://" + u;
    }
}
