package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.common.FbApplication;

/** Sends the app's local broadcasts, which the screens' broadcast configs receive. */
public class BroadcastSender {
    public static final String ACTION_AUTH_EXPIRED = "user.auth.expired";
    private static final BroadcastSender INSTANCE = new BroadcastSender();

    public static BroadcastSender getInstance() {
        return INSTANCE;
    }

    public void send(Intent intent) {
        LocalBroadcastManager.getInstance(FbApplication.getInstance()).sendBroadcast(intent);
    }

    public void sendAction(String action) {
        send(new Intent(action));
    }

    /** Tells the screens that the server refused the user's session. */
    public void notifyAuthExpired() {
        sendAction(ACTION_AUTH_EXPIRED);
    }
}
