// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a pull-to-refresh
// container holding one content view and a header.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container. The content (the child that is not a header) is pulled down with
 * half the finger's travel while it cannot scroll up; the header sits above it. Let go past the
 * header's height and the layout refreshes: the header stays shown and the listener is told
 * until {@link #finishRefresh()}. A disabled layout does not react to pulls.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshHeader header;
    private View content;
    private int headerHeight;
    private boolean headerInitialized;
    private int spinner;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private ValueAnimator spinnerAnimator;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    private final RefreshKernel kernel = () -> SmartRefreshLayout.this;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets how layouts without a header in their XML make one. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
    }

    /** Replaces the header. */
    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        headerInitialized = false;
        if (header != null) {
            View view = header.getView();
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(view, 0, lp);
        }
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && (header == null || child != header.getView()) && !(child instanceof RefreshHeader)) {
            content = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxChildWidth = 0;
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
            if (header == null || child != header.getView()) {
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }
        }
        if (header != null) {
            int measured = header.getView().getMeasuredHeight();
            if (measured > 0 && (!headerInitialized || measured != headerHeight)) {
                headerHeight = measured;
                headerInitialized = true;
                header.onInitialized(kernel, headerHeight, extendHeight());
            }
        }
        setMeasuredDimension(
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? maxChildWidth + getPaddingLeft() + getPaddingRight() : width,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? maxChildHeight + getPaddingTop() + getPaddingBottom() : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(left, top + spinner - h, left + w, top + spinner);
            } else {
                child.layout(left, top + spinner, left + w, top + spinner + h);
            }
        }
    }

    private int extendHeight() {
        return Math.round(headerHeight * (MAX_DRAG_RATE - 1f));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || header == null || isRefreshing() || state == RefreshState.RefreshFinish) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || header == null || isRefreshing()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = Math.max(0, Math.round((ev.getY() - downY) * DRAG_RATE));
                offset = Math.min(offset, headerHeight + extendHeight());
                moveSpinner(offset);
                if (headerHeight > 0 && offset >= headerHeight) {
                    setState(RefreshState.ReleaseToRefresh);
                } else if (offset > 0) {
                    setState(RefreshState.PullDownToRefresh);
                }
                header.onPulling(percent(offset), offset, headerHeight, extendHeight());
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    if (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
                        setState(RefreshState.PullDownCanceled);
                    }
                    animateSpinner(0, () -> setState(RefreshState.None));
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        header.onReleased(this, headerHeight, extendHeight());
        animateSpinner(headerHeight, () -> {
            setState(RefreshState.Refreshing);
            header.onStartAnimator(this, headerHeight, extendHeight());
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        int delay = header == null ? 0 : Math.max(0, header.onFinish(this, true));
        postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), delay);
        return this;
    }

    private float percent(int offset) {
        return headerHeight == 0 ? 0f : offset / (float) headerHeight;
    }

    private void moveSpinner(int offset) {
        if (offset != spinner) {
            spinner = offset;
            requestLayout();
        }
    }

    private void animateSpinner(int target, Runnable end) {
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
        if (spinner == target) {
            end.run();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        final boolean releasing = target < spinner;
        animator.addUpdateListener(a -> {
            int offset = (Integer) a.getAnimatedValue();
            moveSpinner(offset);
            if (releasing && header != null) {
                header.onReleasing(percent(offset), offset, headerHeight, extendHeight());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (spinnerAnimator == animation) {
                    spinnerAnimator = null;
                }
                if (!canceled) {
                    end.run();
                }
            }
        });
        spinnerAnimator = animator;
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
            spinnerAnimator = null;
        }
        moveSpinner(0);
        if (state != RefreshState.None) {
            setState(RefreshState.None);
        }
    }
}
