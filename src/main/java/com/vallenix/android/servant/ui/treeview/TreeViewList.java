/*
 * List view that accepts only tree adapters and forwards item clicks to them. setAdapter checks
 * the type, keeps the adapter and installs a click listener before handing the adapter to the
 * list. Clicks on header rows are ignored, and other positions are shifted so the adapter receives
 * row indexes that start at zero.
 */
package com.vallenix.android.servant.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.vallenix.android.magic.MagicListView;

public class TreeViewList extends MagicListView {

    private BaseTreeViewAdapter<?> treeAdapter;

    public TreeViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeViewList(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {

        // A null adapter clears the list but leaves the stored treeAdapter and the click listener
        // as they were.
        if (adapter == null) {
            super.setAdapter(null);
        } else {
            if (!(adapter instanceof BaseTreeViewAdapter<?>)) {
                throw new TreeConfigurationException("The adapter is not of TreeViewAdapter type");
            }
            this.treeAdapter = (BaseTreeViewAdapter<?>) adapter;
            syncAdapter();
            super.setAdapter(treeAdapter);
        }
    }

    private void syncAdapter() {
        // This replaces any item click listener already set on the list.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with 2 header views, a click at position 5 reaches the adapter as row
                // 3.
                if (position >= getHeaderViewsCount()) {
                    treeAdapter.handleItemClick(view, position - getHeaderViewsCount());
                }
            }
        });
    }
}
