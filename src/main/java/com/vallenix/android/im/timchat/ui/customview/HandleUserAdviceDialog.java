package com.vallenix.android.im.timchat.ui.customview;

/** A member's advice (argument "key.user.feedback") for the teacher to handle, as a leave request is. */
public class HandleUserAdviceDialog extends HandleUserLeaveDialog {

    @Override
    protected CharSequence getTitle() {
        return "学员建议";
    }
}
