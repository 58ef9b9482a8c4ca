package unnamed;

import android.net.Uri;
import android.util.Log;

/**
 * The check a link passes before the app opens it as one of its own screens: a path ("/..."), a
 * link of the app's own scheme, or one of the app's servers. A link that fails is dropped (and
 * logged), so a page can't open screens through a foreign link.
 */
public class RouteVerifier {
    /** The app's own link scheme. */
    public static final String APP_SCHEME = "vallenix";

    /** The outcome of {@link #check(String)}. */
    public static class Result {
        public final String url;
        public final boolean allowed;

        Result(String url, boolean allowed) {
            this.url = url;
            this.allowed = allowed;
        }
    }

    /** Runs once a link has passed; returns whether it was opened. */
    public interface Callback {
        boolean onVerified(Result result);
    }

    public static Result check(String url) {
        if (url == null || url.isEmpty()) {
            return new Result(url, false);
        }
        if (url.startsWith("/")) {
            return new Result(url, !url.startsWith("//"));
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        boolean allowed = APP_SCHEME.equalsIgnoreCase(scheme)
                || (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && HostWhitelist.isAppHost(uri.getHost()));
        return new Result(url, allowed);
    }

    /** Runs {@code callback} when the link passed; false (nothing opened) otherwise. */
    public static boolean handle(Result result, Callback callback) {
        if (!result.allowed) {
            Log.w("RouteVerifier", "link refused: " + result.url);
            return false;
        }
        return callback.onVerified(result);
    }
}
