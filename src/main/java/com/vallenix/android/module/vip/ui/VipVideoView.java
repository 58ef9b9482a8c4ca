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
            if (videoInfo.episode == null) {
                return;
            }
            Router.getInstance().openPath(getContext(), String.format("/%s/episode/%s/play",
                    videoInfo.kePrefix, videoInfo.episode.getId()));
        });
        Manager.getInstance().current = this;
        Manager.getInstance().videos.add(this);
    }

    /** {@link #bind} under the name the essay analysis uses. */
    public void bindVideo(VideoInfo videoInfo, String tiCourse, Callback callback) {
        bind(videoInfo, tiCourse, callback);
    }

    /** It plays on the episode's own screen, so there is nothing playing here to pause. */
    public void pause() {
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
        /** What the video explains (26: a single question, else a paper). */
        public long extraData;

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

        public void onPayClick() {
        }

        public void onPayTipClick() {
        }

        public void onPlayClick() {
        }
    }

    /** Keeps the video view shown last. */
    public static class Manager {
        private static final Manager INSTANCE = new Manager();
        private VipVideoView current;
        private final java.util.List<VipVideoView> videos = new java.util.ArrayList<>();

        public static Manager getInstance() {
            return INSTANCE;
        }

        public VipVideoView getCurrentView() {
            return current;
        }

        /** The index-th video bound since the last {@link #releaseAll()}, or null. */
        public VipVideoView getVideo(int index) {
            return index >= 0 && index < videos.size() ? videos.get(index) : null;
        }

        public VipVideoView getPlayingVideo() {
            return current;
        }

        public void releaseAll() {
            videos.clear();
            current = null;
        }
    }
}
