package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.module.account.login.LoginUtils;

/**
 * The ROUTING class of "/login/router" (route table VallenixRouter_account): the entry of the login
 * flow. A logged-in user goes on to home, anyone else to the login screen ("/login"), which gets the
 * request's account and message. Once the next page is open it broadcasts "login.page.started"
 * locally, on which the welcome page that opened the flow closes itself.
 */
public class LoginRouter implements RouteHandler {
    public static final String PATH = "/login/router";
    public static final String ACTION_LOGIN_PAGE_STARTED = "login.page.started";
    /** Query parameters of the request that the login screen reads (its @RequestParam fields). */
    private static final String[] LOGIN_PARAMS = {"account", "message"};

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle, RouteCallback callback) {
        String target = UserStore.getInstance().isLoggedIn() ? "/home" : loginPath(bundle);
        Router.getInstance().open(context, target);
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(ACTION_LOGIN_PAGE_STARTED));
        return true;
    }

    /** "/login" with those of the request's parameters that the login screen takes. */
    static String loginPath(Bundle bundle) {
        Uri.Builder builder = Uri.parse("/login").buildUpon();
        if (bundle != null) {
            for (String name : LOGIN_PARAMS) {
                Object value = bundle.get(name);
                if (value != null) {
                    builder.appendQueryParameter(name, String.valueOf(value));
                }
            }
        }
        return builder.build().toString();
    }

    /** Sends a guest to the login screen; with finishCurrent the calling screen closes behind it. */
    public static void toLogin(Activity activity, boolean finishCurrent) {
        LoginUtils.toLogin(activity, finishCurrent);
    }

    public static void toLogin(Activity activity) {
        toLogin(activity, false);
    }
}
