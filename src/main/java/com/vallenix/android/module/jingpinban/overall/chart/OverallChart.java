/*
 * Draws a horizontally scrollable line chart: a smoothed curve through data points, horizontal
 * guide bands, x labels, point markers and a tooltip, revealed left to right by an animation.
 * setData stores the points, builds the full Bezier path once and measures it. onDraw then cuts a
 * prefix of that path whose length is itemDrawRatio times the total, and uses the x of the prefix
 * end to limit the fill, the points and the tooltip. Values map to pixels through yUnit with
 * maxValue at the top, and point x grows by xAxisItemWidth per index. Tapping near a point selects
 * it, repaints, informs the listener and shows its tooltip.
 */
package com.vallenix.android.module.jingpinban.overall.chart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.vallenix.android.module.jingpinban.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ChartData;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.TooltipRenderer;

public class OverallChart extends View {

    private int curveColor = 0xFFFF6A53; // 线色
    private int axisLineColor = 0x0F636E92; // x 轴
    private int nameColor = 0xFFC9CFDB; // x 轴文字颜色
    private float nameSize = DisplayUtils.dp2px(12); // x 轴文字大小
    private float itemTextSize = DisplayUtils.dp2px(12); // 详细文字大小
    private int xAxisMargin = DisplayUtils.dp2px(15); // x 默认开始位置
    private int xAxisItemWidth = DisplayUtils.dp2px(40); // 坐标大小
    private float lineSmoothness = 0.2f; // 平滑系数
    /**
     * Pixels per value unit; the view height is (maxValue - minValue) * yUnit and a value v sits
     * at (maxValue - v) * yUnit, so a range of -10..110 at 2dp per unit makes the view 240dp tall.
     */
    private float yUnit = DisplayUtils.dp2px(2); // 单位 y
    /**
     * Thickness of each guide band, which is centered on its value's y.
     */
    private float yLineWidth = DisplayUtils.dp2px(1); // y axis line width

    //画笔 只做了一个, 点线面都靠它
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Points in x order; index i is drawn at xAxisMargin + i * xAxisItemWidth. When this is null
     * or empty, onMeasure falls back to the default and onDraw draws nothing.
     */
    private List<DataPoint> items;
    /**
     * Values at which horizontal guide bands are drawn; the highest one also sets where the
     * selected point's marker line starts.
     */
    private List<Integer> yLines;
    /**
     * Value range mapped onto the view height; these defaults apply until setData replaces them.
     */
    private int minValue = -10;
    private int maxValue = 110;

    /**
     * -1 selects no point; the value is set when the animation starts and on taps.
     */
    private int selectedIndex = -1;

    private OnItemClickListener itemClickListener;

    /**
     * Fraction from 0 to 1 of the full curve length currently drawn; setData resets it to 0 and
     * the animator drives it to 1.
     */
    private float itemDrawRatio = 0.5f;
    /**
     * Reused each frame to hold the drawn prefix of the measured curve; fillCurveArea extends and
     * closes it, so onDraw resets it before copying the next segment in.
     */
    private Path curvePath = new Path();
    /**
     * Measures the full curve built in setData; it stays null until setData runs, which onDraw
     * checks.
     */
    private PathMeasure pathMeasure;
    /**
     * Receives the position and tangent from getPosTan; only index 0, the x of the curve end, is
     * read.
     */
    private float[] positionTan = new float[2];
    private BlurMaskFilter normalBlur = new BlurMaskFilter(DisplayUtils.dp2px(6), BlurMaskFilter.Blur.NORMAL);
    private BlurMaskFilter outerBlur = new BlurMaskFilter(DisplayUtils.dp2px(10), BlurMaskFilter.Blur.OUTER);

    private TooltipRenderer tooltipRenderer;

    public OverallChart(Context context) {
        super(context);
        init(context, null, 0);
    }

    public OverallChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public OverallChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the data, rebuilds the curve and the tooltip renderer, then restarts the reveal
     * animation; selectedIndex takes effect only when the animation starts, and duration is the
     * reveal time in milliseconds.
     */
    public void setData(List<DataPoint> items, List<Integer> yLines, int minValue, int maxValue,
                        int selectedIndex, long duration) {
        if (tooltipRenderer != null) {
            tooltipRenderer.clear();
        }
        this.items = items;
        this.yLines = yLines;
        this.minValue = minValue;
        this.maxValue = maxValue;

        // Lets TooltipRenderer and buildCurvePath read point coordinates and tooltips through this
        // view's mapping; hasPoint reports false for indices beyond the list.
        ChartData chartData = new ChartData() {

            @Override
            public float getPointX(int index) {
                return OverallChart.this.getPointX(index);
            }

            @Override
            public float getPointY(int index) {
                return OverallChart.this.getPointY(index);
            }

            @Override
            public String getTooltip(int index) {
                return items.get(index).tooltip;
            }

            @Override
            public boolean hasPoint(int index) {
                return items != null && items.size() > index;
            }
        };

        // Built from the current xAxisItemWidth, xAxisMargin, yUnit and lineSmoothness, so style
        // changes made after this call do not reshape the curve until setData runs again.
        Path curvePath = buildCurvePath(items, lineSmoothness, chartData);
        pathMeasure = new PathMeasure(curvePath, false);
        tooltipRenderer = new TooltipRenderer(paint, chartData, curveColor,
                yUnit * (maxValue - minValue) / 6, itemTextSize);

        // The curve starts hidden, and requestLayout lets onMeasure widen the view for the new
        // point count.
        itemDrawRatio = 0;
        requestLayout();

        // Posted so the animation starts after layout, when getWidth and the parent's width are
        // known.
        post(() -> startAnimation(selectedIndex, duration));
    }

    private void startAnimation(int selectedIndex, long duration) {
        // Inside a horizontal scroller the chart is scrolled to its right end, and the reveal
        // starts near the left edge of the visible window instead of at 0, so the visible part
        // animates without a long hidden lead-in.
        if (getParent() instanceof HorizontalScrollView) {
            int scrollX = getWidth();
            ((HorizontalScrollView) getParent()).scrollTo(scrollX, 0);
            int scrollViewWidth = (((HorizontalScrollView) getParent()).getWidth());

            // The first guess assumes path length grows in step with x; e.g. a width of 2000 and a
            // window of 1000 give 0.5.
            itemDrawRatio = Math.max(0, (scrollX * 1.0f - scrollViewWidth) / getWidth());
            float length = pathMeasure.getLength();
            pathMeasure.getPosTan(itemDrawRatio * length, positionTan, null);
            // On a curved path, length and x are not proportional, so while the point at the ratio
            // still lies right of the visible left edge, the ratio steps back by half a window
            // over the total width (0.25 in the example) until it reaches the edge or 0.
            while (positionTan[0] > scrollX - scrollViewWidth && itemDrawRatio > 0) {
                itemDrawRatio = itemDrawRatio - ((scrollViewWidth / 2f) / getWidth());
                pathMeasure.getPosTan(itemDrawRatio * length, positionTan, null);
            }
            // The loop can step below 0, so the ratio is clamped back.
            itemDrawRatio = Math.max(0, itemDrawRatio);
        }

        this.selectedIndex = selectedIndex;
        // A custom Property writes the ratio directly and calls postInvalidate, so each animation
        // frame redraws a longer segment, animating from the computed start up to 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this,
                new Property<OverallChart, Float>(Float.class, "itemDrawRatio") {
                    @Override
                    public Float get(OverallChart object) {
                        return getDrawRatio(object);
                    }

                    @Override
                    public void set(OverallChart object, Float value) {
                        setDrawRatio(object, value);
                    }

                    public Float getDrawRatio(OverallChart view) {
                        return itemDrawRatio;
                    }

                    public void setDrawRatio(OverallChart view, Float value) {
                        itemDrawRatio = value;
                        postInvalidate();
                    }
                }, itemDrawRatio, 1);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The tooltip for the selected index appears only once the whole curve is drawn.
                tooltipRenderer.showTooltip(selectedIndex, OverallChart.this);
            }
        });
        animator.start();
    }

    public void setOnItemClicked(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Reads attributes from a style resource; the values take effect on the next measure and draw,
     * but the curve path keeps its old geometry until setData is called again.
     */
    public void applyStyle(int resId) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
                resId,
                R.styleable.OverallChart);
        readStyleAttributes(typedArray, true);
    }

    /**
     * Each attribute falls back to its current value, so an attribute missing from the style
     * leaves the earlier setting in place.
     */
    private void readStyleAttributes(TypedArray typedArray, boolean recycle) {
        curveColor =
                typedArray.getColor(R.styleable.OverallChart_curveColor,
                        curveColor);
        axisLineColor =
                typedArray.getColor(R.styleable.OverallChart_axisLineColor,
                        axisLineColor);
        nameColor =
                typedArray.getColor(R.styleable.OverallChart_nameColor,
                        nameColor);
        nameSize =
                typedArray.getDimension(R.styleable.OverallChart_nameSize,
                        nameSize);
        itemTextSize =
                typedArray.getDimension(R.styleable.OverallChart_itemTextSize,
                        itemTextSize);
        xAxisMargin =
                typedArray.getDimensionPixelSize(R.styleable.OverallChart_xAxisMargin,
                        xAxisMargin);
        xAxisItemWidth =
                typedArray.getDimensionPixelSize(R.styleable.OverallChart_xAxisItemWidth,
                        xAxisItemWidth);
        lineSmoothness =
                typedArray.getFloat(R.styleable.OverallChart_lineSmoothness,
                        lineSmoothness);
        yUnit =
                typedArray.getDimension(R.styleable.OverallChart_yUnit,
                        yUnit);
        yLineWidth =
                typedArray.getDimension(R.styleable.OverallChart_yLineWidth,
                        yLineWidth);
        if (recycle) {
            typedArray.recycle();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.OverallChart,
                    defStyleAttr,
                    0);
            readStyleAttributes(typedArray, true);
        }

        // In a layout editor preview the chart shows 30 random points, labels on even indices,
        // three guide values and point 18 selected.
        if (isInEditMode()) {
            // items
            List<DataPoint> items = new ArrayList<DataPoint>() {{
                for (int i = 0; i < 30; ++i) {
                    DataPoint dataPoint = new DataPoint();
                    if (i % 2 == 0) {
                        dataPoint.label = String.format("04/%02d", i);
                    }
                    dataPoint.value = 20 + 80 * new Random().nextFloat();
                    add(dataPoint);
                }
            }};

            // yLine
            List<Integer> yLines = new ArrayList<Integer>() {{
                add(20);
                add(60);
                add(100);
            }};

            setData(items, yLines, -10, 110, 18, 1500);
        }

        // Clickable so the view keeps receiving the gesture after ACTION_DOWN, which lets
        // onTouchEvent see ACTION_UP.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (CollectionUtils.isEmpty(items)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Width fits all points plus a margin on each side, or the offered width if that is
        // larger; e.g. 30 points at 40dp with 15dp margins need 29 * 40 + 30 = 1190dp. Height
        // ignores the spec and is set by the value range.
        int width = Math.max((items.size() - 1) * xAxisItemWidth + xAxisMargin * 2,
                MeasureSpec.getSize(widthMeasureSpec));
        int height = (int) ((maxValue - minValue) * yUnit);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // Guide bands and labels are drawn in full even while the curve is still animating.
        drawYLines(canvas, getWidth());
        drawXLabels(canvas);

        if (pathMeasure == null) {
            return;
        }

        curvePath.reset();
        //计算当前的长度
        float length = pathMeasure.getLength();
        float distance = length * itemDrawRatio;
        //截取一部分, 注意我们是使用 Path 类来接收的
        boolean ret = pathMeasure.getSegment(0, distance, curvePath, true);
        if (ret) {
            drawCurve(canvas);
            // The x of the segment end limits the fill, the visible points and the tooltip, so
            // they appear in step with the line.
            pathMeasure.getPosTan(distance, positionTan, null);
            // Must run after drawCurve, because it appends lines to curvePath and closes it.
            fillCurveArea(canvas, curvePath, positionTan[0]);
            drawPoints(canvas, positionTan[0]);
            tooltipRenderer.drawTooltip(canvas, positionTan[0]);
        }
    }

    private void drawCurve(Canvas canvas) {
        // 绘制描边
        paint.reset();
        paint.setStrokeWidth(DisplayUtils.dp2px(2));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(curveColor);
        canvas.drawPath(curvePath, paint);

        // 绘制阴影线条
        canvas.save();
        // The shadow is the same path shifted 4dp down and drawn blurred at alpha 150; save and
        // restore undo the shift for later drawing.
        canvas.translate(0, DisplayUtils.dp2px(4));
        paint.setColor(Color.argb(150, Color.red(curveColor),
                Color.green(curveColor),
                Color.blue(curveColor)));
        paint.setMaskFilter(normalBlur);
        canvas.drawPath(curvePath, paint);
        paint.setMaskFilter(null);
        canvas.restore();
    }

    private void drawXLabels(Canvas canvas) {
        paint.reset();
        paint.setColor(nameColor);
        paint.setTextSize(nameSize);
        // Points with an empty label get no text; each label is centered on its point's x, with
        // its baseline one value unit above the bottom of the view.
        for (int i = 0; i < items.size(); ++i) {
            String name = items.get(i).label;
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            float offset = paint.measureText(name) / 2;
            canvas.drawText(name, xAxisMargin + xAxisItemWidth * i - offset,
                    (maxValue - minValue - 1) * yUnit,
                    paint);
        }
    }

    private void drawYLines(Canvas canvas, int width) {
        // 背景 分割线
        paint.reset();
        paint.setColor(axisLineColor);

        for (Integer yLine : yLines) {
            // Each band is yLineWidth thick, centered on the y of its value, and spans the full
            // view width.
            float fromY = yUnit * (maxValue - yLine) - yLineWidth / 2f;
            float stopY = yUnit * (maxValue - yLine) + yLineWidth / 2f;
            canvas.drawRect(0, fromY, width, stopY, paint);
        }
    }

    private void fillCurveArea(Canvas canvas, Path curvePath, float stopX) {
        // The area is closed down to the y of value 0, not to the view bottom; with minValue -10
        // that line lies 10 units above the bottom.
        float latestY = maxValue * yUnit;
        curvePath.lineTo(stopX, latestY);
        curvePath.lineTo(xAxisMargin, latestY); // first point
        curvePath.close();

        // fill
        paint.reset();
        paint.setStyle(Paint.Style.FILL);

        // A vertical gradient runs from the curve color at alpha 20 at the top to fully
        // transparent 15dp above the bottom.
        paint.setShader(new LinearGradient(
                0,
                0,
                0,
                (maxValue - minValue) * yUnit - DisplayUtils.dp2px(15),
                Color.argb(20, Color.red(curveColor),
                        Color.green(curveColor),
                        Color.blue(curveColor)),
                0,
                Shader.TileMode.CLAMP));
        canvas.drawPath(curvePath, paint);
    }

    private void drawPoints(Canvas canvas, float stopX) {
        paint.reset();
        paint.setStrokeWidth(DisplayUtils.dp2px(2));
        paint.setStyle(Paint.Style.FILL);

        // The highest guide value, never below minValue, sets the top of the selected point's
        // vertical marker.
        int yMax = minValue;
        for (Integer yLine : yLines) {
            yMax = Math.max(yMax, yLine);
        }
        for (int i = 0; i < items.size(); ++i) {
            // Point x grows with index, so the first point beyond the drawn segment ends the loop.
            if (getPointX(i) > stopX) {
                // points beyond the drawn part of the curve are not shown yet
                break;
            }
            // The selected point gets a faint vertical line from the highest guide value to 15dp
            // above the bottom, then an 8dp white disc, a blurred halo and a 6dp colored center;
            // every other point is a 4dp colored disc with a 2dp white dot.
            if (i == selectedIndex) {
                paint.setColor(Color.argb(28, Color.red(curveColor),
                        Color.green(curveColor),
                        Color.blue(curveColor)));
                paint.setStrokeWidth(2);
                canvas.drawLine(getPointX(i) - 1,
                        (maxValue - yMax) * yUnit,
                        getPointX(i) + 1,
                        ((maxValue - minValue) * yUnit - DisplayUtils.dp2px(15)),
                        paint);

                paint.setStrokeWidth(DisplayUtils.dp2px(2));
                paint.setColor(Color.WHITE);
                canvas.drawCircle(getPointX(i), getPointY(i), DisplayUtils.dp2px(8), paint);

                paint.setColor(Color.argb(100, Color.red(curveColor),
                        Color.green(curveColor),
                        Color.blue(curveColor)));
                paint.setStyle(Paint.Style.FILL);
                paint.setMaskFilter(outerBlur);
                canvas.drawCircle(getPointX(i), getPointY(i), DisplayUtils.dp2px(8), paint);
                paint.setMaskFilter(null);

                paint.setColor(curveColor);
                canvas.drawCircle(getPointX(i), getPointY(i), DisplayUtils.dp2px(6), paint);
            } else {
                paint.setStrokeWidth(DisplayUtils.dp2px(2));
                paint.setColor(curveColor);
                canvas.drawCircle(getPointX(i), getPointY(i), DisplayUtils.dp2px(4), paint);

                paint.setColor(Color.WHITE);
                canvas.drawCircle(getPointX(i), getPointY(i), DisplayUtils.dp2px(2), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Truncation gives the point at or just left of the touch, so the next index is tried
            // too; e.g. with a 15px margin and 40px spacing, x = 85 gives index 1, misses point 1
            // at 55 and hits point 2 at 95.
            int touchIndex = (int) ((event.getX() - xAxisMargin) / xAxisItemWidth);

            if (isHitItem(touchIndex, event)) {
                selectedIndex = touchIndex;
                notifyItemSelected(selectedIndex, event.getX(), event.getY());
            } else if (isHitItem(touchIndex + 1, event)) {
                selectedIndex = touchIndex + 1;
                notifyItemSelected(selectedIndex, event.getX(), event.getY());
            }
        }
        // The superclass handles the click state and returns true for a clickable view, which
        // keeps the gesture with this view.
        return super.onTouchEvent(event);
    }

    /**
     * A hit is a square of half-side xAxisItemWidth / 3 around the point; out-of-range indices or
     * an empty list never hit.
     */
    private boolean isHitItem(int index, MotionEvent event) {
        if (CollectionUtils.isEmpty(items) || index >= items.size() || index < 0) {
            return false;
        }

        float width = xAxisItemWidth / 3f;
        float startX = getPointX(index) - width;
        float startY = getPointY(index) - width;
        float endX = getPointX(index) + width;
        float endY = getPointY(index) + width;
        return new RectF(startX, startY, endX, endY).contains(event.getX(), event.getY());
    }

    private void notifyItemSelected(int selectedIndex, float x, float y) {
        // Redraws so the new selection styling shows.
        postInvalidate();
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(items.get(selectedIndex), selectedIndex, x, y);
        }
        if (tooltipRenderer != null) {
            tooltipRenderer.showTooltip(selectedIndex, this);
        }
    }

    private float getPointY(int i) {
        // Larger values map to smaller y, nearer the top.
        return (maxValue - items.get(i).value) * yUnit;
    }

    private float getPointX(int i) {
        return xAxisMargin + xAxisItemWidth * i;
    }

    /**
     * Each segment from point i-1 to point i is a cubic Bezier. Its first control point follows
     * the direction from point i-2 to point i, and its second follows the direction from i-1 to
     * i+1, each scaled by smoothness. At the ends a missing neighbour is replaced by the end point
     * itself, which flattens the tangent there.
     */
    private static Path buildCurvePath(List<DataPoint> points,
                                       float smoothness,
                                       ChartData chartData) {
        Path path = new Path();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);

        int size = points.size();
        // Carried between iterations so each coordinate is read once from chartData; the NaN
        // checks take the fallback reads only on the first pass.
        float lastPreviousX = Float.NaN;
        float lastPreviousY = Float.NaN;
        float lastX = Float.NaN;
        float lastY = Float.NaN;
        float nextX = Float.NaN;
        float nextY = Float.NaN;

        // Iterate over the points
        for (int i = 0; i < size; i++) {
            if (Float.isNaN(nextX)) {
                nextX = chartData.getPointX(i);
                nextY = chartData.getPointY(i);
            }
            float currentX = nextX;
            float currentY = nextY;
            float previousX;
            float previousY;
            if (Float.isNaN(lastX)) {
                if (i > 0) {
                    previousX = chartData.getPointX(i - 1);
                    previousY = chartData.getPointY(i - 1);
                } else {
                    // The current point is the first point in the line
                    previousX = currentX;
                    previousY = currentY;
                }
            } else {
                previousX = lastX;
                previousY = lastY;
            }

            float oldPreviousX;
            float oldPreviousY;
            if (Float.isNaN(lastPreviousX)) {
                if (i > 1) {
                    oldPreviousX = chartData.getPointX(i - 2);
                    oldPreviousY = chartData.getPointY(i - 2);
                } else {
                    // There is no previous previous point
                    oldPreviousX = previousX;
                    oldPreviousY = previousY;
                }
            } else {
                oldPreviousX = lastPreviousX;
                oldPreviousY = lastPreviousY;
            }

            // Check nextPoint exist
            if (i < size - 1) {
                nextX = chartData.getPointX(i + 1);
                nextY = chartData.getPointY(i + 1);
            } else {
                // The current point is the last point in the line
                nextX = currentX;
                nextY = currentY;
            }

            // Example with smoothness 0.2 and x values 0, 40 and 80 for points 0 to 2: at i = 1
            // both oldPrevious and previous are 0, so the control x values are 0 + 0.2 * 40 = 8
            // and 40 - 0.2 * 80 = 24.
            float firstDiffX = (currentX - oldPreviousX);
            float firstDiffY = (currentY - oldPreviousY);
            float secondDiffX = (nextX - previousX);
            float secondDiffY = (nextY - previousY);
            float firstControlPointX = previousX + (smoothness * firstDiffX);
            float firstControlPointY = previousY + (smoothness * firstDiffY);
            float secondControlPointX = currentX - (smoothness * secondDiffX);
            float secondControlPointY = currentY - (smoothness * secondDiffY);
            if (i == 0) { // 第一个点要 moveTo
                path.moveTo(currentX, currentY);
            } else {  // 第二个点才开始连线
                path.cubicTo(firstControlPointX,
                        firstControlPointY,
                        secondControlPointX,
                        secondControlPointY,
                        currentX,
                        currentY);
            }
            lastPreviousX = previousX;
            lastPreviousY = previousY;
            lastX = currentX;
            lastY = currentY;
        }

        return path;
    }

    /**
     * One chart point: value uses the same units as minValue and maxValue, an empty label skips
     * its x label, and tooltip is the text TooltipRenderer reads through getTooltip.
     */
    static public class DataPoint {
        public String label;
        public String tooltip;  //气泡窗的text
        public float value;
    }

    /**
     * x and y are the touch coordinates in this view, not the point's drawn position.
     */
    public interface OnItemClickListener {
        void onItemClicked(DataPoint point, int index, float x, float y);
    }
}
