package unnamed;

import android.content.Intent;

/** Sends an in-process broadcast (LocalBroadcastManager) of an action, from anywhere in the app. */
public class BroadcastManager {

    private static final BroadcastManager INSTANCE = new BroadcastManager();

    public static BroadcastManager getInstance() {
        return INSTANCE;
    }

    public void sendBroadcast(String action) {
        BroadcastHelper.get(AppContext.get()).send(new Intent(action));
    }
}
