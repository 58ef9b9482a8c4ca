package unnamed;

/** Something playing media that can be paused and resumed. */
public interface PlaybackControl {

    void pausePlayback();

    void resumePlayback();
}
