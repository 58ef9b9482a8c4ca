package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.service.DownloadService;

/** Queues an episode's download with the download service (which keeps it in {@link DownloadManager}). */
public final class DownloadTaskHelper {
    private DownloadTaskHelper() {
    }

    /**
     * The episode of the course (its prefix) is downloaded in the quality asked for (-1: its first
     * format); {@code notWifi}: the user agreed to download without Wi-Fi. A save mode of 1 asks for
     * slides and sound only, which the media service does not tell apart: the same file comes.
     */
    public static void addTask(Episode episode, String kePrefix, boolean notWifi, int quality, int saveMode) {
        FbApplication app = FbApplication.getInstance();
        app.startService(new Intent(app, DownloadService.class)
                .putExtra("command", "download")
                .putExtra("episode_detail", (Parcelable) episode)
                .putExtra("course_set", kePrefix)
                .putExtra("force_not_wifi", notWifi)
                .putExtra("media.format", quality));
    }
}
