package com.vallenix.android.business.advert.lecture;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallenix.android.business.advert.RecLecture;

/** The banner under an exercise report that names the lecture the report recommends. */
public class RecExerciseReportBanner extends AppCompatTextView {

    public RecExerciseReportBanner(Context context) {
        super(context);
    }

    public RecExerciseReportBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render(RecLecture lecture) {
        setText(lecture.getTitle());
    }
}
