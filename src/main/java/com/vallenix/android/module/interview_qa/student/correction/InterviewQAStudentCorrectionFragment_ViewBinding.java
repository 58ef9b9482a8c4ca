/*
 * Generated view binding that first lets the base binding fill its views, then looks up the five
 * status and remark views by id and stores them in the fragment's fields. unbind reverses this: it
 * nulls those fields before handing off to the base unbind.
 */
package com.vallenix.android.module.interview_qa.student.correction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.module.interview_qa.base.InterviewQACorrectionBaseFragment_ViewBinding;
import com.opensource.svgaplayer.SVGAImageView;

import unnamed.R;
import butterknife.internal.Utils;

public class InterviewQAStudentCorrectionFragment_ViewBinding extends InterviewQACorrectionBaseFragment_ViewBinding {
    private InterviewQAStudentCorrectionFragment target;

    public InterviewQAStudentCorrectionFragment_ViewBinding(InterviewQAStudentCorrectionFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or has the wrong view
        // type, so a layout mismatch fails at bind time rather than later.
        target.remarkCountView = Utils.findRequiredViewAsType(source, R.id.remark_count, "field 'remarkCountView'", TextView.class);
        target.remarkActionBtn = Utils.findRequiredViewAsType(source, R.id.remark_action_btn, "field 'remarkActionBtn'", TextView.class);
        target.exerciseStatusBar = Utils.findRequiredViewAsType(source, R.id.exercise_status_bar, "field 'exerciseStatusBar'", ViewGroup.class);
        target.exerciseStatusIcon = Utils.findRequiredViewAsType(source, R.id.exercise_status_icon, "field 'exerciseStatusIcon'", SVGAImageView.class);
        target.exerciseStatusText = Utils.findRequiredViewAsType(source, R.id.exercise_status_text, "field 'exerciseStatusText'", TextView.class);
    }

    @Override
    public void unbind() {
        InterviewQAStudentCorrectionFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind call fail here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.remarkCountView = null;
        target.remarkActionBtn = null;
        target.exerciseStatusBar = null;
        target.exerciseStatusIcon = null;
        target.exerciseStatusText = null;

        super.unbind();
    }
}
