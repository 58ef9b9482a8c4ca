package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

/**
 * The tip over a chart's selected point: its description in a box of the curve's colour, drawn once
 * the curve reaches the point.
 */
public class ChartTipRenderer {

    private final Paint paint;
    private final ChartPointSource points;
    private final int color;
    private final float offset;
    private final float textSize;
    private final RectF box = new RectF();
    private int selected = -1;

    public ChartTipRenderer(Paint paint, ChartPointSource points, int color, float offset, float textSize) {
        this.paint = paint;
        this.points = points;
        this.color = color;
        this.offset = offset;
        this.textSize = textSize;
    }

    public void onItemSelected(int index, View chart) {
        selected = index;
        chart.invalidate();
    }

    public void draw(Canvas canvas, float revealX) {
        if (selected < 0 || !points.hasPoint(selected) || points.getX(selected) > revealX) {
            return;
        }
        String text = points.getDescription(selected);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.Style style = paint.getStyle();
        int paintColor = paint.getColor();
        float paintTextSize = paint.getTextSize();
        paint.setTextSize(textSize);
        float padding = textSize / 2;
        float width = paint.measureText(text) + padding * 2;
        float x = points.getX(selected);
        float bottom = Math.max(textSize + padding * 2, points.getY(selected) - Math.min(offset, textSize));
        box.set(x - width / 2, bottom - textSize - padding * 2, x + width / 2, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRoundRect(box, padding, padding, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(text, box.left + padding, box.bottom - padding - paint.descent(), paint);
        paint.setStyle(style);
        paint.setColor(paintColor);
        paint.setTextSize(paintTextSize);
    }

    public void release() {
        selected = -1;
    }
}
