package com.vallenix.android.business.question.view.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The candidates' scores as a normal curve (their average and standard deviation) over the range 0 to
 * the full mark, with a line at the user's score.
 */
public class ReportDistView extends View {

    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Data data;

    public ReportDistView(Context context) {
        this(context, null);
    }

    public ReportDistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3);
        curvePaint.setColor(Color.rgb(0x3c, 0x7c, 0xfc));
        scorePaint.setStrokeWidth(3);
        scorePaint.setColor(Color.rgb(0xfe, 0x6a, 0x4c));
    }

    public void setData(Data data) {
        this.data = data;
        invalidate();
    }

    public Data getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.fullMark <= 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float bottom = getPaddingTop() + h;
        double sigma = data.sigma > 0 ? data.sigma : data.fullMark / 6;
        double peak = density(data.avgScore, data.avgScore, sigma);
        Path path = new Path();
        int steps = 100;
        for (int i = 0; i <= steps; i++) {
            double x = data.fullMark * i / steps;
            float y = (float) (bottom - h * density(x, data.avgScore, sigma) / peak);
            float px = left + w * i / steps;
            if (i == 0) {
                path.moveTo(px, y);
            } else {
                path.lineTo(px, y);
            }
        }
        canvas.drawPath(path, curvePaint);
        float sx = left + (float) (w * Math.max(0, Math.min(data.score, data.fullMark)) / data.fullMark);
        canvas.drawLine(sx, bottom, sx, bottom - h, scorePaint);
    }

    private static double density(double x, double mean, double sigma) {
        double z = (x - mean) / sigma;
        return Math.exp(-z * z / 2);
    }

    /** The scale (full mark), the user's score and the candidates' average and standard deviation. */
    public static class Data {
        final double fullMark;
        final double score;
        final double avgScore;
        final double sigma;

        public Data(double fullMark, double score, double avgScore, double sigma) {
            this.fullMark = fullMark;
            this.score = score;
            this.avgScore = avgScore;
            this.sigma = sigma;
        }
    }
}
