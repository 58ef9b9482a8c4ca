package unnamed;

import android.app.Activity;

/** Opens the choice of interests; the page answers the caller with request code 10003. */
public class InterestLauncher {

    public static final int REQUEST_CODE = 10003;

    public static void launch(Activity activity, boolean gotoHome, boolean canBack) {
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .path("/interest/select")
                .param("gotoHome", gotoHome)
                .param("canBack", canBack)
                .requestCode(REQUEST_CODE)
                .build());
    }
}
