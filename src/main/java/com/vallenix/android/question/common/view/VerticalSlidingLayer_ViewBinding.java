/*
 * Binds VerticalSlidingLayer's drag handle and both containers by id from the inflated layout, and
 * nulls them on unbind.
 */
package com.vallenix.android.question.common.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class VerticalSlidingLayer_ViewBinding implements Unbinder {
    private VerticalSlidingLayer target;

    public VerticalSlidingLayer_ViewBinding(VerticalSlidingLayer target, View source) {
        this.target = target;

        // The handle is only hit-tested and measured, so it is bound as a plain View, while the
        // containers are checked to be LinearLayouts.
        target.dragView = Utils.findRequiredView(source, R.id.sliding_drag_view, "field 'dragView'");
        target.upView = Utils.findRequiredViewAsType(source, R.id.sliding_up_container, "field 'upView'", LinearLayout.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.sliding_bottom_container, "field 'bottomView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VerticalSlidingLayer target = this.target;
        // A repeated unbind finds target already null and returns without doing anything.
        if (target == null) return;
        this.target = null;

        target.dragView = null;
        target.upView = null;
        target.bottomView = null;
    }
}
