package com.vallenix.android.smartpen.pair;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** The pen pairing screen's helpers (the screen itself is not in the tree): its turning progress icon. */
public class PairActivity {

    /** Turns the view round once a second, until cancelled. */
    public static ObjectAnimator createLoadingAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
