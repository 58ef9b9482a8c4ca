package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The ways callers send a guest to log in, all going to the login flow: from a screen through
 * {@link LoginRouter#toLogin(Activity, boolean)} (which can close the screen behind it), from any
 * other context through the router's "/login/router".
 */
public class LoginHelper {

    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public boolean isNotLoggedIn() {
        return UserSession.getInstance().isNotLoggedIn();
    }

    /** Opens the login; with finishCurrent (and a screen as context) that screen closes. */
    public static void toLogin(Context context, boolean finishCurrent) {
        if (context instanceof Activity) {
            LoginRouter.toLogin((Activity) context, finishCurrent);
        } else if (context != null) {
            Router.getInstance().open(context, LoginRouter.PATH);
        }
    }

    public static void toLogin(Context context) {
        toLogin(context, false);
    }

    public static void login(Context context) {
        toLogin(context, false);
    }

    public static void login(Context context, boolean finishCurrent) {
        toLogin(context, finishCurrent);
    }

    public static void startLogin(Context context) {
        toLogin(context, false);
    }

    public static void startLogin(Context context, boolean finishCurrent) {
        toLogin(context, finishCurrent);
    }

    public static void showLogin(Context context, boolean finishCurrent) {
        toLogin(context, finishCurrent);
    }
}
