package com.vallenix.android.module.ocr.base.ui.crop;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/** The frame to crop: a rectangle in the (rotated) image's own pixels. */
public class HighlightView {
    public final Rect cropRect;
    public View context;
    public Matrix matrix;
    public Rect imageRect;
    public boolean circle;
    public int guideStrokeWidth;
    public int outlineStrokeWidth;
    /** The smallest frame, in image pixels (0: any). */
    private int minCropWidth;
    private int minCropHeight;
    /** The frame being moved or resized (drawn as the active one). */
    private boolean focused;

    public HighlightView(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public HighlightView(View context) {
        this(new Rect());
        this.context = context;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setGuideStrokeWidth(int width) {
        this.guideStrokeWidth = width;
    }

    public void setOutlineStrokeWidth(int width) {
        this.outlineStrokeWidth = width;
    }

    /** Places the frame on {@code rect} (image pixels), kept inside {@code imageRect}. */
    public void setup(Matrix matrix, Rect imageRect, RectF rect) {
        this.matrix = new Matrix(matrix);
        this.imageRect = imageRect;
        cropRect.set(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
        if (!cropRect.intersect(imageRect)) {
            cropRect.set(imageRect);
        }
    }

    /** The frame in image pixels, scaled by {@code scale}. */
    public Rect getCropRect(float scale) {
        return new Rect(Math.round(cropRect.left * scale), Math.round(cropRect.top * scale),
                Math.round(cropRect.right * scale), Math.round(cropRect.bottom * scale));
    }

    public int getMinCropWidth() {
        return minCropWidth;
    }

    public void setMinCropWidth(int minCropWidth) {
        this.minCropWidth = minCropWidth;
    }

    public void setMinCropHeight(int minCropHeight) {
        this.minCropHeight = minCropHeight;
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }
}
