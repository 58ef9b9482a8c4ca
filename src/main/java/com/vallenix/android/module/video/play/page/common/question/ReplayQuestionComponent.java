package com.vallenix.android.module.video.play.page.common.question;

import android.widget.FrameLayout;

import com.vallenix.android.common.activity.FbActivity;

/** The replay's class questions, in a panel put into the screen's question container. */
public class ReplayQuestionComponent extends QuestionComponent {

    public ReplayQuestionComponent(FbActivity activity, FrameLayout container) {
        super(activity, container);
    }
}
