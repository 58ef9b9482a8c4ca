/*
 * A HomeSlidingView that supplies its own single-course layout id and sets a single-course
 * background after the base init has run.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.servant.R;

public class SingleCourseHomeSlidingView extends HomeSlidingView {

    public SingleCourseHomeSlidingView(Context context, SlidingViewDelegate delegate) {
        super(context, delegate);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setBackgroundResource(R.drawable.slidingmenu_bg_single_course);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_single_course_home_sliding_view;
    }
}
