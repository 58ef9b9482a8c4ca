package com.vallenix.android.module.video.refact.webrtc.live;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.LifecycleOwner;

/**
 * A room's chat input over the bottom of the screen: the message input view put into the given
 * container, at most maxLength characters, shown when the user opens it and hidden once sent.
 */
public class MessageInputView {

    public interface OnSendListener {
        void onSend(String content);
    }

    private final com.vallenix.android.module.video.refact.webrtc.explore.view.message.MessageInputView inputView;

    public MessageInputView(LifecycleOwner lifecycleOwner, Window window, ViewGroup container, int maxLength) {
        inputView = new com.vallenix.android.module.video.refact.webrtc.explore.view.message.MessageInputView(
                window.getContext());
        inputView.getInputView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        container.addView(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnSendListener(OnSendListener listener) {
        inputView.setDelegate(listener::onSend);
    }

    public void show() {
        inputView.setVisibility(View.VISIBLE);
        inputView.getInputView().requestFocus();
    }

    public void hide() {
        inputView.setVisibility(View.GONE);
    }
}
