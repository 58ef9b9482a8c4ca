package com.vallenix.android.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.vallenix.android.magic.MagicListView;

import unnamed.TreeViewAdapter;
import com.vallenix.android.servant.ui.treeview.TreeConfigurationException;

public class TreeViewList extends MagicListView {

	public TreeViewAdapter<?> treeAdapter;

	public TreeViewList(Context context) {
		super(context);
	}

	public TreeViewList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TreeViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * *********** override from ListView **************
	 */

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter == null) {
			super.setAdapter(null);
			return;
		}
		if (!(adapter instanceof TreeViewAdapter)) {
			throw new TreeConfigurationException("The adapter is not of TreeViewAdapter type");
		}
		super.setAdapter(treeAdapter = (TreeViewAdapter<?>) adapter);
	}

    /**
     * In a scrolling parent (no height limit: the report's scroll view) the list is as tall as all its
     * rows, so the parent scrolls them with what follows; otherwise a ListView shows one row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Scrolls back to the list's first row. */
    public void scrollToTop() {
        setSelection(0);
    }
}
