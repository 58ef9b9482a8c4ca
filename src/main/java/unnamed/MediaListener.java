package unnamed;

/** Told of a video view's playback events; each does nothing unless overridden. */
public abstract class MediaListener {
    /** The video played to its end. */
    public void onCompletion() {
    }
}
