/*
 * Adapter for a three-level keypoint tree. It builds one `KeypointExtensionItemView` per row and
 * binds the keypoint found in `keypointMap` under the row's integer key. For each row it decides
 * whether the divider below is drawn, based on the row's own expansion or on the level of the next
 * visible row. Rows whose keypoint count is not positive are disabled.
 */
package com.vallenix.android.servant.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;

/**
 * 三级知识点树。
 *
 */
public class KeypointExtensionTreeAdapter extends BaseKeypointTreeAdapter<Keypoint> {

    private static final int NUMBER_OF_TREE_LEVELS = 3;

    public KeypointExtensionTreeAdapter(Context context) {
        super(context, NUMBER_OF_TREE_LEVELS);
    }

    @Override
    protected int getAdapterViewId() {
        // Matches the id that `KeypointExtensionItemView` gives itself in `init`.
        return R.id.adapter_keypoint_extension;
    }

    @Override
    protected View newView(Context context, ViewGroup parent, int level) {
        return new KeypointExtensionItemView(context);
    }

    @Override
    protected View bindView(View view, Integer key, int level, boolean hasChildren, boolean isExpanded) {
        Keypoint k = keypointMap.get(key);

        KeypointExtensionItemView eivc = (KeypointExtensionItemView) view;

        // An expanded parent always shows the divider. A top-level row without one never looks at
        // its neighbour.
        boolean dividerVisible = hasChildren && isExpanded;
        if (!dividerVisible && level != 0) {
            Integer nextKey = (Integer) getManager().getNextVisible(key);
            Integer nextLevel = null;
            if (nextKey != null && keypointMap.get(nextKey) != null) {
                nextLevel = keypointMap.get(nextKey).getLevel();
            }
            // Example at level 2: the next visible row at level 1 or 2 turns the divider on. A
            // next row at level 3, at level 0, or no next row at all leaves it off.
            dividerVisible = dividerVisible || (nextLevel != null && nextLevel != 0 && nextLevel <= level);
        }
        eivc.render(k, level, hasChildren, isExpanded, dividerVisible);

        // A count of zero or less disables the row.
        eivc.setEnabled(k.getCount() > 0);
        return eivc;
    }
}
