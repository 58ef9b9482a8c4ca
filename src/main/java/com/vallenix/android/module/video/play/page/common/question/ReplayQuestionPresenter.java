package com.vallenix.android.module.video.play.page.common.question;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.ReplayEngine;

import java.util.List;

import unnamed.QuestionDisplay;

/**
 * The class questions of a replay, from the room's state as the replay reaches them: an open
 * question shows its options, an ended one its answers. An answer given in a replay goes nowhere:
 * it is checked against the right one on the spot.
 */
public class ReplayQuestionPresenter implements QuestionPresenter {
    public final FbActivity activity;
    public final ReplayEngine engine;
    public final QuestionDisplay display;
    public long shownQuestionId = -1;
    private long answeredQuestionId = -1;

    public ReplayQuestionPresenter(FbActivity activity, ReplayEngine engine, QuestionDisplay display) {
        this.activity = activity;
        this.engine = engine;
        this.display = display;
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                onQuestion(roomInfo);
            }
        });
    }

    public void onQuestion(RoomInfo roomInfo) {
        VideoQuestion question = roomInfo.question;
        if (question == null) {
            answeredQuestionId = -1;
            if (shownQuestionId >= 0) {
                shownQuestionId = -1;
                display.reset();
            }
            return;
        }
        if (question.isAnswering()) {
            if (shownQuestionId != question.questionId) {
                shownQuestionId = question.questionId;
                display.showOptions(question);
            }
        } else if (question.isEndAnswer() && roomInfo.questionSummary != null
                && answeredQuestionId != question.questionId) {
            answeredQuestionId = question.questionId;
            display.reset();
            display.showAnswerDialog(question, roomInfo.questionSummary.answerSummary, roomInfo.myAnswer);
        }
    }

    @Override
    public void submitAnswer(VideoQuestion question, List<Integer> answer) {
        display.showAnswerDialog(question, null, answer);
    }
}
