/*
 * Back-and-finish bar inflated from navigation_bar_filter, which must hold the same view ids the
 * parent classes look up; the final overrides stop subclasses from changing the layout or
 * attribute reading.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.servant.R;

/**
 * 顶部过滤导航UI
 */
public class FilterBar extends BackAndFinishBar {

    public FilterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterBar(Context context) {
        super(context);
    }

    @Override
    protected final void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.navigation_bar_filter;
    }
}
