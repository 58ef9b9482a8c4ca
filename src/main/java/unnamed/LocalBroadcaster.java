package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Sends an in-app broadcast to the screens that listen for it (their BroadcastConfig). */
public class LocalBroadcaster {

    private final LocalBroadcastManager manager;

    private LocalBroadcaster(Context context) {
        this.manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static LocalBroadcaster getInstance(Context context) {
        return new LocalBroadcaster(context);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
