/*
 * Horizontally growing line chart view that draws dashed grid lines at given values, x labels, a
 * smoothed curve with shadow and gradient fill, data points, and a tip drawn by ChartTipRenderer.
 * setData stores the points and builds the whole curve once into a PathMeasure plus a new
 * renderer. On a later UI pass it scrolls a HorizontalScrollView parent to its end and animates
 * itemDrawRatio up to 1, so the curve is revealed from left to right. onDraw cuts the path prefix
 * up to that ratio of its length, and the prefix's end x limits the fill, the points and the tip.
 * Every position uses one mapping: x = xAxisMargin + idx * xAxisItemWidth and y = (maxValue -
 * value) * yUnit.
 */
package com.vallenix.android.module.jingpinban.overall.categorychat.chart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.vallenix.android.module.jingpinban.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ChartAnimatorListener;
import unnamed.ChartPointSource;
import unnamed.ChartTipRenderer;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.DrawRatioProperty;

public class OverallChart extends View {
    /**
     * 曲线的颜色
     */
    public int curveColor = 0xFFFF6A53;

    /**
     * 横向刻度线的颜色。
     */
    public int axisLineColor = 0x0F636E92;
    /**
     * 名称的颜色。
     */
    public int nameColor = 0xFFC9CFDB;
    /**
     * 名称文本大小。
     */
    public float nameSize = DisplayUtils.dp2px(12);
    /**
     * 条目文本大小
     */
    public float itemTextSize = DisplayUtils.dp2px(12);
    /**
     * X轴的左右边距
     */
    public int xAxisMargin = DisplayUtils.dp2px(15);
    /**
     * X轴刻度间隔宽度
     */
    public int xAxisItemWidth = DisplayUtils.dp2px(40);
    /**
     * 曲线光滑度
     */
    public float lineSmoothness = 0.2f;
    /**
     * 每单位数值对应的像素
     */
    public float yUnit = DisplayUtils.dp2px(2);
    /**
     * 横线的宽度
     */
    public float yLineWidth = DisplayUtils.dp2px(1);

    /**
     * 曲线图中点的绘制方式
     * 0：绘制全部点；1：只绘制选中点；2：不绘制点
     */
    public int pointsFilter = 0;

    /**
     * 曲线的数据点
     */
    public List<DataPoint> dataPoints;

    /**
     * Values at which dashed grid lines are drawn; the largest of them also sets the top of the
     * selected point's guide line.
     */
    public List<Integer> pointValues;

    /**
     * One paint shared by every draw step; each step resets or overwrites the settings it needs.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Together with maxValue this fixes the chart height: with -10..110 and yUnit 2dp, onMeasure
     * gives 120 * 2dp = 240dp.
     */
    public int minValue = -10;
    public int maxValue = 110;
    /**
     * Index of the highlighted point, -1 for none; set by taps and by setData once its reveal
     * starts.
     */
    public int selectedIndex = -1;

    /**
     * 用于绘制局部的曲线
     */
    public float itemDrawRatio = 0.5f;

    /**
     * Reused every frame to hold only the visible prefix of the full curve.
     */
    public Path curvePath = new Path();
    /**
     * Measures the full curve built in setData; it is null until setData runs, and until then
     * onDraw stops after grid lines and labels.
     */
    public PathMeasure pathMeasure;
    /**
     * Receives the position at the end of the visible prefix; only index 0, the x, is read.
     */
    public float[] posTan = new float[2];
    /**
     * 曲线阴影
     */
    public BlurMaskFilter shadowBlur = new BlurMaskFilter(DisplayUtils.dp2px(6), BlurMaskFilter.Blur.NORMAL);

    /**
     * 刻度的虚线
     */
    public final DashPathEffect dashEffect = new DashPathEffect(
            new float[]{DisplayUtils.dp2px(4), DisplayUtils.dp2px(3)}, 0);
    /**
     * Outer blur used for the halo around the selected point.
     */
    public final BlurMaskFilter outerBlur = new BlurMaskFilter(DisplayUtils.dp2px(10), BlurMaskFilter.Blur.OUTER);
    /**
     * Replaced on every setData after the previous one is released.
     */
    public ChartTipRenderer renderer;

    public OverallChart(Context context) {
        super(context);
        init(context, null, 0);
    }

    public OverallChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public OverallChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Static forwarders for code that holds the chart as an argument; setItemDrawRatio returns the
     * value it stored.
     */
    public static float pointX(OverallChart chart, int idx) {
        return chart.getPointX(idx);
    }

    public static float pointY(OverallChart chart, int idx) {
        return chart.getPointY(idx);
    }

    public static float getItemDrawRatio(OverallChart chart) {
        return chart.itemDrawRatio;
    }

    public static float setItemDrawRatio(OverallChart chart, float ratio) {
        chart.itemDrawRatio = ratio;
        return ratio;
    }

    public static ChartTipRenderer getRenderer(OverallChart chart) {
        return chart.renderer;
    }

    /**
     * Applies XML attributes first. In the layout editor it then loads sample data: 30 random
     * values between 20 and 100, labels on even indices, and grid lines at 20, 60 and 100.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.OverallChart, defStyleAttr, 0);
            applyAttributes(typedArray, true);
        }
        if (isInEditMode()) {
            axisLineColor = 0xffff0000;
            setData(new ArrayList<DataPoint>() {
                {
                    for (int i = 0; i < 30; i++) {
                        DataPoint dp = new DataPoint();
                        if (i % 2 == 0) {
                            dp.label = String.format("04/%02d", i);
                        }
                        dp.value = new Random().nextFloat() * 80 + 20;
                        add(dp);
                    }
                }
            }, new ArrayList<Integer>() {
                {
                    add(20);
                    add(60);
                    add(100);
                }
            }, -10, 110, 18, 1500);
        }
        // Being clickable makes super.onTouchEvent accept ACTION_DOWN, so the ACTION_UP handled in
        // onTouchEvent is delivered to this view.
        setClickable(true);
    }

    /**
     * Only updates fields; the curve and renderer are built in setData, so path-related values
     * such as lineSmoothness or yUnit take effect at the next setData.
     */
    public void setStyle(@StyleRes int styleId) {
        TypedArray styledAttrs = getContext().obtainStyledAttributes(styleId, R.styleable.OverallChart);
        applyAttributes(styledAttrs, true);
    }

    /**
     * Every attribute falls back to its current field value except points_filter, which falls back
     * to 0 and so resets pointsFilter when the attribute is absent.
     */
    public final void applyAttributes(TypedArray typedArray, boolean recycle) {
        curveColor = typedArray.getColor(R.styleable.OverallChart_curveColor, curveColor);
        axisLineColor = typedArray.getColor(R.styleable.OverallChart_axisLineColor, axisLineColor);
        nameColor = typedArray.getColor(R.styleable.OverallChart_nameColor, nameColor);
        nameSize = typedArray.getDimension(R.styleable.OverallChart_nameSize, nameSize);
        itemTextSize = typedArray.getDimension(R.styleable.OverallChart_itemTextSize, itemTextSize);
        xAxisMargin = typedArray.getDimensionPixelSize(R.styleable.OverallChart_xAxisMargin, xAxisMargin);
        xAxisItemWidth = typedArray.getDimensionPixelSize(R.styleable.OverallChart_xAxisItemWidth, xAxisItemWidth);
        lineSmoothness = typedArray.getFloat(R.styleable.OverallChart_lineSmoothness, lineSmoothness);
        yUnit = typedArray.getDimension(R.styleable.OverallChart_yUnit, yUnit);
        yLineWidth = typedArray.getDimension(R.styleable.OverallChart_yLineWidth, yLineWidth);
        pointsFilter = typedArray.getInteger(R.styleable.OverallChart_points_filter, 0);
        if (recycle) {
            typedArray.recycle();
        }
    }

    /**
     * The hit box is a square reaching a third of the item width on each side of the point: with
     * 40dp items, about 13.3dp either way. Out-of-range indices return false, so callers can probe
     * idx + 1 without checking bounds.
     */
    public final boolean isTouchOnItem(int idx, MotionEvent event) {
        if (CollectionUtils.isEmpty(dataPoints) || idx >= dataPoints.size() || idx < 0) {
            return false;
        }
        float touchWidth = xAxisItemWidth / 3F;
        RectF rectF = new RectF(getPointX(idx) - touchWidth, getPointY(idx) - touchWidth,
                getPointX(idx) + touchWidth, getPointY(idx) + touchWidth);
        return rectF.contains(event.getX(), event.getY());
    }

    public final float getPointX(int idx) {
        return xAxisMargin + idx * xAxisItemWidth;
    }

    /**
     * With maxValue 110, value 60 and yUnit 2dp, the point sits 100dp below the top; a value equal
     * to maxValue sits at y 0.
     */
    public final float getPointY(int idx) {
        return (maxValue - dataPoints.get(idx).value) * yUnit;
    }

    /**
     * Builds one cubic segment per pair of neighbors, with coordinates from renderer. The segment
     * into point i starts its control at prev + smoothness * (cur - prevPrev) and ends it at cur -
     * smoothness * (next - prev), and missing neighbors at the ends reuse the nearest point. For
     * example, three points at equal y give control points on that line, so the curve is straight.
     * An empty list yields an empty path.
     */
    public static Path buildCurvePath(List<DataPoint> dataPoints, float smoothness, ChartPointSource renderer) {
        Path path = new Path();
        Paint thePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thePaint.setStyle(Paint.Style.STROKE);
        thePaint.setColor(Color.RED);

        final int size = dataPoints.size();

        // NaN marks "not loaded yet". Only the first pass fetches cur, prev and prevPrev; after
        // that the shift at the loop end carries them forward, so each later pass fetches only
        // next.
        float prevX = Float.NaN;
        float prevY = Float.NaN;
        float prevPrevX = Float.NaN;
        float prevPrevY = Float.NaN;
        float curX = Float.NaN;
        float curY = Float.NaN;
        float nextX = Float.NaN;
        float nextY = Float.NaN;

        for (int i = 0; i < size; i++) {
            if (Float.isNaN(curX)) {
                curX = renderer.getX(i);
                curY = renderer.getY(i);
            }
            if (Float.isNaN(prevX)) {
                if (i > 0) {
                    prevX = renderer.getX(i - 1);
                    prevY = renderer.getY(i - 1);
                } else {
                    // 对于首个点，prev=cur
                    prevX = curX;
                    prevY = curY;
                }
            }
            if (Float.isNaN(prevPrevX)) {
                if (i > 1) {
                     prevPrevX = renderer.getX(i - 2);
                     prevPrevY = renderer.getY(i - 2);
                } else {
                    // 对于前两个点，prevPrev=prev
                    prevPrevX = prevX;
                    prevPrevY = prevY;
                }
            }

            // nextPoint is always new one or is always the current point
            if (i < size - 1) {
                nextX = renderer.getX(i + 1);
                nextY = renderer.getY(i + 1);
            } else {
                // 对于最后一个点，next=cur
                nextX = curX;
                nextY = curY;
            }

            // The first point only starts the path; each later point ends one cubic segment.
            if (i == 0) {
                // Start the drawing of the cubic-spline curve
                path.moveTo(curX, curY);
            } else {
                float firstDiffX = curX - prevPrevX;
                float firstDiffY = curY - prevPrevY;
                float secondDiffX = nextX - prevX;
                float secondDiffY = nextY - prevY;
                float firstControlPointX = prevX + (smoothness * firstDiffX);
                float firstControlPointY = prevY + (smoothness * firstDiffY);
                float secondControlPointX = curX - (smoothness * secondDiffX);
                float secondControlPointY = curY - (smoothness * secondDiffY);

                //一段
                path.cubicTo(
                        firstControlPointX, firstControlPointY,
                        secondControlPointX, secondControlPointY,
                        curX, curY);
            }
            // 向后移动一个点
            prevPrevX = prevX;
            prevPrevY = prevY;

            prevX = curX;
            prevY = curY;
            curX = nextX;
            curY = nextY;
        }
        return path;
    }

    /**
     * Draws a faint guide line from the highest grid value's y down to 15dp above the bottom. It
     * then draws a white 8dp disc, a blurred halo, and a 6dp dot on top, so a 2dp white ring shows
     * around the dot. The disc relies on the caller having set the fill style.
     */
    public final void drawSelectedPoint(Canvas canvas, int max, int idx) {
        if (idx < 0 || idx >= dataPoints.size()) {
            return;
        }
        paint.setColor(Color.argb(28, Color.red(curveColor), Color.green(curveColor), Color.blue(curveColor)));
        paint.setStrokeWidth(2);
        canvas.drawLine(getPointX(idx) - 1, (maxValue - max) * yUnit, getPointX(idx) + 1,
                (maxValue - minValue) * yUnit - DisplayUtils.dp2px(15), paint);

        // 白色边框
        paint.setStrokeWidth(DisplayUtils.dp2px(2));
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getPointX(idx), getPointY(idx), DisplayUtils.dp2px(8), paint);

        // 阴影点
        paint.setColor(Color.argb(100, Color.red(curveColor), Color.green(curveColor), Color.blue(curveColor)));
        paint.setStyle(Paint.Style.FILL);

        paint.setMaskFilter(outerBlur);
        canvas.drawCircle(getPointX(idx), getPointY(idx), DisplayUtils.dp2px(8), paint);
        paint.setMaskFilter(null);

        // 实心点
        paint.setColor(curveColor);
        canvas.drawCircle(getPointX(idx), getPointY(idx), DisplayUtils.dp2px(6), paint);
    }

    /**
     * Draws the curve, then a blurred, partly transparent copy shifted 4dp down as a shadow; save
     * and restore undo that shift before later steps.
     */
    public final void drawCurve(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DisplayUtils.dp2px(2));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(curveColor);
        canvas.drawPath(curvePath, paint);
        // 绘制阴影
        canvas.save();
        canvas.translate(0, DisplayUtils.dp2px(4));
        paint.setColor(Color.argb(150, Color.red(curveColor), Color.green(curveColor), Color.blue(curveColor)));
        paint.setMaskFilter(shadowBlur);
        canvas.drawPath(curvePath, paint);
        paint.setMaskFilter(null);
        canvas.restore();
    }

    /**
     * Each label is centered under its point with its baseline one value unit above the bottom;
     * empty labels are skipped, as with the odd indices of the editor sample.
     */
    public final void drawLabels(Canvas canvas) {
        // 绘制x轴名称
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(nameColor);
        paint.setTextSize(nameSize);
        paint.setTypeface(Typeface.DEFAULT);
        for (int i = 0; i < dataPoints.size(); i++) {
            String str = dataPoints.get(i).label;
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            float strWidth = paint.measureText(str);
            canvas.drawText(str, xAxisMargin + i * xAxisItemWidth - strWidth / 2,
                    (maxValue - minValue - 1) * yUnit, paint);
        }
    }

    /**
     * Points right of pointX, the end of the visible curve, are not drawn, so dots appear as the
     * reveal passes them. Mode 1 draws only the selected point, without that limit.
     */
    public final void drawPoints(Canvas canvas, float pointX) {
        if (pointsFilter == 2) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DisplayUtils.dp2px(2));
        paint.setStyle(Paint.Style.FILL);

        // Starts at minValue so an empty grid list still gives the guide line a top.
        int max = minValue;
        for (Integer integer : pointValues) {
            max = Math.max(max, integer);
        }
        // 只绘制选中的点
        if (pointsFilter == 1) {
            drawSelectedPoint(canvas, max, selectedIndex);
            return;
        }
        for (int i = 0; i < dataPoints.size(); i++) {
            if (getPointX(i) > pointX) {
                break;
            }

            if (i == selectedIndex) {
                drawSelectedPoint(canvas, max, i);
            } else {
                // 曲线颜色的外圈，白色的内点
                paint.setStrokeWidth(DisplayUtils.dp2px(2));
                paint.setColor(curveColor);
                canvas.drawCircle(getPointX(i), getPointY(i), DisplayUtils.dp2px(4), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(getPointX(i), getPointY(i), DisplayUtils.dp2px(2), paint);
            }
        }
    }

    /**
     * 绘制区域
     */
    public final void drawArea(Canvas canvas, Path path, float pointX) {
        // Pixel y of value 0; the fill reaches down to that baseline and not to the view bottom.
        float maxValue = this.maxValue * yUnit;
        // 填充区域
        path.lineTo(pointX, maxValue);
        // 回到起点构成封闭区域
        path.lineTo(xAxisMargin, maxValue);
        // Adds lines to the path passed in, so it must run after drawCurve has stroked the same
        // path; otherwise the closing lines would be stroked too.
        path.close();

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Gradient fades from the curve color at low alpha at the top to transparent 15dp above
        // the bottom.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0,
                (this.maxValue - minValue) * yUnit - DisplayUtils.dp2px(15),
                Color.argb(20, Color.red(curveColor), Color.green(curveColor), Color.blue(curveColor)), Color.TRANSPARENT,
                Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawPath(path, paint);
    }

    public final void drawGridLines(Canvas canvas, int width) {
        // 绘制刻度线
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(axisLineColor);
        paint.setStrokeWidth(yLineWidth);
        paint.setPathEffect(dashEffect);
        // 在每个刻度值处绘制横向虚线
        for (Integer integer : pointValues) {
            // Lines span the full measured width, which can be wider than the visible scroll
            // window.
            canvas.drawLine(0, (maxValue - integer) * yUnit, width, (maxValue - integer) * yUnit, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (CollectionUtils.isEmpty(dataPoints)) {
            return;
        }

        drawGridLines(canvas, getWidth());
        drawLabels(canvas);

        if (pathMeasure == null) {
            return;
        }

        // Reset first because getSegment appends to the destination path.
        curvePath.reset();
        float length = pathMeasure.getLength();
        // getSegment returns false for an empty span, so at ratio 0 nothing after the labels is
        // drawn.
        if (pathMeasure.getSegment(0, length * itemDrawRatio, curvePath, true)) {
            // 绘制曲线
            drawCurve(canvas);
            // 绘制下面的区域
            pathMeasure.getPosTan(length * itemDrawRatio, posTan, null);
            drawArea(canvas, curvePath, posTan[0]);

            // 绘制数据点
            drawPoints(canvas, posTan[0]);

            // The tip is drawn last so it sits above the curve and points.
            renderer.draw(canvas, posTan[0]);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (CollectionUtils.isEmpty(dataPoints)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Width spans every point plus both margins, and is at least the width offered: for 30
        // points, 40dp items and 15dp margins, 15 * 2 + 40 * 29 = 1190dp. Height is fixed by the
        // value range and ignores heightMeasureSpec.
        int width = xAxisMargin * 2 + this.xAxisItemWidth * (dataPoints.size() - 1);
        width = Math.max(width, MeasureSpec.getSize(widthMeasureSpec));
        setMeasuredDimension(width, (int) ((maxValue - minValue) * yUnit));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Integer division picks the point at or left of the touch. The next point is
                // checked as well: with margin 15 and item width 40, a touch at x 90 gives index
                // 1, whose point at 55 misses, so point 2 at 95 is chosen.
                int curIdx = (int) ((event.getX() - xAxisMargin) / xAxisItemWidth);
                if (isTouchOnItem(curIdx, event)) {
                    selectedIndex = curIdx;
                    notifyItemSelected(curIdx, event.getX(), event.getY());
                } else if (isTouchOnItem(curIdx + 1, event)) {
                    selectedIndex = curIdx + 1;
                    notifyItemSelected(curIdx + 1, event.getX(), event.getY());
                }
                break;
        }
        // Returns the super result so normal click handling and the clickable contract stay in
        // place.
        return super.onTouchEvent(event);
    }

    public final void notifyItemSelected(int index, float pointX, float pointY) {
        // postInvalidate redraws the new selection; the listener receives the touch coordinates,
        // not the point's coordinates.
        postInvalidate();
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(dataPoints.get(index), index, pointX, pointY);
        }
        if (renderer != null) {
            renderer.onItemSelected(index, this);
        }
    }

    public void setOnItemClicked(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(DataPoint dataPoint, int index, float x, float y);
    }

    /**
     * 设置数据，并以动画方式绘制曲线
     */
    public void setData(List<DataPoint> dataPoints, List<Integer> pointValues, int min, int max, int idx, long duration) {
        if (renderer != null) {
            renderer.release();
        }
        this.dataPoints = dataPoints;
        this.pointValues = pointValues;
        this.minValue = min;
        this.maxValue = max;
        // prepare data for curve drawing
        final List<DataPoint> finalData = this.dataPoints;
        ChartPointSource dataAccess = new ChartPointSource() {

            @Override
            public boolean hasPoint(int position) {
                // Checks the list passed to setData, the same list finalData holds.
                return dataPoints != null &&
                        dataPoints.size() > position;
            }

            @Override
            public String getDescription(int position) {
                return finalData.get(position).description;
            }
            
            @Override
            public float getY(int position) {
                return getPointY(position);
            }

            @Override
            public float getX(int position) {
                return getPointX(position);
            }
        };
        pathMeasure = new PathMeasure(
                buildCurvePath(this.dataPoints, this.lineSmoothness, dataAccess),
                false);

        // Shares this view's paint; the fourth argument is a sixth of the chart height, for
        // example 240dp / 6 = 40dp.
        renderer = new ChartTipRenderer(paint, dataAccess,
                curveColor, (maxValue - minValue) * yUnit / 6, itemTextSize);

        itemDrawRatio = 0;
        requestLayout();
        post(() -> {
            // After scrolling to the end, the reveal starts at the ratio of content left of the
            // visible window: with width 1190 and parent 360, maxWidth is 830 and the ratio is
            // about 0.697. Path length is not linear in x, so the loop steps back by half the
            // parent width over the total width (about 0.151) until the prefix end lies within
            // maxWidth.
            if (getParent() instanceof HorizontalScrollView) {
                int width = getWidth();
                ((HorizontalScrollView) getParent()).scrollTo(width, 0);
                int parentWidth = ((HorizontalScrollView) (getParent())).getWidth();
                float maxWidth = (float) (width - parentWidth);
                itemDrawRatio = Math.max(0F, 1F * maxWidth / width);
                float length = pathMeasure.getLength();
                pathMeasure.getPosTan(length * itemDrawRatio, posTan, null);
                while (posTan[0] > maxWidth && itemDrawRatio > 0) {
                    itemDrawRatio -= 1F * (parentWidth / 2F) / width;
                    pathMeasure.getPosTan(length * itemDrawRatio, posTan, null);
                }
                // 比例不能小于0
                itemDrawRatio = Math.max(0F, itemDrawRatio);
            }
            // The selection is applied only as the reveal starts; the animator runs from the
            // starting ratio to 1 over the given duration.
            selectedIndex = idx;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this,
                    new DrawRatioProperty(this, Float.class, "itemDrawRatio"),
                    itemDrawRatio, 1F);
            animator.setDuration(duration);
            animator.addListener(new ChartAnimatorListener(this, idx));
            animator.start();
        });
    }

    /**
     * value uses the same units as minValue and maxValue, label is optional, and description is
     * passed to the renderer through getDescription.
     */
    public static class DataPoint {
        public float value;
        public String label;
        public String description;
    }
}
