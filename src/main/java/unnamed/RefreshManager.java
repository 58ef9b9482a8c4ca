package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.uni.UniApplication;

/** Asks the home's cards to reload: broadcasts "course.changed", on which the card pages refresh. */
public class RefreshManager {
    public static final String ACTION_REFRESH = "course.changed";
    private static final RefreshManager INSTANCE = new RefreshManager();

    public static RefreshManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        LocalBroadcastManager.getInstance(UniApplication.getInstance())
                .sendBroadcast(new Intent(ACTION_REFRESH));
    }
}
