/*
 * Wires CapacityListItem's five view fields to views found by id in the inflated source, and
 * clears them again on unbind. Each lookup requires the view to exist with the named type, so a
 * layout missing one of these ids fails when the binding is created rather than on first use.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class CapacityListItem_ViewBinding implements Unbinder {
    private CapacityListItem target;

    public CapacityListItem_ViewBinding(CapacityListItem target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.progressOld = Utils.findRequiredViewAsType(source, R.id.progress_old, "field 'progressOld'", CapacityProgress.class);
        target.progressNew = Utils.findRequiredViewAsType(source, R.id.progress_new, "field 'progressNew'", CapacityProgress.class);
        target.imageToggle = Utils.findRequiredViewAsType(source, R.id.image_toggle, "field 'imageToggle'", ImageView.class);
        target.imageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'imageArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target reference is dropped before its fields are nulled, so afterwards the binding
        // no longer holds the view.
        CapacityListItem target = this.target;
        this.target = null;

        target.textTitle = null;
        target.progressOld = null;
        target.progressNew = null;
        target.imageToggle = null;
        target.imageArrow = null;
    }
}
