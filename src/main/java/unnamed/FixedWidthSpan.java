package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Span that takes up a fixed width and draws nothing.
 */
public class FixedWidthSpan extends ReplacementSpan {
    public int width;

    public FixedWidthSpan(int width) {
        this.width = width;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Always returns the fixed width, whatever the text range or paint; fm is left unchanged.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // NO OP
    }
}
