package unnamed;

import android.app.Activity;
import android.content.Context;

/** Sends a guest to the login screen (finishCurrent: close the screen that asked). */
public final class LoginNavigator {
    private static final LoginNavigator INSTANCE = new LoginNavigator();

    private LoginNavigator() {
    }

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    /** Moves a signed-in user on from a login step: the home opens and the step's screen closes. */
    public void navigateNext(Context context) {
        Router.getInstance().open(context, "/home");
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void toLogin(Context context, boolean finishCurrent) {
        LoginHelper.toLogin(context, finishCurrent);
    }
}
