/*
 * Fills HistoryItemView's bound fields by finding each child by id in source and casting it to the
 * field's type. A required view that is missing makes the lookup throw, naming the quoted field.
 */
package com.vallenix.android.uni.ui.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.servant.ui.treeview.TreeLevelIndicator;

import butterknife.internal.Utils;

public class HistoryItemView_ViewBinding implements Unbinder {
    private HistoryItemView target;

    public HistoryItemView_ViewBinding(HistoryItemView target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.subjectCount = Utils.findRequiredViewAsType(source, R.id.subject_count, "field 'subjectCount'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.tree_level_indicator, "field 'indicator'", TreeLevelIndicator.class);
        // The divider container is only used as a plain View, so no cast is needed.
        target.dividerContainer = Utils.findRequiredView(source, R.id.container_divider, "field 'dividerContainer'");
    }
}
