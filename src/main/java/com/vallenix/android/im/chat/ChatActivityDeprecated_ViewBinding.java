package com.vallenix.android.im.chat;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.im.ui.ChatInput;
import com.vallenix.android.im.ui.VoiceSendingView;
import com.vallenix.android.servant.R;

/** Binds the older chat screen's views (activity_chat_deprecaped) into ChatActivityDeprecated's fields. */
public class ChatActivityDeprecated_ViewBinding implements Unbinder {
    private ChatActivityDeprecated target;

    public ChatActivityDeprecated_ViewBinding(ChatActivityDeprecated target, View source) {
        this.target = target;
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", ChatInput.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.voiceSendingView = Utils.findRequiredViewAsType(source, R.id.voice_sending_view, "field 'voiceSendingView'", VoiceSendingView.class);
        target.noticeContainer = Utils.findRequiredViewAsType(source, R.id.notice_container, "field 'noticeContainer'", ViewGroup.class);
        target.calledLabelContainer = Utils.findRequiredViewAsType(source, R.id.called_label_container, "field 'calledLabelContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ChatActivityDeprecated target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.input = null;
        target.listView = null;
        target.titleBar = null;
        target.voiceSendingView = null;
        target.noticeContainer = null;
        target.calledLabelContainer = null;
    }
}
