package com.vallenix.android.module.zixi.gridroom.chat;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.engine.EngineCallback;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.module.zixi.gridroom.base.RTCEngineProxy;

import java.util.ArrayList;
import java.util.List;

/** The chat messages of a study room, as its engine hands them on, of the kinds the room shows. */
public class RoomMessagePresenter {

    private final FbActivity activity;
    private final Live engine;
    private final List<Message> messages = new ArrayList<>();
    private int[] messageTypes = new int[0];

    public RoomMessagePresenter(FbActivity activity, Live engine) {
        this.activity = activity;
        this.engine = engine;
        engine.addEngineCallback(collector());
    }

    /** The messages of a room on either engine, live or its replay. */
    public RoomMessagePresenter(FbActivity activity, RTCEngineProxy engine) {
        this.activity = activity;
        this.engine = engine.liveEngine;
        engine.addCallbackListener(collector());
    }

    private EngineCallback collector() {
        return new EngineCallback() {
            @Override
            public void onChatMessagedReceived(Message message) {
                if (shows(message)) {
                    messages.add(message);
                }
            }
        };
    }

    /** The message types (TypeUtils.of) the room shows; others are left out. */
    public void setMessageTypes(int[] messageTypes) {
        this.messageTypes = messageTypes;
    }

    private boolean shows(Message message) {
        for (int type : messageTypes) {
            if (type == message.getMessageType()) {
                return true;
            }
        }
        return false;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
