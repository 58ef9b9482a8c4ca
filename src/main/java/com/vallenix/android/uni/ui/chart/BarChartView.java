package com.vallenix.android.uni.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;

/**
 * Pairs of bars, one pair a named item (the week before in grey, the last week in blue), on a scale
 * of the given steps (the last is the top). Wider than the view, the pairs scroll sideways with a
 * drag; the listener hears whether the drag can still go right and left.
 */
public class BarChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] steps = new int[0];
    private List<BarItem> items = new ArrayList<>();
    private TouchListener touchListener;
    private float scroll;
    private float lastX;

    public BarChartView(Context context) {
        super(context);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One item: its name and its two values. */
    public static class BarItem {
        final String name;
        final int before;
        final int last;

        public BarItem(String name, int before, int last) {
            this.name = name;
            this.before = before;
            this.last = last;
        }
    }

    public abstract static class TouchListener {
        /** Whether the pairs can still scroll right and left during a drag (both false once it ends). */
        public abstract void onTouchStateChanged(boolean onRight, boolean onLeft);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setData(int[] steps, List<BarItem> items) {
        this.steps = steps;
        this.items = items;
        scroll = 0;
        invalidate();
    }

    private float pairWidth() {
        return DisplayUtils.dp2px(60);
    }

    private float maxScroll() {
        return Math.max(0, DisplayUtils.dp2px(30) + pairWidth() * items.size() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                scroll = Math.max(0, Math.min(maxScroll(), scroll + lastX - event.getX()));
                lastX = event.getX();
                invalidate();
                break;
            default:
                if (touchListener != null) {
                    touchListener.onTouchStateChanged(false, false);
                }
                return true;
        }
        if (touchListener != null) {
            touchListener.onTouchStateChanged(scroll < maxScroll(), scroll > 0);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(DisplayUtils.dp2px(180), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (steps.length < 2 || steps[steps.length - 1] <= 0) {
            return;
        }
        float left = DisplayUtils.dp2px(30);
        float bottom = getHeight() - DisplayUtils.dp2px(20);
        float top = DisplayUtils.dp2px(10);
        float max = steps[steps.length - 1];
        paint.setTextSize(DisplayUtils.dp2px(10));
        for (int i = 0; i < steps.length; i++) {
            float y = bottom - (bottom - top) * i / (steps.length - 1);
            paint.setColor(Color.GRAY);
            canvas.drawText(String.valueOf(steps[i]), 0, y, paint);
        }
        canvas.save();
        canvas.clipRect(left, 0, getWidth(), getHeight());
        float bar = DisplayUtils.dp2px(14);
        for (int i = 0; i < items.size(); i++) {
            BarItem item = items.get(i);
            float x = left + pairWidth() * i - scroll + DisplayUtils.dp2px(8);
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(x, bottom - (bottom - top) * Math.min(item.before, max) / max, x + bar, bottom, paint);
            paint.setColor(Color.rgb(0x3C, 0x7C, 0xFC));
            canvas.drawRect(x + bar, bottom - (bottom - top) * Math.min(item.last, max) / max, x + 2 * bar, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(item.name, x, getHeight() - DisplayUtils.dp2px(4), paint);
        }
        canvas.restore();
    }
}
