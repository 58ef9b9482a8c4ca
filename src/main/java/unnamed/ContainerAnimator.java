package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides a bottom sheet's content in from below, and out again. */
public final class ContainerAnimator {
    private static final long DURATION = 250;

    private ContainerAnimator() {
    }

    public static void animateIn(View container) {
        container.startAnimation(slide(1f, 0f));
    }

    /** Slides the content out; the listener hears when it is gone. */
    public static void animateOut(View container, Animation.AnimationListener listener) {
        Animation out = slide(0f, 1f);
        out.setFillAfter(true);
        out.setAnimationListener(listener);
        container.startAnimation(out);
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
