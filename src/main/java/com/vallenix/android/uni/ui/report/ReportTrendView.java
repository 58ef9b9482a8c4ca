/*
 * Draws a score trend line into an offscreen bitmap and reveals it from left to right. setData
 * builds the bitmap at once through buildBitmap and drawChart, then holds the data as pending;
 * startAnimation, called directly when magic is true or later through MagicView, moves the pending
 * data to current and restarts the reveal. onDraw clips the bitmap to a growing offset, advancing
 * by slotSize per frame and reposting itself after delay ms until the offset passes the bitmap
 * width. Nothing is drawn while currentData is null.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.business.question.data.report.TrendPoint;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.uni.R;

import unnamed.DeviceUtils;
import unnamed.LogUtils;
import unnamed.MagicView;
import unnamed.ReportImageUtils;

import unnamed.DisplayUtils;

public class ReportTrendView extends View implements MagicView {

    private static final int strokeWidth = DisplayUtils.dp2px(5);
    /**
     * The paint is static and so shared by every instance; drawChart resets its style, width,
     * colour and cap each time, and onDraw reuses it for drawBitmap.
     */
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TrendData currentData;
    private Bitmap bitmap;

    private TrendData pendingData;
    private float offset;
    private float slotSize;
    private float totalWidth;
    private int delay;

    /**
     * Posted with a delay to pace the reveal frames rather than redrawing immediately.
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

    public ReportTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!DeviceUtils.supportsHardwareLayer()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setData(TrendData trendData, boolean magic) {
        applyData(trendData);
        // Clearing currentData blanks the view until startAnimation promotes the pending data.
        currentData = null;
        pendingData = trendData;
        if (magic) {
            startAnimation();
        }
    }

    private void applyData(TrendData data) {
        buildBitmap(data.points, data.value);
    }

    private void buildBitmap(TrendPoint[] trendPoints, int maxScore) {
        // Width comes from the screen width minus padding, not from the measured width, so the
        // bitmap can be built before layout.
        int width = DisplayUtils.getScreenWidth() - getPaddingLeft() - getPaddingRight();
        float h = getContext().getResources().getDimension(R.dimen.trend_image_height);
        int height = (int) h - getPaddingTop() - getPaddingBottom();

        int paddingLeft = ReportImageUtils.PADDING_LEFT;
        int paddingTop = ReportImageUtils.PADDING_TOP;
        int paddingRight = ReportImageUtils.PADDING_RIGHT;
        int paddingBottom = ReportImageUtils.PADDING_BOTTOM;

        int actuallyWidth = width - paddingRight;
        // contentHeight passed on is the bottom of the plot area; drawChart recomputes the
        // drawable width itself from both horizontal paddings.
        int actuallyHeight = height - paddingBottom;
        drawChart(getContext(), paddingLeft, actuallyHeight, actuallyWidth, paddingTop, width, height, trendPoints, maxScore);
    }

    private void drawChart(Context context, int contentOffsetX, int contentHeight,
                           int rectRight, int rectTop,
                           int bitmapWidth, int bitmapHeight,
                           TrendPoint[] trendPoints, int maxScore) {
        // Releases the previous bitmap before replacing it, so repeated setData calls keep only
        // one chart bitmap.
        ImageUtils.recycleBitmap(bitmap);
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.report_trend_line));
        paint.setStrokeCap(Paint.Cap.ROUND);

        int length = 0;
        if (trendPoints != null) {
            length = trendPoints.length;
        }
        // Inset by half the stroke so a thick line at score 0 or at the full mark is not clipped
        // at the top or bottom edge.
        int y0 = rectTop + strokeWidth / 2 ;
        int y1 = contentHeight - strokeWidth/2;
        int actuallyWidth = bitmapWidth - ReportImageUtils.PADDING_LEFT - ReportImageUtils.PADDING_RIGHT;

        canvas.save();
        canvas.translate(contentOffsetX, 0);
        // Pixels per score point: with y0 = 10, y1 = 210 and maxScore = 100 this gives 2, so a
        // score of 60 is drawn at y = 210 - 120 = 90.
        float unit = (float) (y1 - y0) / maxScore;

        if (length > 0) {
            if (length <= 1) {
                // A single point is drawn as a tiny line so the round cap shows a dot
                final int startX = actuallyWidth / 2;
                float startY = y1 - (int) (trendPoints[0].getScore() * unit);
                canvas.drawLine(startX, startY, startX + 0.1f, startY, paint);
            } else {
                // Points are spread evenly, with the first at x 0 and the last at actuallyWidth; a
                // width of 600 with 4 points gives steps of 200 at 0, 200, 400 and 600.
                final float tickInterval = (float) actuallyWidth / (length - 1);
                Path path = new Path();
                // moveTo and the first lineTo hit the same point, so the loop starting at index 0
                // only adds a zero-length segment.
                path.moveTo(0, (float) (y1 - trendPoints[0].getScore() * unit));
                for (int i = 0; i < trendPoints.length; i++) {
                    path.lineTo(i * tickInterval, (float) (y1 - trendPoints[i].getScore() * unit));
                }
                canvas.drawPath(path, paint);
            }
        }
        canvas.restore();

        // Animation pacing is derived from the bitmap width: getSlotSize gives the pixels revealed
        // per frame and getDelay the milliseconds between frames.
        totalWidth = bitmapWidth;
        slotSize = ReportImageUtils.getSlotSize(totalWidth);
        delay = ReportImageUtils.getDelay(slotSize, totalWidth);
        LogUtils.debug(this, "slot is " + slotSize + " delay is " + delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentData == null) {
            return;
        }
        if (bitmap == null) {
            LogUtils.error(this, "report trend view bitmap is null");
            return;
        }
        // Reveal the chart from left to right, one slot per frame
        canvas.save();
        // Only the part left of offset is drawn, which produces the left-to-right reveal.
        canvas.clipRect(0, 0, offset, getBottom());
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();

        offset += slotSize;
        // Once offset passes totalWidth no further frame is posted; later redraws keep that offset
        // and show the whole chart.
        if (offset <= totalWidth) {
            postDelayed(invalidateRunnable, delay);
        }
    }

    private void resetOffset() {
        offset = 0;
        invalidate();
    }

    /**
     * pendingData is consumed here, so calling this again before a new setData leaves currentData
     * null and the view blank.
     */
    @Override
    public void startAnimation() {
        LogUtils.debug(this, "start magic");
        currentData = pendingData;
        pendingData = null;
        resetOffset();
    }

    @Override
    public boolean hasPendingData() {
        return pendingData != null;
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Holds the full mark, used by drawChart as the maximum score, and the trend points; the
     * fields are read only by ReportTrendView.
     */
    public static class TrendData {
        private int value;
        private TrendPoint[] points;

        public TrendData(int value, TrendPoint[] points) {
            this.value = value;
            this.points = points;
        }
    }
}
