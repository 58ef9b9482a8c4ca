/*
 * Wraps either a live engine or a replay engine behind one API, chosen at construction from
 * isReplay. Methods that exist in both modes test liveEngine first and otherwise use replayEngine.
 * Methods that make sense in only one mode do nothing in the other and return 0, so callers such
 * as the replay bar can use them without checking the mode. Callbacks, room info and speech levels
 * are routed to each engine's own APIs, which differ between the two.
 */
package com.vallenix.android.module.zixi.gridroom.base;

import android.content.Context;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.engine.BaseEngine;
import com.vallenix.android.module.video.engine.Callback;
import com.vallenix.android.module.video.engine.CoreDispatcher;
import com.vallenix.android.module.video.engine.EngineCallback;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.module.video.engine.OfflinePlay;
import com.vallenix.android.module.video.engine.StorageCallback;
import com.vallenix.truman.data.Ticket;

import unnamed.JsonUtils;
import unnamed.UserSession;

public class RTCEngineProxy {

    public Live liveEngine;
    public OfflinePlay replayEngine;

    public RTCEngineProxy(Context context, boolean isReplay) {
        // isReplay true builds only an OfflinePlay, and false builds only a Live. The other field
        // stays null, and the methods below branch on which one is set.
        if (isReplay) {
            replayEngine = new OfflinePlay(context);
        } else {
            liveEngine = new Live(context);
        }
    }

    /**
     * The live engine takes listeners directly. The replay engine keeps them on its callback
     * object, which is also where getRoomInfo reads replay room info.
     */
    public void addCallbackListener(EngineCallback callbackListener) {
        if (liveEngine != null) {
            liveEngine.addEngineCallback(callbackListener);
        } else {
            replayEngine.getCallback().addCallback(callbackListener);
        }
    }

    /**
     * Live-only. In replay mode nothing happens and 0 is returned; openVideoCapture behaves the
     * same way.
     */
    public int closeVideoCapture() {
        return liveEngine != null ? liveEngine.closeVideoCapture(true) : 0;
    }

    public int enterRoom(Ticket ticket) {
        // The ticket is serialized to JSON before entering the room. In replay mode it is unused
        // and 0 is returned.
        return liveEngine != null ? liveEngine.enterRoom(JsonUtils.toJson(ticket)) : 0;
    }

    public int getPlayProgress() {
        // Replay position. Live mode always reports 0, which an OfflineBottomBar would draw as the
        // start of the bar.
        return replayEngine != null ? replayEngine.getPlayProgress() : 0;
    }

    public BaseEngine getActiveEngine(){
        // Returns whichever engine the constructor created, typed as the shared BaseEngine.
        return liveEngine != null ? liveEngine : replayEngine;
    }

    public RoomInfo getRoomInfo() {
        return liveEngine != null ? liveEngine.getRoomInfo() : replayEngine.getCallback().getRoomInfo();
    }

    /**
     * Resolves a user id to an audio level. Replay mode looks the user up among the room's
     * speakers and reads the output level of that speaker's mic. Live mode does the same for other
     * users but reads the input level for the local user. An unknown speaker yields 0.
     */
    public float getSpeechLevel(int audioId) {
        float speechLevel = 0;
        RoomInfo roomInfo = getRoomInfo();
        if (replayEngine != null) {
            Speaker speaker = roomInfo.getSpeakerByUid(audioId);
            if (speaker != null) {
                speechLevel = replayEngine.getSpeechOutputLevel(speaker.getMicId());
            }
        } else {
            // The local user's level comes from the microphone input, others from their mic output.
            if (UserSession.getInstance().isSelf(audioId)) {
                speechLevel = liveEngine.getSpeechInputLevel();
            } else {
                Speaker speaker = roomInfo.getSpeakerByUid(audioId);
                if (speaker != null) {
                    speechLevel = liveEngine.getSpeechOutputLevel(speaker.getMicId());
                }
            }
        }
        return speechLevel;
    }

    /**
     * Both modes take the app's test setting (FbAppConfig), as their init(dispatcher) reads it. The engine's own result code is returned.
     */
    public int initEngine(CoreDispatcher coreDispatcher) {
        if (liveEngine != null) {
            return liveEngine.init(coreDispatcher);
        } else {
            return replayEngine.init(coreDispatcher);
        }
    }

    public void muteLocalMic() {
        // Mute and unmute apply only in live mode; a replay engine ignores them.
        if (liveEngine != null) {
            liveEngine.muteLocalMic();
        }
    }

    public int openMedia(Ticket ticket) {
        // Replay counterpart of enterRoom: the ticket goes in as JSON, and live mode returns 0.
        return replayEngine != null ? replayEngine.openMedia(JsonUtils.toJson(ticket)) : 0;
    }

    /** Runs the engine's task {@code taskId} (onRunAsync) on the calling thread. */
    public void invokeAsync(long taskId) {
        if (liveEngine != null) {
            liveEngine.invokeAsync(taskId);
        } else {
            replayEngine.invokeAsync(taskId);
        }
    }

    public int openVideoCapture() {
        return liveEngine != null ? liveEngine.openVideoCapture(true) : 0;
    }

    public int pause() {
        // Transport controls (pause, play, seek and setSpeed) act on the replay engine only. In
        // live mode each one returns 0 and has no effect.
        return replayEngine != null ? replayEngine.pause() : 0;
    }

    public int play() {
        return replayEngine != null ? replayEngine.play() : 0;
    }

    public void registerCallback(Callback callbackHandler, int callbackMask) {
        if (liveEngine != null) {
            liveEngine.registerCallback(callbackHandler, callbackMask);
        } else {
            replayEngine.registerCallback(callbackHandler, callbackMask);
        }
    }

    public void registerStorageCallback(StorageCallback storageCallback) {
        // Storage callbacks exist only on the replay engine. In live mode the callback is dropped.
        if (replayEngine != null) {
            replayEngine.registerStorageCallback(storageCallback);
        }
    }

    public void release() {
        // Releases only the engine that was created, since the other field is null.
        if (liveEngine != null) {
            liveEngine.release();
        } else {
            replayEngine.release();
        }
    }

    public int seek(int seekPosition) {
        return replayEngine != null ? replayEngine.seek(seekPosition) : 0;
    }

    public void setCallback(Callback callbackHandler) {
        if (liveEngine != null) {
            liveEngine.setCallback(callbackHandler);
        } else {
            replayEngine.setCallback(callbackHandler);
        }
    }

    public void setClientInfo(int appId, int quanzhanId, String zxToken) {
        // The same client info goes to whichever engine exists.
        if (liveEngine != null) {
            liveEngine.setClientInfo(appId, quanzhanId, zxToken);
        } else {
            replayEngine.setClientInfo(appId, quanzhanId, zxToken);
        }
    }

    public int setSpeed(float speed) {
        return replayEngine != null ? replayEngine.setSpeed(speed) : 0;
    }

    public void unmuteLocalMic() {
        if (liveEngine != null) {
            liveEngine.unMuteLocalMic();
        }
    }
}
