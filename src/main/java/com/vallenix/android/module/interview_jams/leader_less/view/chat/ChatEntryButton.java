package com.vallenix.android.module.interview_jams.leader_less.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;

/** The chat button of a discussion room: it counts the messages that came while the chat was closed. */
public class ChatEntryButton extends AppCompatTextView {

    public int unread;
    public boolean chatOpened;

    public ChatEntryButton(Context context) {
        super(context);
    }

    public ChatEntryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindEngine(BaseEngine engine) {
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onChatMessagedReceived(Message message) {
                if (!chatOpened) {
                    unread++;
                }
                refresh();
            }
        });
        refresh();
    }

    public void onChatOpened() {
        chatOpened = true;
        unread = 0;
        setVisibility(GONE);
    }

    public void onChatClosed() {
        chatOpened = false;
        setVisibility(VISIBLE);
        refresh();
    }

    /** The chat view was hidden by other means (back): the button comes back. */
    public void onChatViewHidden() {
        onChatClosed();
    }

    public void show() {
        onChatClosed();
    }

    public void refresh() {
        setText(unread > 0 ? "聊天 " + unread : "聊天");
    }
}
