/*
 * A ViewPager that sizes its own height to the page currently shown. On every measure pass it
 * finds the child for the current item and measures it with unbounded height. It then forces its
 * own height to the larger of that height and minHeight. The page-change listener registered in
 * the constructor calls requestLayout on each selection, so the height is recomputed after
 * switching pages.
 */
package com.vallenix.android.module.interview_qa.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.module.interview_qa.R;

/**
 * 自适应高度的ViewPager
 */
public class WrapContentViewPager extends ViewPager {

    /**
     * Floor for the measured height in pixels, read from android:minHeight; 0 means no floor.
     */
    public int minHeight = 0;

    public WrapContentViewPager(@NonNull Context context) {
        // With null attrs the styled attributes fall back to defaults, so minHeight stays 0.
        this(context, null);
    }

    public WrapContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.WrapContentViewPager);

        minHeight = typedArray.getDimensionPixelSize(R.styleable.WrapContentViewPager_android_minHeight, 0);

        // The TypedArray is returned to the pool and must not be read after this.
        typedArray.recycle();
        registerPageChangeListener();
    }

    public void registerPageChangeListener() {
        // 切换页面时重新测量高度
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forces another onMeasure so the height follows the newly selected page.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = null;
        try {
            // A child tagged with the Integer equal to the current item wins over position; for
            // example, with current item 2 a child tagged 2 is chosen even if it sits at child
            // index 0.
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                final Object tag = child.getTag();
                if (tag instanceof Integer && tag.equals(getCurrentItem())) {
                    view = child;
                    break;
                }
            }
            if (view == null) {
                // Falls back to the child whose index equals the current item; this is null when
                // the index is out of range.
                view = getChildAt(getCurrentItem());
            }

            if (view != null) {
                // UNSPECIFIED height lets the page report its full content height.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // For example, a page of 300px with minHeight 400 gives exactly 400; EXACTLY makes
                // super lay out every page at that height.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(view.getMeasuredHeight(), minHeight), MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception, with the incoming spec unchanged if the override was never
        // built.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
