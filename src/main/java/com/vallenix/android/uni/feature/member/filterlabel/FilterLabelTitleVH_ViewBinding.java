/*
 * Binds FilterLabelTitleVH's title and more views from an item view by id. Both are required, so a
 * missing or mistyped view throws. unbind clears them once and throws IllegalStateException on a
 * second call.
 */
package com.vallenix.android.uni.feature.member.filterlabel;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class FilterLabelTitleVH_ViewBinding implements Unbinder {
    private FilterLabelTitleVH target;

    public FilterLabelTitleVH_ViewBinding(FilterLabelTitleVH target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // more is looked up by raw resource id, and title through R.id.
        target.more = Utils.findRequiredViewAsType(source, 2131298553, "field 'more'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterLabelTitleVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.more = null;
    }
}
