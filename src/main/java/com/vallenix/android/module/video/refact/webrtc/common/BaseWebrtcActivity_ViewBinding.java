/*
 * Binds the WebRTC activity layout's containers into BaseWebrtcActivity's fields and clears them
 * on unbind. The constructor resolves each id under source; unbind refuses to run twice. The
 * activity needs these fields bound before its onCreate code uses rootContainer and the area
 * containers.
 */
package com.vallenix.android.module.video.refact.webrtc.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class BaseWebrtcActivity_ViewBinding implements Unbinder {
    private BaseWebrtcActivity target;

    public BaseWebrtcActivity_ViewBinding(BaseWebrtcActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has another view type; the
        // quoted text names the field in that error.
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ConstraintLayout.class);
        target.videoArea = Utils.findRequiredViewAsType(source, R.id.video_area, "field 'videoArea'", ConstraintLayout.class);
        target.questionContainer = Utils.findRequiredViewAsType(source, R.id.video_question_container, "field 'questionContainer'", LinearLayout.class);
        target.portBottomArea = Utils.findRequiredViewAsType(source, R.id.port_bottom_area, "field 'portBottomArea'", ViewGroup.class);
        target.landRightArea = Utils.findRequiredViewAsType(source, R.id.land_right_area, "field 'landRightArea'", ViewGroup.class);
        target.landChatArea = Utils.findRequiredViewAsType(source, R.id.land_chat_area, "field 'landChatArea'", ViewGroup.class);
        target.inputContainer = Utils.findRequiredViewAsType(source, R.id.video_message_input_container, "field 'inputContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BaseWebrtcActivity target = this.target;
        // A second unbind call fails loudly here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so the binding stops holding the
        // activity.
        this.target = null;

        target.rootContainer = null;
        target.videoArea = null;
        target.questionContainer = null;
        target.portBottomArea = null;
        target.landRightArea = null;
        target.landChatArea = null;
        target.inputContainer = null;
    }


}
