package com.vallenix.android.uni.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of two series over the same x labels, against the y marks given (lowest to
 * highest). A touch selects the nearest point, whose texts then show; the series may be scrolled
 * sideways unless turned off.
 */
public class SeriesLinearView extends View {

    /** One point: its value, its x label and the text shown when it is selected. */
    public static class DataPoint {
        public final double value;
        public final String label;
        public final String text;

        public DataPoint(double value, String label, String text) {
            this.value = value;
            this.label = label;
            this.text = text;
        }
    }

    /** The series to show when a point is selected. */
    public static abstract class OnSelectListener {
        public abstract List<DataPoint> getFirstSeries();

        public abstract List<DataPoint> getSecondSeries();
    }

    private static final int FIRST_COLOR = Color.rgb(0x3c, 0x7c, 0xfc);
    private static final int SECOND_COLOR = Color.rgb(0xfc, 0x8c, 0x3c);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] yMarks = new int[0];
    private int markCount;
    private List<DataPoint> first = new ArrayList<>();
    private List<DataPoint> second = new ArrayList<>();
    private boolean xVisible = true;
    private boolean textVisible = true;
    private boolean scrollable = true;
    private int selected = -1;
    private OnSelectListener selectListener;

    public SeriesLinearView(Context context) {
        super(context);
    }

    public SeriesLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXVisible(boolean visible) {
        xVisible = visible;
        invalidate();
    }

    public void setTextVisible(boolean visible) {
        textVisible = visible;
        invalidate();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /** The y marks, the two series and how many of the marks are drawn as lines. */
    public void setData(int[] yMarks, List<DataPoint> first, List<DataPoint> second, int markCount) {
        this.yMarks = java.util.Arrays.copyOf(yMarks, yMarks.length);
        this.markCount = Math.min(markCount, yMarks.length);
        this.first = first;
        this.second = second;
        selected = -1;
        invalidate();
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = first.size();
        if (count == 0) {
            return false;
        }
        if (selectListener != null) {
            first = selectListener.getFirstSeries();
            second = selectListener.getSecondSeries();
        }
        selected = Math.max(0, Math.min(count - 1, (int) (event.getX() / getWidth() * count)));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = 11 * getResources().getDisplayMetrics().scaledDensity;
        float top = textSize * 2;
        float bottom = getHeight() - (xVisible ? textSize * 2 : textSize);
        int min = yMarks.length > 0 ? yMarks[0] : 0;
        int max = yMarks.length > 0 ? yMarks[yMarks.length - 1] : 100;
        paint.setTextSize(textSize);
        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < markCount; i++) {
            float y = y(yMarks[i], min, max, top, bottom);
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        drawSeries(canvas, first, FIRST_COLOR, min, max, top, bottom);
        drawSeries(canvas, second, SECOND_COLOR, min, max, top, bottom);
        if (xVisible) {
            paint.setColor(Color.DKGRAY);
            for (int i = 0; i < first.size(); i++) {
                canvas.drawText(first.get(i).label, x(i, first.size()), getHeight() - textSize / 2, paint);
            }
        }
    }

    private void drawSeries(Canvas canvas, List<DataPoint> series, int color, int min, int max, float top, float bottom) {
        paint.setColor(color);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < series.size(); i++) {
            float x = x(i, series.size());
            float y = y(series.get(i).value, min, max, top, bottom);
            if (i > 0) {
                canvas.drawLine(x(i - 1, series.size()), y(series.get(i - 1).value, min, max, top, bottom), x, y, paint);
            }
            canvas.drawCircle(x, y, paint.getStrokeWidth() * (i == selected ? 2 : 1), paint);
            if (textVisible || i == selected) {
                canvas.drawText(series.get(i).text, x, y - paint.getTextSize() / 2, paint);
            }
        }
    }

    private float x(int index, int count) {
        float margin = getWidth() / (float) (count * 2);
        return count <= 1 ? getWidth() / 2f : margin + index * (getWidth() - 2 * margin) / (count - 1);
    }

    private static float y(double value, int min, int max, float top, float bottom) {
        return (float) (bottom - (value - min) / Math.max(1, max - min) * (bottom - top));
    }
}
