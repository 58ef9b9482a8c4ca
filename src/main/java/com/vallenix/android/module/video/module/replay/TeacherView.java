package com.vallenix.android.module.video.module.replay;

import android.content.Context;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.ke.ui.adapter.TeacherIntroductionView;

/** The replay's teacher under the video: the lecture's teacher introduction. */
public class TeacherView extends TeacherIntroductionView {

    public TeacherView(Context context) {
        super(context);
    }

    /** An episode without a teacher shows none. */
    public void setTeacher(Teacher teacher) {
        setVisibility(teacher == null ? GONE : VISIBLE);
        if (teacher != null) {
            bind(teacher);
        }
    }
}
