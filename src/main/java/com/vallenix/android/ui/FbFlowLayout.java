/*
 * Lays children out left to right in rows. A new row starts when the next child would pass the
 * right edge, or when the previous child asked for a break. onMeasure computes each child's left
 * and top and stores them in that child's LayoutParams, then applyGravity shifts rows for centered
 * or right alignment. onLayout only places children at the stored positions, so a measure pass
 * must come before layout. The gap after a child is the layout's horizontal spacing unless the
 * child's params give zero or more, and rows are separated by the vertical spacing.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.theme.ThemePlugin;

import unnamed.R;
import com.vallenix.android.common.theme.ThemeUtils;
import unnamed.Themeable;

public class FbFlowLayout extends ViewGroup implements Themeable {
    /**
     * 1 centers each row and 2 aligns it right, as read by applyGravity. 0 and any other value
     * leave rows left-aligned.
     */
    private int lineGravity;

    public FbFlowLayout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        readAttributes(context, inflater, null);
    }

    public FbFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        readAttributes(context, inflater, attrs);
    }

    public FbFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        readAttributes(context, inflater, attrs);
    }

    private int horizontalSpacing;
    private int verticalSpacing;

    protected void readAttributes(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Without attributes, both spacings and the gravity stay zero. Dimensions are returned
        // already converted to pixels.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FbFlowLayout);
            try {
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.FbFlowLayout_horizontal_spacing, 0);
                verticalSpacing = a.getDimensionPixelSize(R.styleable.FbFlowLayout_vertical_spacing, 0);
                lineGravity = a.getInteger(R.styleable.FbFlowLayout_line_gravity, 0);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Only stores the value, which takes effect at the next measure pass. No layout is requested
     * here.
     */
    public FbFlowLayout setHorizontalSpacing(final int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        return this;
    }

    public FbFlowLayout setVerticalSpacing(final int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Limit for a child's right edge, measured from this view's left side. Positions already
        // include the left padding, so only the right padding is subtracted.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        // With UNSPECIFIED width the wrap condition below never holds. All children then go on one
        // row, and break requests are ignored.
        boolean atMostWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int totalHeight = getPaddingTop();
        int totalWidth = getPaddingLeft();
        int childSpace = 0;

        int count = getChildCount();
        int rowHeight = 0;
        int maxTotalWidth = 0;
        boolean breakLine = false;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // After the loop, childSpace still holds the last child's gap, and that trailing gap
            // is subtracted from the row width.
            childSpace = horizontalSpacing;
            if (lp.horizontalSpacing >= 0) {
                childSpace = lp.horizontalSpacing;
            }

            // Example: with maxWidth 300, the row at x 250 and a child 80 wide, 250 + 80 > 300.
            // The child starts a new row at the left padding, placed below the tallest child so
            // far plus the vertical spacing.
            if (atMostWidth && (breakLine || totalWidth + child.getMeasuredWidth() > maxWidth)) { // new row
                totalHeight += rowHeight + verticalSpacing;
                // totalWidth still includes the gap after the finished row's last child. That gap
                // is taken off using the current child's spacing value.
                maxTotalWidth = Math.max(maxTotalWidth, totalWidth - childSpace);
                rowHeight = 0;

                totalWidth = getPaddingLeft();
            }

            lp.left = totalWidth;
            lp.top = totalHeight;

            totalWidth += child.getMeasuredWidth() + childSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());

            // A break request takes effect on the next child, so it ends the row after this child.
            breakLine = lp.breakLine;
        }

        // The last row is never closed inside the loop, so its height and width are added here.
        // With no children, the height is just the top and bottom padding.
        if (count != 0) {
            totalHeight += rowHeight;
            maxTotalWidth = Math.max(maxTotalWidth, totalWidth - childSpace);
        }

        int measuredWidth = maxTotalWidth + getPaddingRight();
        int measuredHeight = totalHeight + getPaddingBottom();
        // The width passed here is the one computed before resolveSize. Rows are therefore aligned
        // against the widest row, not against the final measured width.
        applyGravity(measuredWidth);
        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
    }

    /**
     * 1. 得到所有children；
     * 2. 按行计算children左偏移量；
     * 3. 设置children左偏移量；
     */
    private void applyGravity(final int resolvedWidth) {
        if (getChildCount() == 0 || lineGravity == 0) {
            return;
        }

        int maxWidth = resolvedWidth - (getPaddingLeft() + getPaddingRight());
        int childCount = getChildCount();

        // Rows are recognized by a shared top value written in onMeasure, so this must run only
        // after those positions are stored.
        int curTop = ((LayoutParams) (getChildAt(0).getLayoutParams())).top;
        int i = 0;
        int curLineTotalWidth = 0;
        int childIndexAtCurLineFirst = 0;
        while (i < childCount) {
            int childsSpace = horizontalSpacing; // normal space
            for (; i < childCount; i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.top != curTop) { // 已经换行; child(i)属于下一行
                    break;
                }
                if (lp.horizontalSpacing >= 0) {
                    childsSpace = lp.horizontalSpacing;
                } else {
                    childsSpace = horizontalSpacing;
                }
                // Widths and gaps are summed, and the last gap is removed after the loop. For
                // children 100 and 60 wide with spacing 10 this gives 180 - 10 = 170.
                curLineTotalWidth += child.getMeasuredWidth() + childsSpace;
            }
            curLineTotalWidth -= childsSpace;

            int dx = 0; // 左对齐时不偏移
            if (lineGravity == 1) { // 居中
                // Example: with maxWidth 300 and a row 170 wide, centering gives dx 65 and right
                // alignment gives dx 130.
                dx = (maxWidth - curLineTotalWidth) / 2;
            } else if (lineGravity == 2) { // 右对齐
                dx = maxWidth - curLineTotalWidth;
            }
            // 当前行所有child设置dx
            for (int idx = childIndexAtCurLineFirst; idx < i; idx++) {
                LayoutParams lpChild = (LayoutParams) getChildAt(idx).getLayoutParams();
                lpChild.left += dx;
            }

            // These are reset only when another row follows. Otherwise i equals childCount and the
            // outer loop ends.
            if (i < childCount) { // 未至最后一行: 开始计算下一行
                curTop = ((LayoutParams) getChildAt(i).getLayoutParams()).top; // 下一行的Top
                childIndexAtCurLineFirst = i;
                curLineTotalWidth = 0;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // left and top already include the padding, because onMeasure started from it. The l
            // and t arguments are not used.
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's params are accepted, because onMeasure, applyGravity and onLayout cast
        // every child's params to it.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are copied. The spacing falls back to -1, meaning the layout's
        // value, and breakLine falls back to false.
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Both are written during measure and read during layout, as positions inside this view.
         */
        public int left;
        public int top;
        /**
         * -1 means use the layout's horizontal spacing. Zero or more replaces it for the gap after
         * this child.
         */
        public int horizontalSpacing = -1;
        public boolean breakLine = false;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FbFlowLayout_LayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.FbFlowLayout_LayoutParams_layout_horizontal_spacing, -1);
                breakLine = a.getBoolean(R.styleable.FbFlowLayout_LayoutParams_layout_break_line, false);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(final int width, final int height) {
            super(width, height);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean isThemeEnabled() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public void applyTheme() {

    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
