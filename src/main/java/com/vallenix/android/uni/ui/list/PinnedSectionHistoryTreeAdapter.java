/*
 * Adds pinned-section support to the history tree adapter by declaring three view types and
 * pinning the rows of type 0; binding is unchanged from HistoryTreeAdapter.
 */
package com.vallenix.android.uni.ui.list;

import android.content.Context;

import com.vallenix.android.uni.ui.treeview.PinnedSectionTreeViewList;

/**
 * 支持固定分组头的历史树型列表 ADAPTER
 *
 * 定制项：
 * - VIEW 类型数量
 * - 类型 0 的项固定显示
 */
public class PinnedSectionHistoryTreeAdapter extends HistoryTreeAdapter implements PinnedSectionTreeViewList.PinnedSectionListAdapter {

    public PinnedSectionHistoryTreeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Three view types, the same as the three tree levels passed to the base adapter.
        return 3;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }
}
