package com.vallenix.android.module.video.play.page.common.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.play.page.mp4.Mp4TopBar;
import com.vallenix.android.module.video.service.DownloadService;
import com.vallenix.taskqueue.request.Status;

import unnamed.DownloadManager;

/**
 * The player's download button: shows how far the episode's download is (again each time a download
 * ends) and starts it through the download service.
 */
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
        BroadcastReceiver ended = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                topBar.setDownloadState(getDownloadState(keCourse, episode.getId()));
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.registerReceiver(ended, new IntentFilter("action.download.load.end"));
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                broadcasts.unregisterReceiver(ended);
            }
        });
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
