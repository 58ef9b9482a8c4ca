/*
 * Draws a vertical dotted line centred across the view's width: one larger dot at the very top,
 * then a column of small dots repeated down to the bottom edge. Each dot's colour is looked up
 * from resources when it is drawn.
 */
package com.vallenix.android.module.jingpinban.teacher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;

import unnamed.DisplayUtils;

public class LectureItemLineView extends View {

    public static final int GAP_SMALL = DisplayUtils.dp2px(2f);
    public static final int GAP_LARGE = DisplayUtils.dp2px(4f);
    /**
     * Integer division rounds odd diameters down; if 5dp is 15px, the radius is 7.
     */
    public static final int LARGE_RADIUS = DisplayUtils.dp2px(5f) / 2;
    public static final int SMALL_RADIUS = DisplayUtils.dp2px(2f) / 2;

    public Paint paint = new Paint();

    public LectureItemLineView(Context context) {
        super(context);
    }

    public LectureItemLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LectureItemLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void drawLargeDot(Canvas canvas, int cx, int topDotCy) {
        paint.setColor(getResources().getColor(R.color.jpb_teacher_lecture_item_dot_large));
        canvas.drawCircle(cx, topDotCy, LARGE_RADIUS, paint);
    }

    public final void drawSmallDot(Canvas canvas, int cx, int topDotCy) {
        paint.setColor(getResources().getColor(R.color.jpb_teacher_lecture_item_dot_small));
        canvas.drawCircle(cx, topDotCy, SMALL_RADIUS, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = getWidth() / 2;
        int height = getHeight();

        int topDotCy = 0;

        drawLargeDot(canvas, cx, topDotCy + LARGE_RADIUS);

        // The first small dot starts after the large dot's diameter plus GAP_LARGE, and each step
        // adds one gap plus one diameter. With radii 7 and 3 and gaps 12 and 6 px, small dots
        // start at 26, 38, 50 and are centred 3px lower. A dot is drawn whenever its top is above
        // height, so the last one may be cut off.
        for (int i = topDotCy + LARGE_RADIUS * 2 + GAP_LARGE; i < height; i += GAP_SMALL + SMALL_RADIUS * 2) {
            drawSmallDot(canvas, cx, i + SMALL_RADIUS);
        }
    }
}
