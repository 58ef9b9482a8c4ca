package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.servant.R;

/**
 * The running app: its context (set by ProcessInitializer at start-up), the main thread, and what
 * the app does when the server turns a request down. An authentication failure of a logged-in user
 * logs the user out ("user.logout", cookies dropped) and opens the login flow; before a login there
 * is no session to lose and nothing happens.
 */
public class AppRuntime {
    public static final String ACTION_LOGOUT = "user.logout";
    private static final String TAG = "AppRuntime";
    private static final AppRuntime INSTANCE = new AppRuntime();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.context = application;
    }

    public Context getContext() {
        return context;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Runs at once on the main thread, else posts to it. */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void handleAuthFailure() {
        if (!UserStore.getInstance().isLoggedIn()) {
            return;
        }
        Log.w(TAG, "session no longer valid: logging out");
        UserStore.getInstance().clearUser();
        CookieRepository.getInstance().clear();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGOUT));
        Activity current = ActivityTracker.getCurrentActivity();
        Router.getInstance().open(current != null ? current : context, "/login/router");
    }

    /** A server error status of a request whose screen shows its own failure: a 5xx also gets the busy hint. */
    public void handleHttpStatusError(HttpStatusException e) {
        Log.w(TAG, "HTTP status " + e.getStatusCode());
        if (e.getStatusCode() >= 500 && context != null) {
            Toast.makeText(context, R.string.loading_try_later, Toast.LENGTH_SHORT).show();
        }
    }

    /** True when the error is the app's to handle: 401 (not logged in) is. */
    public boolean handleRequestError(int code, Throwable e) {
        Log.w(TAG, "request failed, code " + code, e);
        if (code == 401) {
            runOnUiThread(this::handleAuthFailure);
            return true;
        }
        return false;
    }
}
