/*
 * Binds the title bar of PaperLabelsActivity from the given view and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.vallenix.android.uni.activity.paper;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import butterknife.internal.Utils;

public class PaperLabelsActivity_ViewBinding implements Unbinder {
    private PaperLabelsActivity target;

    public PaperLabelsActivity_ViewBinding(PaperLabelsActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if that view is not a TitleBar.
        target.titleBar = Utils.findRequiredViewAsType(source, 2131300304, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        PaperLabelsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
    }
}
