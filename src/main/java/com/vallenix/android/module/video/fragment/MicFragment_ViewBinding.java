package com.vallenix.android.module.video.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallenix.android.module.video.view.VideoMicTimeView;

import unnamed.R;

/** Binds the mic panel's views (fragment_mic_list). */
public class MicFragment_ViewBinding implements Unbinder {
    private MicFragment target;

    @UiThread
    public MicFragment_ViewBinding(MicFragment target, View source) {
        this.target = target;

        target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.mic_teacher_name, "field 'teacherNameView'", TextView.class);
        target.teacherOnlineView = Utils.findRequiredViewAsType(source, R.id.mic_teacher_online, "field 'teacherOnlineView'", TextView.class);
        target.studentMicArea = Utils.findRequiredViewAsType(source, R.id.mic_student_area, "field 'studentMicArea'", ViewGroup.class);
        target.studentMicNameView = Utils.findRequiredViewAsType(source, R.id.mic_student_name, "field 'studentMicNameView'", TextView.class);
        target.micCountView = Utils.findRequiredViewAsType(source, R.id.mic_count, "field 'micCountView'", TextView.class);
        target.micQueueListView = Utils.findRequiredViewAsType(source, R.id.mic_queue, "field 'micQueueListView'", ListView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.mic_student_time, "field 'timeView'", VideoMicTimeView.class);
    }

    @Override
    public void unbind() {
        MicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teacherNameView = null;
        target.teacherOnlineView = null;
        target.studentMicArea = null;
        target.studentMicNameView = null;
        target.micCountView = null;
        target.micQueueListView = null;
        target.timeView = null;
    }
}
