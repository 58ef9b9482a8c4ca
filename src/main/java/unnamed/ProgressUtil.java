package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.truman.data.BaseEpisode;

import java.util.HashMap;
import java.util.Map;

/** Where each episode's player stopped last, in seconds (kept on the device, by episode id). */
public final class ProgressUtil {
    /** What of each episode was watched since the start, by episode id: the episode lists show it again on return. */
    public static final Map<Long, BaseEpisode.EpisodeWatch> episodeWatches = new HashMap<>();

    private ProgressUtil() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("video_progress", Context.MODE_PRIVATE);
    }

    public static int getLastPosition(Episode episode) {
        return episode == null ? 0 : prefs().getInt(String.valueOf(episode.getId()), 0);
    }

    public static void savePosition(Episode episode, int seconds) {
        if (episode != null) {
            savePosition(episode.getId(), seconds);
        }
    }

    public static void savePosition(long episodeId, int seconds) {
        prefs().edit().putInt(String.valueOf(episodeId), seconds).apply();
    }

    /** What of the episode was watched (its length and share), kept as JSON by episode id. */
    public static void saveEpisodeWatch(long episodeId, BaseEpisode.EpisodeWatch watch) {
        episodeWatches.put(episodeId, watch);
        prefs().edit().putString("watch." + episodeId, JsonUtils.toJson(watch)).apply();
    }
}
