package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.style.ReplacementSpan;

/** Text on a block of colour of the given height along its bottom, like a highlighter stroke. */
public class ColorBlockSpan extends ReplacementSpan {
    private final int color;
    private final int height;

    public ColorBlockSpan(int color, int height) {
        this.color = color;
        this.height = height;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        int textColor = paint.getColor();
        paint.setColor(color);
        canvas.drawRect(x, y + paint.descent() - height, x + paint.measureText(text, start, end), y + paint.descent(), paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
