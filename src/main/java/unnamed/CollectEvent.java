package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Asks the question screen to collect (true) or uncollect (false) the question on show: the local
 * broadcast "do_collection" with the boolean extra "collected".
 */
public class CollectEvent {
    private final boolean collected;

    public CollectEvent(boolean collected) {
        this.collected = collected;
    }

    public void send(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("do_collection");
        intent.putExtra("collected", collected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
