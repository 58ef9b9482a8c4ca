// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): told when a pull starts a refresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulls far enough and lets go; call {@link RefreshLayout#finishRefresh()} when done. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
