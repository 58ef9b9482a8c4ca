package unnamed;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/** Images of the mock-exam analysis screens: loading a picture, and a scale-in of a view. */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static void loadImage(ImageView view, String url) {
        ViewHelper.loadImage(view, url);
    }

    /**
     * Scales the view from (fromX, fromY) to (toX, toY) about the pivot given as in
     * {@link ScaleAnimation} (pivot types and values), over {@code duration} milliseconds.
     */
    public static void animateScale(View view, float fromX, float toX, float fromY, float toY, int pivotXType,
                                    float pivotXValue, int pivotYType, float pivotYValue, long duration) {
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType,
                pivotYValue);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
