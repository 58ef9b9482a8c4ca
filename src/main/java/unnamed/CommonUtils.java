package unnamed;

import android.net.Uri;

import com.vallenix.android.common.util.L;

import java.util.ArrayList;
import java.util.List;

/** Small helpers of the older live screens: their log and a URL query's pairs. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void log(String tag, String message) {
        L.d(tag, message);
    }

    /** The pairs of a query ("a=1&b=2"), decoded, in their order; none for a null or empty query. */
    public static List<NameValuePair> parseQuery(String query) {
        List<NameValuePair> pairs = new ArrayList<>();
        if (query == null || query.isEmpty()) {
            return pairs;
        }
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            pairs.add(new NameValuePair(Uri.decode(name), Uri.decode(value)));
        }
        return pairs;
    }
}
