/*
 * Connects the holder's studentVideosView field to the student_videos view in the given root.
 */
package com.vallenix.android.module.interview_jams.leader_less.kao_chang;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.leader_less.view.StudentVideosView;

import butterknife.internal.Utils;

public class KaoChangStudentVideosViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public KaoChangStudentVideosViewHolder_ViewBinding(KaoChangStudentVideosViewHolder target, View source) {
        // Throws if the view is missing or not a StudentVideosView, so the layout must contain it.
        target.studentVideosView = Utils.findRequiredViewAsType(source, R.id.student_videos, "field 'studentVideosView'", StudentVideosView.class);
    }

    @Override
    public void unbind() {
    }
}
