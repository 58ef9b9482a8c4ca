/*
 * Draws a right-answer summary: a full outer ring, an inner arc whose sweep is the share of right
 * answers over half a circle, and a label, the right count and a unit as text. Sizes are read from
 * dimension resources once during construction. The two ring colors come through ThemeUtils and
 * are read again on applyTheme, so a theme change repaints with new colors. setData stores the
 * counts and requests layout and redraw. onDraw draws nothing when the counts are inconsistent.
 */
package com.vallenix.android.uni.ui.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.uni.R;

public class DoubleRingChartView extends View implements IThemable {

    private int answerRightNumber = 0;
    /**
     * Defaults to 1 rather than 0, so the default data passes isDataValid and drawInnerArc never
     * divides by zero before setData is called.
     */
    private int answerTotalNumber = 1;

    private int labelFontSize;
    private int numberFontSize;
    private float innerRadius;
    private float outerRadius;
    private float innerOuterMargin;
    private float labelMarginTop;
    private float numberMarginTop;
    private float unitMarginTop;
    private float unitMarginLeft;
    private float innerStrokeWidth;
    private float outerStrokeWidth;
    private int textColor;
    private int innerArcColor;
    private int outerCircleColor;

    private float circleCenterX;
    private float circleCenterY;

    private Paint paint;

    private String label = "答对";
    private String unit = "题";

    public DoubleRingChartView(Context context) {
        super(context);
        init();
    }

    public DoubleRingChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleRingChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setData(int answerRightNumber, int answerTotalNumber) {
        this.answerRightNumber = answerRightNumber;
        this.answerTotalNumber = answerTotalNumber;
        requestLayout();
        invalidate();
    }

    private void init() {
        Resources res = getResources();
        labelFontSize = dp2px(res, R.dimen.text_normal);
        numberFontSize = dp2px(res, R.dimen.text_xxxhuge);
        innerRadius = dp2px(res, R.dimen.chart_double_circle_inner_radius);
        outerRadius = dp2px(res, R.dimen.chart_double_circle_outer_radius);
        innerOuterMargin = outerRadius - innerRadius;
        labelMarginTop = dp2px(res, R.dimen.chart_double_circle_label_margin_top);
        numberMarginTop = dp2px(res, R.dimen.chart_double_circle_number_margin_top);
        unitMarginTop = dp2px(res, R.dimen.chart_double_circle_unit_margin_top);
        unitMarginLeft = dp2px(res, R.dimen.chart_double_circle_unit_margin_left);
        innerStrokeWidth = dp2px(res, R.dimen.chart_double_circle_inner_stroke_width);
        outerStrokeWidth = dp2px(res, R.dimen.chart_double_circle_outer_stroke_width);
        textColor = res.getColor(R.color.text_gray);
        initColorByTheme();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void initColorByTheme() {
        innerArcColor = ThemeUtils.processColor(getContext(), R.color.ring_report_inner);
        outerCircleColor = ThemeUtils.processColor(getContext(), R.color.ring_report_outer);
    }

    private boolean isDataValid() {
        // Requires right ≥ 0, total > 0 and right ≤ total. For example, 12 of 10 fails, and the
        // view stays blank.
        return answerRightNumber >= 0 && answerTotalNumber > 0
                && answerTotalNumber >= answerRightNumber;
    }

    /**
     * Returns the resource dimension already converted to whole pixels, truncated to an int.
     */
    private int dp2px(Resources res, int dpId) {
        return res.getDimensionPixelOffset(dpId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isDataValid()) {
            // Integer division: a width of 201 gives a center at 100.
            circleCenterX = getWidth() / 2;
            circleCenterY = getHeight() / 2;
            drawOuterCircle(canvas);
            drawInnerArc(canvas);
            drawText(canvas);
        }
    }

    private void drawOuterCircle(Canvas canvas) {
        paint.setStrokeWidth(outerStrokeWidth);
        paint.setColor(outerCircleColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(circleCenterX, circleCenterY, outerRadius, paint);
    }

    private void drawInnerArc(Canvas canvas) {
        paint.setStrokeWidth(innerStrokeWidth);
        paint.setColor(innerArcColor);
        paint.setStyle(Paint.Style.STROKE);
        // The oval is centered at (outerRadius, outerRadius) from the view's top-left corner. For
        // example, radii 60 and 50 give a margin of 10, a box from 10 to 110 and a center at 60.
        // It shares the outer circle's center only when the view measures 2*outerRadius on each
        // side.
        RectF oval = new RectF(innerOuterMargin, innerOuterMargin, innerOuterMargin + innerRadius
                * 2, innerOuterMargin + innerRadius * 2);
        // The cast comes before the division, so the fraction is not truncated to 0. For example,
        // 3 of 4 gives 0.75*180 = 135 degrees, and all right gives 180.
        float sweepAngle = (float) answerRightNumber / answerTotalNumber * 180;
        // Starts at 9 o'clock and sweeps clockwise, as Canvas angles run, so the arc fills the top
        // half toward 3 o'clock.
        canvas.drawArc(oval, 180, sweepAngle, false, paint);
    }

    private void drawText(Canvas canvas) {
        paint.setColor(textColor);
        paint.setTextSize(labelFontSize);
        paint.setStyle(Paint.Style.FILL);
        float labelX = circleCenterX - paint.measureText(label) / 2;
        // Baselines are the margin plus the font size, measured from the view's top edge, not from
        // the circle's center.
        float labelY = labelMarginTop + labelFontSize;
        canvas.drawText(label, labelX, labelY, paint);
        // The unit sits at a fixed left offset, independent of how wide the number is.
        float unitX = unitMarginLeft;
        float unitY = unitMarginTop + labelFontSize;
        canvas.drawText(unit, unitX, unitY, paint);
        // The paint is shared, so the number size must be set after the label and unit are drawn
        // and before measureText, which measures using the current size.
        paint.setTextSize(numberFontSize);
        float numberX = circleCenterX - paint.measureText(String.valueOf(answerRightNumber)) / 2;
        float numberY = numberMarginTop + numberFontSize;
        canvas.drawText(String.valueOf(answerRightNumber), numberX, numberY, paint);
    }

    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void applyTheme() {
        // Only the two ring colors are recomputed; textColor keeps the value loaded in init.
        initColorByTheme();
        invalidate();
    }
}
