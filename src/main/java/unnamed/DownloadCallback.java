package unnamed;

/** Hears how a download ended, on the main thread. */
public interface DownloadCallback {

    void onSucceeded();

    void onFailed(DownloadError error);
}
