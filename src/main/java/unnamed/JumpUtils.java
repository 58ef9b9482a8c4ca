package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Opens the place a server-given link names: a web address in the app's browser ("/browser"), else
 * the app's route; {@code source} tells the opened screen where it was opened from.
 */
public class JumpUtils {

    private JumpUtils() {
    }

    public static boolean jump(Context context, String url, String source) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return Router.getInstance().open(context, new RouteRequest.Builder().path("/browser")
                    .param("url", url).param("source", source).build());
        }
        return Router.getInstance().open(context, new RouteRequest.Builder().path(url).param("source", source).build());
    }
}
