package com.vallenix.android.common.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView that asks its {@link OnLoadMoreListener} for the next page when scrolled to the end.
 * A footer shows a spinner while a page loads. Once the caller says everything is loaded (or turns
 * loading more off) the listener is not asked again until setLoadMoreEnabled(true).
 * Callers name the same actions differently: setLoading = showLoading = showLoadMore =
 * showLoadingFooter; setFinished = setAllLoaded = markAllLoaded = onAllLoaded = setNoMore =
 * finishLoadMore = disableLoadMore.
 */
public class ListViewWithLoadMore extends ListView {

    private final LinearLayout footer;
    private boolean loading;
    private boolean finished;
    private OnLoadMoreListener onLoadMoreListener;

    public ListViewWithLoadMore(Context context) {
        this(context, null);
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progressBar);
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setPadding(pad / 2, 0, 0, 0);
        footer.addView(text);
        footer.setVisibility(GONE);
        addFooterView(footer, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    requestMore();
                }
            }
        });
    }

    private void requestMore() {
        if (loading || finished || onLoadMoreListener == null) {
            return;
        }
        setLoading(true);
        onLoadMoreListener.onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public boolean hasOnLoadMoreListener() {
        return onLoadMoreListener != null;
    }

    /** Shows or hides the footer spinner; no further page is asked for while loading. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        footer.setVisibility(loading ? VISIBLE : GONE);
    }

    public boolean isLoading() {
        return loading;
    }

    public void showLoading(boolean loading) {
        setLoading(loading);
    }

    public void showLoadMore(boolean loading) {
        setLoading(loading);
    }

    public void showLoadingFooter(boolean loading) {
        setLoading(loading);
    }

    /** The page has arrived: the spinner goes away, more may be asked for. */
    public void setLoadComplete() {
        setLoading(false);
    }

    public void hideLoadMore() {
        setLoading(false);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        finished = !enabled;
        if (!enabled) {
            setLoading(false);
        }
    }

    /** Everything is loaded: the listener is not asked again. */
    public void setFinished() {
        setLoadMoreEnabled(false);
    }

    public boolean isFinished() {
        return finished;
    }

    public void setAllLoaded() {
        setFinished();
    }

    public void markAllLoaded() {
        setFinished();
    }

    public void onAllLoaded() {
        setFinished();
    }

    public void setNoMore() {
        setFinished();
    }

    public void finishLoadMore() {
        setFinished();
    }

    public void disableLoadMore() {
        setFinished();
    }

    public void scrollToTop() {
        setSelection(0);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The list keeps its own scroll listener; a caller's one is told as well.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (l != null) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (l != null) {
                    l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    requestMore();
                }
            }
        });
    }
}
