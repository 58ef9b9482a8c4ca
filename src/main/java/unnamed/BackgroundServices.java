package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Services that run in the background once consent is given: the watch on the device's
 * connection, which tells the app ("network.state.change", extra "available") when it comes and
 * goes.
 */
public class BackgroundServices {
    public static final String ACTION_NETWORK_CHANGE = "network.state.change";
    private static final BackgroundServices INSTANCE = new BackgroundServices();
    private boolean started;

    public static BackgroundServices getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application application) {
        if (started || Build.VERSION.SDK_INT < 24) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        started = true;
        final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(application);
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                broadcasts.sendBroadcast(new Intent(ACTION_NETWORK_CHANGE).putExtra("available", true));
            }

            @Override
            public void onLost(Network network) {
                broadcasts.sendBroadcast(new Intent(ACTION_NETWORK_CHANGE).putExtra("available", false));
            }
        });
    }
}
