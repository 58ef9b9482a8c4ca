package unnamed;

import android.content.Context;

/** Sends a guest to the login screen (finishCurrent: close the screen that asked). */
public final class LoginNavigator {
    private LoginNavigator() {
    }

    public static void toLogin(Context context, boolean finishCurrent) {
        LoginHelper.toLogin(context, finishCurrent);
    }
}
