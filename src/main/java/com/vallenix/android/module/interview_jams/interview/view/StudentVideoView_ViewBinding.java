/*
 * Fills StudentVideoView's six view fields from child views found by id under the root passed in.
 * It nulls them again on unbind, which may run only once.
 */
package com.vallenix.android.module.interview_jams.interview.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.video.play.view.yuvplayer.YUVVideoView;

import butterknife.internal.Utils;

public class StudentVideoView_ViewBinding implements Unbinder {
    public com.vallenix.android.module.interview_jams.interview.view.StudentVideoView target;

    /**
     * Lookups run in field order, and the first missing or mistyped view throws, so the fields
     * after it stay unassigned.
     */
    @UiThread
    public StudentVideoView_ViewBinding(com.vallenix.android.module.interview_jams.interview.view.StudentVideoView target, View view) {
        super();
        this.target = target;
        target.videoView = Utils.findRequiredViewAsType(view, R.id.student_video, "field \'videoView\'", YUVVideoView.class);
        // The close image is bound as a plain View, so only its presence is checked.
        target.videoCloseView = Utils.findRequiredView(view, R.id.student_video_close_image, "field \'videoCloseView\'");
        target.volumeView = Utils.findRequiredViewAsType(view, R.id.student_volume, "field \'volumeView\'", AudioVolumeView.class);
        target.numberView = Utils.findRequiredViewAsType(view, R.id.student_number, "field \'numberView\'", TextView.class);
        // The time area is a ConstraintLayout Group, and it is looked up by id like any other
        // view.
        target.timeArea = Utils.findRequiredViewAsType(view, R.id.student_time_group, "field \'timeArea\'", Group.class);
        target.timeView = Utils.findRequiredViewAsType(view, R.id.student_time, "field \'timeView\'", TextView.class);
    }

    @Override  // butterknife.Unbinder
    public void unbind() {
        com.vallenix.android.module.interview_jams.interview.view.StudentVideoView target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so a repeated call is rejected even though the
        // fields are reset afterwards.
        this.target = null;
        target.videoView = null;
        target.videoCloseView = null;
        target.volumeView = null;
        target.numberView = null;
        target.timeArea = null;
        target.timeView = null;
    }
}
