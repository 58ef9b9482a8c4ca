package com.vallenix.android.uni.feature.member.filterlabel;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import unnamed.ViewFinder;

/**
 * title is a required lookup; titleContainer is optional and may stay null.
 */
public class FilterLabelNormalVH_ViewBinding implements Unbinder {
    private FilterLabelNormalVH target;

    public FilterLabelNormalVH_ViewBinding(FilterLabelNormalVH target, View source) {
        this.target = target;

        target.title = ViewFinder.findRequiredView(source, R.id.title, "field 'title'", TextView.class);
        target.titleContainer = ViewFinder.findOptionalView(source, 2131300324, "field 'titleContainer'");
    }

    @Override
    public void unbind() {
        FilterLabelNormalVH target = this.target;
        // A binding is cleared once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.titleContainer = null;
    }
}
