package com.vallenix.android.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.vallenix.android.servant.R;

/**
 * Animations of the older screens: screen transitions (slide left/right, up/down, none), a view
 * sliding or fading in, a click pulse, and a view growing or shrinking in width.
 */
public final class AnimUtils {

    /** {@link #performViewInAnimation} kinds: from the bottom, from the top, fading in. */
    public static final int VIEW_IN_BOTTOM_UP = 1;
    public static final int VIEW_IN_TOP_DOWN = 2;
    public static final int VIEW_IN_ALPHA = 3;

    private static final long VIEW_IN_DURATION = 300;
    private static final long SCALE_DURATION = 100;
    private static final float SCALE_TO = 1.2f;

    private AnimUtils() {
    }

    // ---- screen transitions (call right after startActivity or finish) ----

    /** The new screen comes in from the right, the old one leaves to the left. */
    public static void activityEnterAnimLeftRight(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /** Going back: the screen below comes in from the left, the closing one leaves to the right. */
    public static void activityExitAnimRightLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_return_in, R.anim.activity_return_out);
    }

    /** The new screen rises from the bottom over the old one. */
    public static void activityEnterAnimBottomUp(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_in_bottom_up, R.anim.hold);
    }

    /** The closing screen sinks to the bottom. */
    public static void activityExitAnimTopDown(Activity activity) {
        activity.overridePendingTransition(0, R.anim.pop_out_up_down);
    }

    public static void activityWithoutAnim(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    // ---- views ----

    /** Plays the entry of {@code view}: one of {@link #VIEW_IN_BOTTOM_UP}, {@link #VIEW_IN_TOP_DOWN}, {@link #VIEW_IN_ALPHA}. */
    public static void performViewInAnimation(View view, int type) {
        if (view == null) {
            return;
        }
        Animation anim;
        switch (type) {
            case VIEW_IN_BOTTOM_UP:
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
                break;
            case VIEW_IN_TOP_DOWN:
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
                break;
            default:
                anim = new AlphaAnimation(0f, 1f);
                break;
        }
        anim.setDuration(VIEW_IN_DURATION);
        view.startAnimation(anim);
    }

    /** A short pulse: the view grows a little around its centre and back. */
    public static void performScaleAnimation(View view) {
        if (view == null) {
            return;
        }
        ScaleAnimation anim = new ScaleAnimation(1f, SCALE_TO, 1f, SCALE_TO,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(SCALE_DURATION);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    /** Shows {@code view}, growing its width from 0 to its natural width. */
    public static void expandHorizontally(final View view, long duration) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredWidth();
        setWidth(view, 0);
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWidth(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        animator.start();
    }

    /** Shrinks the width of {@code view} to 0 and then hides it (GONE). */
    public static void collapseHorizontally(final View view, long duration) {
        final int start = view.getWidth();
        ValueAnimator animator = ValueAnimator.ofInt(start, 0);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWidth(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                setWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        animator.start();
    }

    private static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        view.setLayoutParams(params);
    }
}
