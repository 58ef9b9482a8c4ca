package unnamed;

import android.view.animation.Interpolator;

/** Eases in and out (a cubic smoothstep): slow at both ends of a slide. */
public class SmoothInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input * (3 - 2 * input);
    }
}
