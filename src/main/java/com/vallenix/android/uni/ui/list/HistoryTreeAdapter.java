/*
 * Adapter for a three-level tree of QKeypoint history items that builds a HistoryItemView for each
 * row. When it binds a row, it looks the item up in the base class's keypointMap and draws a
 * bottom line when the row is expanded. A non-root row also gets the line when the next visible
 * row is at the same level or higher, but not at level 0. The indicator of the last bound row is
 * kept for getIndicator.
 */
package com.vallenix.android.uni.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.uni.R;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.uni.ui.adapter.BaseKeypointTreeAdapter;

/**
 * 历史模考树状列表 ADAPTER
 *
 * 定制：
 * - 展示 ITEM VIEW
 * - 提示符 INDICATOR
 */
public class HistoryTreeAdapter extends BaseKeypointTreeAdapter<QKeypoint> {
    private static final int NUMBER_OF_TREE_LEVELS = 3;
    private View indicator;

    public HistoryTreeAdapter(Context context) {
        super(context, NUMBER_OF_TREE_LEVELS);
    }

    @Override
    protected int getAdapterViewId() {
        return R.id.adapter_category_item;
    }

    @Override
    protected View newView(Context context, ViewGroup parent, int viewType) {
        HistoryItemView itemView = new HistoryItemView(context);
        return itemView;
    }

    @Override
    protected View bindView(View view, Integer id, int level, boolean isExpandable, boolean isExpanded) {
        QKeypoint kp = keypointMap.get(id);

        HistoryItemView itemView = (HistoryItemView) view;

        /*底部线显示逻辑*/
        boolean shouldDisplayBottomLine = isExpandable && isExpanded;
        /*可见节点可能在整棵树上完全展开的，检查其下一个可见节点以决定其底部线要不要显示*/
        if (!shouldDisplayBottomLine && level != 0) {
            // Example: a level-2 leaf followed by a level-2 sibling shows the line (2 <= 2); a row
            // followed by a level-0 row, or by no visible row, does not.
            Integer nextId = (Integer) getManager().getNextVisible(id);
            Integer nextLevel = (nextId == null || keypointMap.get(nextId) == null) ? null : keypointMap.get(nextId).getLevel();
            if (nextLevel != null && nextLevel != 0 && nextLevel <= level) {
                shouldDisplayBottomLine = true;
            }
        }
        itemView.render(kp, level, isExpandable, isExpanded, shouldDisplayBottomLine);

        // Only the indicator of the most recently bound row is kept here.
        indicator = itemView.getIndicator();

        return itemView;
    }

    @Override
    protected View getIndicator() {
        return indicator;
    }
}
