package unnamed;

import com.vallenix.android.videoplayer.FbVideoPlayerView;

/** A player listener that is told when the video has played to its end. */
public class PlayerListener extends FbVideoPlayerView.VideoListener {

    @Override
    public void onPlayerStateChanged(int playState, int msg) {
        if (playState == FbVideoPlayerView.STATE_COMPLETED) {
            onComplete();
        }
    }

    public void onComplete() {
    }
}
