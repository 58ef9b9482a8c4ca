package com.vallenix.android.common.ui.loadmore;

/**
 * Asked for the next page when a load-more list is scrolled to its end.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
