/*
 * Connects the one-to-one SelectableGroup's recyclerView field to R.id.recycler_view. The required
 * lookup throws if that view is missing or of another type. unbind clears the field.
 */
package com.vallenix.android.one_to_one.ui.selectable;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class SelectableGroup_ViewBinding implements Unbinder {
    private SelectableGroup target;

    @UiThread
    public SelectableGroup_ViewBinding(SelectableGroup target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectableGroup target = this.target;
        // Unbinding twice throws. target is nulled so this binding no longer holds the group.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
