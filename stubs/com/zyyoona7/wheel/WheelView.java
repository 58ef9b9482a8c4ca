// Stand-in for the WheelView picker library (com.zyyoona7.wheel, not served): a vertical wheel that
// shows a list of items and selects the one in its middle.
package com.zyyoona7.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker. It shows {@code visibleItems} rows of its data (their {@code toString()}),
 * the selected one in the middle in the selected colour; dragging scrolls the wheel and letting go
 * snaps to the nearest row, which becomes the selection.
 */
public class WheelView<T> extends View {
    /** Told when the selection changes. */
    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<T> data = new ArrayList<>();
    private final float itemHeight;
    private final int normalColor = Color.GRAY;
    private final int selectedColor = Color.BLACK;
    private float scrollY;
    private int selectedPosition;
    private float lastY;
    private ValueAnimator snapAnimator;
    private OnItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 40f * density;
        paint.setTextSize(16f * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(0, data.size() - 1)));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /** The selected item, or null without data. */
    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    public void setSelectedItemPosition(int position) {
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        int clamped = data.isEmpty() ? 0 : Math.max(0, Math.min(position, data.size() - 1));
        scrollY = clamped * itemHeight;
        select(clamped);
        invalidate();
    }

    private void select(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null && !data.isEmpty()) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int first = (int) Math.floor(scrollY / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = Math.max(0, first); i <= Math.min(data.size() - 1, last); i++) {
            float y = centerY + i * itemHeight - scrollY;
            float distance = Math.abs(y - centerY) / itemHeight;
            paint.setColor(distance < 0.5f ? selectedColor : normalColor);
            paint.setAlpha(Math.max(60, 255 - Math.round(distance * 60)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollY += lastY - event.getY();
                lastY = event.getY();
                scrollY = Math.max(-itemHeight / 2f, Math.min(scrollY, (data.size() - 0.5f) * itemHeight));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToNearest();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void snapToNearest() {
        final int target = Math.max(0, Math.min(Math.round(scrollY / itemHeight), data.size() - 1));
        snapAnimator = ValueAnimator.ofFloat(scrollY, target * itemHeight);
        snapAnimator.setDuration(200);
        snapAnimator.setInterpolator(new DecelerateInterpolator());
        snapAnimator.addUpdateListener(a -> {
            scrollY = (Float) a.getAnimatedValue();
            invalidate();
        });
        snapAnimator.start();
        select(target);
    }
}
