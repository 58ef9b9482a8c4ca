/*
 * A list view that accepts only a TreeViewAdapter, or null, as its adapter, and keeps a typed
 * reference to the adapter it accepts.
 */
package com.vallenix.android.uni.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.vallenix.android.magic.MagicListView;

import com.vallenix.android.servant.ui.treeview.TreeConfigurationException;

import unnamed.TreeViewAdapter;

public class TreeViewList extends MagicListView {
    private TreeViewAdapter<?> adapter;

    public TreeViewList(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public TreeViewList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TreeViewList(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed straight to the superclass, for example when building an empty
        // tree; the stored adapter field is not touched.
        if (adapter == null) {
            // when construct empty treeView
            super.setAdapter(null);
            return;
        }
        // Any adapter of another type is rejected with TreeConfigurationException before the list
        // is changed.
        if (!(adapter instanceof TreeViewAdapter)) {
            throw new TreeConfigurationException("The adapter is not of TreeViewAdapter type");
        }

        this.adapter = (TreeViewAdapter<?>) adapter;
        super.setAdapter(this.adapter);
    }
}
