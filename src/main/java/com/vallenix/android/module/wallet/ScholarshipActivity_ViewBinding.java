/*
 * Binds ScholarshipActivity.container from the activity's view and clears it again in unbind.
 */
package com.vallenix.android.module.wallet;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

public class ScholarshipActivity_ViewBinding implements Unbinder {
    private ScholarshipActivity target;

    public ScholarshipActivity_ViewBinding(ScholarshipActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ScholarshipActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws and unbind must run
        // exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
