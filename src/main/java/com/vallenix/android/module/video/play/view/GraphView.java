/*
 * Draws annotation shapes (lines, rectangles, circles, arrows and text boxes) over a video, taking
 * each shape's position and size as fractions of the view's width and height. Callers fill
 * graphList through setGraphList, addOrReplaceGraph, removeGraph or clearGraphs, and each of these
 * calls invalidate. onDraw then dispatches each Graph by its type to a draw method. That method
 * parses the Graph's JSON payload into its shape class and sets the shared stroke or text paint
 * before drawing, so the paints hold whatever the last shape set.
 */
package com.vallenix.android.module.video.play.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vallenix.android.module.video.R;
import com.vallenix.android.truman.common.data.Graph;
import com.vallenix.android.truman.common.data.GraphDelete;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.JsonUtils;
import unnamed.StringUtils;

public class GraphView extends View {
    // 原始数据中用百分比表示在View上绘制的位置以及图形的长宽。故需要确定一个基准的单位长度。
    // 考虑适用性，应该指定和屏幕密度无关的长度。
    public final int strokeWidthUnit = getResources().getDimensionPixelSize(R.dimen.stroke_width_unit);

    /**
     * Shapes are drawn in list order, so later entries paint over earlier ones. The list may be
     * null after setGraphList(null), and addOrReplaceGraph recreates it in that case.
     */
    public List<Graph> graphList = new ArrayList<>();

    public final Paint strokePaint = new Paint() {
        {
            setStyle(Style.STROKE);
            setAntiAlias(true);
        }
    };

    public final Paint textPaint = new Paint() {
        {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans.ttf"));
            setStyle(Style.FILL);
            setAntiAlias(true);
        }
    };

    /**
     * Starts at size 10 and grows one step at a time, rebuilding the wrapped layout each time,
     * until it no longer fits the area, then steps back one; if sizes 10 to 23 fit and 24
     * overflows, the loop exits at 24 and 23 is returned. If even 10 overflows, 9 is returned. The
     * given paint is left at the overflowing size, so callers must set the returned size
     * themselves.
     */
    public final int fitTextSize(String text, Paint textPaint, float textAreaWidth, float textAreaHeight) {
        int minSize = 10;
        textPaint.setTextSize(minSize);

        StaticLayout layout = new StaticLayout(text, new TextPaint(textPaint), (int) textAreaWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

        while (layout.getWidth() <= textAreaWidth && layout.getHeight() <= textAreaHeight) {
            minSize++;
            textPaint.setTextSize(minSize);
            layout = new StaticLayout(text, new TextPaint(textPaint), (int) textAreaWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }

        minSize--;
        return minSize;
    }

    public GraphView(Context context) {
        super(context);
    }

    public GraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearGraphs() {
        if (graphList != null) {
            graphList.clear();
        }
        invalidate();
    }

    /**
     * Only the first graph whose id matches is removed, and the view is redrawn only if something
     * was removed.
     */
    public void removeGraph(GraphDelete graphDelete) {
        if (CollectionUtils.isEmpty(graphList)) {
            return;
        }
        boolean modified = false;
        for (Iterator<Graph> it = graphList.iterator(); it.hasNext(); ) {
            Graph graph = it.next();
            if (StringUtils.equals(graph.getId(), graphDelete.getId())) {
                it.remove();
                modified = true;
                break;
            }
        }
        if (modified) {
            invalidate();
        }
    }

    public final void drawArrow(Canvas canvas, Graph graph) {
        // The wings are the tip moved back along the line by length·cos45 and then sideways by
        // ±length·sin45. For a line from (0,0) to (100,0) with length 10 px this gives base1
        // (92.93,0) and wings (92.93,7.07) and (92.93,−7.07), each 10 px from the tip.
        Graph.Arrows arrows = JsonUtils.fromJson(graph.getGraph().toString(), Graph.Arrows.class);
        applyStrokeStyle(graph);

        float x1 = arrows.getX1() * getWidth();
        float y1 = arrows.getY1() * getHeight();
        float x2 = arrows.getX2() * getWidth();
        float y2 = arrows.getY2() * getHeight();
        canvas.drawLine(x1, y1, x2, y2, strokePaint);

        // 在终点处绘制箭头的两翼，两翼与线段成 45 度
        int length = DisplayUtils.dp2px(5.0F);
        float deltaX = x2 - x1;
        float deltaY = y2 - y1;
        float distance = (float) Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
        float base_deltaX = (float) (length * Math.cos(Math.toRadians(45)));
        float base_deltaY = (float) (length * Math.sin(Math.toRadians(45)));
        float baseMidDx = base_deltaX * deltaX / distance;
        float baseMidDy = base_deltaX * deltaY / distance;
        float offsetMidDx = deltaY * base_deltaY / distance;
        float offsetMidDy = base_deltaY * deltaX / distance;
        float base1X = x2 - baseMidDx;
        float base1Y = y2 - baseMidDy;
        float base2X = base1X - offsetMidDx;
        float base2Y = base1Y + offsetMidDy;
        float base3X = base1X + offsetMidDx;
        float base3Y = base1Y - offsetMidDy;

        Path path = new Path();
        path.moveTo(base2X, base2Y);
        path.lineTo(x2, y2);
        path.lineTo(base3X, base3Y);
        canvas.drawPath(path, strokePaint);
    }

    public final void drawCircle(Canvas canvas, Graph graph) {
        Graph.Circle circle = JsonUtils.fromJson(graph.getGraph().toString(), Graph.Circle.class);
        applyStrokeStyle(graph);

        // The radius is scaled by the width alone, so the circle stays round even when the view is
        // not square.
        canvas.drawCircle(circle.getCx() * getWidth(), circle.getCy() * getHeight(), circle.getR() * getWidth(), strokePaint);
    }

    public final void drawLine(Canvas canvas, Graph graph) {
        Graph.Line line = JsonUtils.fromJson(graph.getGraph().toString(), Graph.Line.class);
        applyStrokeStyle(graph);

        canvas.drawLine(
                line.getX1() * getWidth(),
                line.getY1() * getHeight(),
                line.getX2() * getWidth(),
                line.getY2() * getHeight(),
                strokePaint);
    }

    public final void drawRectangle(Canvas canvas, Graph graph) {
        Graph.Rectangle rectangle = JsonUtils.fromJson(graph.getGraph().toString(), Graph.Rectangle.class);
        applyStrokeStyle(graph);

        float sLeft = rectangle.getX() * getWidth();
        float sTop = rectangle.getY() * getHeight();
        canvas.drawRect(sLeft, sTop,
                sLeft + getWidth() * rectangle.getWidth(), sTop + getHeight() * rectangle.getHeight(),
                strokePaint);
    }

    /**
     * The text takes the graph's line colour and the largest size that fits the box, found by
     * fitTextSize. The layout is drawn from its own origin, so the canvas is shifted to the box's
     * top-left and restored afterwards.
     */
    public final void drawTextBox(Canvas canvas, Graph graph) {
        Graph.TextBox textBox = JsonUtils.fromJson(graph.getGraph().toString(), Graph.TextBox.class);
        float textAreaWidth = getWidth() * textBox.getRect().getWidth();
        float textAreaHeight = getHeight() * textBox.getRect().getHeight();
        float textAreaLeft = getWidth() * textBox.getRect().getX();
        float textAreaTop = getHeight() * textBox.getRect().getY();
        applyLineColor(textPaint, graph.getCommonParam());

        int textSize = fitTextSize(textBox.getText(), textPaint, textAreaWidth, textAreaHeight);
        textPaint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(
                textBox.getText(), new TextPaint(textPaint),
                (int) textAreaWidth, Layout.Alignment.ALIGN_NORMAL,
                1, 0, false);

        canvas.save();
        canvas.translate(textAreaLeft, textAreaTop);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * An existing graph with the same id is replaced at its old index, so its drawing order is
     * kept; otherwise the new graph is appended and drawn on top.
     */
    public void addOrReplaceGraph(Graph newGraph) {
        if (graphList == null) {
            graphList = new ArrayList<>();
        }
        boolean replaced = false;
        for (int i = 0; i < graphList.size(); i++) {
            Graph graph = graphList.get(i);
            if (StringUtils.equals(graph.getId(), newGraph.getId())) {
                graphList.remove(i);
                graphList.add(i, newGraph);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            graphList.add(newGraph);
        }

        invalidate();
    }

    /**
     * A line width of 0 becomes 2 units; any other width is halved and rounded up, so 5 gives 3
     * and 4 gives 2, and the result is multiplied by strokeWidthUnit. Arrows get round caps and
     * every other type gets butt caps.
     */
    public final void applyStrokeStyle(Graph graph) {
        applyLineColor(strokePaint, graph.getCommonParam());
        int lineWidth = graph.getCommonParam().getLineWidth();
        if (lineWidth == 0) {
            lineWidth = 2;
        } else {
            // 线宽取一半并向上取整
            lineWidth =  (int) Math.ceil((double) lineWidth / 2);
        }
        strokePaint.setStrokeWidth(lineWidth * strokeWidthUnit);
        switch (graph.getGraphType()) {
            case 3: // 箭头
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                break;
            default:
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                break;
        }
    }

    public final void applyLineColor(Paint paint, Graph.CommonParam commonParam) {
        // Only the low 24 bits are kept and formatted as #RRGGBB, so any alpha in the value is
        // dropped and the colour is always opaque; 0xFF0000 becomes "#FF0000".
        String formatted = String.format("#%06X", (0xFFFFFF & commonParam.getLineColor()));
        paint.setColor(Color.parseColor(formatted));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (CollectionUtils.isEmpty(graphList)) {
            return;
        }

        for (Graph graph : graphList) {
            switch (graph.getGraphType()) {
                case 0: // 直线
                    drawLine(canvas, graph);
                    break;
                case 1: // 矩形
                    drawRectangle(canvas, graph);
                    break;
                case 2: // 圆
                    drawCircle(canvas, graph);
                    break;
                case 4: // 文本框
                    drawTextBox(canvas, graph);
                    break;
                // Types other than 0 to 4 are not drawn.
                case 3: // 箭头
                    drawArrow(canvas, graph);
                default:
            }
        }
    }

    /**
     * The given list itself is kept, not copied, so later addOrReplaceGraph, removeGraph and
     * clearGraphs calls change the caller's list.
     */
    public void setGraphList(List<Graph> graphs) {
        this.graphList = graphs;
        invalidate();
    }
}
