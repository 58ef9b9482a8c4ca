/*
 * Looks up the title bar and tree view of a GiantsActivity by id and assigns them to its fields.
 * On unbind it nulls both fields and releases the target. Both views must exist in the layout with
 * the expected types.
 */
package com.vallenix.android.uni.activity.list;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;
import com.vallenix.android.treeview.TreeViewList;

import butterknife.internal.Utils;

public class GiantsActivity_ViewBinding implements Unbinder {
    private GiantsActivity target;

    public GiantsActivity_ViewBinding(GiantsActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.treeview = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'treeview'", TreeViewList.class);
    }

    @Override
    public void unbind() {
        GiantsActivity target = this.target;
        // A repeated unbind throws, because the target is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.treeview = null;
    }
}
