package unnamed;

import android.content.Context;

/**
 * Opens a link from anywhere in the app: through the app's link handler ({@link UrlDispatcher}),
 * or, before that is set up, straight through the router.
 */
public class UrlNavigator {
    private static final UrlNavigator INSTANCE = new UrlNavigator();

    public static UrlNavigator getInstance() {
        return INSTANCE;
    }

    public boolean open(Context context, String url) {
        if (UrlDispatcher.dispatch(context, url)) {
            return true;
        }
        return url != null && !url.isEmpty() && Router.getInstance().open(context, url);
    }
}
