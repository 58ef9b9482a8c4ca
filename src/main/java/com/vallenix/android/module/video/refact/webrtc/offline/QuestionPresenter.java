/*
 * Overrides answer saving for offline playback. An answer is stored on the room info and submitted
 * through the question callback only when the room info and its question both exist and the answer
 * list is not empty; otherwise the call returns without changing anything.
 */
package com.vallenix.android.module.video.refact.webrtc.offline;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.module.video.engine.BaseEngine;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.QuestionCallback;

public class QuestionPresenter extends  com.vallenix.android.module.video.refact.webrtc.common.QuestionPresenter {
    public QuestionPresenter(FbActivity activity, BaseEngine engine, QuestionCallback questionCallback) {
        super(activity, engine, questionCallback);
    }
    @Override
    public void saveMyAnswer(VideoQuestion data, List<Integer> myAnswer) {
        RoomInfo roomInfo = this.roomInfo;
        if (roomInfo != null && roomInfo.getQuestion() != null) {
            // An empty answer leaves any earlier stored answer in place.
            if (CollectionUtils.isEmpty(myAnswer)) {
                return;
            }
            this.roomInfo.myAnswer = myAnswer;
            questionCallback.submitAnswer(data, myAnswer);
        }
    }
}
