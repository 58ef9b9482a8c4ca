/*
 * Attaches CapacityPanel's description text and capacity list fields to views found by id, and
 * clears both on unbind. Each lookup requires the id to resolve to a view of the named type.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class CapacityPanel_ViewBinding implements Unbinder {
    private CapacityPanel target;

    public CapacityPanel_ViewBinding(CapacityPanel target, View source) {
        this.target = target;

        target.capacityDescView = Utils.findRequiredViewAsType(source, R.id.capacity_desc_view, "field 'capacityDescView'", TextView.class);
        target.capacityListView = Utils.findRequiredViewAsType(source, R.id.capacity_list_view, "field 'capacityListView'", CapacityListView.class);
    }

    @Override
    public void unbind() {
        CapacityPanel target = this.target;
        // The first unbind nulls the target, so any later unbind throws IllegalStateException
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.capacityDescView = null;
        target.capacityListView = null;
    }
}
