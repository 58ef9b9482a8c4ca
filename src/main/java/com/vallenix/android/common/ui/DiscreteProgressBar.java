package com.vallenix.android.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A bar of five segments, filled as far as the capacity (0 to 1) goes: a keypoint's mastery.
 */
public class DiscreteProgressBar extends View {
    private static final int SEGMENTS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float capacity;
    private int drawableId;
    private int emptyDrawableId;
    private boolean emptyStyle;

    public DiscreteProgressBar(Context context) {
        this(context, null);
    }

    public DiscreteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, LayoutInflater.from(context), attrs);
    }

    public DiscreteProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, LayoutInflater.from(context), attrs);
    }

    /** Where a subclass sets its item drawables. */
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    /** The item drawn for a filled segment (instead of the plain colour). */
    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    /** The item drawn for an empty segment, and for the filled ones of {@link #renderEmpty}. */
    public void setEmptyDrawableId(int emptyDrawableId) {
        this.emptyDrawableId = emptyDrawableId;
    }

    /** Fills as many segments as the level (0 to 5). */
    public void render(int level) {
        emptyStyle = false;
        setCapacity(level / (float) SEGMENTS);
    }

    /** Shows the level with the empty item only: the filled segments drawn, the others left out. */
    public void renderEmpty(int level) {
        emptyStyle = true;
        setCapacity(level / (float) SEGMENTS);
    }

    /** Draws the bar again once its row (at position) is shown. */
    public void renderAnimation(int position) {
        invalidate();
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
            if (drawableId != 0) {
                int id = emptyStyle ? (i < filled ? emptyDrawableId : 0) : (i < filled ? drawableId : emptyDrawableId);
                Drawable item = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
                if (item != null) {
                    int left = Math.round(i * (width + gap));
                    item.setBounds(left, 0, Math.round(left + width), getHeight());
                    item.draw(canvas);
                }
                continue;
            }
            paint.setColor(i < filled ? 0xFF3C7CFC : 0xFFE1E4E8);
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
        }
    }
}
