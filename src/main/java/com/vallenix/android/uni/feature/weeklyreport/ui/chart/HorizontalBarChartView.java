package com.vallenix.android.uni.feature.weeklyreport.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bars, one row a label: the user's value and, below it, the average value, both drawn
 * against the largest value of the chart.
 */
public class HorizontalBarChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] labels = new String[0];
    private double[] values = new double[0];
    private double[] avgValues = new double[0];

    public HorizontalBarChartView(Context context) {
        super(context);
    }

    public HorizontalBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String[] labels, double[] values, double[] avgValues) {
        this.labels = labels;
        this.values = values;
        this.avgValues = avgValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = labels.length;
        if (n == 0) {
            return;
        }
        double max = 0;
        for (int i = 0; i < n; i++) {
            max = Math.max(max, Math.max(value(values, i), value(avgValues, i)));
        }
        float rowHeight = getHeight() / (float) n;
        paint.setTextSize(Math.max(12, rowHeight / 3));
        float labelWidth = paint.getTextSize() * 5;
        float barSpace = Math.max(0, getWidth() - labelWidth);
        float barHeight = rowHeight / 4;
        for (int i = 0; i < n; i++) {
            float top = i * rowHeight + barHeight;
            paint.setColor(Color.parseColor("#3C464F"));
            canvas.drawText(labels[i] == null ? "" : labels[i], 0, top + barHeight, paint);
            paint.setColor(Color.parseColor("#3C7CFC"));
            canvas.drawRect(labelWidth, top, labelWidth + width(value(values, i), max, barSpace), top + barHeight, paint);
            paint.setColor(Color.parseColor("#FFC040"));
            canvas.drawRect(labelWidth, top + barHeight, labelWidth + width(value(avgValues, i), max, barSpace),
                    top + 2 * barHeight, paint);
        }
    }

    private static double value(double[] values, int i) {
        return i < values.length ? Math.max(0, values[i]) : 0;
    }

    private static float width(double value, double max, float space) {
        return max <= 0 ? 0 : (float) (space * value / max);
    }
}
