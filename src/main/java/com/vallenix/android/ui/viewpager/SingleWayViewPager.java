package com.vallenix.android.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A view pager of pages that are moved through one way, by the screen's own buttons. */
public class SingleWayViewPager extends ViewPager {

    public SingleWayViewPager(Context context) {
        super(context);
    }

    public SingleWayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
