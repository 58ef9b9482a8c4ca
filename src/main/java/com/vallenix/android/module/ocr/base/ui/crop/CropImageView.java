package com.vallenix.android.module.ocr.base.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/** The image being cropped, with its crop frames drawn over it. */
public class CropImageView extends ImageViewTouchBase {
    public Context context;
    public final List<HighlightView> highlightViews = new ArrayList<>();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    public void addHighlightView(HighlightView view) {
        highlightViews.add(view);
        invalidate();
    }

    /** The matrix from the unturned bitmap to the screen. */
    public Matrix getUnrotatedMatrix() {
        return new Matrix(getImageMatrix());
    }

    /** Zooms so that the image fills the view's width. */
    public void adjustScale() {
        RectF shown = getDisplayRect();
        if (shown.width() > 0 && getWidth() > 0) {
            zoomTo(getScale() * getWidth() / shown.width());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapDisplayed == null) {
            return;
        }
        Matrix toScreen = new Matrix(suppMatrix);
        Matrix fit = new Matrix(baseMatrix);
        Matrix rotate = bitmapDisplayed.getRotateMatrix();
        Matrix inverse = new Matrix();
        rotate.invert(inverse);
        fit.preConcat(inverse);
        fit.postConcat(toScreen);
        for (HighlightView view : highlightViews) {
            RectF frame = new RectF(view.cropRect);
            fit.mapRect(frame);
            canvas.drawRect(frame, framePaint);
        }
    }
}
