// Stand-in for the RecyclerView page indicator library (com.hhl.recyclerviewindicator, not served):
// dots for the pages of a horizontally paged RecyclerView.
package com.hhl.recyclerviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one dot per page of a horizontal RecyclerView, the current page's dot filled. A page is
 * {@code pageColumn} columns wide; with a GridLayoutManager each column holds span-count items.
 * Nothing is drawn for a single page.
 */
public class CirclePageIndicator extends View {
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private RecyclerView recyclerView;
    private int pageColumn = 1;
    private int currentPage;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            updateCurrentPage();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateCurrentPage();
            requestLayout();
            invalidate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3f * density;
        gap = 6f * density;
        selectedPaint.setColor(Color.WHITE);
        normalPaint.setColor(0x66FFFFFF);
    }

    /** Follows the pages of {@code view}. */
    public void setRecyclerView(RecyclerView view) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().unregisterAdapterDataObserver(dataObserver);
            }
        }
        recyclerView = view;
        if (view != null) {
            view.addOnScrollListener(scrollListener);
            if (view.getAdapter() != null) {
                view.getAdapter().registerAdapterDataObserver(dataObserver);
            }
        }
        currentPage = 0;
        requestLayout();
        invalidate();
    }

    /** How many columns make one page. */
    public void setPageColumn(int pageColumn) {
        this.pageColumn = Math.max(1, pageColumn);
        updateCurrentPage();
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        int items = recyclerView.getAdapter().getItemCount();
        int rows = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
        int columns = (items + rows - 1) / rows;
        return (columns + pageColumn - 1) / pageColumn;
    }

    private void updateCurrentPage() {
        if (recyclerView == null || recyclerView.getWidth() == 0) {
            return;
        }
        int page = Math.round(recyclerView.computeHorizontalScrollOffset() / (float) recyclerView.getWidth());
        page = Math.max(0, Math.min(page, Math.max(0, pageCount() - 1)));
        if (page != currentPage) {
            currentPage = page;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages = pageCount();
        int wanted = pages == 0 ? 0 : Math.round(pages * 2 * radius + (pages - 1) * gap);
        int width = resolveSize(wanted + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(Math.round(2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pages = pageCount();
        if (pages <= 1) {
            return;
        }
        float total = pages * 2 * radius + (pages - 1) * gap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pages; i++) {
            float cx = left + radius + i * (2 * radius + gap);
            canvas.drawCircle(cx, cy, radius, i == currentPage ? selectedPaint : normalPaint);
        }
    }
}
