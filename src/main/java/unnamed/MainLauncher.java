package unnamed;

import android.app.Activity;

/**
 * Leads on from the welcome page on the first run of an install: marks the install as launched and
 * opens the login router, which goes on to home when a user is already logged in and to the login
 * screen otherwise. With fromLogin the caller is already the login flow, so home opens directly.
 */
public class MainLauncher {
    public static void launch(Activity activity, boolean fromLogin) {
        StartupManager.getInstance().markLaunched();
        if (fromLogin || UserStore.getInstance().isLoggedIn()) {
            MainRouter.toHome(activity);
        } else {
            Router.getInstance().open(activity, "/login/router");
        }
    }
}
