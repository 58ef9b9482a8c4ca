package com.vallenix.android.module.coroom.coroom;

import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import unnamed.ChatPresenter;
import unnamed.JsonUtils;

/** The co-study room's chat: the room's messages as they come, and sending one to the room. */
public class CoStudyRoomMessagePresenter {

    private final CoStudyRoomActivity activity;
    private final LiveEngine engine;
    private final List<Message> messages = new ArrayList<>();
    private ChatPresenter chatPresenter;
    private Consumer<List<Message>> listener;
    private final CallbackListener engineListener = new CallbackListener() {
        @Override
        public void onChatMessagedReceived(Message message) {
            messages.add(message);
            notifyMessages();
        }
    };

    public CoStudyRoomMessagePresenter(CoStudyRoomActivity activity, LiveEngine engine) {
        this.activity = activity;
        this.engine = engine;
        engine.addCallbackListener(engineListener);
    }

    /** The activity is gone: its engine, kept by the view model, no longer tells this presenter. */
    public void release() {
        engine.removeCallbackListener(engineListener);
    }

    public void setChatPresenter(ChatPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
        notifyMessages();
    }

    /** Told the messages whenever one comes (null: no longer). */
    public void setListener(Consumer<List<Message>> listener) {
        this.listener = listener;
        notifyMessages();
    }

    public List<Message> getMessages() {
        return messages;
    }

    /** Sends the text to the room; false when the engine refused it. */
    public boolean send(String content) {
        Map<String, Object> message = new HashMap<>();
        message.put("content", content);
        return engine.sendChatMessage(JsonUtils.toJson(message)) >= 0;
    }

    /** The chat was closed: new messages show the dot again. */
    public void onChatClosed() {
        listener = null;
        activity.resetCommentPoint();
    }

    private void notifyMessages() {
        if (chatPresenter != null) {
            chatPresenter.showMessages(messages);
        }
        if (listener != null) {
            listener.accept(messages);
        }
    }
}
