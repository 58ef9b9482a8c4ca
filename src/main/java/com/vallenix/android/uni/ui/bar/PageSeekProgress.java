/*
 * Draws a horizontal progress bar: a filled rectangle from the left edge whose width is
 * progress/max of the view width, over a background resource. setProgress invalidates to trigger a
 * redraw, while setMax does not.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageSeekProgress extends View {

    private int max;
    private int progress;
    private Paint paint;

    public PageSeekProgress(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public PageSeekProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public PageSeekProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sets the background on every draw, before the bar is painted over it.
        setBackgroundResource(2131099772);
        super.onDraw(canvas);
        // Example: progress 3, max 9 and width 900 give 300 px. With max 0 and progress 0 the
        // division yields NaN, which casts to 0 and draws nothing.
        int progressWidth = (int) (((float) progress / (float) max) * getWidth());
        paint.setColor(getResources().getColor(2131099771));
        canvas.drawRect(0, 0, progressWidth, getHeight(), paint);
    }
}
