/*
 * Draws tick marks over a seek bar at chosen progress values. onMeasure works out how many pixels
 * one progress step spans and where the vertical centre is. drawTicks uses both values, so they
 * are only correct after a measure pass. setTicks replaces the tick values and redraws, and onDraw
 * paints the ticks over the standard bar.
 */
package com.vallenix.android.module.video.play.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.vallenix.android.module.video.R;

import java.util.ArrayList;
import java.util.List;

import com.vallenix.android.common.util.UIUtils;
import unnamed.CollectionUtils;

/**
 * 带刻度标志的 SeekBar。
 */
public class TickSeekBar extends AppCompatSeekBar {
    public final int tickMargin = UIUtils.dip2pix(7.0F);
    public final int tickWidth = UIUtils.dip2pix(8.0F);
    public final int tickHeight = UIUtils.dip2pix(8.0F);

    public final List<Integer> ticks = new ArrayList<>();

    /**
     * Width of the track between the paddings divided by getMax(), recomputed on each measure.
     */
    public float pixelsPerStep;
    public float centerY;

    public Paint tickPaint;

    public final void initPaint() {
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
    }

    public final void drawTicks(Canvas canvas) {
        if (CollectionUtils.isEmpty(ticks)) {
            return;
        }

        // Tick width and margin are converted from pixels to progress steps. With 2 px per step,
        // an 8 px tick and a 7 px margin give gap 2 and margin 3, so a tick at 50 is hidden while
        // progress is 46 to 49 and shown again from 50.
        int gap = (int) (tickWidth / 2.0f / pixelsPerStep);
        int tickMarginInSteps = (int) (tickMargin / pixelsPerStep);
        for (int i = 0; i < ticks.size(); i++) {
            if (getProgress() <= ticks.get(i) - gap - tickMarginInSteps || getProgress() >= ticks.get(i)) {
                float centerX = getPaddingLeft() + pixelsPerStep * ticks.get(i);
                float left = centerX - tickWidth / 2.0f;
                // A tick near the start is clamped so that it does not extend past the left edge.
                if (left < 0) {
                    left = 0;
                }
                float top = centerY - tickHeight / 2.0f;
                RectF rect = new RectF(left, top, left + tickWidth, tickHeight + top);
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.video_bottom_bar_seek_bar_tick), null, rect, tickPaint);
            }
        }
    }

    public void setTicks(List<Integer> ticks) {
        // The values are copied into the view's own list, so later changes to the caller's list
        // have no effect.
        this.ticks.clear();
        this.ticks.addAll(ticks);
        invalidate();
    }

    public TickSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int maxProgress = getMax();
        pixelsPerStep = width / (float) maxProgress;

        centerY = getMeasuredHeight() / 2.0f;
    }
}
