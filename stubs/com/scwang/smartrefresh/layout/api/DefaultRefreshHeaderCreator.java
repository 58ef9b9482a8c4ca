// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): makes the header for layouts that declare none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the header of a layout whose XML holds none. */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
