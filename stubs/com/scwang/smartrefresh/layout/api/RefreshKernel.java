// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the handle a header gets on the layout.
package com.scwang.smartrefresh.layout.api;

/** Handed to a header when it is measured. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
