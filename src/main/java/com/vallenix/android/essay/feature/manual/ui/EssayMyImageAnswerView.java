package com.vallenix.android.essay.feature.manual.ui;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;

/** The user's answer to a manually corrected question, handed in for the teacher. */
public class EssayMyImageAnswerView extends TextView {

    public EssayMyImageAnswerView(Context context) {
        super(context);
    }

    public void bindAnswer(ManualUserAnswer answer) {
        setText(answer == null ? "你没有作答本题" : "已提交给老师批改");
    }
}
