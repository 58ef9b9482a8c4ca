package unnamed;

import com.vallenix.android.business.ke.downloader.EpisodeDownloadMeta;
import com.vallenix.taskqueue.request.Status;

/** The download records of episodes: one for each episode whose download finished. */
public final class DownloadMetaStore {

    private DownloadMetaStore() {
    }

    /** The episode's record, null when it was not downloaded; downloads hold the video only. */
    public static EpisodeDownloadMeta get(String kePrefix, long episodeId) {
        if (DownloadManager.getInstance().getStatus(episodeId, kePrefix) != Status.COMPLETED) {
            return null;
        }
        return new EpisodeDownloadMeta(EpisodeDownloadMeta.MODE_MEDIA_ONLY);
    }
}
