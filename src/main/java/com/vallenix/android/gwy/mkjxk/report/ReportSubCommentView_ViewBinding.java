/*
 * Binds ReportSubCommentView's comment text, expand button and expand group by id from the given
 * view, failing at bind time if one is missing. unbind nulls them and may run only once.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class ReportSubCommentView_ViewBinding implements Unbinder {
    private ReportSubCommentView target;

    public ReportSubCommentView_ViewBinding(ReportSubCommentView target, View source) {
        this.target = target;

        target.teacherCommentContent = Utils.findRequiredViewAsType(source, R.id.teacher_comment_content, "field 'teacherCommentContent'", TextView.class);
        target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", TextView.class);
        target.expandGroup = Utils.findRequiredViewAsType(source, R.id.expand_group, "field 'expandGroup'", Group.class);
    }

    @Override
    public void unbind() {
        ReportSubCommentView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teacherCommentContent = null;
        target.expand = null;
        target.expandGroup = null;
    }
}
