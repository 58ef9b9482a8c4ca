/*
 * Binds CourseFilterLabelView's recycleView, which is required, and okView, which is optional,
 * from a source view by resource id. unbind clears both and throws IllegalStateException on a
 * second call.
 */
package com.vallenix.android.uni.feature.member.filterlabel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class CourseFilterLabelView_ViewBinding implements Unbinder {
    private CourseFilterLabelView target;

    public CourseFilterLabelView_ViewBinding(CourseFilterLabelView target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, 2131299347, "field 'recycleView'", RecyclerView.class);
        // findOptionalViewAsType leaves okView null when the id is absent, instead of throwing.
        target.okView = Utils.findOptionalViewAsType(source, 2131298727, "field 'okView'", View.class);
    }

    @Override
    public void unbind() {
        CourseFilterLabelView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.okView = null;
    }
}
