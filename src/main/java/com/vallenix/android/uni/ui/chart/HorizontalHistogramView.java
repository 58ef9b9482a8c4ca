/*
 * Draws two horizontal bars that compare two percentages: the first fills the top half and the
 * second the bottom half. A box at the right edge labels the change between them. setData clamps
 * both values, records whether the first was negative, and invalidates. onDraw paints the
 * background, then the label box, then the bars. All three share one barPaint, whose color is
 * reset before each fill.
 */
package com.vallenix.android.uni.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DisplayUtils;

public class HorizontalHistogramView extends View {
    private Paint barPaint;
    private Paint textPaint;
    private int backgroundColor;
    private int firstBarColor;
    private int secondBarColor;
    private int labelColor;
    private int textColor;
    private int barWidth;
    private int inset;
    private int textSize;
    private float firstPercent;
    private float secondPercent;
    private String label;
    private boolean positive = true; /** True if the first value is not negative */

    public HorizontalHistogramView(Context context) {
        super(context);
        initPaints();
    }

    public HorizontalHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HorizontalHistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     *
     * @param first    First bar percentage, clamped to [0f, 100f]
     * @param second   Second bar percentage, clamped to [0f, 100f]
     * @param label    Label text
     */
    public void setData(float first, float second, String label) {
        // The sign is taken before clamping, so a negative first value draws a zero-length bar and
        // suppresses the change label.
        positive = first >= 0f;
        firstPercent = clampPercent(first);
        secondPercent = clampPercent(second);
        this.label = label;
        invalidate();
    }

    private void initPaints() {
        backgroundColor = 0xfff0f0f8;
        labelColor = 0xffffffff;
        firstBarColor = 0xFFB1DB7F;
        secondBarColor = 0xFF0099FF;
        textColor = 0xFF666666;

        this.inset = DisplayUtils.dp2px(1);
        // This is the width of the label box; the bars use whatever width remains.
        this.barWidth = DisplayUtils.dp2px(40);

        barPaint = new Paint();

        textSize = DisplayUtils.sp2px(8);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw background
        drawBackground(canvas);

        String label = "";
        // No label is drawn when both bars are zero. The text uses one prefix when the second
        // value is larger and another when it is smaller, then the gap with one decimal: first 40
        // and second 52.5 give 12.5%. String.format uses the default locale, so the decimal
        // separator can vary.
        if (positive && (firstPercent != 0 || secondPercent != 0)) {
            if (secondPercent > firstPercent) {
                label = String.format("提高%.1f%%", secondPercent - firstPercent);
            }
            else if (secondPercent < firstPercent) {
                label = String.format("降低%.1f%%", firstPercent - secondPercent);
            }
            else {
                // Equal nonzero values show a zero change with the same prefix as an increase.
                label = "提高0.0%";
            }
        }
        // The box is exactly barWidth wide and is kept inset from the top, right and bottom edges.
        drawLabel(canvas, label, canvas.getWidth() - barWidth - inset, inset, canvas.getWidth() - inset, canvas.getHeight() - inset);

        // Draw bars
        int canvasWidth = canvas.getWidth() - barWidth - inset;
        int canvasHeight = canvas.getHeight();
        int halfHeight = canvasHeight / 2;
        barPaint.setColor(firstBarColor);
        canvas.drawRect(0, 0, canvasWidth * 1.0f * firstPercent / 100, halfHeight, barPaint);
        barPaint.setColor(secondBarColor);
        canvas.drawRect(0, halfHeight, canvasWidth * 1.0f * secondPercent / 100, canvasHeight, barPaint);
    }

    private void drawBackground(Canvas canvas) {
        barPaint.setColor(backgroundColor);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), barPaint);
    }

    /**
     * Draw label in a small box.
     */
    private void drawLabel(Canvas canvas, String label, int left, int top, int right, int bottom) {
        // drawLabel recolors the shared barPaint, so each bar sets its own color again after it.
        barPaint.setColor(labelColor);
        canvas.drawRect(left, top, right, bottom, barPaint);

        int textWidth = (int) textPaint.measureText(label);

        // The text is centered horizontally in the box. Its baseline sits half the font spacing
        // below half the box height, measured from the canvas top rather than from top.
        int offsetLeft = (right - left) / 2 - textWidth / 2;
        float offsetTop = (bottom - top - textPaint.getFontSpacing()) / 2 + textPaint.getFontSpacing();
        canvas.drawText(label, left + offsetLeft, offsetTop, textPaint);
    }

    /**
     * Limits a value to 0..100; values outside are pinned to the nearer end, so 120 draws a full
     * bar.
     */
    private float clampPercent(float percent) {
        if (percent < 0) {
            return 0;
        }
        if (percent > 100) {
            return 100;
        }
        return percent;
    }
}
