/*
 * Moves a view up and down with constant acceleration and chains new instances of itself into a
 * bounce that gets smaller each time. initialize turns the parent and view heights, divided by
 * damping, into a travel distance and a duration. On the last frame, CENTER_TO_BOTTOM, or
 * TOP_TO_CENTER once damping reaches DAMPING_THRESHOLD, calls the callback. Otherwise
 * TOP_TO_CENTER starts CENTER_TO_TOP with damping times DAMPING_AMPLITUDE, and CENTER_TO_TOP
 * starts TOP_TO_CENTER with the same damping. Starting at damping 1, the rises use 5, 25, 125 and
 * 625, and the fall at 625 ends the chain.
 */
package com.vallenix.android.servant.lotterycard;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class LotteryDialogTranslateAnimation extends Animation {

    private final float ACCELERATION = 0.06f;
    private final int DAMPING_THRESHOLD = 0x7f;
    private final  int DAMPING_AMPLITUDE = 5;

    public enum MoveMode {
        TOP_TO_CENTER, CENTER_TO_BOTTOM, CENTER_TO_TOP
    }

    private MoveMode moveMode;
    private AnimationFinishedCallback animationFinishedCallback;
    private float totalMoveDistance;
    private float totalMoveTime;
    private int damping;
    private View animationView;

    public LotteryDialogTranslateAnimation(View animationView, int damping, MoveMode moveMode, AnimationFinishedCallback callback) {
        super();
        this.moveMode = moveMode;
        this.animationFinishedCallback = callback;
        this.animationView = animationView;
        this.damping = damping;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Every operand is an int, so the division truncates before the result becomes a float,
        // and damping must be non-zero. Example: a parent of 1000 and a view of 200 give (400 +
        // 200) / 1 = 600.
        totalMoveDistance = ((parentHeight - height) / 2 + height) / damping;
        // Solves s = a·t²/2 for t: a distance of 600 gives sqrt(20000) ≈ 141.4, which is set as
        // 141 ms.
        totalMoveTime = (float)Math.sqrt(2 * totalMoveDistance / ACCELERATION );
        setDuration((int)totalMoveTime);
        // Keeps the final offset, so the view does not jump back before the chained run starts.
        setFillAfter(true);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        matrix.postTranslate(0, getYTranslation(interpolatedTime));
        if (interpolatedTime == 1) {
            // With no callback, no further run is chained either.
            if (animationFinishedCallback != null) {
                if (moveMode == MoveMode.CENTER_TO_BOTTOM) {
                    animationFinishedCallback.onAnimationFinished();
                } else if (moveMode == MoveMode.TOP_TO_CENTER) {
                    if (damping >= DAMPING_THRESHOLD) {
                        animationFinishedCallback.onAnimationFinished();
                    } else {
                        // Damping divides the distance, so each rise is a fifth of the height of
                        // the fall before it.
                        animationView.startAnimation(new LotteryDialogTranslateAnimation(animationView, damping * DAMPING_AMPLITUDE, MoveMode.CENTER_TO_TOP, animationFinishedCallback));
                    }
                } else {
                    // Reached only for CENTER_TO_TOP: it falls back the same height it just rose.
                    animationView.startAnimation(new LotteryDialogTranslateAnimation(animationView, damping, MoveMode.TOP_TO_CENTER, animationFinishedCallback));
                }
            }
        }

    }

    private float getYTranslation(float interpolatedTime) {
        if (moveMode == MoveMode.CENTER_TO_BOTTOM) {
            // Ends at 1.1 times totalMoveDistance, carrying the view a tenth past that distance.
            return 1.1f * (totalMoveTime * interpolatedTime) * ACCELERATION * (totalMoveTime * interpolatedTime) / 2;
        } else if (moveMode == MoveMode.TOP_TO_CENTER) {
            // Starts at -totalMoveDistance and reaches 0 at the end, because a·T²/2 equals the
            // distance.
            return - totalMoveDistance + (totalMoveTime * interpolatedTime) * ACCELERATION * (totalMoveTime * interpolatedTime) / 2;
        } else if (moveMode == MoveMode.CENTER_TO_TOP) {
            // The same motion run backwards: it starts at 0 and slows as it reaches
            // -totalMoveDistance.
            return  - totalMoveDistance + (1 - interpolatedTime) * totalMoveTime * ACCELERATION * ((1 - interpolatedTime) * totalMoveTime) / 2;
        } else {
            return 0;
        }
    }

    public interface AnimationFinishedCallback {
        void onAnimationFinished();
    }

}
