package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.business.ke.data.Episode;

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
            prefs().edit().putInt(String.valueOf(episode.getId()), seconds).apply();
        }
    }
}
