/*
 * Connects the four TextView fields of an EnrollInterviewItemView to the views with ids title,
 * time, action and left_count, and clears them again on unbind.
 */
package com.vallenix.android.module.msfd.enroll;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.msfd.R;

import butterknife.internal.Utils;

public class EnrollInterviewItemView_ViewBinding implements Unbinder {
    private EnrollInterviewItemView target;

    public EnrollInterviewItemView_ViewBinding(EnrollInterviewItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, and
        // names the field in the error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
        target.actionView = Utils.findRequiredViewAsType(source, R.id.action, "field 'actionView'", TextView.class);
        target.leftCountView = Utils.findRequiredViewAsType(source, R.id.left_count, "field 'leftCountView'", TextView.class);
    }

    @Override
    public void unbind() {
        EnrollInterviewItemView target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.timeView = null;
        target.actionView = null;
        target.leftCountView = null;
    }
}
