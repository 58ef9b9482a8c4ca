package unnamed;

import com.vallenix.taskqueue.request.Status;

/** The episode downloads the app holds (see {@link DownloadManager}), looked up by course and episode. */
public final class DownloadCache {
    private DownloadCache() {
    }

    /** The status of the episode's download task, or null when it was never queued. */
    public static Status getTask(String kePrefix, long episodeId) {
        Status status = DownloadManager.getInstance().getStatus(episodeId, kePrefix);
        return status == Status.UNKNOWN ? null : status;
    }
}
