package unnamed;

import com.vallenix.android.business.ke.data.MediaMeta;

/** The bar that shows a player's state: playing or not, the position and the speed. */
public interface PlayerBar {
    void setPlaying(boolean playing);

    /** Position and total in seconds. */
    void setProgress(int position, int total);

    void setSpeed(float speed);

    void setMedia(MediaMeta mediaMeta);
}
