package com.vallenix.android.module.video.refact.webrtc.live;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.play.page.common.chat.msg.MessagePresenter;
import com.vallenix.android.truman.engine.LiveEngine;

import unnamed.ChatMessageUtils;

/** The live room's chat: the room's messages as {@link MessagePresenter} shows them, and what the user writes sent to the room. */
public class LiveMessagePresenter extends MessagePresenter {
    public final LiveEngine liveEngine;

    public LiveMessagePresenter(FbActivity activity, LiveEngine engine) {
        super(activity, engine);
        this.liveEngine = engine;
    }

    /** Sends the text through the engine; the room's copy comes back as a chat message and shows in the list. */
    public void sendMessage(String text) {
        liveEngine.sendChatMessage(ChatMessageUtils.toSendText(text));
    }
}
