package com.vallenix.android.uni.feature.weeklyreport.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar chart of percentages (0..100): one axis a label, the user's values as a filled polygon and the
 * average values as an outline over it.
 */
public class RadarChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String[] labels = new String[0];
    private double[] values = new double[0];
    private double[] avgValues = new double[0];

    public RadarChartView(Context context) {
        super(context);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setTextSize(Math.max(12, getHeight() / 16f));
        float radius = Math.min(cx, cy) - paint.getTextSize() * 3;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        polygon(n, cx, cy, radius, null);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#803C7CFC"));
        polygon(n, cx, cy, radius, values);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF6619"));
        polygon(n, cx, cy, radius, avgValues);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#3C464F"));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            double angle = angle(i, n);
            float x = cx + (float) Math.cos(angle) * (radius + paint.getTextSize() * 1.5f);
            float y = cy + (float) Math.sin(angle) * (radius + paint.getTextSize() * 1.5f);
            canvas.drawText(labels[i] == null ? "" : labels[i], x, y, paint);
        }
    }

    private static double angle(int i, int n) {
        return -Math.PI / 2 + 2 * Math.PI * i / n;
    }

    /** The polygon of {@code percents} (the outer frame when null) into {@link #path}. */
    private void polygon(int n, float cx, float cy, float radius, double[] percents) {
        path.reset();
        for (int i = 0; i < n; i++) {
            double p = percents == null ? 100 : (i < percents.length ? Math.max(0, Math.min(100, percents[i])) : 0);
            float r = (float) (radius * p / 100);
            float x = cx + (float) Math.cos(angle(i, n)) * r;
            float y = cy + (float) Math.sin(angle(i, n)) * r;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
