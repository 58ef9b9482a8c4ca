/*
 * Draws horizontal dashed gridlines across the view, each labelled at the left with its score, on
 * a scale from 0 at the bottom to totalScore at the top. It uses the same top and bottom margins
 * as the distribution plot, so the rows line up. render picks the tick values and drops the cached
 * bitmap; onDraw rebuilds that bitmap at the current view size when it is missing and then just
 * copies it.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class ReportImageAxis extends View implements IThemable {
    /**
     * Dash pattern for the gridlines in pixels: 3 dp drawn, then a 2 dp gap.
     */
    private final int DASH_ON = UIUtils.dip2pix(3);
    private final int DASH_OFF = UIUtils.dip2pix(2);
    private final int AXIS_STROKE_WIDTH = 1;

    private int[] yCoords;
    private int totalScore;
    private int coorColorId, axisColorId;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Path path = new Path();

    public ReportImageAxis(Context context) {
        super(context);
        init(context, null);
    }

    public ReportImageAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ReportImageAxis(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The two colour resource ids are read from the view's XML attributes by index and fall
        // back to the trend colours when unset. They are resolved to colours only when the bitmap
        // is built, so theme changes take effect.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReportImageAxis, 0, 0);
        coorColorId = typedArray.getResourceId(0, R.color.report_trend_coord);
        axisColorId = typedArray.getResourceId(1, R.color.report_trend_axis);
        typedArray.recycle();
    }

    public void render(int totalScore) {
        this.totalScore = totalScore;
        yCoords = calcYCoords(totalScore);
        bitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no scale set nothing is drawn, which also stops createAxisBitmap from dividing by a
        // zero totalScore.
        if (totalScore <= 0) {
            return;
        }
        // Built on first draw, when the view size is known. Only applyTheme and render clear this cache.
        if (bitmap == null) {
            createAxisBitmap(getWidth(), getHeight());
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    private void createAxisBitmap(int width, int height) {
        ImageUtils.recycleBitmapIfNecessary(bitmap);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int coorColor = ThemeUtils.processColor(getContext(), coorColorId);
        int axisColor = ThemeUtils.processColor(getContext(), axisColorId);
        int l = 0;
        int t = ReportImageFactory.TOP_MARGIN;
        int r = width;
        int b = height - ReportImageFactory.BTM_MARGIN;
        int h = b - t;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AXIS_STROKE_WIDTH);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.text_small));
        int yCoordCount = yCoords.length;
        int textMarginBtm = UIUtils.dip2pix(5);
        int textMarginLeft = UIUtils.dip2pix(8);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[] {DASH_ON, DASH_OFF}, 0);
        for (int i = 0; i < yCoordCount; ++i) {
            // Integer row for a tick: with t = 60, h = 200 and totalScore 100, tick 20 lands at 60
            // + 80 * 200 / 100 = 220. Multiplying before dividing truncates only once.
            int y = t + (totalScore - yCoords[i]) * h / totalScore;

            paint.setColor(axisColor);
            path.reset();
            path.moveTo(l, y);
            path.lineTo(r, y);
            paint.setPathEffect(dashPathEffect);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
        // Labels go in a second pass so no dashed line crosses a label, and the path effect is
        // cleared so the text is not dashed.
        for (int i = 0; i < yCoordCount; i++) {
            int y = t + (totalScore - yCoords[i]) * h / totalScore;
            paint.setColor(coorColor);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            // The text baseline sits 5 dp above its line and 8 dp in from the left.
            canvas.drawText(String.valueOf(yCoords[i]), l + textMarginLeft, y - textMarginBtm, paint);
        }
    }

    /**
     * Ticks are multiples of the gap, with the last forced to totalScore. For 100 the gap is 20,
     * and the count round(5) + 1 = 6 gives 0, 20, 40, 60, 80, 100. For 85 the count round(4.25) +
     * 1 = 5 gives 0, 20, 40, 60, 85, so the top interval can differ from the others. A score of 0
     * yields just [0].
     */
    public static int[] calcYCoords(int totalScore) {
        int yGap = calcYGap(totalScore);
        int yCount = Math.round((float)totalScore / yGap) + 1;
        int[] yCoords = new int[yCount];
        for (int i = 0; i < yCount - 1; ++i) {
            yCoords[i] = i * yGap;
        }
        if (yCount > 0) {
            yCoords[yCount - 1] = totalScore;
        }
        return yCoords;
    }

    public static int calcYGap(int totalScore) {
        // The gap is 10 below 60, 20 below 120, and 30 otherwise.
        return totalScore < 60 ? 10 : (totalScore < 120 ? 20 : 30);
    }

    @Override
    public void applyTheme() {
        // Dropping the cache makes the next draw resolve the colour ids again under the new theme.
        bitmap = null;
        invalidate();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
