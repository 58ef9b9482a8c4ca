/*
 * Draws a score dial: a background bitmap in the middle, three concentric 270-degree arcs, a
 * progress arc in proportion to score over maxScore, and the score digits with a label row
 * underneath. The label row holds a signed change and an up or down arrow. setData stores the
 * values and requests a redraw. onDraw recomputes the center and ring radii from the canvas size
 * every time, then draws the icon, arcs and text in that order so the text lies on top. One Paint
 * and one RectF are shared by all steps, so each step sets the style, color and size it needs.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vallenix.android.uni.R;

import java.text.DecimalFormat;

import unnamed.AppContext;
import unnamed.DisplayUtils;

public class CircleScoreChartView extends View {
    /**
     * Degrees with 0 at three o'clock, running clockwise: starting at 135 and sweeping 270 leaves
     * a 90-degree gap centered at the bottom.
     */
    private int startAngle = 135;
    private int sweepAngle = 270;
    /**
     * Converted from sp once per instance, using the app context's display metrics.
     */
    private int scoreTextSize = toSp(60);
    private int decimalTextSize = toSp(30);
    private int labelTextSize = toSp(14);
    private int scoreColor = Color.parseColor("#3C7CFC");
    private int labelColor = Color.parseColor("#3C464F");
    private int progressColor = Color.parseColor("#FFFFFF");
    private int progressTrackColor = Color.parseColor("#4CFFFFFF");
    private int middleTrackColor = Color.parseColor("#21FFFFFF");
    private int outerTrackColor = Color.parseColor("#0CFFFFFF");
    /**
     * Stroke width of each ring and the gap between rings, both converted from dp.
     */
    private float strokeWidth = toPx(10);
    private float margin = toPx(10);

    /**
     * score is stored already capped at maxScore by setData.
     */
    private double score;
    private double maxScore;
    private double scoreChange;

    /**
     * Recomputed in each onDraw and read by the drawing helpers.
     */
    private float centerX;
    private float centerY;
    private float iconRadius;
    private float progressRadius;
    private float middleRadius;
    private float outerRadius;

    /**
     * Decoded once per instance in a field initializer, which runs before any constructor body.
     */
    private Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weekly_report_score_chart_circle_bg);
    private Paint paint = new Paint();
    private RectF arcBounds = new RectF();
    /**
     * Set on the canvas so the scaled bitmap is drawn anti-aliased and filtered.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleScoreChartView(Context context) {
        super(context);
    }

    public CircleScoreChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleScoreChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A negative score or maxScore is ignored and the old values stay. Example: setData(120, 100,
     * 5) stores score 100.
     */
    public void setData(double score, double maxScore, double scoreChange) {
        if (score < 0 || maxScore < 0) {
            return;
        }
        this.score = score <= maxScore ? score : maxScore;
        this.maxScore = maxScore;
        this.scoreChange = scoreChange;
        requestLayout();
        invalidate();/* awaken onDraw() */
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = canvas.getWidth() / 2;
        centerY = canvas.getHeight() / 2;
        // Integer division floors odd sizes. Example with strokeWidth and margin both 10px on a
        // 200px square: layout 100, outer 95, middle 75, progress 55, icon 55.
        float layoutRadius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2;

        outerRadius = layoutRadius - strokeWidth / 2;
        middleRadius = outerRadius - strokeWidth - margin;
        progressRadius = middleRadius - strokeWidth - margin;
        iconRadius = progressRadius + strokeWidth - margin;

        // Order sets the stacking: the bitmap first, then the arcs, then the text on top.
        drawIcon(canvas);
        drawArcs(canvas);
        drawScoreText(canvas);
    }

    private void drawIcon(Canvas canvas) {
        paint.setAntiAlias(true);

        float dstLeft = centerX - iconRadius;
        float dstTop = centerY - iconRadius + toPx(3);
        // The scale makes the bitmap's width span the icon diameter, and its height uses the same
        // factor; after scaling it is moved to dstLeft and to dstTop, which sits 3dp lower.
        float scale = iconRadius * 2 / iconBitmap.getWidth();

        Matrix matrix = new Matrix();
        matrix.setTranslate(dstLeft, dstTop);
        matrix.preScale(scale, scale);

        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(iconBitmap, matrix, paint);
    }

    private void drawArcs(Canvas canvas) {
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // progress
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcBounds.left = centerX - progressRadius;
        arcBounds.right = centerX + progressRadius;
        arcBounds.top = centerY - progressRadius;
        arcBounds.bottom = centerY + progressRadius;
        // --- track
        paint.setColor(progressTrackColor);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        // --- passed
        paint.setColor(progressColor);
        // Sweep in proportion to the score: 75 of 100 draws 202.5 of the 270 degrees.
        canvas.drawArc(arcBounds, startAngle, sweepAngle * (float) score / (float) maxScore, false, paint);

        // middle track
        paint.setColor(middleTrackColor);
        arcBounds.left = centerX - middleRadius;
        arcBounds.right = centerX + middleRadius;
        arcBounds.top = centerY - middleRadius;
        arcBounds.bottom = centerY + middleRadius;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        // outer track
        paint.setColor(outerTrackColor);
        arcBounds.left = centerX - outerRadius;
        arcBounds.right = centerX + outerRadius;
        arcBounds.top = centerY - outerRadius;
        arcBounds.bottom = centerY + outerRadius;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    private void drawScoreText(Canvas canvas) {
        paint.setColor(scoreColor);
        paint.setStyle(Paint.Style.FILL);

        // predictScore
        String scoreStr = formatScore(score);
        String integerStr = scoreStr;
        String decimalStr = "";
        if (scoreStr.contains(".")) {
            int dotIndex = scoreStr.indexOf(".");
            integerStr = scoreStr.substring(0, dotIndex);
            decimalStr = scoreStr.substring(integerStr.length());
        }
        // Both widths are measured before drawing so the combined digits can be centered on
        // centerX.
        paint.setTextSize(decimalTextSize);
        float decimalWidth = paint.measureText(decimalStr);
        paint.setTextSize(scoreTextSize);
        float integerWidth = paint.measureText(integerStr);
        float augend = decimalWidth + integerWidth;
        float leftX = centerX - augend / 2;
        // Glyph height at the score size (ascent magnitude minus descent); half of it is added to
        // centerY to center the digits vertically.
        float integerHeight = Math.abs(paint.ascent()) - paint.descent();
        float baseY = centerY + integerHeight / 2;
        canvas.drawText(integerStr, leftX, baseY, paint);
        paint.setTextSize(decimalTextSize);
        canvas.drawText(decimalStr, leftX + integerWidth, baseY, paint);


        // predictScore label
        paint.setColor(this.labelColor);
        paint.setTextSize(labelTextSize);
        paint.setStyle(Paint.Style.FILL);

        String labelText = "预测分";
        float labelWidth = paint.measureText(labelText);

        Bitmap changeIconBitmap;
        String changeStr;
        int changeColor;
        // A change of zero counts as a rise; the arrow bitmap is decoded on every draw.
        if (scoreChange >= 0) {
            changeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.week_report_arrow_up);
            changeStr = "+" + formatScore(scoreChange);
            changeColor = Color.parseColor("#FF6619");
        } else {
            changeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.week_report_arrow_down);
            changeStr = formatScore(scoreChange);
            changeColor = Color.parseColor("#3C7CFC");
        }
        float changeWidth = paint.measureText(changeStr);

        // Label, arrow and change text are centered as one row.
        augend = labelWidth + changeIconBitmap.getWidth() + changeWidth;
        leftX = centerX - augend / 2;

        float labelHeight = Math.abs(paint.ascent()) - paint.descent();
        // Places the label row 40% of the way into the space left between the digits and the icon
        // radius.
        float mask = (iconRadius - integerHeight / 2 - labelHeight) * 0.4f;
        baseY = centerY + integerHeight / 2 + mask + labelHeight / 2;

        canvas.drawText(labelText, leftX, baseY, paint);
        // The arrow is drawn 5dp right of the label, and its bottom sits 5dp above the text
        // baseline.
        canvas.drawBitmap(changeIconBitmap, leftX + labelWidth + toPx(5), baseY - changeIconBitmap.getHeight() - toPx(5), paint);
        paint.setColor(changeColor);
        canvas.drawText(changeStr, leftX + labelWidth + toPx(5) + changeIconBitmap.getWidth(), baseY, paint);
    }

    private int toPx(float dp) {
        return DisplayUtils.dp2px(dp);
    }

    private int toSp(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AppContext.get().getResources().getDisplayMetrics());
    }

    private String formatScore(double score) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        return decimalFormat.format(score);
    }
}
