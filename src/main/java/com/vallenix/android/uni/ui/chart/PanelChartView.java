/*
 * Draws a gauge around one shared center. It has a wide band and a thin ring, five ticks labeled
 * from zero to maxScore across the upper half, a pointer bitmap rotated to the score, the score
 * text at the center and a label near the bottom. setData stores the values and drops the cached
 * rotated pointer. onDraw draws nothing until a positive maxScore is set; after that it recomputes
 * radii and center from the view size and calls the draw helpers in a fixed order. The rotated
 * pointer is built once after each setData and reused on later draws.
 */
package com.vallenix.android.uni.ui.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.uni.R;

import java.text.DecimalFormat;

import unnamed.StringUtils;

public class PanelChartView extends View {
    private final String tag = "PanelChartView";
    private final int opaqueAlpha = 0xFF;              /* Alpha with opaque */

    /**
     * Despite the name, this ring is larger than the outerRadius band, and the tick labels sit
     * outside it.
     */
    private float innerRadius;                  /* Inner tick arc radius, innerRadius = outerRadius + margin + outerStrokeWidth / 2 + arcStrokeWidth / 2 */
    private float outerRadius;                  /* Outer panel arc radius */
    private float centerX;                      /* The center point of arches, X-axis */
    private float centerY;                      /* The center point of arches, Y-axis */
    /**
     * This is how far centerY sits below the view's vertical middle; onDraw sets it.
     */
    private float centerOffset;

    private float baseAngle;                    /* Start draw angle, in rad */
    private double gapAngle;                    /* Gap angle between two ends of scale bar, in rad */

    /**
     * score stays 0 until setData receives a positive value.
     */
    private double score;                       /* Current score */
    private double maxScore;                    /* Max score */
    /**
     * This is the score at which the pointer reaches its furthest overflow position; it is thirty
     * times maxScore.
     */
    private double scaleMax;                    /* Max scale */
    private String label;

    private int scoreTextSize;
    private int tickTextSize;
    private int labelTextSize;
    private int tickMargin;
    private int margin;
    private float outerStrokeWidth;
    private float arcStrokeWidth;
    private float tickStrokeWidth;

    private Paint outerArcPaint;                /* The outer panel arch */
    private Paint innerArcPaint;                /* The inner tick arch */
    private Paint tickPaint;                    /* Tick line paint */
    private Paint tickTextPaint;                /* Tick text paint */
    private Paint scorePaint;                   /* Center score text paint */
    private Paint labelPaint;                   /* Bottom label text paint */

    private Paint pointerPaint;
    private Bitmap pointerBitmap;
    /**
     * This is the pointer bitmap rotated for the current score; null means drawPointer must
     * rebuild it.
     */
    private Bitmap rotatedPointerBitmap;

    public PanelChartView(Context context) {
        super(context);
        initPaints();
    }

    public PanelChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PanelChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        // With a 1.25π gap, onDraw uses half of the remaining 0.75π, that is 0.375π, to fit the
        // radius.
        gapAngle = 1.25 * Math.PI;
        // Angle π points left in screen coordinates, so tick 0 and a zero score sit at the left.
        baseAngle = (float) Math.PI;      /* Start draw angle */

        tickTextSize = spToPx(14);
        scoreTextSize = spToPx(50);
        labelTextSize = spToPx(14);
        tickMargin = dpToPx(10);
        margin = dpToPx(10);
        outerStrokeWidth = dpToPx(10);
        arcStrokeWidth = dpToPx(2);
        tickStrokeWidth = dpToPx(1);

        // This color has a zero alpha byte, so setAlpha must follow each setColor for anything to
        // show.
        int themeColor = 0x0099ff;

        outerArcPaint = new Paint();
        outerArcPaint.setAntiAlias(true);
        outerArcPaint.setStrokeWidth(outerStrokeWidth);
        outerArcPaint.setColor(themeColor);
        outerArcPaint.setAlpha(0x4c);
        outerArcPaint.setStyle(Paint.Style.STROKE);

        innerArcPaint = new Paint();
        innerArcPaint.setAntiAlias(true);
        innerArcPaint.setStrokeWidth(arcStrokeWidth);
        innerArcPaint.setColor(themeColor);
        innerArcPaint.setAlpha(0x7f);
        innerArcPaint.setStyle(Paint.Style.STROKE);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(themeColor);
        tickPaint.setAlpha(0x7f);
        tickPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        tickTextPaint = new Paint();
        tickTextPaint.setAntiAlias(true);
        tickTextPaint.setColor(themeColor);
        tickTextPaint.setAlpha(0x7f);
        tickTextPaint.setTextSize(tickTextSize);
        tickTextPaint.setStyle(Paint.Style.FILL);

        scorePaint = new Paint();
        scorePaint.setAntiAlias(true);
        scorePaint.setColor(themeColor);
        scorePaint.setAlpha(0xFF);
        scorePaint.setTextSize(scoreTextSize);
        scorePaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        // This color also has zero alpha until the next line makes it opaque.
        labelPaint.setColor(0x666666);
        labelPaint.setAlpha(0xFF);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setStyle(Paint.Style.FILL);

        pointerPaint = new Paint();
        // The pointer is decoded once per view, and drawPointer rotates copies of it.
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panel_chart_pointer);
    }

    /**
     *
     * @param score     The score, ignored unless positive
     * @param label     The label below the score
     * @param maxScore  The max score shown on the ticks, ignored unless positive
     */
    public void setData(double score, String label, double maxScore) {

        // Non-positive values keep the previous score and maxScore, both of which start at 0.
        if (score > 0) {
            this.score = score;
        }
        this.label = label;
        if (maxScore > 0) {
            this.maxScore = maxScore;
            // For example, a maxScore of 10 gives a scaleMax of 300.
            this.scaleMax = 30 * maxScore;
        }
        // Clearing this makes drawPointer rotate a fresh bitmap for the new score.
        this.rotatedPointerBitmap = null;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before a positive maxScore arrives; this also keeps score / maxScore in
        // drawPointer from dividing by zero.
        if (maxScore == 0) {
            return;
        }

        float topDeductHeight = tickTextSize + tickMargin;
        // This is the width set aside: per side, two tick text sizes plus tickMargin, plus both
        // ring strokes, both margins and the band stroke.
        float widthDeduct = 2 * (2 * tickTextSize + tickMargin) + 2 * arcStrokeWidth + 2 * margin + outerStrokeWidth;
        float leftWidth = getWidth() - widthDeduct;
        float heightDeduct = topDeductHeight + margin + outerStrokeWidth / 2 + arcStrokeWidth;
        float leftHeight = getHeight() - heightDeduct;

        double angle = (2 * Math.PI - gapAngle) / 2;
        // cos(0.375π) is about 0.383, so the height allows a radius of leftHeight / 1.383; the
        // smaller of that and half the free width wins. A free width of 600 and a free height of
        // 400 give 300 versus about 289, so outerRadius becomes about 289.
        if (leftWidth / 2 < leftHeight / (1 + Math.cos(angle))) {
            outerRadius = leftWidth / 2;
        }
        else {
            outerRadius = (float) (leftHeight / (1 + Math.cos(angle)));
        }
        innerRadius = outerRadius + margin + outerStrokeWidth / 2 + arcStrokeWidth / 2;
        float innerRadiusDeduct = innerRadius + arcStrokeWidth / 2;
        // The offset is innerRadiusDeduct × (1 − cos angle) plus the top tick allowance. Then
        // comes half the height left after a full ring (2 × innerRadius plus the stroke) and that
        // allowance; centerY adds the total to the view's middle.
        centerOffset = (float)(innerRadiusDeduct * (1 - Math.cos(angle)) + topDeductHeight);
        centerOffset += (getHeight() - (innerRadius * 2 + arcStrokeWidth + topDeductHeight)) / 2;

        centerX = getWidth() / 2;
        centerY = getHeight() / 2 + centerOffset;

        drawArcs(canvas);
        drawTicks(canvas);
        drawPointer(canvas);
        drawScore(canvas);
        drawLabel(canvas, label);
    }

    /**
     * Draw the two arcs.
     * @param canvas    Canvas to draw
     */
    private void drawArcs(Canvas canvas) {
        // Draw outer panel arcs.
        float outerCircleX = centerX;
        float outerCircleY = centerY;
        // drawCircle strokes complete circles; only the ticks and the pointer are confined to the
        // upper half.
        canvas.drawCircle(outerCircleX, outerCircleY, outerRadius, outerArcPaint);

        // Draw inner tick arcs.
        float innerCircleX = centerX;
        float innerCircleY = centerY;
        canvas.drawCircle(innerCircleX, innerCircleY, innerRadius, innerArcPaint);
    }

    private void drawTicks(Canvas canvas) {
        // Draw tick lines and values.
        Path tickPath = new Path();
        float outerPadding = outerStrokeWidth / 2;
        float innerPadding = arcStrokeWidth / 2;
        // Five labels split maxScore into quarters, so a maxScore of 8 gives 0.0, 2.0, 4.0, 6.0
        // and 8.0. The "#.#" pattern with a minimum of one fraction digit shows exactly one
        // decimal.
        double step = maxScore / 4;
        DecimalFormat scoreFormat = new DecimalFormat("#.#");
        scoreFormat.setMinimumFractionDigits(1);
        for (int i = 0; i < 5; i ++) {
            // Draw tick line
            double angle = Math.PI / 4 * i + baseAngle;
            // Each tick runs across the band stroke, from outerRadius − outerStrokeWidth/2 to
            // outerRadius + outerStrokeWidth/2.
            float startX = (float) ((outerRadius - outerPadding) * Math.cos(angle) + centerX);
            float startY = (float) ((outerRadius - outerPadding) * Math.sin(angle) + centerY);
            float endX = (float) ((outerRadius - outerPadding + outerStrokeWidth) * Math.cos(angle) + centerX);
            float endY = (float) ((outerRadius - outerPadding + outerStrokeWidth) * Math.sin(angle) + centerY);
            tickPath.reset();
            tickPath.moveTo(startX, startY);
            tickPath.lineTo(endX, endY);
            canvas.drawPath(tickPath, tickPaint);

            // Draw tick value
            float x = (float) ((innerRadius - innerPadding + tickMargin) * Math.cos(angle) + centerX);
            float y = (float) ((innerRadius - innerPadding + tickMargin) * Math.sin(angle) + centerY);
            String strTickValue = scoreFormat.format(step * i);
            // The left label ends at its anchor, so it stays outside the ring. The middle three
            // are centered on their anchors, and the right label starts at its anchor. Both end
            // labels drop by half of tickMargin.
            switch (i) {
                case 0:     /* Right-aligned, shifted down */
                    x -= tickTextPaint.measureText(strTickValue);
                    y += tickMargin / 2;
                    break;
                case 1:     /* Centered */
                    x -= tickTextPaint.measureText(strTickValue) / 2;
                    break;
                case 2:     /* Centered */
                    x -= tickTextPaint.measureText(strTickValue) / 2;
                    break;
                case 3:     /* Centered */
                    x -= tickTextPaint.measureText(strTickValue) / 2;
                    break;
                case 4:     /* Shifted down */
                    y += tickMargin / 2;
                    break;
            }
            canvas.drawText(strTickValue, x, y, tickTextPaint);
        }
    }

    /**
     * Draw score text in the center.
     */
    private void drawScore(Canvas canvas) {
        // The score is printed in Double's own string form, so 85 shows as 85.0, with its baseline
        // at the center point.
        float textLeft = centerX - scorePaint.measureText(score + "") / 2;
        float textBottom = centerY;
        canvas.drawText(score + "", textLeft, textBottom, scorePaint);
    }

    /**
     * Draw label below the score text.
     */
    private void drawLabel(Canvas canvas, String label) {
        if (StringUtils.isEmpty(label)) return;
        float textLeft = centerX - labelPaint.measureText(label) / 2;
        // The label's baseline sits 1dp above the bottom edge of the view.
        float textBottom = getHeight() - dpToPx(1);
        canvas.drawText(label, textLeft, textBottom, labelPaint);
    }

    /**
     * Draw pointer.
     */
    private void drawPointer(Canvas canvas) {
        // The angle is (1.25π − π)/2 = 0.125π, whose sine is about 0.383.
        double angle = (gapAngle - Math.PI) / 2;
        // This offset is that fraction of outerRadius, minus half the bitmap height, plus 0.5dp.
        // The next line divides it by four and by innerRadius to get the extra part of a half turn
        // allowed past maxScore.
        double pointerBitmapOffset = outerRadius * Math.sin(angle) - pointerBitmap.getHeight() / 2 + dpToPx(0.5f);
        // Extra ratio the pointer may move past the max score, reached at the scale max
        double overflowRatio = pointerBitmapOffset / 4 / innerRadius;
        double maxRatio = overflowRatio + 1.0;
        double ratio;
        // Up to maxScore the ratio is linear in the score; above it, the ratio rises from 1 at
        // maxScore to maxRatio at scaleMax. For example, maxScore 10, scaleMax 300, overflowRatio
        // 0.04 and score 155 give 145 / 290 × 0.04 + 1 = 1.02.
        if (score <= maxScore) {
            ratio = score / maxScore;
        } else {
            ratio = (score - maxScore) / (scaleMax - maxScore) * overflowRatio + 1.0;
        }
        // Ratios below 0 become 0, and ratios above maxRatio, such as scores beyond scaleMax,
        // become maxRatio.
        double clampedRatio = maxRatio;
        if (ratio < 0) {
            clampedRatio = 0;
        } else if (!(ratio > maxRatio)) {
            clampedRatio = ratio;
        }
        // A ratio of 1 is a half turn, from π at the left through the top at 0.5 to 2π at the
        // right.
        double pointerAngle = clampedRatio * Math.PI;

        // The pointer's center lies on the tick ring at that angle.
        float pointerCenterX = (float)(centerX + innerRadius * Math.cos(baseAngle + pointerAngle));
        float pointerCenterY = (float)(centerY + innerRadius * Math.sin(baseAngle + pointerAngle));

        // The rotated bitmap is cached; only setData clears it, even though above maxScore the
        // angle also depends on the radii.
        if (rotatedPointerBitmap == null) {
            if (pointerAngle > 0) {
                Matrix matrix = new Matrix();
                // The rotation in degrees equals the pointer's travel, so a ratio of 0.6 turns it
                // 108°.
                matrix.postRotate((float)Math.toDegrees(pointerAngle));
                rotatedPointerBitmap = Bitmap.createBitmap(pointerBitmap, 0, 0, pointerBitmap.getWidth(), pointerBitmap.getHeight(), matrix, true);
                // Rotation enlarges the bitmap's bounds, so the matrix gains a scale of original
                // size over rotated size. The bitmap is then rebuilt from the original, which
                // brings its bounds back to about the original size.
                matrix.postScale(1.0f * pointerBitmap.getWidth() / rotatedPointerBitmap.getWidth(), 1.0f * pointerBitmap.getHeight() / rotatedPointerBitmap.getHeight());
                rotatedPointerBitmap = Bitmap.createBitmap(pointerBitmap, 0, 0, pointerBitmap.getWidth(), pointerBitmap.getHeight(), matrix, true);
            }
            else {
                // A zero angle uses the source bitmap without rotating it.
                rotatedPointerBitmap = pointerBitmap;
            }
        }

        // This shifts the position from the pointer's center to the top-left corner that
        // drawBitmap expects.
        pointerCenterX -= rotatedPointerBitmap.getWidth() / 2;
        pointerCenterY -= rotatedPointerBitmap.getHeight() / 2;

        canvas.drawBitmap(rotatedPointerBitmap, pointerCenterX, pointerCenterY, pointerPaint);
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.625 is 26.25,
        // which gives 26.
        return (int) (dp * density + 0.5f);
    }

    private int spToPx(float sp) {
        // scaledDensity also applies the user's font scale, so text sizes follow that setting.
        float density = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }
}
