package com.vallenix.android.business.ke.downloader;

/**
 * What is kept of a downloaded episode. {@code downloadMode} 1: only the video was downloaded (no
 * room data: the replay's chat can't be followed).
 */
public class EpisodeDownloadMeta {
    public static final int MODE_MEDIA_ONLY = 1;

    public int downloadMode;

    public EpisodeDownloadMeta(int downloadMode) {
        this.downloadMode = downloadMode;
    }
}
