package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.module.account.info.UserInfoActivity;

/**
 * After a successful login: tells the app (local broadcast "action.account.login", which Bugly's
 * and the logger's user ids follow), opens home and closes the login screen.
 */
public class LoginSessionHelper {
    public static final String ACTION_LOGIN = "action.account.login";

    public static void handleLogin(Activity activity) {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent(ACTION_LOGIN));
        MainRouter.toHome(activity);
        activity.finish();
    }

    /**
     * After a registration (already announced by RegisterRequest): an account without interests
     * fills in its profile first ({@link UserInfoActivity}, which goes on home), else home opens;
     * the register screen closes.
     */
    public static void afterRegister(Activity activity) {
        if (activity == null) {
            return;
        }
        if (UserInfoActivity.hasInterests()) {
            MainRouter.toHome(activity);
        } else {
            activity.startActivity(new Intent(activity, UserInfoActivity.class));
        }
        activity.finish();
    }
}
