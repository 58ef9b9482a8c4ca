package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;

import unnamed.NumberFormatter;

/**
 * The score block of an analysis lesson: the user's score in the lesson's mock exam of its full
 * mark, or that the user did not sit it. Added to the given container once; a later bind rewrites it.
 */
public class ScoreView {

    private final TextView scoreText;

    public ScoreView(Context context, ViewGroup container) {
        scoreText = new TextView(context);
        container.addView(scoreText);
    }

    public void bindLesson(JamAnalysisLessonDetail lessonDetail) {
        JamAnalysisLessonDetail.JamInfo jam = lessonDetail.jamInfo;
        scoreText.setText(jam == null ? "模考成绩：未参加"
                : String.format("模考成绩：%s/%s分", NumberFormatter.format(jam.score, 1),
                        NumberFormatter.format(jam.fullMark, 1)));
    }
}
