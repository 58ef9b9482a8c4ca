package com.vallenix.android.shenlun.trainingcamp.report;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A capacity bar of the camp report: a grey track filled in blue up to the progress (0 to 1).
 */
public class CapacityProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public CapacityProgressView(Context context) {
        this(context, null);
    }

    public CapacityProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E8EBF0"));
        progressPaint.setColor(Color.parseColor("#3C7CFC"));
    }

    public float getProgress() {
        return progress;
    }

    /** Moves the fill from {@code from} to {@code to}, then runs {@code onEnd}. */
    public void setProgressAnimated(float from, float to, Runnable onEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(600);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        progress = from;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        canvas.drawRoundRect(0, 0, getWidth() * Math.max(0f, Math.min(1f, progress)), getHeight(), radius, radius, progressPaint);
    }
}
