/*
 * Draws a score distribution as a filled normal curve lying on its side, with score running up the
 * vertical axis and density running across. It then animates a second fill that rises from the
 * bottom to the user's forecast score, and finally pins a badge with that score beside the curve.
 * render precomputes every bitmap and position at once but parks the report in targetReport, so
 * nothing is drawn until startMagic moves it into report and resets the reveal height. onDraw then
 * reposts itself through invalidateRunnable, adding magicSlot to currentHeight each frame until
 * totalHeight is passed.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.SdkUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.protal.SimpleUserReport;
import com.vallenix.android.uni.datasource.DataSource;

public class ReportDistView extends View implements IThemable, IMagicView {
    /**
     * Height in pixels of the band in which the forecast fill is revealed, measured up from the
     * view bottom; doMagic resets it to 0.
     */
    private float currentHeight;

    private SimpleUserReport report, targetReport;
    private Bitmap myScoreBitmap, totalBitmap, meBitmap;
    private float totalHeight, myX, myY;
    private float magicSlot;
    private int magicDelay;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final int MY_SCORE_MARGIN_H = UIUtils.dip2pix(25);

    /**
     * This one instance is posted for every animation frame.
     */
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public ReportDistView(Context context) {
        super(context);
        init();
    }

    public ReportDistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportDistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * setLayerType exists only from Honeycomb on, so older systems skip it.
     */
    private void init() {
        if (!SdkUtils.isSystemVersionOlderThanHoneyComb()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * The bitmaps are rebuilt here even when immediate is false. Clearing report keeps onDraw
     * blank until startMagic is called.
     */
    public void render(final SimpleUserReport report, boolean immediate) {
        createDistBitmap(report);
        this.report = null;
        this.targetReport = report;
        if (immediate) {
            startMagic();
        }
    }

    private void createDistBitmap(SimpleUserReport report) {
        int totalScore = report.getFullMark();
        float forecast = (float) report.getForecastScore();
        float avgForecast = (float) report.getAvgForecastScore();
        float sigma = (float) report.getSigma();
        createDistBitmap(totalScore, forecast, avgForecast, sigma);
    }

    /**
     * Width comes from the stored screen width rather than the measured view, so the bitmaps can
     * be built before layout. Both sizes exclude padding, and the margins are then taken off
     * inside that area.
     */
    private void createDistBitmap(int totalScore, float me, float mu, float sigma) {
        int w = DataSource.getInstance().getPrefStore().getScreenWidth() - getPaddingLeft() - getPaddingRight();
        int h = (int) getContext().getResources().getDimension(R.dimen.dist_image_height) - getPaddingTop() - getPaddingBottom();
        int l = ReportImageFactory.LEFT_MARGIN;
        int t = ReportImageFactory.TOP_MARGIN;
        int r = w - ReportImageFactory.RIGHT_MARGIN;
        int b = h - ReportImageFactory.BTM_MARGIN;
        // The forecast is rounded because it indexes the per-score density array.
        createDistBitmap(getContext(), l, b, r, t, w, h, totalScore, Math.round(me), mu, sigma);
    }

    private void createDistBitmap(Context context, int l, int b, int r, int t,
                                  int width, int height, int totalScore, int me, float mu, float sigma) {
        totalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(totalBitmap);
        int totalColor = ThemeUtils.processColor(context, R.color.report_dist_total);
        int meColor = ThemeUtils.processColor(context, R.color.report_dist_me);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(totalColor);
        canvas.save();
        int w = width - ReportImageFactory.LEFT_MARGIN - ReportImageFactory.RIGHT_MARGIN;
        int h = height - ReportImageFactory.TOP_MARGIN - ReportImageFactory.BTM_MARGIN;
        canvas.translate(l, t);
        // Scores map to rows top-down: with a 200 px plot and totalScore 100, each point is 2 px.
        // Score 30 then sits at y = (100 - 30) * 2 = 140, and score 0 sits at the bottom edge h.
        float singleScoreHeight = (float) h / totalScore;
        Path path = new Path();
        float[] x = ReportImageFactory.dists(totalScore, mu, sigma);
        float maxDist = ReportImageFactory.getMax(x);
        // Scales the densities so the peak reaches 80% of the plot width, leaving room on the
        // right.
        float multiplier = w * 0.8f / maxDist;
        ReportImageFactory.normalize(x, multiplier);
        // The outline starts at the left edge at score 0, follows the curve up to the full mark at
        // the top and returns to the left edge; filling closes it back down the left side.
        path.moveTo(0, h);
        int y;
        for (y = 0; y <= totalScore; ++y) {
            path.lineTo(x[y], (totalScore - y) * singleScoreHeight);
        }
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);
        canvas.restore();

        if (me >= 0) {
            meBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas meCanvas = new Canvas(meBitmap);
            meCanvas.save();
            meCanvas.translate(l, t);
            paint.setColor(meColor);
            path.reset();
            path.moveTo(0, h);
            // This is the same outline cut off at the forecast score and closed back to the left
            // edge at that height, so only the area below the forecast is filled.
            for (y = 0; y <= totalScore && y <= me; ++y) {
                path.lineTo(x[y], (totalScore - y) * singleScoreHeight);
            }
            path.lineTo(0, (totalScore - me) * singleScoreHeight);
            meCanvas.drawPath(path, paint);
            meCanvas.restore();
        }

        // A negative forecast means no marker: the badge and the partial fill are dropped, and
        // onDraw shows only the full curve.
        if (me < 0) {
            myX = -1;
            myY = -1;
            myScoreBitmap = null;
            meBitmap = null;
        } else {
            myX = l + x[me];
            myY = t + (totalScore - me) * singleScoreHeight;
            boolean high = false;
            // Near the top, e.g. 95 out of 100, a different badge is used and centred vertically
            // on the point instead of sitting wholly above it.
            if (((float) me / totalScore) > 0.9f) {
                high = true;
            }
            int bgId = ThemeUtils.processDrawableResId(getContext(), high ? R.drawable.dist_bg_me_high : R.drawable.dist_bg_me);
            myScoreBitmap = BitmapFactory.decodeResource(getResources(), bgId);
            if (high) {
                myY -= myScoreBitmap.getHeight() / 2;
            } else {
                myY -= myScoreBitmap.getHeight();
            }
            // Distance from the bitmap bottom up to the forecast row, since the plot bottom lies
            // BTM_MARGIN above the bitmap bottom; the reveal ends once this is passed.
            totalHeight = ReportImageFactory.BTM_MARGIN + me * singleScoreHeight;
            magicSlot = ReportImageFactory.calMagicSlot(totalHeight);
            magicDelay = ReportImageFactory.calMagicDelay(magicSlot, totalHeight);
            L.d(this, "slot is " + magicSlot + " delay is " + magicDelay);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stays empty between render and startMagic.
        if (report == null) {
            return;
        }
        if (totalBitmap == null) {
            L.e(this, "report dist view total bitmap is null");
            return;
        }
        canvas.drawBitmap(totalBitmap, 0, 0, paint);
        // myScoreBitmap is set only in the same branch that builds meBitmap, so meBitmap exists
        // here.
        if (myScoreBitmap != null) {
            canvas.save();
            // Only the bottom currentHeight pixels of the partial fill show, so the fill appears
            // to rise.
            canvas.clipRect(0, getHeight() - currentHeight, getWidth(), getHeight());
            canvas.drawBitmap(meBitmap, 0, 0, paint);
            canvas.restore();

            // While the fill is still rising, the next frame is queued after magicDelay ms; the
            // badge is held back until the fill has passed the forecast row.
            if (currentHeight <= totalHeight) {
                postDelayed(invalidateRunnable, magicDelay);
            } else {
                float x = myX + MY_SCORE_MARGIN_H;
                float y = myY;
                canvas.drawBitmap(myScoreBitmap, x, y, paint);
                float textSize = getResources().getDimension(R.dimen.text_normal);
                paint.setColor(ThemeUtils.processColor(getContext(), R.color.report_dist_me_text));
                paint.setTextSize(textSize);
                String text = "" + Math.round(report.getForecastScore()) + "分";
                Rect rect = new Rect();
                paint.getTextBounds(text, 0, text.length(), rect);
                // Centres the text in the badge, with the baseline half the text height below the
                // badge middle, less 2 px.
                x += myScoreBitmap.getWidth() / 2 - rect.width() / 2;
                y += myScoreBitmap.getHeight() / 2 + rect.height() / 2 - 2;
                canvas.drawText(text, x, y, paint);
            }
            // Advances on every draw, including after the animation ends, which only enlarges the
            // clip.
            currentHeight += magicSlot;
        }
    }

    private void doMagic() {
        // Restarting from 0 replays the whole rise.
        currentHeight = 0;
        invalidate();
    }

    @Override
    public void applyTheme() {
        // Rebuilds the bitmaps with the newly themed colours only for a report already on screen.
        // currentHeight is kept, so the animation is not replayed.
        if (report != null) {
            createDistBitmap(report);
            invalidate();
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
        report = targetReport;
        targetReport = null;
        doMagic();
    }

    @Override
    public boolean needMagic() {
        // True while render has parked a report that startMagic has not yet shown.
        return targetReport != null;
    }

    @Override
    public int showMagicEarly() {
        return 0;
    }
}
