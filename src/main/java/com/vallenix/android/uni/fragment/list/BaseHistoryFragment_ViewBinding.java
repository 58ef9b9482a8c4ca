/*
 * Binds BaseHistoryFragment's title bar and tree list to views from its inflated layout, and
 * releases them again. The constructor looks up both required views by ID and type. unbind clears
 * those references and the stored target, so a second call returns at once.
 */
package com.vallenix.android.uni.fragment.list;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.treeview.PinnedSectionTreeViewList;

import butterknife.internal.Utils;

public class BaseHistoryFragment_ViewBinding implements Unbinder {
    private BaseHistoryFragment target;

    public BaseHistoryFragment_ViewBinding(BaseHistoryFragment baseHistoryFragment, View view) {
        this.target = baseHistoryFragment;
        baseHistoryFragment.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        baseHistoryFragment.treeView = Utils.findRequiredViewAsType(view, R.id.tree_view, "field 'treeView'", PinnedSectionTreeViewList.class);
    }

    @Override
    public void unbind() {
        BaseHistoryFragment baseHistoryFragment = this.target;
        if (baseHistoryFragment == null) {
            return;
        }
        this.target = null;
        baseHistoryFragment.titleBar = null;
        baseHistoryFragment.treeView = null;
    }
}
