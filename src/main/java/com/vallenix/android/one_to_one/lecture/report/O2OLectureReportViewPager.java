package com.vallenix.android.one_to_one.lecture.report;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of a one-to-one report's subject pages. */
public class O2OLectureReportViewPager extends ViewPager {

    public O2OLectureReportViewPager(Context context) {
        super(context);
    }

    public O2OLectureReportViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
