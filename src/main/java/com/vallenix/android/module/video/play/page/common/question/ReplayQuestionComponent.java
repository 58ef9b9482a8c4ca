package com.vallenix.android.module.video.play.page.common.question;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.activity.FbActivity;

/** The replay's class questions, in a panel put into the screen's question container. */
public class ReplayQuestionComponent extends QuestionComponent {

    public ReplayQuestionComponent(FbActivity activity, ViewGroup container) {
        super(activity, panel(container));
    }

    private static LinearLayout panel(ViewGroup container) {
        LinearLayout panel = new LinearLayout(container.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return panel;
    }
}
