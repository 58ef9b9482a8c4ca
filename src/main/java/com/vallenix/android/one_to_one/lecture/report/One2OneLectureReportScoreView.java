/*
 * Draws a circular score gauge: a grey track ring, a coloured arc from the top for the progress
 * fraction, and a score line above a unit line, both centred horizontally. setData stores the
 * texts and progress and requests a redraw. onDraw recomputes the centre from the current size,
 * then draws the ring and then the labels with one shared Paint.
 */
package com.vallenix.android.one_to_one.lecture.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

import unnamed.DisplayUtils;
import unnamed.StringUtils;

public class One2OneLectureReportScoreView extends View {

    public int outerRadius;
    public int centerX;
    public int centerY;
    public String scoreText;
    public String unitText;
    public int scoreTextSize;
    public int unitTextSize;

    public int strokeWidth;
    public int scoreTopOffset;
    public int unitTopOffset;
    public int scoreColor;
    public int unitColor;
    public int scoreCircleColor;
    public int trackColor;
    public float progress;
    public Paint paint;
    public int startAngle;

    public DecimalFormat decimalFormat;

    public One2OneLectureReportScoreView(Context context) {
        super(context);
        initParams();
    }


    public One2OneLectureReportScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public One2OneLectureReportScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
    }

    /**
     * Sizes are converted to pixels once, here. The unit line's top offset is the score's top
     * offset plus the score text size plus 1dp, so the unit text starts just below the score text.
     * FLOOR rounding cuts numeric text and never rounds it up.
     */
    public final void initParams() {
        scoreTextSize = DisplayUtils.sp2px( 22);
        unitTextSize = DisplayUtils.sp2px( 11);
        outerRadius = DisplayUtils.dp2px( 37.5f);
        strokeWidth = DisplayUtils.dp2px( 5);
        scoreTopOffset = DisplayUtils.dp2px(23);
        unitTopOffset = scoreTopOffset + scoreTextSize + DisplayUtils.dp2px( 1);

        scoreColor = Color.parseColor("#3C464F");
        unitColor = Color.parseColor("#8A9095");
        scoreCircleColor = Color.parseColor("#FEB442");
        trackColor = Color.parseColor("#E7EAF0");
        startAngle = -90;

        paint = new Paint();

        decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The centre is recomputed from the current size on every draw, so the ring follows layout
        // changes. The labels are placed at fixed offsets from the top, not from the centre.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        drawRing(canvas);
        drawLabels(canvas);
    }

    /**
     * Draws the full track first and the progress arc over it. The arc starts at -90 degrees, the
     * top of the circle, and sweeps clockwise by 360 times progress, so 0.725 gives 261 degrees.
     * The stroke is centred on the radius, so it extends 2.5dp beyond outerRadius.
     */
    public final void drawRing(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        RectF oval = new RectF(
                centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius
        );

        paint.setColor(trackColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(scoreCircleColor);
        canvas.drawArc(oval, startAngle, 360 * progress, false, paint);
    }

    public final void drawLabels(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(scoreColor);
        // Switching to FILL is needed because drawRing left the shared paint in STROKE mode.
        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(scoreTextSize);
        float fontWidth = paint.measureText(scoreText);
        // Each text's baseline sits at its top offset plus its text size, and the text is shifted
        // left by half its measured width to centre it.
        canvas.drawText(scoreText,
                centerX - fontWidth / 2,
                scoreTopOffset + scoreTextSize,
                paint);

        paint.setColor(unitColor);
        paint.setTextSize(unitTextSize);
        fontWidth = paint.measureText(unitText);
        canvas.drawText(unitText,
                centerX - fontWidth / 2,
                unitTopOffset + unitTextSize,
                paint);

    }

    /**
     * Numeric texts are reformatted with floor rounding: "72.56" becomes "72.5" and "80.0" becomes
     * "80". Other texts, such as a unit label, are kept as given. Progress above 1 is capped at 1.
     * A redraw is requested only when at least one text is non-empty.
     */
    public void setData(String scoreText, String unitText, float progress) {
        if (isNumeric(scoreText)) {
            this.scoreText = decimalFormat.format(Double.valueOf(scoreText));
        } else {
            this.scoreText = scoreText;
        }
        if (isNumeric(unitText)) {
            this.unitText = decimalFormat.format(Double.valueOf(unitText));
        } else {
            this.unitText = unitText;
        }
        if (progress > 1) {
            this.progress = 1;
        } else {
            this.progress = progress;
        }
        if (hasText()) {
            requestLayout();
            invalidate();
        }
    }

    public final boolean hasText() {
        return !StringUtils.isEmpty(scoreText) || !StringUtils.isEmpty(unitText);
    }

    /**
     * Accepts an optional sign followed by any mix of digits and dots; an empty string is not
     * numeric.
     */
    public final boolean isNumeric(String s) {
        if (StringUtils.isEmpty(s)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(s).matches();
    }


    /**
     * Neither setter requests a redraw, so the new value appears on the next draw.
     */
    public void setScoreCircleColor(int scoreCircleColor) {
        this.scoreCircleColor = scoreCircleColor;
    }

    public void setOuterCircleRadius(int outerRadius) {
        this.outerRadius = outerRadius;
    }
}
