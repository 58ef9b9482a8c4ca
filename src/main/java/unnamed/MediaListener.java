package unnamed;

/** Told of a video view's playback events; each does nothing unless overridden. */
public abstract class MediaListener {
    /** The video played to its end. */
    public void onCompletion() {
    }

    public void onPrepared() {
    }

    public void onSeekResult(int seekResult) {
    }

    public void onBufferingStart() {
    }

    public void onBufferingEnd() {
    }

    /** The video played to its end (the name that newer listeners give {@link #onCompletion()}). */
    public void onComplete() {
    }

    /** Where the video is, in ms, about once a second while it plays. */
    public void onProgress(int duration, int progress) {
    }

    public void onStopped(boolean isForeground) {
    }

    public void onStarted() {
    }

    public void onError(Throwable e) {
    }
}
