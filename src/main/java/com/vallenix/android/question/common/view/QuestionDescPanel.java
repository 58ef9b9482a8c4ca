package com.vallenix.android.question.common.view;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Question;

import unnamed.MarkHelper;

/** A question's stem as its page shows it. */
public class QuestionDescPanel extends TextView {

    public QuestionDescPanel(Context context) {
        super(context);
        setTextSize(16);
    }

    /** The key a question's marks are kept under. */
    public static String getPanelKey(long questionId) {
        return String.format("question_desc_%s", questionId);
    }

    public void render(Question question, MarkHelper markHelper, ScrollView scrollView) {
        setText(question.getContent());
    }
}
