package com.vallenix.android.paging2.pulldownrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

/**
 * A container whose content (a list) is reloaded by pulling it down from its top: a pull further
 * than the threshold, while the content can't scroll up any more, starts a refresh.
 */
public class PullDownRefreshLayout extends FrameLayout {

    private static final float THRESHOLD_DP = 64f;

    private boolean pullDownEnabled = true;
    private boolean refreshing;
    private Runnable onRefresh;
    private float downY;
    private boolean dragging;

    public PullDownRefreshLayout(Context context) {
        this(context, null);
    }

    public PullDownRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDownEnabled(boolean enabled) {
        this.pullDownEnabled = enabled;
    }

    public boolean isPullDownEnabled() {
        return pullDownEnabled;
    }

    public void setOnRefreshListener(Runnable onRefresh) {
        this.onRefresh = onRefresh;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a finished pull does. */
    public void refresh() {
        if (!refreshing && onRefresh != null) {
            refreshing = true;
            onRefresh.run();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullDownEnabled || refreshing || contentCanScrollUp()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > DisplayUtils.dp2px(8f)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            dragging = false;
            if (ev.getY() - downY > DisplayUtils.dp2px(THRESHOLD_DP)) {
                refresh();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    private boolean contentCanScrollUp() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && content.canScrollVertically(-1);
    }
}
