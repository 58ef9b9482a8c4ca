/*
 * Binds ChatFragmentLand's two extra views after the base binding has set the shared ones, so its
 * layout must contain the base ids as well. unbind clears its own fields, then calls super. A
 * second unbind throws because target is already null.
 */
package com.vallenix.android.module.video.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import unnamed.R;

public class ChatFragmentLand_ViewBinding extends ChatFragment_ViewBinding {
    private ChatFragmentLand target;

    @UiThread
    public ChatFragmentLand_ViewBinding(ChatFragmentLand target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type.
        target.onlineNumberView = Utils.findRequiredViewAsType(source, R.id.message_online_count, "field 'onlineNumberView'", TextView.class);
        target.messageListContainer = Utils.findRequiredViewAsType(source, R.id.message_list_container, "field 'messageListContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ChatFragmentLand target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.onlineNumberView = null;
        target.messageListContainer = null;

        super.unbind();
    }
}
