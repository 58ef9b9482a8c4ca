package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.common.FbApplication;

/** Sends the app's local broadcasts, which the screens' broadcast configs receive. */
public class BroadcastSender {
    private static final BroadcastSender INSTANCE = new BroadcastSender();

    public static BroadcastSender getInstance() {
        return INSTANCE;
    }

    public void send(Intent intent) {
        LocalBroadcastManager.getInstance(FbApplication.getInstance()).sendBroadcast(intent);
    }
}
