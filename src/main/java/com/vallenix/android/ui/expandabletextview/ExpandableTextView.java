package com.vallenix.android.ui.expandabletextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/**
 * TextView that shows at most maxCollapsedLines lines (ending in "…") while collapsed and all of
 * its text while expanded. After each layout it knows whether the text is longer than the
 * collapsed limit (isExpandable) and tells the listener when that or the state changes.
 */
public class ExpandableTextView extends TextView {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean expandable, boolean expanded);
    }

    private int maxCollapsedLines;
    private boolean expanded;
    private boolean expandable;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, defStyleAttr, 0);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 3);
        a.recycle();
        setEllipsize(TextUtils.TruncateAt.END);
        applyState();
    }

    public int getMaxCollapsedLines() {
        return maxCollapsedLines;
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        this.maxCollapsedLines = maxCollapsedLines;
        applyState();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** True when the full text needs more lines than the collapsed limit. */
    public boolean isExpandable() {
        return expandable;
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            applyState();
            notifyListener();
        }
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    private void applyState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : maxCollapsedLines);
        requestLayout();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onExpandStateChanged(expandable, expanded);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Lay the full text out at the measured width to learn whether it exceeds the limit.
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        boolean nowExpandable = false;
        if (width > 0 && getText() != null) {
            StaticLayout full = StaticLayout.Builder.obtain(getText(), 0, getText().length(), getPaint(), width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .build();
            nowExpandable = full.getLineCount() > maxCollapsedLines;
        }
        if (nowExpandable != expandable) {
            expandable = nowExpandable;
            post(this::notifyListener);
        }
    }
}
