/*
 * Layout sizes in pixels, read once from the application context's resources and kept as static
 * fields shared across the app.
 */
package com.vallenix.android.uni.constant;

import com.easemob.helpdeskdemo.R;

import unnamed.AppHolder;
import unnamed.BaseConst;

public final class UIConst extends BaseConst {
    /**
     * These initializers run when the class is first loaded, so AppHolder must already hold a
     * context by then; getDimensionPixelSize rounds each dimension to whole pixels, and none of
     * the fields are final.
     */
    public static int barHeight = AppHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.bar_height);

    public static int marginSmall = AppHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.margin_small);
    public static int marginNormal = AppHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.margin_normal);
    public static int marginBig = AppHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.margin_big);
    public static int marginEdge = AppHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.margin_edge);
}
