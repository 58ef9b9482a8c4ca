package com.vallenix.android.im.timchat.ui.customview;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.im.timchat.model.UserFeedback;

/**
 * A member's leave request (argument "key.user.feedback") for the teacher to handle. Handling or
 * cancelling is told to the screen ("DIALOG_BUTTON_CLICKED", "DIALOG_CANCELED"), with the arguments.
 */
public class HandleUserLeaveDialog extends FbAlertDialogFragment {

    protected UserFeedback getFeedback() {
        return getArguments() == null ? null : getArguments().getParcelable("key.user.feedback");
    }

    @Override
    protected CharSequence getTitle() {
        return "请假申请";
    }

    @Override
    protected CharSequence getMessage() {
        UserFeedback feedback = getFeedback();
        return feedback == null ? null : feedback.getUserName() + "：" + feedback.getContent();
    }

    @Override
    protected CharSequence getConfirmText() {
        return "已处理";
    }
}
