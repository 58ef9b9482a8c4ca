package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Where the app's links go (from web pages, pushes, rich text): the app installs its handler at
 * start-up ({@link #init}), and {@link #dispatch} hands each link to it. A view handler, when set,
 * prepares the views that show links (e.g. the in-app browser's) before they are shown.
 */
public class UrlDispatcher {

    /** Settings of the dispatching; the defaults take every link. */
    public static class Config {
        /** Whether links of this scheme go to the handler ("http", "https", the app's own, ...). */
        public boolean accepts(String url) {
            return url != null && !url.isEmpty();
        }
    }

    /** Opens a link; true when it was taken. */
    public interface Handler {
        boolean handle(Context context, String url);
    }

    /** Prepares a view that shows links. */
    public interface ViewHandler {
        void onView(View view);
    }

    private static Config config = new Config();
    private static Handler handler;
    private static ViewHandler viewHandler;

    public static synchronized void init(Config c, Handler h) {
        config = c == null ? new Config() : c;
        handler = h;
    }

    public static synchronized void setViewHandler(ViewHandler h) {
        viewHandler = h;
    }

    /** Hands the link to the app's handler; false when none is set or the link is not taken. */
    public static boolean dispatch(Context context, String url) {
        Handler h;
        Config c;
        synchronized (UrlDispatcher.class) {
            h = handler;
            c = config;
        }
        return h != null && c.accepts(url) && h.handle(context, url);
    }

    public static void prepareView(View view) {
        ViewHandler h;
        synchronized (UrlDispatcher.class) {
            h = viewHandler;
        }
        if (h != null && view != null) {
            h.onView(view);
        }
    }
}
