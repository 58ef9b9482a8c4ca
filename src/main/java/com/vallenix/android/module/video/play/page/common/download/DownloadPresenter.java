package com.vallenix.android.module.video.play.page.common.download;

import android.content.Intent;
import android.os.Parcelable;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.play.page.mp4.Mp4TopBar;
import com.vallenix.android.module.video.service.DownloadService;
import com.vallenix.taskqueue.request.Status;

import unnamed.DownloadManager;

/** The player's download button: shows how far the episode's download is and starts it through the download service. */
public class DownloadPresenter {
    private final FbActivity activity;
    private final Mp4TopBar topBar;
    private final String keCourse;
    private final Episode episode;

    public DownloadPresenter(FbActivity activity, Mp4TopBar topBar, String keCourse, Episode episode) {
        this.activity = activity;
        this.topBar = topBar;
        this.keCourse = keCourse;
        this.episode = episode;
        topBar.setDownloadClick(this::download);
    }

    public Status getDownloadState(String keCourse, long episodeId) {
        return DownloadManager.getInstance().getStatus(episodeId, keCourse);
    }

    private void download() {
        Status status = getDownloadState(keCourse, episode.getId());
        if (status == Status.COMPLETED || status == Status.RUNNING || status == Status.WAITING) {
            return;
        }
        activity.startService(new Intent(activity, DownloadService.class)
                .putExtra("command", "download")
                .putExtra("episode_detail", (Parcelable) episode)
                .putExtra("course_set", keCourse));
        topBar.setDownloadState(Status.WAITING);
    }
}
