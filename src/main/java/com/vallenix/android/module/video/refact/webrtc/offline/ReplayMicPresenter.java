package com.vallenix.android.module.video.refact.webrtc.offline;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.play.page.common.chat.mic.MicBasePresenter;
import com.vallenix.android.module.video.refact.webrtc.scramblemic.ScrambleMicHelper;
import com.vallenix.android.truman.engine.ReplayEngine;

import unnamed.PlayerUiController;

/**
 * The mic of a replay: who spoke as the replay reaches them, on the chat panel's mic page; a new
 * speaker is handed to the scramble-mic helper of an interactive episode.
 */
public class ReplayMicPresenter extends MicBasePresenter {
    public final FbActivity activity;
    public final ReplayEngine replayEngine;
    public final PlayerUiController ui;
    public final OfflinePlayerView playerView;
    public final Episode episode;
    public final int pageType;
    public ScrambleMicHelper scrambleMicHelper;
    public int speakerId = -1;
    public boolean largeVideoVisible = true;

    public ReplayMicPresenter(FbActivity activity, ReplayEngine engine, PlayerUiController ui,
                              OfflinePlayerView playerView, Episode episode, int pageType) {
        super(engine);
        this.activity = activity;
        this.replayEngine = engine;
        this.ui = ui;
        this.playerView = playerView;
        this.episode = episode;
        this.pageType = pageType;
    }

    public void setScrambleMicHelper(ScrambleMicHelper scrambleMicHelper) {
        this.scrambleMicHelper = scrambleMicHelper;
    }

    /** The large video of a student on the mic shows or not (traffic saving). */
    public void setLargeVideoVisible(boolean visible) {
        largeVideoVisible = visible;
        playerView.showLargeVideo(visible);
    }

    @Override
    public void onMicStateChanged(RoomInfo roomInfo) {
        super.onMicStateChanged(roomInfo);
        Speaker speaker = roomInfo.getCurrSpeaker();
        int id = speaker == null ? -1 : speaker.getId();
        if (id != speakerId) {
            speakerId = id;
            if (speaker != null && scrambleMicHelper != null) {
                scrambleMicHelper.onSpeakerStart();
            }
        }
    }
}
