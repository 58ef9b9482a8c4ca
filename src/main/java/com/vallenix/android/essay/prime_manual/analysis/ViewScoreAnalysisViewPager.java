/*
 * ViewPager whose height follows the current page. onMeasure asks ScoreAdapter for the current
 * page view and measures it with unbounded height. On the first pass it applies that height
 * exactly; after that it animates the layout-param height toward it. The animating flag stops a
 * new height animation from starting while one is running. The adapter must be ScoreAdapter,
 * because onMeasure casts it.
 */
package com.vallenix.android.essay.prime_manual.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.viewpager.widget.ViewPager;

public class ViewScoreAnalysisViewPager extends ViewPager {
    private Boolean animating;

    public ViewScoreAnalysisViewPager(Context context) {
        super(context);
        this.animating = false;
    }

    public ViewScoreAnalysisViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.animating = false;
    }

    /**
     * 将高度调整为当前页的高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A first normal pass measures the pager before the current page is available through the
        // adapter.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getAdapter() == null) {
            return;
        }

        ViewScoreAnalysisActivity.ScoreAdapter adapter = ((ViewScoreAnalysisActivity.ScoreAdapter) getAdapter());
        View child = adapter.getItemView(getCurrentItem());
        // Despite its name, this holds a height in pixels. With no page view it stays 0, giving an
        // exact height of zero.
        int hSpecMode = 0;
        if (child != null) {
            // UNSPECIFIED height lets the page report its full content height, which is then
            // raised to the minimum height if smaller.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            hSpecMode = child.getMeasuredHeight();
            if (hSpecMode < getMinimumHeight()) hSpecMode = getMinimumHeight();
        }
        int newSpecHeight = MeasureSpec.makeMeasureSpec(hSpecMode, MeasureSpec.EXACTLY);

        // 已有高度且高度发生变化时以动画过渡，否则直接使用新高度
        if (getLayoutParams().height != 0 && heightMeasureSpec != newSpecHeight) {
            // The layout-param height is changed frame by frame. Until the animation reaches the
            // target, the pager is measured with the incoming spec.
            this.animateHeight(getLayoutParams().height, hSpecMode);
        } else {
            heightMeasureSpec = newSpecHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 切换动画
     *
     * @param fromHeight 高度起点
     * @param toHeight   高度终点
     */
    private void animateHeight(final int fromHeight, final int toHeight) {
        if (animating) {
            return;
        }
        // Example: from 400 to 600 px the delta is 200, so at interpolated time 0.5 the height is
        // 400 + 100 = 500.
        final int heightDelta = toHeight - fromHeight;
        Animation heightAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime >= 1f) {
                    // The last frame sets the exact target, avoiding the truncation of the int
                    // cast.
                    getLayoutParams().height = toHeight;
                } else {
                    int offset = (int) (heightDelta * interpolatedTime);
                    getLayoutParams().height = fromHeight + offset;
                }
                // Each frame requests layout so onMeasure runs again against the updated
                // layout-param height.
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        heightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heightAnim.setDuration(300);
        startAnimation(heightAnim);
    }
}
