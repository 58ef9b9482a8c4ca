/*
 * Question view for replay that keeps the base class setup with the container but overrides
 * showQuestion with an empty body, so the base display is skipped.
 */
package com.vallenix.android.module.video.refact.webrtc.offline;

import android.widget.LinearLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.refact.webrtc.common.QuestionView;
import com.vallenix.android.truman.common.data.Question;

public class OfflineQuestionView extends QuestionView {

    public OfflineQuestionView(FbActivity activity, LinearLayout questionContainer) {
        super(activity, questionContainer);
    }

    /**
     * 打开题后什么都不显示
     */
    @Override
    public void showQuestion(Question question) {

    }

}
