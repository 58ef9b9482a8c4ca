package unnamed;

import android.content.Intent;

import com.vallenix.android.business.ke.data.Episode;

/** What a replay screen keeps of how it was opened. */
public final class ReplayHelper {
    private ReplayHelper() {
    }

    /**
     * The player is opened on an episode: the session keeps the episode's lecture (business type and
     * id), whether it is live, and where the screen was opened from (the intent's "from").
     */
    public static void handleLaunch(Episode episode, String kePrefix, int bizType, long bizId, boolean live, Intent intent) {
        String from = intent == null ? null : intent.getStringExtra("from");
        SessionStore.put("biz_type", bizType);
        SessionStore.put("biz_id", bizId);
        SessionStore.put("live", live);
        SessionStore.put("from", from == null ? "" : from);
    }
}
