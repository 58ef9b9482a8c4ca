/*
 * Binds the live view's message input box by id, on top of the bindings that
 * BasePlayerView_ViewBinding sets up.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.live;

import android.view.View;

import com.vallenix.android.module.video.refact.webrtc.explore.common.BasePlayerView_ViewBinding;
import com.vallenix.android.module.video.refact.webrtc.explore.view.message.MessageInputView;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class LivePlayerView_ViewBinding extends BasePlayerView_ViewBinding {
    private LivePlayerView target;

    public LivePlayerView_ViewBinding(LivePlayerView target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a MessageInputView.
        target.messageInputView = Utils.findRequiredViewAsType(source, R.id.message_input_view, "field 'messageInputView'", MessageInputView.class);
    }
}
