/*
 * Binds the fragment_container view of a BaseFragmentActivity into its fragmentContainer field and
 * clears that field on unbind. A second unbind throws, because the target has already been
 * released by then.
 */
package com.vallenix.android.uni.activity.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
    private BaseFragmentActivity target;

    public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
        this.target = target;

        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BaseFragmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentContainer = null;
    }
}
