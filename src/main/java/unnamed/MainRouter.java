package unnamed;

import android.content.Context;

/**
 * Opens the app's main screen (the home route with its tabs).
 */
public class MainRouter {
    public static void toHome(Context context) {
        Router.getInstance().open(context, "/home");
    }
}
