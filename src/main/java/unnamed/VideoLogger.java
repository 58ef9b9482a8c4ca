package unnamed;

import android.util.Log;

/** Logs the events of a video engine, tagged with the episode and the engine's type. */
public final class VideoLogger {
    private static final String TAG = "VideoEngine";

    private VideoLogger() {
    }

    public static void log(long episodeId, String videoType, String event, String message) {
        Log.d(TAG, videoType + " " + episodeId + " " + event + " " + message);
    }
}
