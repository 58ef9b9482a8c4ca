/*
 * Assigns FakeTeacherView's three view fields from child views found by id under the given root,
 * and clears them again on unbind. ButterKnife.bind(this) in FakeTeacherView reaches this class
 * through its name.
 */
package com.vallenix.android.module.interview_jams.interview.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.videoplayer.FbVideoView;

import butterknife.internal.Utils;

public class FakeTeacherView_ViewBinding implements Unbinder {
    public com.vallenix.android.module.interview_jams.interview.view.FakeTeacherView target;

    /**
     * Each required lookup throws if its id is absent or the view has the wrong type, and the
     * quoted field name appears in the error message.
     */
    @UiThread
    public FakeTeacherView_ViewBinding(com.vallenix.android.module.interview_jams.interview.view.FakeTeacherView target, View view) {
        super();
        this.target = target;
        target.videoView = Utils.findRequiredViewAsType(view, R.id.fake_teacher_video, "field \'videoView\'", FbVideoView.class);
        target.numberView = Utils.findRequiredViewAsType(view, R.id.fake_teacher_number, "field \'numberView\'", TextView.class);
        // The empty view is a plain View field, so only its presence is checked.
        target.videoEmptyView = Utils.findRequiredView(view, R.id.fake_teacher_video_empty, "field \'videoEmptyView\'");
    }

    @Override  // butterknife.Unbinder
    public void unbind() {
        com.vallenix.android.module.interview_jams.interview.view.FakeTeacherView target = this.target;
        // A second unbind throws here, because the first unbind nulls target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.videoView = null;
        target.numberView = null;
        target.videoEmptyView = null;
    }
}
