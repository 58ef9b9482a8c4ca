package com.vallenix.android.module.video.refact.webrtc.common;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.log.logback.ExternalMarker;
import com.vallenix.android.truman.engine.BaseEngine;

import java.util.HashMap;
import java.util.Map;

import unnamed.LogManager;

/**
 * Common part of the live and replay players' presenters: the engine, the screen and the episode
 * they play, the loading state they show and the report of what the user did with the playback.
 */
public abstract class PlayerPresenter {

    /** The screen around the player: what the presenter tells it of the room and the playback. */
    public interface Host {
        /** The room (or the replay's room) is entered. */
        void onEnterRoomSuccess();

        void onEnterRoomFailed();

        /** The media is being fetched: playback waits for it. */
        default void onBuffering() {
        }

        /** The replay reached its end. */
        default void onReplayFinished() {
        }

        /** A seek in progress, at {@code position} of {@code total}. */
        void onProgress(long total, long position, boolean forward);

        void hideProgress();

        /** The video is switched on or off (sound, slides and chat go on). */
        default void onVideoSwitch(boolean enable) {
        }

        /** A live room is being entered. */
        default void onEnterRoomStart() {
        }

        /** The live class ended. */
        default void onClassEnded() {
        }

        /** The teacher's camera went on or off. */
        default void onCameraStateChanged(boolean cameraOn) {
        }
    }

    /** What the presenter asks of the screen while it enters the class. */
    public interface Callback {
        void showLoading();

        void hideLoading();

        void onEnterClassFailed();
    }

    /** Whoever shows the room's details (teacher, users in the room). */
    public interface InfoListener {
        void onInfoReady();

        void onTeacher(Teacher teacher);

        void onUserCount(int count);
    }

    /** The player's view: the room's details and whether it plays. */
    public interface PlayerView extends InfoListener {
        void onPlayStatusChanged(boolean playing);
    }

    /** The loading state of the media, on the screen's loading view. */
    public final class LoadStateView {
        public void onLoadStart() {
            viewInterface.onBuffering();
        }

        public void onLoadFailed() {
            viewInterface.onEnterRoomFailed();
        }
    }

    /** Reports what the user did with the playback to the app's log (by episode). */
    public final class Reporter {
        private Episode episode;

        public void setEpisode(Episode episode) {
            this.episode = episode;
        }

        public void onMediaOpened(String prefix, Episode episode, BaseEngine engine) {
            report("media opened", "ke_prefix", prefix);
        }

        public void onSeek(int positionSeconds) {
            report("seek", "position", String.valueOf(positionSeconds));
        }

        private void report(String action, String key, String value) {
            Map<String, String> fields = new HashMap<>();
            fields.put("episode_id", episode == null ? "" : String.valueOf(episode.getId()));
            fields.put("product_from", String.valueOf(productFrom));
            fields.put(key, value);
            LogManager.logger.info(ExternalMarker.create("VideoPlayer", fields), action);
        }
    }

    public final FbActivity activity;
    public final BaseEngine engine;
    public final int productFrom;
    public final Host viewInterface;
    public final InfoListener infoListener;
    public final String prefix;
    public final long sharedId;
    public final int courseType;
    public final Episode episode;
    public final Reporter reporter = new Reporter();
    public final LoadStateView loadStateView = new LoadStateView();

    public PlayerPresenter(FbActivity activity, BaseEngine engine, int productFrom, Host viewInterface,
                           InfoListener infoListener, @NonNull String prefix, long sharedId, int courseType,
                           @NonNull Episode episode) {
        this.activity = activity;
        this.engine = engine;
        this.productFrom = productFrom;
        this.viewInterface = viewInterface;
        this.infoListener = infoListener;
        this.prefix = prefix;
        this.sharedId = sharedId;
        this.courseType = courseType;
        this.episode = episode;
    }

    public void onPause() {
    }

    /** The keynote's size, whose shape the video area takes: the classes' slides are 4:3. */
    public PointF getKeynoteSize() {
        return new PointF(4, 3);
    }

    /** The screen is closing: the engine is freed. */
    public void onDestroy() {
        if (engine != null) {
            engine.release();
        }
    }

    /** The ticket to enter a room with: the one the server gave, with the user's nickname when it has none. */
    public static com.vallenix.truman.data.Ticket processTicket(com.vallenix.truman.data.Ticket ticket) {
        if (ticket.getNickname() == null) {
            ticket.setNickname(String.valueOf(unnamed.UserSession.getInstance().getUserId()));
        }
        return ticket;
    }
}
