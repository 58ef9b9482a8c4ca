// Stand-in for the SVGA player library (com.opensource.svgaplayer, not served): the view that plays an SVGADrawable.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * An ImageView that plays the {@link SVGADrawable} it shows: frames advance at the movie's frame
 * rate for {@code loops} loops (0 or less: until stopped), with the callback told of each frame,
 * each repeat and the end. When {@code clearsAfterStop} is set (the default) the drawable is
 * cleared once playback ends; otherwise the last frame stays.
 */
public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** Plays the shown drawable from its first frame; does nothing unless it is an SVGADrawable. */
    public void startAnimation() {
        stopAnimator();
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        final SVGADrawable svga = (SVGADrawable) drawable;
        final int frames = svga.getVideoItem().frames;
        svga.setCleared(false);
        svga.setCurrentFrame(0);
        ValueAnimator anim = ValueAnimator.ofInt(0, frames - 1);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(svga.getVideoItem().durationMillis());
        anim.setRepeatCount(loops > 0 ? loops - 1 : ValueAnimator.INFINITE);
        anim.addUpdateListener(a -> {
            int frame = (Integer) a.getAnimatedValue();
            svga.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (canceled) {
                    return;
                }
                if (clearsAfterStop) {
                    svga.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    /** Stops playback; clears the drawable when {@code clearsAfterStop} is set. */
    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Stops playback and clears the drawable if {@code clear}. */
    public void stopAnimation(boolean clear) {
        boolean wasRunning = stopAnimator();
        Drawable drawable = getDrawable();
        if (clear && drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).setCleared(true);
        }
        if (wasRunning && callback != null) {
            callback.onFinished();
        }
    }

    /** Holds the current frame. */
    public void pauseAnimation() {
        boolean wasRunning = stopAnimator();
        if (wasRunning && callback != null) {
            callback.onPause();
        }
    }

    private boolean stopAnimator() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            boolean wasRunning = running.isRunning();
            running.cancel();
            return wasRunning;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
