package com.vallenix.android.truman.engine;

import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.MediaInfo;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;

/**
 * Receives the events of a {@link LiveEngine} or {@link ReplayEngine}; every method does nothing
 * unless overridden.
 */
public abstract class CallbackListener {

    /** The engine asks to run its task {@code task} on the caller's thread (see LiveEngine.invokeAsync). */
    public void onRunAsync(long task) {
    }

    /** The room's state: on entering (or opening a replay) and whenever it changes. */
    public void onRoomInfo(RoomInfo roomInfo) {
    }

    public void onChatMessagedReceived(Message message) {
    }

    public void onStartClass(long startTime) {
    }

    public void onEndClass() {
    }

    /** A replay's media: its length and where its slides turn. */
    public void onMediaInfo(MediaInfo mediaInfo) {
    }

    public void onKeynoteInfo(KeynoteInfo keynoteInfo) {
    }

    public void onPageTo(int page) {
    }

    /** A replay fetches its data before it plays ... */
    public void onDataLoading() {
    }

    /** ... and can play once it has. */
    public void onDataLoaded() {
    }
}
