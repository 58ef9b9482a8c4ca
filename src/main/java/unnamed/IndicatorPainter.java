package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Paints a pager's page dots: the current page's dot in the colour (red, green, blue), the other
 * dots in the same colour with the given alpha.
 */
public class IndicatorPainter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;
    private final int normalColor;

    public IndicatorPainter(int alpha, int red, int green, int blue) {
        this.selectedColor = Color.rgb(red, green, blue);
        this.normalColor = Color.argb(alpha, red, green, blue);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    /** Draws {@code count} dots of {@code radius}, {@code gap} apart, centred on (centerX, centerY). */
    public void draw(Canvas canvas, int count, int current, float centerX, float centerY, float radius, float gap) {
        float width = count * 2 * radius + Math.max(0, count - 1) * gap;
        float x = centerX - width / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawCircle(x, centerY, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
