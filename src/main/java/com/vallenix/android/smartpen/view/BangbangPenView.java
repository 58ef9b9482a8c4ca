/*
 * Draws pen strokes onto an offscreen bitmap and shows that bitmap as the view's content. Callers
 * pass batches of points to addPoints, which queues them and, once the view has a measured size,
 * hands each point to drawPoint in order. drawPoint joins each point to the previous point of the
 * same stroke with a line, scaling from paper coordinates to view pixels. The bitmap and its
 * canvas are created on the first segment, and clear erases them in place. onDraw only copies the
 * bitmap to the screen.
 */
package com.vallenix.android.smartpen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.smartpen.table.FbPointBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CollectionUtils;
import unnamed.ErrorReporter;

public class BangbangPenView extends View {
    /**
     * Queue of points not yet drawn. The for-each in drawPendingPoints walks a snapshot of this
     * copy-on-write list, so removing each point inside that loop does not throw.
     */
    List<FbPointBean> points = new CopyOnWriteArrayList<>();
    /**
     * Keeps every segment drawn so far, so strokes build up across batches until clear erases
     * them.
     */
    private Bitmap bitmap;

    private Canvas canvas;
    private Xfermode srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    private Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    Paint paint;
    /**
     * Previous point of the current stroke. Null means the next point only becomes an anchor and
     * draws nothing.
     */
    FbPointBean lastPoint;

    public BangbangPenView(Context context) {
        this(context, null);
    }

    public BangbangPenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BangbangPenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void addPoints(List<FbPointBean> pointArr) {
        // Empty input is ignored and does not trigger a draw.
        if (CollectionUtils.isEmpty(pointArr)) {
            return;
        }

        points.addAll(pointArr);
        drawPendingPoints();
    }


    private void drawPendingPoints() {
        // While the view has no size the points stay queued, and the check repeats every 50 ms
        // until layout has happened.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            // Not measured yet, try again shortly
            postDelayed(() -> retryDraw(), 50);
            return;
        }
        for (FbPointBean point : points) {
            drawPoint(point);
            points.remove(point);
        }
        // postInvalidate can be called from a non-UI thread, so drawing can be driven from
        // wherever points arrive.
        postInvalidate();
    }

    private void retryDraw() {
        drawPendingPoints();
    }

    public void clear() {
        points.clear();
        // Resetting lastPoint stops the next point from being joined to a point from before the
        // clear.
        lastPoint = null;

        if (canvas != null) {
            paint.setColor(0);
            paint.setStyle(Paint.Style.FILL);
            // CLEAR mode wipes the bitmap to transparent. Restoring SRC_OVER afterwards keeps
            // later strokes drawing normally; the next segment resets style and colour itself.
            paint.setXfermode(clearMode);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
            paint.setXfermode(srcOverMode);

            postInvalidate();
        }
    }

    public void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    void drawPoint(FbPointBean point) {
        // An end marker only breaks the chain. A start marker, or a missing predecessor, makes the
        // point the new anchor without drawing.
        if (point.stroke_end) {
            lastPoint = null;
            return;
        }

        if (lastPoint == null || point.stroke_start) {
            lastPoint = point;
        } else {
            float pageWidthPx = point.getPaperWidth();
            float pageHeightPx = point.getPaperHeight();
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();
            if (viewWidth == 0 || viewHeight == 0) {
                String errorMsg = String.format("BangbangPenView drawPoint pageWidthPx:%s, pageHeightPx:%s", viewWidth, viewHeight);
                ErrorReporter.getInstance().report("error", null, errorMsg);
                return;
            }
            // x and y are normalised separately, so the paper is stretched to fill the view.
            // Example: paper width 1000, x 250 gives 0.25, and in an 800 px wide view that becomes
            // 200 px.
            float currentX = point.x / pageWidthPx;
            float currentY = point.y / pageHeightPx;
            float lastX = lastPoint.x / pageWidthPx;
            float lastY = lastPoint.y / pageHeightPx;

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(point.getRealColor());
            paint.setStrokeWidth(1 * point.getRealThickness());
            float realX = viewWidth * currentX;
            float realY = viewHeight * currentY;
            float realLastX = viewWidth * lastX;
            float realLastY = viewHeight * lastY;
            // The bitmap takes the view size at the first segment; later size changes keep this
            // bitmap.
            if (canvas == null) {
                bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas();
                // This filter clears no flags and sets anti-aliasing and bitmap filtering on every
                // draw made through this canvas.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.setBitmap(bitmap);
            }
            canvas.drawLine(realX, realY, realLastX, realLastY, paint);

            lastPoint = point;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing has been drawn yet, so only the default background shows.
        if (bitmap == null) {
            return;
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        canvas.setMatrix(null);
        setLayerType(View.LAYER_TYPE_NONE, null);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
