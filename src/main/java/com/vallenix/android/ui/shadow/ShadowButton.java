package com.vallenix.android.ui.shadow;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.ui.RoundCornerButton;

/**
 * A text button with round corners, a fill, a border and a drop shadow, as the layouts name it; the
 * drawing and its setters are {@link RoundCornerButton}'s.
 */
public class ShadowButton extends RoundCornerButton {

    public ShadowButton(Context context) {
        super(context);
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
