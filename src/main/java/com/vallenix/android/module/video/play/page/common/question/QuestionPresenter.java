package com.vallenix.android.module.video.play.page.common.question;

import java.util.List;

import com.vallenix.android.module.video.data.VideoQuestion;

/** Hands the user's answer to a class question on (to the room, or nowhere in a replay). */
public interface QuestionPresenter {
    void submitAnswer(VideoQuestion question, List<Integer> answer);
}
