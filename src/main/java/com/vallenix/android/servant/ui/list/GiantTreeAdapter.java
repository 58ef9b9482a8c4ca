/*
 * Binds keypoints to GiantItemView rows in a tree of three levels. newView creates each row with
 * the current delegate. bindView looks up the keypoint for the row's key and picks a bottom grid
 * line from its visible neighbor. It then renders the row and enables it only when the keypoint
 * has questions.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.ui.adapter.BaseKeypointTreeAdapter;

/**
 * 树状知识点Adapter
 */
public class GiantTreeAdapter extends BaseKeypointTreeAdapter<Keypoint> {
    private static final int NUMBER_OF_TREE_LEVELS = 3;

    private GiantItemView.GiantItemViewDelegate delegate;

    public GiantTreeAdapter(Context context, GiantItemView.GiantItemViewDelegate delegate) {
        super(context, NUMBER_OF_TREE_LEVELS);
        this.delegate = delegate;
    }

    @Override
    protected int getAdapterViewId() {
        return R.id.adapter_giant_item;
    }

    @Override
    protected View newView(Context context, ViewGroup viewGroup, int viewType) {
        GiantItemView giantItemView = new GiantItemView(context);
        // Rows receive the delegate when they are created, so a later setDelegate affects only
        // rows created after that call.
        giantItemView.setDelegate(delegate);
        return giantItemView;
    }

    @Override
    protected View bindView(View view, Integer key, int level, boolean hasChildren, boolean isExpanded) {
        Keypoint keypoint = keypointMap.get(key);
        GiantItemView giantItemView = (GiantItemView) view;
        // 有子章节且展开时需要底部网格线
        boolean hasGridLine = hasChildren && isExpanded;
        // 否则看下一个可见章节的等级
        if (!hasGridLine && level != 0) {
            Integer nextKey = (Integer) getManager().getNextVisible(key);
            Integer nextLevel;
            if (nextKey != null && keypointMap.get(nextKey) != null) {
                nextLevel = keypointMap.get(nextKey).getLevel();
            } else {
                nextLevel = null;
            }
            // 下一个章节为0级时没有网格线
            if (nextLevel != null && nextLevel != 0) {
                // 下一个章节的等级小于等于当前时需要网格线
                if (nextLevel <= level) {
                    hasGridLine = true;
                }
            }
        }
        giantItemView.render(keypoint, level, hasChildren, isExpanded, hasGridLine);
        giantItemView.setEnabled(keypoint.getCount() > 0);
        return giantItemView;
    }

    public void setDelegate(GiantItemView.GiantItemViewDelegate delegate) {
        this.delegate = delegate;
    }
}
