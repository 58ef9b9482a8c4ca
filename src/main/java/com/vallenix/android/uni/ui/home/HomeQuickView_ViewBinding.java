/*
 * Connects a HomeQuickView to its layout. The constructor looks up R.id.text_quick under the
 * source view and stores it in the target's field, and unbind clears that field and drops the
 * target, so unbind can run only once.
 */
package com.vallenix.android.uni.ui.home;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class HomeQuickView_ViewBinding implements Unbinder {
    private HomeQuickView target;

    public HomeQuickView_ViewBinding(HomeQuickView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming "field 'quickView'" if the id is
        // absent or the view is not a CheckedTextView.
        target.quickView = Utils.findRequiredViewAsType(source, R.id.text_quick, "field 'quickView'", CheckedTextView.class);
    }

    @Override
    public void unbind() {
        HomeQuickView target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.quickView = null;
    }
}
