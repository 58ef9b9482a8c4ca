/*
 * Binds LabelsActivity's required title bar by id and clears it on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.vallenix.android.uni.activity.papers.label;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class LabelsActivity_ViewBinding implements Unbinder {
    
    private LabelsActivity target;
    
    public LabelsActivity_ViewBinding(LabelsActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }
    
    @Override
    public void unbind() {
        LabelsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the field, so the check fails on any later call.
        this.target = null;
        target.titleBar = null;
    }
}
