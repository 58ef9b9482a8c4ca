/*
 * Binds the pre-exam view's rootContainer and tvExamTip by id under the view passed as source, and
 * unbind() clears both fields; a second unbind() throws IllegalStateException because target is
 * already null.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class JamAnalysisExamNotBeginView_ViewBinding implements Unbinder {
    private JamAnalysisExamNotBeginView target;

    public JamAnalysisExamNotBeginView_ViewBinding(JamAnalysisExamNotBeginView target, View source) {
        this.target = target;

        // rootContainer is looked up by id under source, so it is whichever view carries
        // R.id.root_container, not necessarily the constructor's argument.
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
        target.tvExamTip = Utils.findRequiredViewAsType(source, R.id.tv_exam_tip, "field 'tvExamTip'", TextView.class);
    }

    @Override
    public void unbind() {
        JamAnalysisExamNotBeginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootContainer = null;
        target.tvExamTip = null;
    }
}
