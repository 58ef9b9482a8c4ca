package com.vallenix.android.uni.ui.treeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A tree list whose section rows (the view types the adapter pins) stay drawn at the top while
 * the rows under them scroll by.
 */
public class PinnedSectionTreeViewList extends TreeViewList {

    /** An adapter that tells which of its view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private PinnedSectionListAdapter pinnedAdapter;
    private View pinnedView;

    public PinnedSectionTreeViewList(Context context) {
        super(context);
    }

    public PinnedSectionTreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionTreeViewList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        pinnedView = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (pinnedAdapter == null || getChildCount() == 0 || first < 0) {
            return;
        }
        int section = first;
        while (section >= 0 && !pinnedAdapter.isItemViewTypePinned(pinnedAdapter.getItemViewType(section))) {
            section--;
        }
        // A section row that is itself fully shown at the top needs no copy over it.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        pinnedView = pinnedAdapter.getView(section, pinnedView, this);
        pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
