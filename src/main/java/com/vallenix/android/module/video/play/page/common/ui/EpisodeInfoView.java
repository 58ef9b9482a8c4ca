package com.vallenix.android.module.video.play.page.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;

import unnamed.DisplayUtils;

/** Below the video in portrait: the episode's title and the teacher's name. */
public class EpisodeInfoView extends LinearLayout {
    public final TextView titleView;
    public final TextView teacherView;

    public EpisodeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DisplayUtils.dp2px(16);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(0xFF3C464F);
        addView(titleView);
        teacherView = new TextView(context);
        teacherView.setTextColor(0xFF8A9095);
        addView(teacherView);
    }

    public void setEpisode(Episode episode) {
        titleView.setText(episode.getTitle());
        String teacher = episode.getTeacher() == null ? null : episode.getTeacher().getName();
        teacherView.setText(teacher == null ? "" : teacher);
    }
}
