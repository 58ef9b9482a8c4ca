package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text on a rounded rectangle of its own colour, with padding and an own text size. */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final float radius;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private float textSize;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, float radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    private Paint textPaint(Paint paint) {
        Paint p = new Paint(paint);
        if (textSize > 0) {
            p.setTextSize(textSize);
        }
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(textPaint(paint).measureText(text, start, end)) + left + right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = textPaint(paint);
        float width = p.measureText(text, start, end);
        Paint.FontMetrics fm = p.getFontMetrics();
        float textTop = y + fm.ascent;
        float textBottom = y + fm.descent;
        RectF rect = new RectF(x, textTop - this.top, x + width + left + right, textBottom + this.bottom);
        p.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, p);
        p.setColor(textColor);
        canvas.drawText(text, start, end, x + left, y, p);
    }
}
