package com.vallenix.android.uni.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DisplayUtils;

/**
 * Lines of scores over the weeks, oldest first, on a scale of the given steps: the user's (blue) and
 * the average (grey). A value below 0 is a week without it, where the line breaks.
 */
public class TrendChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] steps = new int[0];
    private double[] mine = new double[0];
    private double[] average = new double[0];
    private String[] weekLabels;

    public TrendChartView(Context context) {
        super(context);
    }

    public TrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scale's steps (the last is the top), the two lines, and the weeks' names under them (none for null). */
    public void setData(int[] steps, double[] mine, double[] average, String[] weekLabels) {
        this.steps = steps;
        this.mine = mine;
        this.average = average;
        this.weekLabels = weekLabels;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(DisplayUtils.dp2px(180), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (steps.length < 2) {
            return;
        }
        float left = DisplayUtils.dp2px(30);
        float bottom = getHeight() - DisplayUtils.dp2px(20);
        float top = DisplayUtils.dp2px(10);
        paint.setTextSize(DisplayUtils.dp2px(10));
        paint.setStrokeWidth(1);
        for (int i = 0; i < steps.length; i++) {
            float y = bottom - (bottom - top) * i / (steps.length - 1);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, getWidth(), y, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText(String.valueOf(steps[i]), 0, y, paint);
        }
        int count = Math.max(mine.length, average.length);
        float dx = count > 1 ? (getWidth() - left - DisplayUtils.dp2px(10)) / (count - 1) : 0;
        if (weekLabels != null) {
            for (int i = 0; i < weekLabels.length && i < count; i++) {
                canvas.drawText(weekLabels[i], left + dx * i, getHeight(), paint);
            }
        }
        drawLine(canvas, average, Color.GRAY, left, dx, top, bottom);
        drawLine(canvas, mine, Color.rgb(0x3C, 0x7C, 0xFC), left, dx, top, bottom);
    }

    private void drawLine(Canvas canvas, double[] values, int color, float left, float dx, float top, float bottom) {
        paint.setColor(color);
        paint.setStrokeWidth(DisplayUtils.dp2px(2));
        double max = steps[steps.length - 1];
        float lastX = -1;
        float lastY = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i] < 0) {
                lastX = -1;
                continue;
            }
            float x = left + dx * i;
            float y = (float) (bottom - (bottom - top) * Math.min(values[i], max) / max);
            canvas.drawCircle(x, y, DisplayUtils.dp2px(3), paint);
            if (lastX >= 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            lastX = x;
            lastY = y;
        }
    }
}
