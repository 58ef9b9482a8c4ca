package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.truman.data.BaseEpisode;

/** Where each episode's player stopped last, in seconds (kept on the device, by episode id). */
public final class ProgressUtil {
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
        prefs().edit().putString("watch." + episodeId, JsonUtils.toJson(watch)).apply();
    }
}
