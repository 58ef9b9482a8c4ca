package com.vallenix.android.ke.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.ke.R;

/** The title above a teacher's past episodes, a header of the teacher's episode list. */
public class TeacherEpisodeHistoryTitle extends TextView {

    public TeacherEpisodeHistoryTitle(Context context) {
        super(context);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding / 2);
        setText(R.string.teacher_episode_history_title);
    }
}
