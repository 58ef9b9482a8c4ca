/*
 * Handles quiz answers during replay. A typed ReplayEngine reference is kept next to the engine
 * given to the base class. Each answer is written into that engine's room info and then forwarded
 * to the inherited callback, in that order.
 */
package com.vallenix.android.module.video.refact.webrtc.offline;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.refact.webrtc.common.QuestionPresenter;
import com.vallenix.android.truman.common.data.Question;
import com.vallenix.android.truman.engine.ReplayEngine;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.QuestionCallback;

public class OfflineQuestionPresenter extends QuestionPresenter {

    public ReplayEngine replayEngine;

    public OfflineQuestionPresenter(FbActivity activity, ReplayEngine engine, QuestionCallback callback) {
        super(activity, engine, callback);
        this.replayEngine = engine;
    }

    @Override
    public void onAnswerQuestion(Question question, List<Integer> answer) {
        // Nothing is stored or forwarded unless room info exists and already holds a question. The
        // passed question is not compared with that one.
        if (replayEngine.getRoomInfo() == null || replayEngine.getRoomInfo().getQuestion() == null) {
            return;
        }

        // An empty answer list is dropped, so the callback never gets one.
        if (CollectionUtils.isEmpty(answer)) {
            return;
        }

        // This runs before the callback, so the room info already holds the answer when the
        // callback runs.
        replayEngine.getRoomInfo().setMyAnswer(answer);

        callback.onAnswer(question, answer);
    }
}
