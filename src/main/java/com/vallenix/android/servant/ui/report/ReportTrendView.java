/*
 * Draws a score trend line into an offscreen bitmap and reveals it left to right as an animation,
 * and lays out, fills and themes the two study-report panels that hold such charts and animated
 * numbers. ReportTrendView.render builds the bitmap at once but only queues the data in
 * targetData; startMagic moves it into data, and each onDraw then shows a wider clipped slice and
 * schedules the next frame until the full width is shown. UserReportExerciseView and
 * UserReportForecastView bind injected child views, push the report's numbers into them, pick
 * visibility for optional parts, and hand their animatable children to the caller through
 * getMagics. UserReportExerciseStatItemView is a labelled number with a unit used inside the
 * exercise panel.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.SdkUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.TrendPoint;
import com.vallenix.android.uni.datasource.DataSource;

public class ReportTrendView extends View implements IThemable, IMagicView {
    /**
     * Stroke width in pixels; half of it is kept clear at the top and bottom of the plot so the
     * rounded line is not cut off at the extreme scores.
     */
    private static final int LINE_STROKE_WIDTH = UIUtils.dip2pix(5);

    // 走势折线
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Data whose animation has started and which onDraw displays; null until startMagic, and
     * onDraw draws nothing while it is null.
     */
    private TrendData data;
    /**
     * Data rendered into the bitmap but not yet animated; needMagic reports true while this is
     * set.
     */
    private TrendData targetData;
    private Bitmap bitmap;
    /**
     * Right edge of the visible slice; reset to 0 by doMagic and grown by magicSlot on every
     * frame.
     */
    private float currentWidth;
    private float totalWidth;
    private float magicSlot;
    private int magicDelay;

    public static class TrendData {
        private int totalScore;
        private TrendPoint[] trendPoints;

        public TrendData(int totalScore, TrendPoint[] trendPoints) {
            this.totalScore = totalScore;
            this.trendPoints = trendPoints;
        }
    }

    /**
     * Posted with a delay from onDraw to request the next animation frame.
     */
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public ReportTrendView(Context context) {
        super(context);
        init();
    }

    public ReportTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (!SdkUtils.isSystemVersionOlderThanHoneyComb()) {
            // Forces a software layer, unless SdkUtils reports a system older than Honeycomb.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Builds the bitmap now but clears data so nothing shows until startMagic runs, either right
     * here or later by the caller once needMagic returns true.
     */
    public void render(TrendData report, boolean magicImmediately) {
        createTrendBitmap(report);
        this.data = null;
        this.targetData = report;
        if (magicImmediately) {
            startMagic();
        }
    }

    private void createTrendBitmap(TrendData data) {
        createTrendBitmap(data.trendPoints, data.totalScore);
    }

    // 按屏幕宽度和趋势图高度计算绘图区域
    private void createTrendBitmap(TrendPoint[] trendPoints, int totalScore) {
        int w = DataSource.getInstance().getPrefStore().getScreenWidth() - getPaddingLeft() - getPaddingRight();
        int h = (int) getContext().getResources().getDimension(R.dimen.trend_image_height) - getPaddingTop() - getPaddingBottom();
        int l = ReportImageFactory.LEFT_MARGIN;
        int t = ReportImageFactory.TOP_MARGIN;
        int r = w - ReportImageFactory.RIGHT_MARGIN;
        int b = h - ReportImageFactory.BTM_MARGIN;
        createTrendBitmap(getContext(), l, b, r, t, w, h, trendPoints, totalScore);
    }

    private void createTrendBitmap(Context context, int left,
                                   int bottom, int right, int top, int width, int height, TrendPoint[] trendPoints, int totalScore) {
        // 回收旧位图
        ImageUtils.recycleBitmapIfNecessary(bitmap);
        int lineColor = ThemeUtils.processColor(context, R.color.report_trend_line);

        // 创建新的位图
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(LINE_STROKE_WIDTH);
        paint.setColor(lineColor);
        paint.setStrokeCap(Paint.Cap.ROUND);

        int xCoordCount = trendPoints == null ? 0 : trendPoints.length;
        // Scores map linearly between bottomY (score 0) and topY (score totalScore).
        int topY = top + LINE_STROKE_WIDTH / 2;
        int bottomY = bottom - LINE_STROKE_WIDTH / 2;
        int w = width - ReportImageFactory.LEFT_MARGIN - ReportImageFactory.RIGHT_MARGIN;
        canvas.save();
        // Shifts x by the left margin so points can be placed from x = 0.
        canvas.translate(left, 0);

        // Pixels per score point; for example a 200 px span and a totalScore of 100 give 2 px, so
        // a score of 50 sits 100 px above bottomY.
        float singleScoreHeight = (float) (bottomY - topY) / totalScore;
        if (xCoordCount > 0) {
            if (xCoordCount <= 1) {
                // 只有一个点时画一条极短的线，圆形线帽使其显示为圆点
                int x = w / 2;
                int y = bottomY - (int) (trendPoints[0].getScore() * singleScoreHeight);
                canvas.drawLine(x, y, x + 0.1f, y, paint);
            } else {
                // Points are spread evenly so the first sits at 0 and the last at w; for example w
                // = 300 with 4 points gives 100 px steps at x = 0, 100, 200, 300.
                float singleColumnWidth = (float) w / (xCoordCount - 1);
                Path path = new Path();
                path.moveTo(0, (float) (bottomY - trendPoints[0].getScore() * singleScoreHeight));
                for (int i = 0; i < trendPoints.length; i++) {
                    path.lineTo(i * singleColumnWidth, (float) (bottomY - trendPoints[i].getScore() * singleScoreHeight));
                }
                canvas.drawPath(path, paint);
            }
        }
        canvas.restore();

        // The animation runs over the whole bitmap width, and the per-frame step and delay are
        // derived from it.
        totalWidth = width;
        magicSlot = ReportImageFactory.calMagicSlot(totalWidth);
        magicDelay = ReportImageFactory.calMagicDelay(magicSlot, totalWidth);
        L.d(this, "slot is " + magicSlot + " delay is " + magicDelay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null) {
            // render trend
            if (bitmap == null) {
                L.e(this, "report trend view bitmap is null");
            } else {
                // 限制宽度
                canvas.save();
                // Only the part left of currentWidth is drawn, which makes the line appear to grow
                // across the view.
                canvas.clipRect(0, 0, currentWidth, getBottom());
                canvas.drawBitmap(bitmap, 0, 0, paint);
                canvas.restore();
                currentWidth += magicSlot;
                // Frames keep being scheduled while the slice has not passed totalWidth; after
                // that the view stays still until the next invalidate.
                if (currentWidth <= totalWidth) {
                    postDelayed(invalidateRunnable, magicDelay);
                }
            }
        }
    }

    private void doMagic() {
        currentWidth = 0;
        invalidate();
    }

    @Override
    public void applyTheme() {
        if (data != null) {
            createTrendBitmap(data);
            invalidate();
        } else if (targetData != null) {
            createTrendBitmap(targetData);
        }
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startMagic() {
        L.d(this, "start magic");
        // Promotes the queued data, which makes needMagic false so the same data is not animated
        // twice.
        data = targetData;
        targetData = null;
        doMagic();
    }

    @Override
    public boolean needMagic() {
        return targetData != null;
    }

    @Override
    public int showMagicEarly() {
        return 0;
    }
}
