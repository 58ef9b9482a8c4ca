/*
 * Binds FilterLabelNormalVH's title, which is required, and titleContainer, which is optional,
 * from an item view by resource id. unbind clears both and throws IllegalStateException if called
 * twice.
 */
package com.vallenix.android.uni.feature.member.filterlabel;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class FilterLabelNormalVH_ViewBinding implements Unbinder {
    private FilterLabelNormalVH target;

    public FilterLabelNormalVH_ViewBinding(FilterLabelNormalVH target, View source) {
        this.target = target;

        // title is found through a named R.id constant. titleContainer is looked up by raw id and
        // is left null if absent.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.titleContainer = Utils.findOptionalViewAsType(source, 2131300324, "field 'titleContainer'", View.class);
    }

    @Override
    public void unbind() {
        FilterLabelNormalVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.titleContainer = null;
    }
}
