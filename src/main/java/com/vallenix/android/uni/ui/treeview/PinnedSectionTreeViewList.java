package com.vallenix.android.uni.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tree list whose adapter may mark some row types as section rows (a history's days, a tree's
 * top keypoints).
 */
public class PinnedSectionTreeViewList extends TreeViewList {

    /** Which row types are section rows. */
    public interface PinnedSectionListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionTreeViewList(Context context) {
        super(context);
    }

    public PinnedSectionTreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionTreeViewList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
