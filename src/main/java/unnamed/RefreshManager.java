package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.uni.UniApplication;

/**
 * Asks the home's cards to reload: broadcasts "home.course.select.cancel", on which the card pages
 * refresh ("course.changed" would be a course switch, which carries the new course's id).
 */
public class RefreshManager {
    public static final String ACTION_REFRESH = "home.course.select.cancel";
    private static final RefreshManager INSTANCE = new RefreshManager();

    public static RefreshManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        LocalBroadcastManager.getInstance(UniApplication.getInstance())
                .sendBroadcast(new Intent(ACTION_REFRESH));
    }
}
