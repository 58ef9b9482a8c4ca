package com.vallenix.android.im.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.im.chat.ui.RecordStatusTipsView;

/** The older chat's recording tips (ChatActivityDeprecated): the newer {@link RecordStatusTipsView}. */
public class VoiceSendingView extends RecordStatusTipsView {

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showRecording() {
        showRecordingTips("手指上滑 取消发送");
    }

    public void hideRecording() {
        hideRecordingTips();
    }
}
