package com.vallenix.android.module.video.refact.webrtc.live;

import androidx.annotation.NonNull;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;
import com.vallenix.truman.data.Ticket;

import unnamed.JsonUtils;
import unnamed.MediaLogger;

/**
 * The live player: enters the episode's room with the ticket and tells the screen what the room
 * does (entered, the teacher's camera, the class on and ended) and the player's view who is there.
 */
public class LivePlayerPresenter extends PlayerPresenter {

    /** The live player's view. */
    public interface PlayerUi extends PlayerPresenter.PlayerView {
    }

    public final LiveEngine liveEngine;
    public final EpisodeViewModel episodeViewModel;
    public final PlayerUi playerUi;
    public boolean entered;
    public boolean teacherCameraOn;
    /** When the class started (ms), 0 before it did. */
    public long startTime;

    public LivePlayerPresenter(FbActivity activity, LiveEngine engine, int productFrom, EpisodeViewModel episodeViewModel,
                               PlayerPresenter.Host host, PlayerUi playerUi, @NonNull String prefix, long bizId,
                               int bizType, @NonNull Episode episode) {
        super(activity, engine, productFrom, host, playerUi, prefix, bizId, bizType, episode);
        this.liveEngine = engine;
        this.episodeViewModel = episodeViewModel;
        this.playerUi = playerUi;
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                if (!entered) {
                    entered = true;
                    host.onEnterRoomSuccess();
                    playerUi.onInfoReady();
                }
                playerUi.onTeacher(episode.getTeacher());
                playerUi.onUserCount(roomInfo.getUserCount());
                if (roomInfo.isTeacherVideoOpened() != teacherCameraOn) {
                    teacherCameraOn = roomInfo.isTeacherVideoOpened();
                    host.onCameraStateChanged(teacherCameraOn);
                }
            }

            @Override
            public void onStartClass(long time) {
                startTime = time;
                playerUi.onPlayStatusChanged(true);
            }

            @Override
            public void onEndClass() {
                playerUi.onPlayStatusChanged(false);
                host.onClassEnded();
            }
        });
    }

    /** Enters the room the ticket names; the room's state comes back through the engine. */
    public void enterRoom(Ticket ticket) {
        viewInterface.onEnterRoomStart();
        if (liveEngine.enterRoom(JsonUtils.toJson(ticket)) < 0) {
            MediaLogger.logOpenFailure(true, episode.getId());
            viewInterface.onEnterRoomFailed();
        } else {
            MediaLogger.logOpenSuccess(true, episode.getId());
        }
    }

    /** How long the class has run (ms), the place a mark is put at. */
    public long getCurrentTime() {
        return startTime > 0 ? Math.max(0, System.currentTimeMillis() - startTime) : 0;
    }
}
