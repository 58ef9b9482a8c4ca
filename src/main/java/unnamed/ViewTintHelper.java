package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.Function;

/**
 * Colours a bar and what is in it by the colour the function gives each view: the bar's
 * background, and inside it each text's colour and each image's tint.
 */
public class ViewTintHelper {

    public static void tint(View bar, Function<View, Integer> colorOf) {
        bar.setBackgroundColor(colorOf.apply(bar));
        if (bar instanceof ViewGroup) {
            tintChildren((ViewGroup) bar, colorOf);
        }
    }

    private static void tintChildren(ViewGroup group, Function<View, Integer> colorOf) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(colorOf.apply(child));
            } else if (child instanceof ImageView) {
                ((ImageView) child).setImageTintList(ColorStateList.valueOf(colorOf.apply(child)));
            } else if (child instanceof ViewGroup) {
                tintChildren((ViewGroup) child, colorOf);
            }
        }
    }
}
