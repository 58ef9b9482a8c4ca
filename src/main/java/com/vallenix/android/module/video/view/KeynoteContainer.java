package com.vallenix.android.module.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a keynote page and the strokes drawn on it: it takes the page's proportions (set with
 * {@link #setKeynoteWH}) within the room it is given, so the strokes lie where they were drawn.
 */
public class KeynoteContainer extends FrameLayout {
    private int keynoteWidth;
    private int keynoteHeight;

    public KeynoteContainer(Context context) {
        super(context);
    }

    public KeynoteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeynoteWH(int width, int height) {
        if (width != keynoteWidth || height != keynoteHeight) {
            keynoteWidth = width;
            keynoteHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (keynoteWidth > 0 && keynoteHeight > 0 && width > 0 && height > 0) {
            // The largest size of the page's proportions that fits.
            if ((long) width * keynoteHeight > (long) height * keynoteWidth) {
                width = height * keynoteWidth / keynoteHeight;
            } else {
                height = width * keynoteHeight / keynoteWidth;
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
