/*
 * Keeps the pager's height equal to the height of the page currently shown, not the tallest page.
 * Both constructors pass a page-change listener to a, and that listener calls requestLayout
 * whenever a page is selected. The next onMeasure then finds the current page's view, lets it pick
 * its own height and makes that height the exact height the pager lays out at.
 */
package com.vallenix.android.question.common.view.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {
    public WrapContentViewPager(Context context) {
        super(context);
        initPageListener();
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageListener();
    }

    public void initPageListener() {
        a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // A new page may differ in height, so a fresh measure pass is needed for the pager
                // to resize.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            View child = null;
            for (int i = 0; i < getChildCount(); i++) {
                // Once earlier pages are destroyed, child order no longer follows page position, so
                // a page tagged with the current item's Integer index wins.
                if (Integer.valueOf(getCurrentItem()).equals(getChildAt(i).getTag())) {
                    child = getChildAt(i);
                    break;
                }
            }
            if (child == null) {
                // Used when no child carries a matching tag; ViewGroup.getChildAt returns null for
                // an index outside the child range, which the null check below covers.
                child = getChildAt(getCurrentItem());
            }
            if (child != null) {
                // An UNSPECIFIED height lets the page report its natural height instead of being
                // clamped by the pager's own constraint.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // For example, a page measuring 480 px makes the pager exactly 480 px tall.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            // Any failure is only logged, and measuring continues with whichever height spec was
            // reached.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
