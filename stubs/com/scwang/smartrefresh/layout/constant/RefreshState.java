// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the states a pull-to-refresh goes through.
package com.scwang.smartrefresh.layout.constant;

/** Refresh states, in the order a pull normally passes them. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    RefreshFinish
}
