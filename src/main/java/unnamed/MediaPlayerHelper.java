package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one voice message at a time. */
public class MediaPlayerHelper {
    private static final MediaPlayerHelper INSTANCE = new MediaPlayerHelper();
    private MediaPlayer player;

    public static MediaPlayerHelper getInstance() {
        return INSTANCE;
    }

    /** Stops what plays and plays the file at {@code path}. */
    public void play(String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(done -> stop());
            player.prepare();
            player.start();
        } catch (IOException e) {
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
