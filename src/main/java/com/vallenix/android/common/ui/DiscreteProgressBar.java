package com.vallenix.android.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar of five segments, filled as far as the capacity (0 to 1) goes: a keypoint's mastery.
 */
public class DiscreteProgressBar extends View {
    private static final int SEGMENTS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float capacity;

    public DiscreteProgressBar(Context context) {
        this(context, null);
    }

    public DiscreteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCapacity(float capacity) {
        this.capacity = Math.max(0, Math.min(1, capacity));
        invalidate();
    }

    public float getCapacity() {
        return capacity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getHeight();
        float width = (getWidth() - gap * (SEGMENTS - 1)) / SEGMENTS;
        int filled = Math.round(capacity * SEGMENTS);
        for (int i = 0; i < SEGMENTS; i++) {
            paint.setColor(i < filled ? 0xFF3C7CFC : 0xFFE1E4E8);
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
        }
    }
}
