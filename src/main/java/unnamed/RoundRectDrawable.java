package unnamed;

import android.graphics.drawable.GradientDrawable;

/** A rounded rectangle: its fill colour, an optional border (width in px, colour) and the corner radius in px. */
public class RoundRectDrawable extends GradientDrawable {
    public RoundRectDrawable(int color, int strokeWidth, int strokeColor, float radius) {
        setColor(color);
        if (strokeWidth > 0) {
            setStroke(strokeWidth, strokeColor);
        }
        setCornerRadius(radius);
    }
}
