package unnamed;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.ToIntFunction;

/**
 * Colours of a title bar over a scrolled list: blends from one colour to another as the list
 * scrolls (nothing up to {@code start} px, fully at {@code start + range} px), for the bar and for
 * its texts and icons.
 */
public final class TitleBarColorUtils {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private TitleBarColorUtils() {
    }

    public static int blendColor(int offset, int fromColor, int toColor, int start, int range) {
        float fraction = range <= 0 ? (offset > start ? 1f : 0f) : (offset - start) / (float) range;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return (Integer) EVALUATOR.evaluate(fraction, fromColor, toColor);
    }

    /** Gives each text its colour (and tints each icon) from {@code colorOf}, through nested groups. */
    public static void tintChildren(ViewGroup group, ToIntFunction<View> colorOf) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(colorOf.applyAsInt(child));
            } else if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(colorOf.applyAsInt(child));
            } else if (child instanceof ViewGroup) {
                tintChildren((ViewGroup) child, colorOf);
            }
        }
    }
}
