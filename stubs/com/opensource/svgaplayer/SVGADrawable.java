// Stand-in for the SVGA player library (com.opensource.svgaplayer, not served): the drawable that shows a movie.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Shows a {@link SVGAVideoEntity} in its bounds, scaled from the movie's view box. It draws the
 * movie's pictures in turn as the frames advance (the vector shapes of the format are not drawn);
 * a cleared drawable draws nothing.
 */
public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private int currentFrame;
    private boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int frame) {
        if (currentFrame != frame || cleared) {
            currentFrame = frame;
            cleared = false;
            invalidateSelf();
        }
    }

    public boolean getCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared || videoItem.images.isEmpty()) {
            return;
        }
        int count = videoItem.images.size();
        // Pictures are spread evenly over the frames of one loop.
        int index = Math.min(count - 1, currentFrame * count / videoItem.frames);
        Bitmap bitmap = videoItem.images.get(index);
        Rect bounds = getBounds();
        float boxW = videoItem.viewBoxWidth > 0 ? videoItem.viewBoxWidth : bitmap.getWidth();
        float boxH = videoItem.viewBoxHeight > 0 ? videoItem.viewBoxHeight : bitmap.getHeight();
        float scale = Math.min(bounds.width() / boxW, bounds.height() / boxH);
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = bounds.left + (bounds.width() - w) / 2f;
        float top = bounds.top + (bounds.height() - h) / 2f;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(videoItem.viewBoxWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(videoItem.viewBoxHeight);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
