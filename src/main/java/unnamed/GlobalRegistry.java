package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * App-wide reactions registered once at start-up: on logout ("user.logout") the session's cookies
 * are dropped and the stored user forgotten, whoever sent it.
 */
public class GlobalRegistry {
    private static Context registeredOn;

    public static synchronized void init() {
        Context app = AppRuntime.getInstance().getContext();
        if (registeredOn == app) {
            return;
        }
        registeredOn = app;
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CookieRepository.getInstance().clear();
                if (UserStore.getInstance().isLoggedIn()) {
                    UserStore.getInstance().clearUser();
                }
            }
        }, new IntentFilter(AppRuntime.ACTION_LOGOUT));
    }
}
