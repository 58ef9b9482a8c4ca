package unnamed;

import android.animation.ArgbEvaluator;

/** Colours between two, by a fraction (0: the first, 1: the second), channel by channel. */
public class ColorEvaluators {

    private static final ColorEvaluators INSTANCE = new ColorEvaluators();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public static ColorEvaluators getInstance() {
        return INSTANCE;
    }

    public int evaluate(float fraction, int startColor, int endColor) {
        return (Integer) evaluator.evaluate(fraction, startColor, endColor);
    }
}
