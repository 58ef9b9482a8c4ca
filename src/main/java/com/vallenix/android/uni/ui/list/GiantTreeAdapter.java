/*
 * Adapter for a three-level keypoint tree that builds one GiantItemView per row and binds each row
 * with its Keypoint from the base class's keypointMap. When it binds a row, it chooses whether the
 * bottom line shows, disables rows whose count is zero or less, and keeps the row's indicator view
 * for getIndicator. Each new item view gets the delegate that is current when that view is
 * created.
 */
package com.vallenix.android.uni.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.uni.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.ui.adapter.BaseKeypointTreeAdapter;

/**
 * 巨人树型列表展示用 ADAPTER
 *
 * 定制项：
 * - VIEW
 * - INDICATOR
 * - 抽象点数量和 VIEW类型数量也进行了耦合写死
 */
public class GiantTreeAdapter extends BaseKeypointTreeAdapter<Keypoint> {

    private static final int NUMBER_OF_TREE_LEVELS = 3;

    private GiantItemView.GiantItemViewDelegate delegate;
    private View indicator;

    public GiantTreeAdapter(Context context, GiantItemView.GiantItemViewDelegate delegate) {
        super(context, NUMBER_OF_TREE_LEVELS);
        this.delegate = delegate;
    }

    @Override
    protected int getAdapterViewId() {
        return R.id.adapter_giant_item;
    }

    @Override
    protected View newView(Context context, ViewGroup parent, int viewType) {
        GiantItemView itemView = new GiantItemView(context);
        // Views that already exist keep the delegate they got here, so setDelegate only affects
        // views created later.
        itemView.setDelegate(delegate);
        return itemView;
    }

    @Override
    protected View bindView(View view, Integer id, int level, boolean isExpandable, boolean isExpanded) {
        Keypoint kp = keypointMap.get(id);

        GiantItemView itemView = (GiantItemView) view;

        /*底部线显示逻辑*/
        boolean shouldDisplayBottomLine = isExpandable && isExpanded;
        /*可见节点可能在整棵树上完全展开的，检查其下一个可见节点以决定其底部线要不要显示*/
        if (!shouldDisplayBottomLine && level != 0) {
            // Example: a row at level 2 that is not expanded and has a next visible row at level 1
            // shows its line, because 1 <= 2; if the next row is at level 0 or there is none, no
            // line shows.
            Integer nextId = (Integer) getManager().getNextVisible(id);
            Integer nextLevel = (nextId == null || keypointMap.get(nextId) == null) ? null : keypointMap.get(nextId).getLevel();
            if (nextLevel != null && nextLevel != 0 && nextLevel <= level) {
                shouldDisplayBottomLine = true;
            }
        }
        itemView.render(kp, level, isExpandable, isExpanded, shouldDisplayBottomLine);

        // Rows with a count of zero or below are disabled.
        itemView.setEnabled(kp.getCount() <= 0 ? false : true);

        /* Hack ! */
        indicator = itemView.getIndicator();

        return itemView;
    }

    @Override
    protected View getIndicator() {
        return indicator;
    }

    /**
     * Views created after this call get the new delegate.
     */
    public void setDelegate(GiantItemView.GiantItemViewDelegate delegate) {
        this.delegate = delegate;
    }
}
