package com.vallenix.android.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of the data's shares, one arc a value in its colour, with a gap between arcs; no arc is
 * narrower than the minimum angle.
 */
public class PercentCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] colors = new int[0];
    private float[] data = new float[0];
    private float minAngle;
    private float itemGapAngle;
    private boolean shadowEnable;

    public PercentCircleView(Context context) {
        this(context, null);
    }

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMinAngle(float minAngle) {
        this.minAngle = minAngle;
    }

    public void setShadowEnable(boolean shadowEnable) {
        this.shadowEnable = shadowEnable;
    }

    public void setItemGapAngle(float itemGapAngle) {
        this.itemGapAngle = itemGapAngle;
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setData(float[] data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (float v : data) {
            total += v;
        }
        if (total <= 0) {
            return;
        }
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        paint.setStrokeWidth(stroke);
        if (shadowEnable) {
            paint.setShadowLayer(stroke / 4, 0, stroke / 8, 0x33000000);
        }
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float gaps = data.length > 1 ? itemGapAngle * data.length : 0;
        float start = -90;
        for (int i = 0; i < data.length; i++) {
            float sweep = Math.max(minAngle, (360 - gaps) * data[i] / total);
            paint.setColor(i < colors.length ? colors[i] : 0xFF999999);
            canvas.drawArc(bounds, start, sweep, false, paint);
            start += sweep + (data.length > 1 ? itemGapAngle : 0);
        }
    }
}
