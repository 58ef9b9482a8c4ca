package unnamed;

import android.app.Activity;

import com.vallenix.android.module.home.HomeActivity;

/**
 * What the app tells the shared modules about itself: its home screen and the route of its login
 * flow.
 */
public class AppPlugin {
    public Class<? extends Activity> getHomeActivityClass() {
        return HomeActivity.class;
    }

    public String getLoginRoute() {
        return LoginRouter.PATH;
    }
}
