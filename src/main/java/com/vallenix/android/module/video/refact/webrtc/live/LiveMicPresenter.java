package com.vallenix.android.module.video.refact.webrtc.live;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.play.page.common.chat.mic.MicBasePresenter;
import com.vallenix.android.module.video.refact.webrtc.scramblemic.ScrambleMicHelper;
import com.vallenix.android.truman.engine.LiveEngine;

import unnamed.PlayerUiController;

/**
 * The live room's mic: who speaks, on the chat panel's mic page; the scramble-mic helper of an
 * episode with the mic hears of the queue and of each new speaker.
 */
public class LiveMicPresenter extends MicBasePresenter {
    public final FbActivity activity;
    public final LiveEngine liveEngine;
    public final PlayerUiController ui;
    public final LivePlayerView playerView;
    public final Episode episode;
    public final int pageType;
    public ScrambleMicHelper scrambleMicHelper;
    public int speakerId = -1;

    public LiveMicPresenter(FbActivity activity, LiveEngine engine, PlayerUiController ui, LivePlayerView playerView,
                            Episode episode, int pageType) {
        super(engine);
        this.activity = activity;
        this.liveEngine = engine;
        this.ui = ui;
        this.playerView = playerView;
        this.episode = episode;
        this.pageType = pageType;
    }

    public void setScrambleMicHelper(ScrambleMicHelper scrambleMicHelper) {
        this.scrambleMicHelper = scrambleMicHelper;
    }

    @Override
    public void onMicStateChanged(RoomInfo roomInfo) {
        super.onMicStateChanged(roomInfo);
        if (scrambleMicHelper == null) {
            return;
        }
        scrambleMicHelper.onMicQueueChanged(roomInfo);
        Speaker speaker = roomInfo.getCurrSpeaker();
        int id = speaker == null ? -1 : speaker.getId();
        if (id != speakerId) {
            speakerId = id;
            if (speaker != null) {
                scrambleMicHelper.onSpeakerStart();
            }
        }
    }
}
