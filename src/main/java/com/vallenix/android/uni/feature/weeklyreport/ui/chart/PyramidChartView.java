package com.vallenix.android.uni.feature.weeklyreport.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rank in a pyramid: a triangle of all users, the best at the top, and a line with a dot at the
 * height of the user's rank among them.
 */
public class PyramidChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int rank;
    private int total;

    public PyramidChartView(Context context) {
        super(context);
    }

    public PyramidChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PyramidChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** {@code rank} (1 the best) among {@code total} users. */
    public void setData(int rank, int total) {
        this.rank = rank;
        this.total = total;
        invalidate();
    }

    /** Where the rank stands from the top, 0 (the best) to 1 (the last); 1 without users. */
    public float getRankPosition() {
        if (total <= 0) {
            return 1;
        }
        return Math.max(0, Math.min(1, (rank - 1) / (float) total));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        path.reset();
        path.moveTo(w / 2, 0);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#DCE8FF"));
        canvas.drawPath(path, paint);
        float y = h * getRankPosition();
        float halfWidth = w / 2 * (y / Math.max(1, h));
        paint.setColor(Color.parseColor("#3C7CFC"));
        paint.setStrokeWidth(Math.max(2, h / 80));
        canvas.drawLine(w / 2 - halfWidth, y, w / 2 + halfWidth, y, paint);
        paint.setColor(Color.parseColor("#FF6619"));
        canvas.drawCircle(w / 2, y, Math.max(4, h / 30), paint);
    }
}
