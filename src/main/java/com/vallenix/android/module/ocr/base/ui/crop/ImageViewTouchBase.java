package com.vallenix.android.module.ocr.base.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.RotatedImage;

/**
 * An image view that shows a (rotated) bitmap fitted into itself (the base matrix) and zoomed on
 * top of that; a bitmap it lets go of goes to the recycler.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    /** Takes the bitmaps the view no longer shows. */
    public interface Recycler {
        void recycle(Bitmap b);
    }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    protected RotatedImage bitmapDisplayed;
    private Recycler recycler;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setRecycler(Recycler recycler) {
        this.recycler = recycler;
    }

    /** Shows the image fitted into the view; with resetSupp the zoom is undone. */
    public void setImageRotateBitmapResetBase(RotatedImage image, boolean resetSupp) {
        Bitmap old = bitmapDisplayed == null ? null : bitmapDisplayed.getBitmap();
        bitmapDisplayed = image;
        setImageBitmap(image.getBitmap());
        if (old != null && old != image.getBitmap() && recycler != null) {
            recycler.recycle(old);
        }
        fitBase();
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    private void fitBase() {
        baseMatrix.reset();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (bitmapDisplayed == null || viewWidth <= 0 || viewHeight <= 0) {
            baseMatrix.set(bitmapDisplayed == null ? new Matrix() : bitmapDisplayed.getRotateMatrix());
            return;
        }
        float scale = Math.min(Math.min(viewWidth / bitmapDisplayed.getWidth(), 3f),
                Math.min(viewHeight / bitmapDisplayed.getHeight(), 3f));
        baseMatrix.postConcat(bitmapDisplayed.getRotateMatrix());
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - bitmapDisplayed.getWidth() * scale) / 2f,
                (viewHeight - bitmapDisplayed.getHeight() * scale) / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && bitmapDisplayed != null) {
            fitBase();
            setImageMatrix(getImageViewMatrix());
        }
    }

    /** The matrix from the bitmap to the screen: the fit, then the zoom. */
    public Matrix getImageViewMatrix() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        return m;
    }

    /** The zoom on top of the fit (1 when none). */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to {@code scale} about the view's centre. */
    public void zoomTo(float scale) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(getImageViewMatrix());
    }

    /** Undoes the zoom: the image fitted into the view again. */
    public void zoomToFit() {
        suppMatrix.reset();
        fitBase();
        setImageMatrix(getImageViewMatrix());
    }

    /** Takes the image off the view (handing its bitmap to the recycler). */
    public void clearImage() {
        release();
    }

    /** The shown image's bounds on the screen. */
    public RectF getDisplayRect() {
        RectF rect = bitmapDisplayed == null ? new RectF()
                : new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    /** Lets go of the image. */
    public void release() {
        if (bitmapDisplayed != null && recycler != null && !bitmapDisplayed.getBitmap().isRecycled()) {
            recycler.recycle(bitmapDisplayed.getBitmap());
        }
        bitmapDisplayed = null;
        setImageBitmap(null);
    }
}
