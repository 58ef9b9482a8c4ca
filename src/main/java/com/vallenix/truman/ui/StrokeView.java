/*
 * A view that draws a list of strokes whose point coordinates are fractions of the canvas size,
 * scaled by the canvas width and height at draw time. Each stroke is built into one reused Path
 * from quadratic segments followed by straight lines, then drawn with one reused Paint whose color
 * and width are reset for that stroke. setStrokes only stores the list and does not request a
 * redraw.
 */
package com.vallenix.truman.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.servant.R;
import com.vallenix.truman.data.Point;
import com.vallenix.truman.data.Stroke;

import java.util.List;

/**
 * 涂鸦笔迹显示控件
 * 
 */
public class StrokeView extends View {
    // 不支持笔类型，都用画笔

    private List<Stroke> strokes;
    /**
     * Reset and rebuilt for every stroke, so no path data carries over from one stroke to the
     * next.
     */
    private Path path;
    private int strokeWidthUnit;

    private Paint strokePaint = new Paint() {
        {
            setStyle(Style.STROKE);
            // default color red
            setColor(0xffff0000);
            setStrokeCap(Cap.ROUND);
            setStrokeWidth(3);
            setAntiAlias(true);
        }
    };

    public StrokeView(Context context) {
        super(context);
        initView();
    }

    public StrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StrokeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Each stroke's width is a count of these pixel units, which are read from a dimension
        // resource.
        strokeWidthUnit = this.getResources().getDimensionPixelSize(R.dimen.stroke_width_unit);
        this.path = new Path();
    }

    public void setStrokes(List<Stroke> strokes) {
        this.strokes = strokes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokes == null || strokes.isEmpty()) {
            // A fully transparent color in the default blend mode leaves the canvas unchanged, so
            // nothing is shown.
            canvas.drawColor(0x00000000);
            return;
        }
        for (Stroke stroke : strokes) {
            Point[] pts = stroke.getPoints();
            if (pts == null) {
                continue;
            }
            int size = pts.length;
            // A stroke with a single point has nothing to connect and is not drawn.
            if (size < 2) {
                continue;
            }
            Point prePoint = pts[0];
            Point curPoint = pts[1];

            path.reset();

            path.moveTo(toPixelX(canvas, prePoint), toPixelY(canvas, prePoint));

            // Traced: with five points the path starts at p0, curves to p1 with p0 as control,
            // curves to p3 with p2 as control, then takes a line to p4. With three points it
            // curves to p1 and then takes a line to p2.
            int idx = 1;
            while (idx < size - 1) {
                // curve to the idx point, using the point before it as control point
                Point endPoint = pts[idx];
                curPoint = pts[idx + 1];
                path.quadTo(toPixelX(canvas, prePoint), toPixelY(canvas, prePoint),
                        toPixelX(canvas, endPoint), toPixelY(canvas, endPoint));
                idx += 2;
                prePoint = curPoint;
            }
            // idx ends at size - 1 for an even count: four points end with lines to p2 and p3, and
            // two points end with a line to p1 drawn twice. idx ends at size for an odd count,
            // which leaves one line to the last point.
            if (idx == size - 1) {
                lineToPoint(canvas, path, curPoint);
                lineToPoint(canvas, path, pts[idx]);
            } else if (idx == size) {
                lineToPoint(canvas, path, curPoint);
            }
            // Worked cases: 0 gives red, 0x80123456 keeps its own alpha, and 0x00ff00 becomes
            // opaque 0xff00ff00.
            if (stroke.getColor() == 0) {
                // default color red
                strokePaint.setColor(0xffff0000);
            } else if ((stroke.getColor() & 0xff000000) != 0) {
                // color already carries alpha
                strokePaint.setColor(stroke.getColor());
            } else {
                // opaque RGB
                strokePaint.setColor(0xff000000 + stroke.getColor());
            }
            // A width of 0 gives 2 units; otherwise the width is halved and rounded up, so 3 gives
            // 2 units and 5 gives 3 units, each strokeWidthUnit pixels wide.
            int widthUnitCount = stroke.getWidth() == 0 ? 2 : (int) Math.ceil(stroke.getWidth() / 2.);
            strokePaint.setStrokeWidth(widthUnitCount * strokeWidthUnit);
            canvas.drawPath(path, strokePaint);
        }
    }

    private void lineToPoint(Canvas canvas, Path targetPath, Point endPoint) {
        targetPath.lineTo(toPixelX(canvas, endPoint), toPixelY(canvas, endPoint));
    }

    /**
     * x is a fraction of the canvas width, so 0.5 on a 1080-pixel canvas gives 540.
     */
    private static float toPixelX(Canvas canvas, Point targetPoint) {
        return canvas.getWidth() * targetPoint.getX();
    }

    private static float toPixelY(Canvas canvas, Point targetPoint) {
        return canvas.getHeight() * targetPoint.getY();
    }
}
