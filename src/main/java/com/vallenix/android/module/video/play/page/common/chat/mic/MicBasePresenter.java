package com.vallenix.android.module.video.play.page.common.chat.mic;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;

import unnamed.MicController;
import unnamed.MicPresenter;

/**
 * The room's mic as the chat panel's mic page shows it: who speaks, from the engine's room state.
 * The page of the side that shows (portrait or landscape) is bound and kept up to date.
 */
public abstract class MicBasePresenter {
    public final BaseEngine engine;
    public MicPresenter micPresenter;
    public MicController micController;

    public MicBasePresenter(BaseEngine engine) {
        this.engine = engine;
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                onMicStateChanged(roomInfo);
            }
        });
    }

    public void bindMicPresenter(MicPresenter micPresenter) {
        this.micPresenter = micPresenter;
        micPresenter.showRoom(getRoomInfo());
    }

    /** The room as the engine last reported it, or null before it did. */
    public RoomInfo getRoomInfo() {
        return engine.getRoomInfo();
    }

    /** The speaker views' controller, when a mic chart shows them; else null. */
    public MicController getMicController() {
        return micController;
    }

    public void onMicStateChanged(RoomInfo roomInfo) {
        if (micPresenter != null) {
            micPresenter.showRoom(roomInfo);
        }
    }
}
