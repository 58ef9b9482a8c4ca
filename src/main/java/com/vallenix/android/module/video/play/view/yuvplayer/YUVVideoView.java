package com.vallenix.android.module.video.play.view.yuvplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.VideoYuv;

/**
 * Shows a room user's video as the engine hands its YUV frames over. With rendering off, frames are
 * dropped and the view stays blank.
 */
public class YUVVideoView extends View {
    private boolean renderEnabled = true;
    private VideoYuv.Frame lastFrame;

    public YUVVideoView(Context context) {
        super(context);
    }

    public YUVVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YUVVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void setRenderEnabled(boolean enabled) {
        renderEnabled = enabled;
        if (!enabled) {
            lastFrame = null;
        }
        invalidate();
    }

    public boolean isRenderEnabled() {
        return renderEnabled;
    }

    public synchronized void render(VideoYuv.Frame frame) {
        if (!renderEnabled) {
            return;
        }
        lastFrame = frame;
        postInvalidate();
    }

    /** The frame shown now, or null. */
    public synchronized VideoYuv.Frame getFrame() {
        return lastFrame;
    }
}
