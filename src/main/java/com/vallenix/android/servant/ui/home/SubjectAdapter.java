/*
 * Adapts a three-level keypoint tree to a list, creating SubjectItemView rows that all share one
 * delegate. For each row, bindView decides from the next visible node whether the tree connector
 * continues below it. It then passes the keypoint, the next keypoint and the tree state to the
 * row's render.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.ui.adapter.BaseKeypointTreeAdapter;

public class SubjectAdapter extends BaseKeypointTreeAdapter<Keypoint> {

    /**
     * Passed to the base adapter as the tree depth, so levels run from 0 to 2.
     */
    private static final int NUMBER_OF_TREE_LEVELS = 3;

    private SubjectItemView.SubjectItemViewDelegate delegate;

    public SubjectAdapter(Context context, SubjectItemView.SubjectItemViewDelegate delegate) {
        super(context, NUMBER_OF_TREE_LEVELS);
        this.delegate = delegate;
    }
    
    @Override
    protected View newView(Context context, ViewGroup parent, int viewType) {
        SubjectItemView itemView = new SubjectItemView(context);
        // The delegate is attached only when a row is created, not on each bind.
        itemView.setDelegate(delegate);
        return itemView;
    }
    
    /**
     * A selected, expanded row always draws its connector downward. Otherwise, root rows never do,
     * and a deeper row does when the next visible row is at the same or a shallower non-root
     * level. Example: a level-2 row followed by a level-1 row has 1 ≤ 2, so it draws the
     * connector. It does not when followed by a level-0 row, or when it is the last row, where
     * nextId is null.
     */
    @Override
    protected View bindView(View view, Integer node, int level, boolean expanded,
            boolean selected) {
        Keypoint keypoint = keypointMap.get(node);
        SubjectItemView itemView = (SubjectItemView) view;
        boolean btmVisible = expanded && selected;
        Integer nextId = getManager().getNextVisible(node);
        Keypoint next = keypointMap.get(nextId);
        if (!btmVisible && level != 0) {
            Integer nextLevel = null;
            if (nextId != null && next != null) {
                nextLevel = next.getLevel();
            }
            btmVisible = nextLevel != null && nextLevel != 0
                    && nextLevel.intValue() <= level;
        }
        itemView.render(keypoint, next, level, expanded, selected, btmVisible);
        return itemView;
    }
    
    @Override
    protected int getAdapterViewId() {
        return R.id.adapter_subject_item;
    }

    /**
     * Rows created earlier keep the delegate they were built with, since newView is the only place
     * it is attached.
     */
    public void setDelegate(SubjectItemView.SubjectItemViewDelegate delegate) {
        this.delegate = delegate;
    }
}
