/*
 * Splits its area into an upper and a lower container with a drag handle, and lets the user drag
 * the handle to resize the upper container. dispatchTouchEvent takes gestures that start on the
 * handle before children see them, and it tracks the last y. Each vertical step goes through
 * offsetUpViewHeight to setUpViewHeight, which clamps the height so both parts keep their minimum
 * sizes. Gestures that start anywhere else reach the children unchanged.
 */
package com.vallenix.android.question.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.question.common.R;

import unnamed.DisplayUtils;

public class VerticalSlidingLayer extends RelativeLayout {
    @BindView
    View dragView;
    @BindView
    LinearLayout upView;
    @BindView
    LinearLayout bottomView;

    /**
     * The y of the last applied drag step, in this layout's coordinates; each new delta is
     * measured from it.
     */
    private float lastTouchY;
    /**
     * True from a down on the handle until the matching up or cancel; while set, move events are
     * consumed here.
     */
    private boolean dragging;
    /**
     * Minimums are in pixels, 100dp by default, and are compared with getHeight in
     * setUpViewHeight.
     */
    private int minUpHeight = DisplayUtils.dp2px(100);
    private int minBottomHeight = DisplayUtils.dp2px(100);
    private int currentUpHeight = minUpHeight;

    public VerticalSlidingLayer(Context context) {
        this(context, null);
    }

    public VerticalSlidingLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlidingLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sliding_layer_view, this);
        ButterKnife.bind(this);
    }

    public void setUpView(View upView) {
        this.upView.removeAllViews();
        // The new content fills its container, so resizing the container resizes the content.
        this.upView.addView(upView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setBottomView(View bottomView) {
        this.bottomView.removeAllViews();
        this.bottomView.addView(bottomView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 设定容器最小的高度限制，分别对应于上下布局的最小限制
     * @param upHeight 上布局最小高度
     * @param bottomHeight 下布局最小高度
     * */
    public void setMinSize(int upHeight, int bottomHeight) {
        minUpHeight = upHeight;
        minBottomHeight = bottomHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean eventHandled = false;
        int actionMasked = event.getAction();
        // On default, we don't update touching state
        if (actionMasked == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                // Moves of 3 pixels or less are still consumed but leave lastTouchY unchanged, so
                // small steps add up until they pass the threshold.
                if (Math.abs(event.getY() - lastTouchY) > 3) {
                    onDrag(event);
                }
                eventHandled = true;
            }
        } else {
            // update down (x, y) or reset (x, y)
            int[] location = new int[2];
            // access window offset
            getLocationInWindow(location);
            int offsetX = location[0];
            int offsetY = location[1];

            // drag view rect
            dragView.getLocationInWindow(location);
            // The handle's window position minus this layout's window position gives its rect in
            // the same coordinates as event.getX and getY. For example, the layout at window y 200
            // and the handle at 500 give dragViewTop 300.
            int dragViewLeft = location[0] - offsetX;
            int dragViewTop = location[1] - offsetY;
            int dragViewRight = dragViewLeft + dragView.getMeasuredWidth();
            int dragViewBottom = dragViewTop + dragView.getMeasuredHeight();

            int downX = (int) event.getX();
            int downY = (int) event.getY();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                // touch down
                lastTouchY = downY;
                // if down at drag view scope, enable dragging
                if (downX >= dragViewLeft && downX <= dragViewRight && downY >= dragViewTop && downY <= dragViewBottom) {
                    // Consuming the down keeps the handle press from also reaching the content
                    // below it.
                    dragging = true;
                    eventHandled = true;
                }
            } else if (actionMasked == MotionEvent.ACTION_UP
                    || actionMasked == MotionEvent.ACTION_CANCEL) {
                // touch up or cancel
                // last touch drag
                if (dragging) {
                    // Applies the movement left since the last step before dragging ends, then
                    // resets the state for the next gesture.
                    onDrag(event);
                    lastTouchY = 0;
                    dragging = false;
                    eventHandled = true;
                }
            }
        }

        if (!eventHandled) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    /**
     * 增量调整上布局的高度
     * @param deltaY 增量值
     */
    public void offsetUpViewHeight(int deltaY) {
        // Adds the delta to the height stored in upView's layout params, so 400 with a drag of -30
        // requests 370.
        setUpViewHeight(upView.getLayoutParams().height + deltaY);
    }

    private void onDrag(MotionEvent moveEvent) {
        float moveY = moveEvent.getY();
        offsetUpViewHeight((int) (moveY - lastTouchY));
        lastTouchY = moveY;
    }

    private void setUpViewHeight(int upHeight) {
        int totalHeight = getHeight();
        // For example, with a total of 1000 and both minimums 100, a request of 50 becomes 100,
        // 950 becomes 900, and 500 is kept.
        if (upHeight < minUpHeight) {
            upHeight = minUpHeight;
        } else if (totalHeight - upHeight < minBottomHeight) {
            upHeight = totalHeight - minBottomHeight;
        }

        ViewGroup.LayoutParams params = upView.getLayoutParams();
        params.height = upHeight;
        // Setting the params again requests a new layout with the clamped height.
        upView.setLayoutParams(params);
        currentUpHeight = upHeight;
    }
}
