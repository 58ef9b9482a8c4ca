/*
 * Draws a horizontal step indicator: up to five markers spaced evenly on a line, each with a text
 * label under it, and the selected step gets its own bitmap and a bold, highlighted label.
 * setSteps stores the labels and the selected index, then asks for a redraw. onMeasure fixes the
 * height, sets the label text size on the shared paint and lays out label positions. onDraw then
 * uses that same paint for the line, the markers and the text. setSteps has to run before the
 * first measure pass, because onMeasure calls stepLabels with no null check.
 */
package com.vallenix.android.module.jingpinban.rewardedtask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DisplayUtils;

public class StepProgressView extends View {

    public Bitmap pointBitmap, completeBitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int strokeWidth = DisplayUtils.dp2px(2f);
    public final int lineY = DisplayUtils.dp2px(11f);
    public final int labelY = DisplayUtils.dp2px(37f);
    public final float labelTextSize = DisplayUtils.sp2px(10f);
    public StepLabels stepLabels;
    public final Point touchPoint = new Point();
    public int selectedIndex;

    public StepProgressView(Context context) {
        super(context);
        initBitmaps(context);
    }

    public StepProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBitmaps(context);
    }

    public StepProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmaps(context);
    }

    /**
     * Every constructor calls this, so the bitmaps exist before measure or draw; in the layout
     * editor it also sets three sample steps, so onMeasure has labels to work on.
     */
    public void initBitmaps(Context context) {
        pointBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jpb_progress_step_point);
        completeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jpb_progress_step_complete);
        // preview in edit mode
        if (isInEditMode()) {
            setSteps(Arrays.asList("A", "B", "C"), 2);
        }
    }

    public void setSteps(List<String> steps, int selectedIndex) {
        stepLabels = new StepLabels(steps);
        this.selectedIndex = selectedIndex;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepLabels == null || stepLabels.labels.size() == 0) {
            return;
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        final int lineColor = 0xffffe9dc;
        paint.setColor(lineColor);
        // Worked geometry: with 22 px bitmaps l is 11; at a width of 400 with no padding, x is 11,
        // w is 378 and stepWidth is 94, which puts markers at 11, 105, 199, 293 and 387.
        int l = Math.max(completeBitmap.getWidth(), pointBitmap.getWidth()) >> 1;
        int x = getPaddingStart() + l;
        int w = getWidth() - getPaddingEnd() - l - x;
        // The usable width is always cut into four gaps, so spacing stays the same whatever the
        // label count, and only the first five labels are drawn.
        int stepWidth = w / 4;
        int h = lineY;
        // The line stops at the last drawn marker: three labels give min(4, 2) = 2 gaps, so in the
        // example above it ends at x + 188.
        canvas.drawLine(x, h, x + Math.min(4, stepLabels.labels.size() - 1) * stepWidth, h, paint);
        for (int i = 0; i < stepLabels.labels.size() && i <= 4; i++, x += stepWidth) {
            if (i == selectedIndex) {
                canvas.drawBitmap(completeBitmap, x - (completeBitmap.getWidth() >> 1), h - (completeBitmap.getHeight() >> 1), paint);
                paint.setColor(0xfffe7d47);
                paint.setFakeBoldText(true);
            } else {
                canvas.drawBitmap(pointBitmap, x - (pointBitmap.getWidth() >> 1), h - (pointBitmap.getHeight() >> 1), paint);
                paint.setColor(0xffaeb6c2);
                paint.setFakeBoldText(false);
            }
            String label = stepLabels.labels.get(i);
            // The label is centred on this marker's x, the same way layoutLabels centres it; this
            // paint was set to the label text size in onMeasure.
            canvas.drawText(label, x - ((int) paint.measureText(label) >> 1), labelY, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly the label baseline plus 5 dp, whatever the parent asks,
        // which leaves room under the text.
        int h = labelY + DisplayUtils.dp2px(5f);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Same inset and usable width as onDraw, but taken from the measured width, because
        // getWidth is not yet final during measure.
        int l = Math.max(pointBitmap.getWidth(), completeBitmap.getWidth());
        l = Math.max(completeBitmap.getWidth(), pointBitmap.getWidth()) >> 1;
        int x = getPaddingStart() + l;
        int w = getMeasuredWidth() - getPaddingEnd() - l - x;
        paint.setTextSize(labelTextSize);
        stepLabels.layoutLabels(paint, x, w);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchPoint.set((int) event.getX(), (int) event.getY());
        }
        return super.onTouchEvent(event);
    }

    public static class StepLabels {
        public final List<String> labels;
        public final Map<String, Integer> positions = new HashMap<>();

        public StepLabels(List<String> labels) {
            this.labels = labels;
        }

        /**
         * Unlike onDraw, this walks every label with no five-step cap; because the map is keyed by
         * text, a repeated label keeps only the position of its last occurrence.
         */
        public void layoutLabels(Paint paint, int x, int w) {
            positions.clear();
            int stepWidth = w / 4;
            for (String label : labels) {
                float labelWidth = paint.measureText(label);
                positions.put(label, x - ((int) labelWidth >> 1));
                x += stepWidth;
            }
        }
    }
}
