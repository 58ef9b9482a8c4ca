package unnamed;

import android.app.Activity;

/** Opens the home screen through the router. */
public class HomeRouter {
    private static final HomeRouter INSTANCE = new HomeRouter();

    public static HomeRouter getInstance() {
        return INSTANCE;
    }

    public void openHome(Activity activity) {
        Router.getInstance().open(activity, "/home");
        activity.finish();
    }
}
