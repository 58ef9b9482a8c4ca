/*
 * Generated ButterKnife binding for FilterGroup. It assigns the label and grid fields from the
 * inflated group layout and nulls them on unbind.
 */
package com.vallenix.android.moment.home.zhaokao.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.ui.selectable.SelectableGroup;

import butterknife.internal.Utils;

public class FilterGroup_ViewBinding implements Unbinder {
    private FilterGroup target;

    public FilterGroup_ViewBinding(FilterGroup target, View source) {
        this.target = target;

        target.labelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelView'", TextView.class);
        // The grid view must exist under this id as a SelectableGroup, or binding fails.
        target.selectableGroup = Utils.findRequiredViewAsType(source, R.id.selectable_group, "field 'selectableGroup'", SelectableGroup.class);
    }

    @Override
    public void unbind() {
        FilterGroup target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelView = null;
        target.selectableGroup = null;
    }
}
