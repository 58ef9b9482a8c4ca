/*
 * Draws a guide overlay. When a mask path is set, it fills that path with translucent black at
 * alpha 0x96, so any holes cut into the path stay see-through. With no path, it floods the whole
 * view with bgColor, which starts at 0 (fully transparent).
 */
package com.vallenix.android.ui.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class GuideMaskView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private int bgColor = 0;

    public GuideMaskView(Context context) {
        super(context);
    }

    public GuideMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPath(Path path) {
        this.path = path;
        // Redraws straight away so the new cutout shows. Passing null switches onDraw back to the
        // plain background fill.
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path != null) {
            paint.setColor(Color.argb(0x96, 0x00, 0x00, 0x00));
            canvas.drawPath(path, paint);
        } else {
            canvas.drawColor(bgColor);
        }
    }
}
