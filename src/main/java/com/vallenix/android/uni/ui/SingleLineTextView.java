/*
 * A single-line text view that keeps its text in three parts: prefix, body and suffix. When the
 * whole text does not fit a width-constrained measure, only the body is shortened, so the prefix
 * and suffix stay whole. The setText overloads record the parts. onMeasure rebuilds the full text
 * from them, restores it when it fits again, and otherwise swaps in an ellipsized body.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.StringUtils;

public class SingleLineTextView extends TextView {
    private String body;

    private String prefix;

    private String suffix;

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public SingleLineTextView(Context context) {
        super(context);

        initView();
    }

    private void initView(){
        setSingleLine(true);
    }

    /**
     * This is an overload that takes a String. Calls whose argument is typed CharSequence go to
     * TextView's own setText and leave the stored parts untouched.
     */
    public void setText(String text) {
        super.setText(text);
        prefix = null;
        body = text;
        suffix = null;
    }

    public void setText(String left, String center, String measure) {
        super.setText(left + center + measure);
        prefix = left;
        body = center;
        suffix = measure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only AT_MOST and EXACTLY specs impose a width limit; with UNSPECIFIED the text is left
        // as TextView measured it.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            // have width constraint
            Paint paint = getPaint();
            // With no stored body, the current text is used as is; a null prefix or suffix counts
            // as empty.
            String text = body == null ? getText().toString()
                    : (prefix == null ? "" : prefix) + body + (suffix == null ? "" : suffix);
            float measureTextWidth = paint.measureText(text);
            if (measureTextWidth <= MeasureSpec.getSize(widthMeasureSpec)) {
                // Text shortened on an earlier pass is put back in full once it fits, and the view
                // is measured again with it.
                if (!text.equals(getText().toString())) {
                    super.setText(text);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (measureTextWidth > measuredWidth) {
                // ellipsized
                prefix = prefix == null ? "" : prefix;
                suffix = suffix == null ? "" : suffix;

                float prefixWidth = paint.measureText(prefix);
                float suffixWidth = paint.measureText(suffix);
                float textHeight = paint.getTextSize();
                // For example, a measuredWidth of 300 with a prefix 60 wide and a suffix 40 wide
                // leaves 200 for the body.
                float bodyWidth = measuredWidth - prefixWidth - suffixWidth;
                // The body slot must be at least one text size wide. With a 42px text size, a 30px
                // slot shows empty text instead of a shortened body.
                if (Float.compare(bodyWidth, textHeight) >= 0) {
                    String ellipsizedBody = StringUtils.ellipsize(body, bodyWidth, textHeight);
                    super.setText(prefix + ellipsizedBody + suffix);
                } else {
                    super.setText("");
                }
            }
        }
    }
}
