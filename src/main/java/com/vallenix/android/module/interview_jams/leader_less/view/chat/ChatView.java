package com.vallenix.android.module.interview_jams.leader_less.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;

/** The chat panel of a discussion room: the room's messages, one line each, and an entry that opens the input when one is given. */
public class ChatView extends LinearLayout {

    public LinearLayout messageList;
    public TextView inputEntry;

    public ChatView(Context context) {
        super(context);
        setup();
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(VERTICAL);
        messageList = new LinearLayout(getContext());
        messageList.setOrientation(VERTICAL);
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        inputEntry = new TextView(getContext());
        inputEntry.setText("说点什么");
        addView(inputEntry, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(BaseEngine engine, Runnable onInput) {
        bindEngine(engine, onInput);
    }

    /** A null onInput (a replay) hides the input entry. */
    public void bindEngine(BaseEngine engine, Runnable onInput) {
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onChatMessagedReceived(Message message) {
                TextView line = new TextView(getContext());
                line.setText(String.format("%s: %s", message.getNickname(), message.getContent()));
                messageList.addView(line);
            }
        });
        inputEntry.setVisibility(onInput == null ? GONE : VISIBLE);
        inputEntry.setOnClickListener(onInput == null ? null : v -> onInput.run());
    }
}
