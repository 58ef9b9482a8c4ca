package com.vallenix.android.module.interview_jams.interview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallenix.android.module.interview_jams.R;

/** Binds the mock-interview replay's views, its base's included. */
public class OfflineActivity_ViewBinding implements Unbinder {
    public OfflineActivity target;

    @UiThread
    public OfflineActivity_ViewBinding(OfflineActivity target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ViewGroup.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", ViewGroup.class);
        target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverView'", Group.class);
        target.studentVideoArea = Utils.findRequiredViewAsType(source, R.id.student_video_area, "field 'studentVideoArea'", ViewGroup.class);
        target.teacherVideoArea = Utils.findRequiredViewAsType(source, R.id.teacher_video_area, "field 'teacherVideoArea'", LinearLayout.class);
        target.teacherState = Utils.findRequiredViewAsType(source, R.id.teacher_state, "field 'teacherState'", TextView.class);
        target.messageBtn = Utils.findRequiredView(source, R.id.message_btn, "field 'messageBtn'");
        target.messageRedDotView = Utils.findRequiredView(source, R.id.message_red_dot, "field 'messageRedDotView'");
        target.messageContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'messageContainer'", ViewGroup.class);
        target.messageInputContainer = Utils.findRequiredViewAsType(source, R.id.message_input_container, "field 'messageInputContainer'", ViewGroup.class);
        target.topMessageView = Utils.findRequiredViewAsType(source, R.id.top_message, "field 'topMessageView'", TextView.class);
        target.questionBtn = Utils.findRequiredView(source, R.id.question_btn, "field 'questionBtn'");
        target.questionBtnImage = Utils.findRequiredViewAsType(source, R.id.question_btn_image, "field 'questionBtnImage'", ImageView.class);
        target.questionContainer = Utils.findRequiredViewAsType(source, R.id.question_container, "field 'questionContainer'", ViewGroup.class);
        target.mineMicBtn = Utils.findRequiredViewAsType(source, R.id.mine_mic_btn, "field 'mineMicBtn'", ImageView.class);
        target.micCountdownGroup = Utils.findRequiredViewAsType(source, R.id.mic_countdown_group, "field 'micCountdownGroup'", Group.class);
        target.micCountdownMaskView = Utils.findRequiredView(source, R.id.mic_countdown_mask, "field 'micCountdownMaskView'");
        target.micCountdownTextView = Utils.findRequiredViewAsType(source, R.id.mic_countdown_text, "field 'micCountdownTextView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'titleView'", TextView.class);
        target.backView = Utils.findRequiredView(source, R.id.top_bar_back, "field 'backView'");
    }

    @Override
    public void unbind() {
        OfflineActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rootView = null;
        target.topBar = null;
        target.bottomBar = null;
        target.coverView = null;
        target.studentVideoArea = null;
        target.teacherVideoArea = null;
        target.teacherState = null;
        target.messageBtn = null;
        target.messageRedDotView = null;
        target.messageContainer = null;
        target.messageInputContainer = null;
        target.topMessageView = null;
        target.questionBtn = null;
        target.questionBtnImage = null;
        target.questionContainer = null;
        target.mineMicBtn = null;
        target.micCountdownGroup = null;
        target.micCountdownMaskView = null;
        target.micCountdownTextView = null;
        target.titleView = null;
        target.backView = null;
    }
}
