/*
 * Binds fourteen view fields of a StudentCorrectionFragment from an inflated layout, then clears
 * them again. The constructor looks up each view by id in the given root and assigns it directly
 * to the fragment's field. It must therefore run after the layout is inflated and before the
 * fragment reads those fields. unbind sets the same fields back to null so the fragment stops
 * holding views once they are destroyed.
 */
package com.vallenix.android.module.interview_qa.student.correction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_qa.R;
import com.vallenix.android.videoplayer.FbVideoPlayerView;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class StudentCorrectionFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment; null means the bindings are already cleared.
     */
    private StudentCorrectionFragment target;
    @UiThread
    public StudentCorrectionFragment_ViewBinding(StudentCorrectionFragment target, View source) {
        this.target = target;
        // Each lookup is required: a missing id, or a view of another type, throws at once, and
        // the quoted string names the field in that error. Some fields accept any ViewGroup while
        // others need the exact widget class.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.questionView = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionView'", ViewGroup.class);
        target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoPlayerView'", FbVideoPlayerView.class);
        target.emptyVideoContainer = Utils.findRequiredViewAsType(source, R.id.empty_video_container, "field 'emptyVideoContainer'", LinearLayout.class);
        target.correctionContainer = Utils.findRequiredViewAsType(source, R.id.correction_container, "field 'correctionContainer'", ConstraintLayout.class);
        target.memberCorrectionContainer = Utils.findRequiredViewAsType(source, R.id.member_correction_container, "field 'memberCorrectionContainer'", LinearLayout.class);
        target.emptyCorrectionContainer = Utils.findRequiredViewAsType(source, R.id.empty_correction_container, "field 'emptyCorrectionContainer'", LinearLayout.class);
        target.emptyCorrectionDesc = Utils.findRequiredViewAsType(source, R.id.empty_correction_container_desc, "field 'emptyCorrectionDesc'", TextView.class);
        target.teacherCorrectionContainer = Utils.findRequiredViewAsType(source, R.id.teacher_correction_container, "field 'teacherCorrectionContainer'", ViewGroup.class);
        target.remarkCountView = Utils.findRequiredViewAsType(source, R.id.remark_count, "field 'remarkCountView'", TextView.class);
        target.remarkActionBtn = Utils.findRequiredViewAsType(source, R.id.remark_action_btn, "field 'remarkActionBtn'", TextView.class);
        target.exerciseStatusBar = Utils.findRequiredViewAsType(source, R.id.exercise_status_bar, "field 'exerciseStatusBar'", ViewGroup.class);
        target.exerciseStatusIcon = Utils.findRequiredViewAsType(source, R.id.exercise_status_icon, "field 'exerciseStatusIcon'", SVGAImageView.class);
        target.exerciseStatusText = Utils.findRequiredViewAsType(source, R.id.exercise_status_text, "field 'exerciseStatusText'", TextView.class);
    }

    /**
     * Clears the target's view references so it does not hold the destroyed views after unbinding.
     */
    @Override
    public void unbind() {
        // Copying the field to a local and nulling it first makes a second unbind return early, so
        // calling unbind twice does nothing more.
        StudentCorrectionFragment target = this.target;
        if (target == null) return;
        this.target = null;

        // These must be the same fourteen fields the constructor assigned; a field added to one
        // list but not the other is either never set or keeps a stale view.
        target.scrollView = null;
        target.questionView = null;
        target.videoPlayerView = null;
        target.emptyVideoContainer = null;
        target.correctionContainer = null;
        target.memberCorrectionContainer = null;
        target.emptyCorrectionContainer = null;
        target.emptyCorrectionDesc = null;
        target.teacherCorrectionContainer = null;
        target.remarkCountView = null;
        target.remarkActionBtn = null;
        target.exerciseStatusBar = null;
        target.exerciseStatusIcon = null;
        target.exerciseStatusText = null;
    }
}
