package com.vallenix.android.essay.feature.manual.ui;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;

/** The teacher's review of a manually corrected answer: who reviews it. */
public class EssayMyImageReviewView extends TextView {

    public EssayMyImageReviewView(Context context) {
        super(context);
    }

    public void bindReview(ManualUserAnswer answer, Teacher teacher) {
        setText(teacher == null ? "老师批改中" : "批改老师：" + teacher.getName());
    }
}
