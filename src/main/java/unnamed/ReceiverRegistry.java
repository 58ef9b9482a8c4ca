package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local broadcasts a screen listens to while it lives: each action registered here is
 * handed to its handler until {@link #unregisterAll()}.
 */
public class ReceiverRegistry {

    public interface Handler {
        void onReceive(Intent intent);
    }

    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    public ReceiverRegistry(Context context) {
        this.context = context;
    }

    public ReceiverRegistry register(String action, Handler handler) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                handler.onReceive(intent);
            }
        };
        receivers.add(receiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
        return this;
    }

    /** Hands the action to the screen's {@code onBroadcast}. */
    public ReceiverRegistry add(String action, com.vallenix.android.common.activity.FbActivity activity) {
        return register(action, activity::onBroadcast);
    }

    public void unregisterAll() {
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        receivers.clear();
    }
}
