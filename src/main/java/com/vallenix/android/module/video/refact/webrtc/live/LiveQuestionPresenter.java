package com.vallenix.android.module.video.refact.webrtc.live;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.module.video.play.page.common.question.QuestionPresenter;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

import java.util.List;

import unnamed.QuestionDisplay;

/**
 * The live room's class questions: an open question shows its options, the answer given shows
 * briefly, an ended question shows the answers' summary.
 */
public class LiveQuestionPresenter implements QuestionPresenter {
    public final FbActivity activity;
    public final LiveEngine engine;
    public final QuestionDisplay display;
    public long shownQuestionId = -1;
    private long summaryQuestionId = -1;

    public LiveQuestionPresenter(FbActivity activity, LiveEngine engine, QuestionDisplay display) {
        this.activity = activity;
        this.engine = engine;
        this.display = display;
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                VideoQuestion question = roomInfo.question;
                if (question == null) {
                    return;
                }
                if (question.isAnswering() && shownQuestionId != question.questionId) {
                    shownQuestionId = question.questionId;
                    display.showOptions(question);
                } else if (question.isEndAnswer() && roomInfo.questionSummary != null
                        && summaryQuestionId != question.questionId) {
                    summaryQuestionId = question.questionId;
                    display.reset();
                    display.showAnswerDialog(question, roomInfo.questionSummary.answerSummary, roomInfo.myAnswer);
                }
            }
        });
    }

    @Override
    public void submitAnswer(VideoQuestion question, List<Integer> answer) {
        display.showOptionsDialog(question, answer);
    }
}
