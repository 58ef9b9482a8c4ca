/*
 * Draws a microphone icon that fills the whole view, showing the closed drawable for CLOSE and
 * DISABLE and the open drawable for OPEN. Over the open icon it paints a pill-shaped green level
 * meter whose fill height follows a volume from 0 to 1. setState and setVolume only store the
 * value and invalidate, so onDraw rebuilds the shape from the current size on every frame. An
 * optional AttachListener is called after the superclass has handled attach and detach.
 */
package com.vallenix.android.module.interview_jams.interview.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.servant.R;

/**
 * 录音音量显示
 */

public class AudioVolumeView extends View {

    public enum State {
        OPEN,
        CLOSE,
        /** The speaker may not use the microphone: drawn as closed. */
        DISABLE
    }

    /** Told when the view is attached to or detached from its window. */
    public interface AttachListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    private AttachListener attachListener;

    /**
     * Starts as OPEN, so the meter is drawn until setState says otherwise.
     */
    private State state = State.OPEN;

    private Drawable closeDrawable;
    private Drawable openDrawable;

    private RectF arcRect;
    /**
     * Kept in 0..1 by setVolume; 0 draws no meter.
     */
    private float volume;
    private int arcColor = 0xFF09D511;
    /**
     * The paint, path and arcRect are made once and reused by onDraw, which only resets them.
     */
    private Paint paint;
    private Path path;

    public AudioVolumeView(Context context) {
        this(context, null);
    }

    public AudioVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources resources = context.getResources();
        openDrawable = resources.getDrawable(R.drawable.interview_jams_live_mic_open);
        closeDrawable = resources.getDrawable(R.drawable.interview_jams_live_mic_close);
        arcRect = new RectF();
        paint = new Paint();
        path = new Path();
    }

    public void setAttachListener(AttachListener attachListener) {
        this.attachListener = attachListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) {
            attachListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) {
            attachListener.onDetachedFromWindow();
        }
    }

    public void setState(State state) {
        this.state = state;
        invalidate();
    }

    /**
     * Values below 0 become 0 and values above 1 become 1. NaN passes both checks, and onDraw then
     * draws no meter for it.
     */
    public void setVolume(float volume) {
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }
        this.volume = volume;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // DISABLE is drawn exactly like CLOSE, and in both cases no meter is drawn.
        if (State.CLOSE == state || State.DISABLE == state) {
            closeDrawable.setBounds(0, 0, getWidth(), getHeight());
            closeDrawable.draw(canvas);
            return;
        }
        openDrawable.setBounds(0, 0, getWidth(), getHeight());
        openDrawable.draw(canvas);
        // 画音量
        if (!(volume > 0)) {
            return;
        }
        float lineWidth = getWidth() * 5.5f / 20;
        float lineHeight = getHeight() * 8.1f / 20;
        float lineLeft = (getWidth() - lineWidth) / 2;
        float lineTop = getHeight() * 4.2f / 20;
        float lineBottom = lineTop + lineHeight;
        // Radius of the round caps at both ends of the pill. The pill is lineWidth wide and
        // lineHeight tall, measured from lineTop.
        float arcHeight = lineWidth / 2;
        // The share of the pill height taken by one cap. For a 40x40 view: lineWidth 11,
        // lineHeight 16.2, arcHeight 5.5, volumeBorder ≈ 0.34.
        float volumeBorder = arcHeight / lineHeight;
        float rectTop;
        // Maps 0..volumeBorder onto 60..180 degrees of the bottom cap. With volume 0.2 and a
        // border of 0.34, that gives about 131°, centred on 90° (straight down), so the filled
        // segment rises as the volume grows.
        float sweepAngle = volume / volumeBorder * 120 + 60;
        path.reset();
        // 画下半圆
        arcRect.set(lineLeft, lineBottom - lineWidth, lineLeft + lineWidth, lineBottom);
        float topSweepAngle = volume > volumeBorder ? 180 : sweepAngle;
        path.addArc(arcRect, 90 - topSweepAngle / 2, topSweepAngle);
        // Above the bottom cap, a rectangle grows up from the cap's centre line. Its height is
        // lineHeight × (volume − volumeBorder). At volume = 1 − volumeBorder its top reaches
        // lineTop + arcHeight, so it joins the top cap with no gap.
        if (volume > volumeBorder) {
            if (volume > (1 - volumeBorder)) {
                rectTop = lineTop + arcHeight;
            } else {
                rectTop = lineBottom - arcHeight - lineHeight * (volume - volumeBorder);
            }
            arcRect.set(lineLeft, rectTop, lineLeft + lineWidth, lineBottom - arcHeight);
            path.addRect(arcRect, Path.Direction.CW);
        }
        // The top cap is added as a full half circle here. The white pass below then covers its
        // unfilled part.
        if (volume > (1 - volumeBorder)) {
            arcRect.set(lineLeft, lineTop, lineLeft + lineWidth, lineTop + lineWidth);
            path.addArc(arcRect, 180, 180);
        }
        path.close();
        paint.setColor(arcColor);
        canvas.drawPath(path, paint);
        // For volumes between 1 − volumeBorder and 1, a white segment centred on 270° (straight
        // up) is painted over the top cap. Its sweep falls from about 180° towards 60° as the
        // volume rises, which leaves a growing green band below it. At exactly 1 no white is drawn
        // and the cap stays fully green.
        if (volume > (1 - volumeBorder) && volume < 1) {
            arcRect.set(lineLeft, lineTop, lineLeft + lineWidth, lineTop + lineWidth);
            sweepAngle = (1 - volume) / volumeBorder * 120 + 60;
            path.reset();
            path.addArc(arcRect, 270 - sweepAngle / 2, sweepAngle);
            path.close();
            paint.setColor(0xFFFFFFFF);
            canvas.drawPath(path, paint);
        }
    }
}
