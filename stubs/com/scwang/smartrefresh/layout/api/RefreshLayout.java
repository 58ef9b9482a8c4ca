// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the layout as its header sees it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/** The refresh layout as seen by headers and listeners. */
public interface RefreshLayout {
    ViewGroup getLayout();

    /** Ends a running refresh; the header is told and the content slides back. */
    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
