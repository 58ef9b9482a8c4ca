package com.vallenix.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Shows the recording volume (0-100) as a bar across the view's middle. */
public class SoundWave extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public SoundWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3C7CFC"));
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() * (0.1f + 0.9f * volume / 100f);
        float top = (getHeight() - h) / 2;
        canvas.drawRect(0, top, getWidth(), top + h, paint);
    }
}
