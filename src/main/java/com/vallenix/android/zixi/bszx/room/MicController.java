package com.vallenix.android.zixi.bszx.room;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

import unnamed.UserSession;

/**
 * The user's microphone in the room: the state (0 the queue closed, 10 may apply, 11 applied,
 * 12 speaking) follows the engine's mic queue and the user's place in it.
 */
public class MicController {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_IDLE = 10;
    public static final int STATE_APPLIED = 11;
    public static final int STATE_SPEAKING = 12;

    public interface MicStateListener {
        void onMicStateChanged(int state);
    }

    private final LiveEngine liveEngine;
    private final MicStateListener listener;
    private int state = STATE_CLOSED;

    public MicController(FbActivity activity, LiveEngine liveEngine, MicStateListener listener) {
        this.liveEngine = liveEngine;
        this.listener = listener;
        liveEngine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                if (roomInfo.getMineSpeaker() != null) {
                    setState(STATE_SPEAKING);
                } else if (roomInfo.isMicQueueClosed()) {
                    setState(STATE_CLOSED);
                } else if (state == STATE_CLOSED) {
                    setState(STATE_IDLE);
                }
            }

            @Override
            public void onMicQueueOpened() {
                setState(STATE_IDLE);
            }

            @Override
            public void onMicQueueClosed() {
                setState(STATE_CLOSED);
            }

            @Override
            public void onMicApproved(UserInfo userInfo, int userIndex, boolean audioOpen, boolean videoOpen,
                                      boolean b2, boolean b3) {
                if (userInfo != null && userInfo.getId() == UserSession.getInstance().getUserId()) {
                    setState(STATE_SPEAKING);
                }
            }

            @Override
            public void onMicCanceled(int userId, int userIndex) {
                if (userId == UserSession.getInstance().getUserId()) {
                    setState(STATE_IDLE);
                }
            }

            @Override
            public void onMicCancelAll() {
                if (state != STATE_CLOSED) {
                    setState(STATE_IDLE);
                }
            }
        });
        listener.onMicStateChanged(state);
    }

    public void applyMic() {
        if (liveEngine.applyMic() >= 0) {
            setState(STATE_APPLIED);
        }
    }

    public void quitMic() {
        if (liveEngine.cancelMic() >= 0) {
            setState(STATE_IDLE);
        }
    }

    private void setState(int state) {
        this.state = state;
        listener.onMicStateChanged(state);
    }
}
