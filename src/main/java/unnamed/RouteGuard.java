package unnamed;

import android.app.Activity;

/** Keeps a guest out of a screen that needs the user: sends him to log in, and the screen closes. */
public class RouteGuard {

    private final Activity activity;

    public RouteGuard(Activity activity) {
        this.activity = activity;
    }

    public boolean shouldRedirect() {
        return LoginHelper.getInstance().isNotLoggedIn();
    }

    public void redirect() {
        LoginHelper.toLogin(activity, true);
    }
}
