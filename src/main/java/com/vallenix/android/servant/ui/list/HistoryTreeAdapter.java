/*
 * Adapts a keypoint tree of three levels into HistoryItemView rows. newView creates a row and
 * hands it the shared action list and delegate. bindView looks up the keypoint by id, works out
 * whether the row's bottom tree line shows, and renders the row.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.ui.CategoryActionButton.Action;
import com.vallenix.android.uni.ui.adapter.BaseKeypointTreeAdapter;
import com.vallenix.android.servant.ui.list.HistoryItemView.CategoryItemViewDelegate;

public class HistoryTreeAdapter extends BaseKeypointTreeAdapter<Keypoint> {

    /**
     * Passed to the base adapter as the number of tree levels.
     */
    private static final int NUMBER_OF_TREE_LEVELS = 3;

    private Action[] actions;
    private CategoryItemViewDelegate delegate;

    public HistoryTreeAdapter(Context context, Action[] actions, CategoryItemViewDelegate delegate) {
        super(context, NUMBER_OF_TREE_LEVELS);
        this.actions = actions;
        this.delegate = delegate;
    }

    @Override
    protected int getAdapterViewId() {
        return R.id.adapter_category_item;
    }

    @Override
    protected View newView(Context context, ViewGroup viewGroup, int level) {
        HistoryItemView itemView = new HistoryItemView(context);
        itemView.renderActions(actions);
        // The delegate is copied into each view when it is created, so a later setDelegate only
        // affects rows created after that call.
        itemView.setDelegate(delegate);
        return itemView;
    }

    @Override
    protected View bindView(View view, Integer id, int level, boolean hasChild, boolean isExpanded) {
        Keypoint keypoint = keypointMap.get(id);
        HistoryItemView itemView = (HistoryItemView) view;

        boolean btmVisible = hasChild && isExpanded;
        // A row with expanded children already shows the bottom line. Otherwise a non-root row
        // shows it only when the next visible row exists, is not a root and sits at the same or a
        // shallower level. For example, a level 2 row followed by level 1 gives true, and followed
        // by level 0 or by nothing gives false.
        if (!btmVisible && level != 0) {
            Integer nextId = getManager().getNextVisible(id);
            Integer nextLevel = null;
            if (nextId != null && keypointMap.get(nextId) != null) {
                nextLevel = keypointMap.get(nextId).getLevel();
            }
            btmVisible |= nextLevel != null && nextLevel != 0 && nextLevel <= level;
        }

        itemView.render(keypoint, level, hasChild, isExpanded, btmVisible);
        // Rows whose keypoint has no questions are disabled as a whole.
        itemView.setEnabled(keypoint.getCount() > 0);

        return itemView;
    }

    public void setDelegate(CategoryItemViewDelegate delegate) {
        this.delegate = delegate;
    }

}
