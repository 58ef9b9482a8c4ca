// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): how a header moves while pulled.
package com.scwang.smartrefresh.layout.constant;

/** How a header is shown while the content is pulled; the stand-in layout always translates it. */
public enum SpinnerStyle {
    Translate,
    FixedBehind
}
