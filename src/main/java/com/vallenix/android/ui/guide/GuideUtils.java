/*
 * Builds the geometry for a guide overlay. It makes paths that cover a mask rectangle while
 * leaving a rounded-rectangle or circular hole over a target. It also gives a view's rectangle in
 * window coordinates, optionally grown on every side, and it sizes and places a tip view with
 * FrameLayout margins so that it lines up with a host view's top or bottom edge.
 */
package com.vallenix.android.ui.guide;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

public class GuideUtils {
    /**
     * DOWN puts the placed view's top at the host's top plus yOffset. Any other value, including
     * null, puts its bottom at the host's bottom minus yOffset.
     */
    public enum Direction {
        UP,
        DOWN,
    }

    // 构造整块矩形遮罩，并挖去中间的圆角矩形区域
    public static Path createRoundRectMask(RectF rectMask, RectF rectView, float radius) {
        Path mask = new Path();
        // The eight entries are an x/y radius pair for each of the four corners. Filling them all
        // with radius gives four equal circular corners.
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        // Path.op exists from API 19 on, so the hole is cut as a true boolean difference between
        // the outer rectangle and the rounded rectangle.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mask.addRect(rectMask, Path.Direction.CCW);
            Path viewPath = new Path();
            viewPath.addRoundRect(rectView, radii, Path.Direction.CCW);
            mask.op(viewPath, Path.Op.DIFFERENCE);
        } else {
            // Older platforms lack Path.op. The outer rectangle is traced clockwise on screen
            // while the hole is added counter-clockwise, so under the default winding fill the two
            // cancel inside the hole.
            mask.moveTo(rectMask.left, rectMask.top);
            mask.lineTo(rectMask.right, rectMask.top);
            mask.lineTo(rectMask.right, rectMask.bottom);
            mask.lineTo(rectMask.left, rectMask.bottom);
            mask.lineTo(rectMask.left, rectMask.top);
            mask.addRoundRect(rectView, radii, Path.Direction.CCW);
            mask.close();
        }
        return mask;
    }

    // 构造整块矩形遮罩，并挖去中间半径为radius的圆形区域
    public static Path createCircleMask(RectF rectMask, RectF rectView, float radius) {
        Path mask = new Path();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mask.addRect(rectMask, Path.Direction.CCW);
            Path viewPath = new Path();
            // The circle is centred on rectView's centre, but its size comes only from radius. For
            // example, rectView (100,200)-(300,260) gives centre (200,230), and radius 50 then
            // reaches 20 beyond the rectangle's top and bottom.
            viewPath.addCircle(rectView.left + rectView.width() / 2.0f, rectView.top + rectView.height() / 2.0f,
                    radius, Path.Direction.CCW);
            mask.op(viewPath, Path.Op.DIFFERENCE);
        } else {
            mask.moveTo(rectMask.left, rectMask.top);
            mask.lineTo(rectMask.right, rectMask.top);
            mask.lineTo(rectMask.right, rectMask.bottom);
            mask.lineTo(rectMask.left, rectMask.bottom);
            mask.lineTo(rectMask.left, rectMask.top);
            mask.addCircle(rectView.left + rectView.width() / 2.0f, rectView.top + rectView.height() / 2.0f,
                    radius, Path.Direction.CCW);
            mask.close();
        }
        return mask;
    }

    public static RectF getViewRect(View view, int expand) {
        int[] pos = new int[2];
        // Window coordinates, not screen coordinates, so the result matches an overlay that is
        // laid out from the window's top-left.
        view.getLocationInWindow(pos);

        // The rectangle grows by expand on each side. A view at (40,100) that is 200x50 with
        // expand 8 gives (32,92)-(248,158); a negative expand shrinks it.
        return new RectF(pos[0] - expand, pos[1] - expand, pos[0] + view.getWidth() + expand,
                pos[1] + view.getHeight() + expand);
    }

    public static void positionView(View hostView, View view, GuideUtils.Direction direction, int xOffset,
                                    int yOffset) {
        RectF rect = GuideUtils.getViewRect(hostView, 0);
        // UNSPECIFIED as the whole spec means size 0 with no limit, so the view reports its
        // natural size for the layout params below.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        // Margins are taken from the parent's top-left, while rect is in window coordinates, so
        // the placement is right only when the FrameLayout parent starts at the window origin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        if (direction == Direction.DOWN) {
            lp.leftMargin = (int) (rect.left + xOffset);
            lp.topMargin = (int) (rect.top + yOffset);
        } else {
            lp.leftMargin = (int) (rect.left + xOffset);
            // Example: host bottom 500, yOffset 10, measured height 80 gives topMargin 410, so the
            // view ends 10 pixels above the host's bottom.
            lp.topMargin = (int) (rect.bottom - yOffset - height);
        }
        view.setLayoutParams(lp);
    }
}
