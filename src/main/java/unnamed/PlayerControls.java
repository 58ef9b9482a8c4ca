package unnamed;

import java.util.List;

/**
 * The replay player's controls (play/pause, progress with the marks' ticks, slide page, speed).
 * {@link Callback} is what the player's presenter drives them through.
 */
public final class PlayerControls {

    private PlayerControls() {
    }

    /** The controls as the player's presenter updates them. */
    public interface Callback {
        void setPlaying(boolean playing);

        /** Where the playback stands of how long the media is, in seconds. */
        void setProgress(int positionSeconds, int durationSeconds);

        /** The marks, at these seconds of the progress bar. */
        void setProgressTicks(List<Integer> seconds);

        void setPage(int pageIndex, int totalPages);

        void setSpeed(float speed);
    }
}
