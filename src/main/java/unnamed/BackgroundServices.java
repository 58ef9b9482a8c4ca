package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.uni.lockscreen.LockScreenScheduler;

/**
 * Services that run in the background once consent is given: the watch on the device's
 * connection, which tells the app ("network.state.change", extra "available") when it comes and
 * goes, and the watch on the screen, which shows the lock-screen question when it goes off or on.
 */
public class BackgroundServices {
    public static final String ACTION_NETWORK_CHANGE = "network.state.change";
    private static final BackgroundServices INSTANCE = new BackgroundServices();
    /** The application the services run for (one a process; each test's host makes a new one). */
    private Application started;

    public static BackgroundServices getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application application) {
        if (started == application || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        started = application;
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_SCREEN_ON);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    LockScreenScheduler.getInstance().onScreenOff();
                } else {
                    LockScreenScheduler.getInstance().onScreenOn();
                }
            }
        }, screen);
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
