package com.vallenix.android.module.vip.ui;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;

import unnamed.Router;

/**
 * A member video on a report: the episode's title; a tap plays it (its episode route) and tells the
 * callback. The one shown last is the current view; it plays in place, never full screen.
 */
public class VipVideoView extends TextView {

    private VideoInfo videoInfo;

    public VipVideoView(Context context) {
        super(context);
    }

    public void bind(VideoInfo videoInfo, String tiCourse, Callback callback) {
        this.videoInfo = videoInfo;
        setText(videoInfo.episode == null ? "" : videoInfo.episode.getTitle());
        setOnClickListener(v -> {
            callback.onEpisodeClick();
            Router.getInstance().openPath(getContext(), String.format("/%s/episode/%s/play",
                    videoInfo.kePrefix, videoInfo.episode.getId()));
        });
        Manager.getInstance().current = this;
    }

    public boolean isFullScreen() {
        return false;
    }

    public void exitFullScreen() {
    }

    /** The video shown: the lecture prefix it plays under and its episode. */
    public static class VideoInfo {
        public final String kePrefix;
        public final Episode episode;

        public VideoInfo(String kePrefix, Episode episode) {
            this.kePrefix = kePrefix;
            this.episode = episode;
        }
    }

    /** What the screen hears: the taps on the video and on its member and buy offers. */
    public static class Callback {
        public void onVipClick() {
        }

        public void onBuyClick() {
        }

        public void onEpisodeClick() {
        }
    }

    /** Keeps the video view shown last. */
    public static class Manager {
        private static final Manager INSTANCE = new Manager();
        private VipVideoView current;

        public static Manager getInstance() {
            return INSTANCE;
        }

        public VipVideoView getCurrentView() {
            return current;
        }
    }
}
