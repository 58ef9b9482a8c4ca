/*
 * Draws a rule-of-thirds grid over a SurfaceView: two vertical and two horizontal half-transparent
 * white lines split the canvas into nine cells. Every constructor runs initView, which turns
 * drawing on and builds the single paint that onDraw reuses.
 */
package com.vallenix.android.module.ocr.base.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GridSurfaceView extends SurfaceView {

    private Paint paint;

    public GridSurfaceView(Context context) {
        super(context);
        initView();
    }

    public GridSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GridSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // SurfaceView skips onDraw by default; without this the grid would never appear.
        setWillNotDraw(false);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The width is in pixels, not density-independent units.
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        // This replaces the alpha of the color set just before, giving about half opacity.
        paint.setAlpha(0x7F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // vertical lines at one and two thirds of the width
        int segment = width / 3;
        // Integer division floors the segment: width 1000 gives 333, so lines sit at 333 and 666
        // and the right cell is 334 wide.
        canvas.drawLine(2 * segment, 0, 2 * segment, height, paint);
        canvas.drawLine(segment, 0, segment, height, paint);

        // horizontal lines at one and two thirds of the height
        segment = height / 3;
        canvas.drawLine(0, 2 * segment, width, 2 * segment, paint);
        canvas.drawLine(0, segment, width, segment, paint);
    }
}
