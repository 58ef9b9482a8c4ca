/*
 * Butter Knife binding for LectureHiddenActivity. The constructor finds title_bar in the source
 * view and assigns it to titleBar, and fails if that view is absent or is not a TitleBar. unbind
 * clears the field.
 */
package com.vallenix.android.ke.activity;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ke.R;

import butterknife.internal.Utils;

public class LectureHiddenActivity_ViewBinding implements Unbinder {
    private LectureHiddenActivity target;

    public LectureHiddenActivity_ViewBinding(LectureHiddenActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        LectureHiddenActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
