/*
 * Draws a horizontal capsule-shaped progress bar: a light track across the full width and a
 * gradient fill whose width is the progress fraction of the view's width. animateProgress drives
 * the progress field from one value to another through an ObjectAnimator, redrawing on each frame
 * and running the caller's callback when the animation ends. onSizeChanged rebuilds the gradient
 * so it spans the current width, and onDraw reads progress and the gradient on every frame.
 */
package com.vallenix.android.training_camp.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

public class CampCapacityView extends View {
    /**
     * Fraction of the width to fill, as used by onDraw; 1 fills the whole bar.
     */
    private float progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();
    private LinearGradient gradient;

    public CampCapacityView(Context context) {
        super(context);
    }

    public CampCapacityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampCapacityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void animateProgress(float from, float to, final Runnable callback) {
        // Shows the start value at once, even if a frame is drawn before the animator's first
        // update.
        progress = from;
        // The property name is empty because get and set read and write the progress field
        // directly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, new Property<CampCapacityView, Float>(Float.class, "") {
            @Override
            public Float get(CampCapacityView object) {
                return getProgress();
            }

            @Override
            public void set(CampCapacityView object, Float value) {
                setProgress(value);
            }

            public Float getProgress() {
                return progress;
            }

            public void setProgress(Float value) {
                progress = value;
                postInvalidate();
            }
        }, from, to);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The callback is invoked without a null check, so callers must pass one.
                callback.run();
            }
        });
        // Longer distances animate longer, with a 300 ms floor: 0 to 0.5 gives 3 × 0.5 = 1.5, so
        // 450 ms, while 0.2 to 0.4 gives 0.6, raised to 1, so 300 ms.
        animator.setDuration((long) (300 * Math.max(1, 3 * Math.abs(from - to))));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A corner radius of half the height gives both ends full semicircles.
        float halfHeight = (float) getHeight() / 2;

        // Clears the shader left from the previous frame so the track is drawn in the plain color.
        paint.reset();
        paint.setColor(0xffedeff5);
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, halfHeight, halfHeight, paint);

        paint.setColor(0xffedeff5);
        // Built here only if onSizeChanged has not created one yet.
        if (gradient == null)
            gradient = new LinearGradient(0, 0, getWidth(), 0,
                    0xFF3DBEFF, 0xFF3D8DFC, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        bounds.set(0, 0, getWidth() * progress, getHeight());
        canvas.drawRoundRect(bounds, halfHeight, halfHeight, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the full width, not the fill, so a given x position keeps the same
        // color as the fill grows.
        gradient = new LinearGradient(0, 0, w, 0,
                0xFF3DBEFF, 0xFF3D8DFC, Shader.TileMode.CLAMP);
    }
}
