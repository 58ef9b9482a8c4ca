package com.vallenix.android.business.moment.auido;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The small player that floats over the discovery page while an article's audio plays; hidden
 * while nothing plays.
 */
public class FloatingAudioView extends FrameLayout {
    public FloatingAudioView(Context context) {
        this(context, null);
    }

    public FloatingAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    private float speed = 1f;

    /** The play rate the view shows. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
