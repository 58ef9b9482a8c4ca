package com.vallenix.android.truman.engine;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Common base of the engines that the newer video screens drive: each holds one instance of the
 * engine library and frees it in {@link #release()}. The library calls the {@code on...} methods
 * back on the engine (the room and its messages as JSON); they keep the room's state and hand the
 * events to the listeners.
 */
public abstract class BaseEngine {

    /** The highest speech level the library reports. */
    public static final int SPEECH_LEVEL_MAX = 8;

    private boolean released;
    protected final List<CallbackListener> callbackListeners = new CopyOnWriteArrayList<>();
    protected RoomInfo roomInfo;

    public void addCallbackListener(CallbackListener listener) {
        callbackListeners.add(listener);
    }

    public void removeCallbackListener(CallbackListener listener) {
        callbackListeners.remove(listener);
    }

    /** The room as the library last reported it, or null before the room is entered or opened. */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** Frees the library's instance; later calls do nothing. */
    public void release() {
        if (!released) {
            released = true;
            callbackListeners.clear();
            dispose();
        }
    }

    public boolean isRelease() {
        return released;
    }

    protected abstract void dispose();

    /** Called by the library: hands the task to the listeners, which run it through invokeAsync. */
    protected void onRunAsync(long task) {
        for (CallbackListener listener : callbackListeners) {
            listener.onRunAsync(task);
        }
    }

    protected void onRoomInfo(String json) {
        roomInfo = JsonMapper.readValue(json, RoomInfo.class);
        for (CallbackListener listener : callbackListeners) {
            listener.onRoomInfo(roomInfo);
        }
    }

    protected void onChatMessage(String json) {
        Message message = JsonMapper.readValue(json, Message.class);
        for (CallbackListener listener : callbackListeners) {
            listener.onChatMessagedReceived(message);
        }
    }

    protected void onStartClass(long startTime) {
        for (CallbackListener listener : callbackListeners) {
            listener.onStartClass(startTime);
        }
    }

    protected void onEndClass() {
        for (CallbackListener listener : callbackListeners) {
            listener.onEndClass();
        }
    }

    /** A room event (as JSON), handed to the listeners. */
    protected void onRoomEvent(String json) {
        com.vallenix.android.module.video.data.RoomEvent event =
                JsonMapper.readValue(json, com.vallenix.android.module.video.data.RoomEvent.class);
        for (CallbackListener listener : callbackListeners) {
            listener.onRoomEvent(event);
        }
    }

    /** The output level of the speaker on microphone {@code micId}; a room that plays no live speech has none. */
    public int getSpeechOutputLevel(int micId) {
        return 0;
    }
}
