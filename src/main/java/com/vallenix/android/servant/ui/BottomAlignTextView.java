/*
 * TextView whose measured height ends at the bottom of the first line's glyphs, so text appears to
 * sit on the view's bottom edge. It keeps the width TextView measured and changes only the height.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字靠底部对齐的TextView
 */
public class BottomAlignTextView extends TextView {
    private Rect textRect;

    public BottomAlignTextView(Context context) {
        super(context);
        textRect = new Rect();
    }

    public BottomAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textRect = new Rect();
    }

    public BottomAlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED width the normal TextView measurement is kept.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                String text = getText().toString();
                getPaint().getTextBounds(getText().toString(), 0, text.length(), textRect);
                int lineHeight = getLineBounds(0, null);
                setMeasuredDimension(getMeasuredWidth(), resolveSize(textRect.bottom + lineHeight, heightMeasureSpec));
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
    }
}
